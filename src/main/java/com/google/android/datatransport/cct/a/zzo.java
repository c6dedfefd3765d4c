/*
 * Abstract, so a concrete subclass supplies the request list through zza().
 */
package com.google.android.datatransport.cct.a;

import java.util.List;

/**
 * BatchedLogRequest: the log requests sent in one upload. zze holds its value.
 */
public abstract class zzo {

  public abstract List<zzv> zza();
}
