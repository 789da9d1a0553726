/*
 * Shows a QR code of the current date and time and regenerates it every second. A Timer fires on
 * its own thread, first after one second and then every second, and hands the work to the UI
 * thread. There the Runnable formats the time and replaces the image. onDestroy cancels the timer
 * so that no ticks run after the screen is gone.
 */
package com.garnelor.myapplication;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import net.glxn.qrgen.android.QRCode;

public class getqrcode extends AppCompatActivity {
    Timer timer = new Timer();
    ImageView img;
    TextView lbljam;
    String date;
    DateFormat df;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getqrcode);
        img = findViewById(R.id.imgqrcode);

        df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void TimerMethod()
    {
        // Views may only be changed on the UI thread, so the timer thread posts the tick there.
        this.runOnUiThread(Timer_Tick);
    }

    private Runnable Timer_Tick = new Runnable() {
        @Override
        public void run() {
            date = df.format(Calendar.getInstance().getTime());
            Bitmap myBitmap = QRCode.from(date.toString()).bitmap();
            img.setImageBitmap(myBitmap);
        }
    };
}
