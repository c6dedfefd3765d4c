package com.galbeto.we2.services;

import android.app.Activity;

/**
 * Empty subclass that overrides nothing, so it behaves exactly as a plain Activity.
 */
public class Dummy extends Activity {
}
