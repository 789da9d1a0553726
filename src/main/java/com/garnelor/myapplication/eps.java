package com.garnelor.myapplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Opened from the nav item eps. Nothing in the app says what this screen shows, so it is the
 * plainest screen under its menu title.
 */
public class eps extends AppCompatActivity {
    TextView txteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps);
        setTitle(R.string.menu_eps);
        txteps = (TextView) findViewById(R.id.txteps);
        txteps.setText(getString(R.string.menu_eps));
    }
}
