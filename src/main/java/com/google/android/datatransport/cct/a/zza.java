package com.google.android.datatransport.cct.a;

/**
 * AndroidClientInfo: the record of the device that a ClientInfo (zzq) carries. zzd holds its
 * values.
 */
public abstract class zza {
}
