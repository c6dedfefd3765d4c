package com.google.android.datatransport.cct.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class zzb implements ObjectEncoder {

  @Override
  public void encode(@Nullable Object obj, @NonNull Object encoderContext)
      throws EncodingException ,
        IOException {

    // A null obj fails with NullPointerException at the first getter call. Any type other than zzd
    // fails here with ClassCastException.
    zzd deviceInfo = (zzd) obj;

    // Integer.MIN_VALUE marks an unset SDK version; only fields that are set get written
    if (deviceInfo.zzi() != (Integer.MIN_VALUE)) {
      ((ObjectEncoderContext) encoderContext).add("sdkVersion",deviceInfo.zzi());
    }
    // A null string field is left out of the output, not written as null. Fields are written in
    // this fixed order.
    if (deviceInfo.zzf() != null) {
      ((ObjectEncoderContext) encoderContext).add("model",deviceInfo.zzf());
    }
    if (deviceInfo.zzd() != null) {
      ((ObjectEncoderContext) encoderContext).add("hardware",deviceInfo.zzd());
    }
    if (deviceInfo.zzb() != null) {
      ((ObjectEncoderContext) encoderContext).add("device",deviceInfo.zzb());
    }
    if (deviceInfo.zzh() != null) {
      ((ObjectEncoderContext) encoderContext).add("product",deviceInfo.zzh());
    }
    if (deviceInfo.zzg() != null) {
      ((ObjectEncoderContext) encoderContext).add("osBuild",deviceInfo.zzg());
    }
    if (deviceInfo.zze() != null) {
      ((ObjectEncoderContext) encoderContext).add("manufacturer",deviceInfo.zze());
    }
    if (deviceInfo.zzc() != null) {
      ((ObjectEncoderContext) encoderContext).add("fingerprint",deviceInfo.zzc());
    }

  }
}
