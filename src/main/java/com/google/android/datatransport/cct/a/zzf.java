/*
 * Declares no fields or methods, and its private constructor blocks creation from any other class.
 */
package com.google.android.datatransport.cct.a;

/**
 * Only a parameter type that tells zzg's constructor apart; no instance is ever made.
 */
public final class zzf {

  private zzf() {
  }
}
