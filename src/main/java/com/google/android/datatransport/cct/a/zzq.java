/*
 * Defines the ClientInfo shape and its builder. The two zza setters return the builder for
 * chaining, and the no-argument zza() produces the finished value.
 */
package com.google.android.datatransport.cct.a;

/**
 * ClientInfo: the kind of client that sends the logs and its device record. zzg holds its values
 * and zzg.zza builds it.
 */
public abstract class zzq {

  /**
   * ClientType.
   */
  public enum zzb {
    UNKNOWN,
    ANDROID_FIREBASE
  }

  /**
   * Builder of a ClientInfo. Inside zzq the simple name zza means this builder, so the
   * package-level class is written out in full.
   */
  public abstract static class zza {

    /**
     * The overloads differ only by argument type, so a null argument needs a cast.
     */
    public abstract zza zza(zzb clientType);

    public abstract zza zza(com.google.android.datatransport.cct.a.zza androidClientInfo);

    public abstract zzq zza();
  }
}
