/*
 * Writes a device-info object into an encoder context as named fields. Each accessor is read once
 * for its check and again for its value. Fields with no value are left out, so the output holds
 * only keys that carry data.
 */
package com.google.android.datatransport.cct.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class zzb implements ObjectEncoder<zzd> {

  @Override
  public void encode(@Nullable zzd deviceInfo, @NonNull ObjectEncoderContext encoderContext)
      throws EncodingException ,
        IOException {

    // A null deviceInfo fails with NullPointerException at the first getter call.

    // Integer.MIN_VALUE marks an unset SDK version; only fields that are set get written
    if (deviceInfo.zzi() != (Integer.MIN_VALUE)) {
      // The SDK version goes in as an int; every other field is a reference compared against null.
      encoderContext.add("sdkVersion",deviceInfo.zzi());
    }
    // Each string-like field is added under its key only when non-null, so an absent value omits
    // the key rather than writing null.
    if (deviceInfo.zzf() != null) {
      encoderContext.add("model",deviceInfo.zzf());
    }
    if (deviceInfo.zzd() != null) {
      encoderContext.add("hardware",deviceInfo.zzd());
    }
    if (deviceInfo.zzb() != null) {
      encoderContext.add("device",deviceInfo.zzb());
    }
    if (deviceInfo.zzh() != null) {
      encoderContext.add("product",deviceInfo.zzh());
    }
    if (deviceInfo.zzg() != null) {
      encoderContext.add("osBuild",deviceInfo.zzg());
    }
    if (deviceInfo.zze() != null) {
      encoderContext.add("manufacturer",deviceInfo.zze());
    }
    if (deviceInfo.zzc() != null) {
      encoderContext.add("fingerprint",deviceInfo.zzc());
    }

  }
}
