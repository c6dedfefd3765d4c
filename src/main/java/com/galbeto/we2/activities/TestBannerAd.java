package com.galbeto.we2.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty activity with no layout or behavior of its own.
 */
public class TestBannerAd extends AppCompatActivity {
}
