/*
 * Stores the eight device values in public final fields that the constructor sets once, so an
 * instance never changes after creation. Each getter returns the field of its own name, except
 * zzi(), which returns zza.
 */
package com.google.android.datatransport.cct.a;

import androidx.annotation.Nullable;

/**
 * The values of an AndroidClientInfo, as zzb writes them. An sdkVersion of Integer.MIN_VALUE and
 * a null text mean the field is not set.
 */
public final class zzd extends zza {

  public final int zza;
  public final String zzb;
  public final String zzc;
  public final String zzd;
  public final String zze;
  public final String zzf;
  public final String zzg;
  public final String zzh;

  public zzd(int sdkVersion, @Nullable String model, @Nullable String hardware,
      @Nullable String device, @Nullable String product, @Nullable String osBuild,
      @Nullable String manufacturer, @Nullable String fingerprint) {
    // Parameters map to fields out of letter order: model to zzf, hardware to zzd, device to zzb,
    // product to zzh, osBuild to zzg, manufacturer to zze and fingerprint to zzc.
    this.zza = sdkVersion;
    this.zzf = model;
    this.zzd = hardware;
    this.zzb = device;
    this.zzh = product;
    this.zzg = osBuild;
    this.zze = manufacturer;
    this.zzc = fingerprint;
  }

  public int zzi() {
    return zza;
  }

  @Nullable
  public String zzf() {
    return zzf;
  }

  @Nullable
  public String zzd() {
    return zzd;
  }

  @Nullable
  public String zzb() {
    return zzb;
  }

  @Nullable
  public String zzh() {
    return zzh;
  }

  @Nullable
  public String zzg() {
    return zzg;
  }

  @Nullable
  public String zze() {
    return zze;
  }

  @Nullable
  public String zzc() {
    return zzc;
  }
}
