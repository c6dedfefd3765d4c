package com.google.android.datatransport.cct.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.i.a.m.c;
import d.i.a.m.d_2;
import d.i.a.m.i.e;

import java.io.IOException;

public final class zzb implements d_2 {

  @Override
  public void encode(@Nullable Object obj, @NonNull Object encoderContext)
      throws c ,
        IOException {

    // A null obj fails with NullPointerException at the first getter call. Any type other than zzd
    // fails here with ClassCastException.
    zzd deviceInfo = (zzd) obj;

    // Integer.MIN_VALUE marks an unset SDK version; only fields that are set get written
    if (deviceInfo.zzi() != (Integer.MIN_VALUE)) {
      ((e) encoderContext).a("sdkVersion",deviceInfo.zzi());
    }
    // A null string field is left out of the output, not written as null. Fields are written in
    // this fixed order.
    if (deviceInfo.zzf() != null) {
      ((e) encoderContext).a_4("model",deviceInfo.zzf());
    }
    if (deviceInfo.zzd() != null) {
      ((e) encoderContext).a_4("hardware",deviceInfo.zzd());
    }
    if (deviceInfo.zzb() != null) {
      ((e) encoderContext).a_4("device",deviceInfo.zzb());
    }
    if (deviceInfo.zzh() != null) {
      ((e) encoderContext).a_4("product",deviceInfo.zzh());
    }
    if (deviceInfo.zzg() != null) {
      ((e) encoderContext).a_4("osBuild",deviceInfo.zzg());
    }
    if (deviceInfo.zze() != null) {
      ((e) encoderContext).a_4("manufacturer",deviceInfo.zze());
    }
    if (deviceInfo.zzc() != null) {
      ((e) encoderContext).a_4("fingerprint",deviceInfo.zzc());
    }

  }
}
