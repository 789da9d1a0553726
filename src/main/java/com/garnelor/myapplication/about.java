package com.garnelor.myapplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the tutorial or the about text, as the "mode" extra says: "tutorial" or "about". Any other
 * value, or none, shows the about text.
 */
public class about extends AppCompatActivity {
    TextView txtabout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        txtabout = (TextView) findViewById(R.id.txtabout);

        String mode = getIntent().getStringExtra("mode");
        if ("tutorial".equals(mode)) {
            txtabout.setText(getString(R.string.tutorial_text));
        } else {
            // The about text names the app and takes the version as %1$s.
            txtabout.setText(getString(R.string.about_text, getString(R.string.versi)));
        }
    }
}
