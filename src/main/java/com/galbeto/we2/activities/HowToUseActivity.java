/*
 * Shows the how-to-use layout with no toolbar, listeners or loading, extending AppCompatActivity
 * directly.
 */
package com.galbeto.we2.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galbeto.we2.R;

public final class HowToUseActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
    }

}
