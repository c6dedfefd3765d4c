/*
 * Immutable pair of a client type and Android client info, both nullable, built through the nested
 * builder. The builder's setters fill its two fields in any order, and its build method passes
 * them into the constructor. Equality, hashing and text output use both fields.
 */
package com.google.android.datatransport.cct.a;

import androidx.annotation.Nullable;

public final class zzg extends zzq {

  public final zzq.zzb zza;

  public final com.google.android.datatransport.cct.a.zza zzb;

  // The last parameter only tells this constructor apart; the builder passes null.
  public zzg(zzq.zzb clientType, com.google.android.datatransport.cct.a.zza androidClientInfo, zzf marker) {
    this.zza = clientType;
    this.zzb = androidClientInfo;
  }

  @Nullable
  public zzq.zzb zzc() {
    return zza;
  }

  @Nullable
  public com.google.android.datatransport.cct.a.zza zzb() {
    return zzb;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Both fields are compared with null-aware checks, so two instances with null fields are
    // equal.
    if (o instanceof zzq) {
      zzg that = (zzg) o;
      return (zza == null ? that.zza == null : zza.equals(that.zza))
           && (zzb == null ? that.zzb == null : zzb.equals(that.zzb));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With both fields null: 1 * 1000003 = 1000003, ^0 keeps it, then * 1000003 overflows int to
    // -721379959, and ^0 gives that as the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (zza == null) ? 0 : zza.hashCode();
    h$ *= 1000003;
    h$ ^= (zzb == null) ? 0 : zzb.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return new StringBuilder("ClientInfo{clientType=")
            .append(zza)
            .append(", androidClientInfo=")
            .append(zzb)
            .append("}")
            .toString();
  }

  public static final class zza extends zzq.zza {
    public zzq.zzb zza;
    public com.google.android.datatransport.cct.a.zza zzb;

    /**
     * Both setters share one name; the argument's static type picks which field is set, and each
     * returns the builder for chaining.
     */
    @Override
    public zzq.zza zza(
        @Nullable zzq.zzb clientType) {
      this.zza = clientType;
      return this;
    }
    @Override
    public zzq.zza zza(
        @Nullable com.google.android.datatransport.cct.a.zza androidClientInfo) {
      this.zzb = androidClientInfo;
      return this;
    }
    @Override
    public zzq zza() {
      return new zzg(
          zza,
          zzb,
          null);
    }
  }

}
