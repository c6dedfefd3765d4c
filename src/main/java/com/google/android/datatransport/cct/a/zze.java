/*
 * Immutable value holding a required list of log requests. Equality and hashing depend only on
 * that list.
 */
package com.google.android.datatransport.cct.a;

import androidx.annotation.NonNull;

import java.util.List;

public final class zze extends zzo {

  public final List<zzv> zza;

  public zze(List<zzv> logRequests) {
    // Rejecting null here lets equals, hashCode and toString use the list without checks.
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.zza = logRequests;
  }

  @Override
  @NonNull
  public List<zzv> zza() {
    return zza;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any zzo is compared by its accessor's list, not only instances of this class.
    if (o instanceof zzo) {
      zzo that = (zzo) o;
      return this.zza.equals(that.zza());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With an empty list (hashCode 1), the result is 1000003 ^ 1 = 1000002.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= zza.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return new StringBuilder("BatchedLogRequest{logRequests=")
            .append(zza)
            .append("}")
            .toString();
  }

}
