package com.google.android.datatransport.cct.a;

/**
 * LogRequest: one request of a BatchedLogRequest (zzo).
 */
public abstract class zzv {
}
