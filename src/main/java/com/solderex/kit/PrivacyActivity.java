/*
 * The activity is its own click listener, and the accept button is the only view wired to it.
 */
package com.solderex.kit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy text. Accepting stores "ACCEPT" = true, so MainActivity no longer opens this screen.
 */
public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        Button accept = findViewById(R.id.accept);
        accept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stored before finish(), so the next MainActivity launch reads true and starts nothing on
        // top.
        Prefs.putBoolean(this, "ACCEPT", true);
        finish();
    }
}
