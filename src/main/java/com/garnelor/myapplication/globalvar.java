/*
 * Holds app-wide state in public static fields, plus UI and network helpers that any screen calls
 * with its own Context. Fields without an initializer start as null and keep whatever the last
 * writer stored, so every reader sees the same shared values. Fmsg_loading and Fmsg_loadingclose
 * build the same animated loading dialog and share the static tmsg and ploadingview references.
 * fprogress keeps one ProgressDialog in proces: one call creates it and later calls update it. The
 * other helpers show a self-closing alert, animate a view's height, and download an image while
 * saving a PNG copy to external storage.
 */
package com.garnelor.myapplication;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import io.saeid.fabloading.LoadingView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every member is static, so callers use the class name directly and nothing here needs an
 * instance.
 */
public class globalvar {
    /**
     * Session fields stay null until assigned; being static, they outlive any single screen and
     * are read and written without synchronization.
     */
    public static String user_id;
    public static String user_name;
    public static String user_nama;
    public static String user_pwd;
    public static String user_idsekolah;
    public static String user_status;
    public static String user_sekolah;
    public static String user_previl;
    public static String user_jenis_user;
    public static String user_jenjang;
    public static String user_lat;
    public static String user_lng;
    public static String user_foto;
    public static String user_device1;
    public static String user_device2;
    public static String user_currdevice1;
    public static String user_currdevice2;
    public static String j_masuk;
    public static String j_pulang;
    public static String j_shift;
    /** Base address of the ATSys service; every ATSys URL of the app is built from it. */
    public static String atsys_url = "http://203.0.113.10";

    /**
     * The npsn, lat and lng groups are each numbered 1 to 100 with matching suffixes; they are
     * separate fields rather than an array, so code that walks them must name each one.
     */
    public static String user_npsn1;
    public static String user_npsn2;
    public static String user_npsn3;
    public static String user_npsn4;
    public static String user_npsn5;
    public static String user_npsn6;
    public static String user_npsn7;
    public static String user_npsn8;
    public static String user_npsn9;
    public static String user_npsn10;
    public static String user_npsn11;
    public static String user_npsn12;
    public static String user_npsn13;
    public static String user_npsn14;
    public static String user_npsn15;
    public static String user_npsn16;
    public static String user_npsn17;
    public static String user_npsn18;
    public static String user_npsn19;
    public static String user_npsn20;
    public static String user_npsn21;
    public static String user_npsn22;
    public static String user_npsn23;
    public static String user_npsn24;
    public static String user_npsn25;
    public static String user_npsn26;
    public static String user_npsn27;
    public static String user_npsn28;
    public static String user_npsn29;
    public static String user_npsn30;
    public static String user_npsn31;
    public static String user_npsn32;
    public static String user_npsn33;
    public static String user_npsn34;
    public static String user_npsn35;
    public static String user_npsn36;
    public static String user_npsn37;
    public static String user_npsn38;
    public static String user_npsn39;
    public static String user_npsn40;
    public static String user_npsn41;
    public static String user_npsn42;
    public static String user_npsn43;
    public static String user_npsn44;
    public static String user_npsn45;
    public static String user_npsn46;
    public static String user_npsn47;
    public static String user_npsn48;
    public static String user_npsn49;
    public static String user_npsn50;
    public static String user_npsn51;
    public static String user_npsn52;
    public static String user_npsn53;
    public static String user_npsn54;
    public static String user_npsn55;
    public static String user_npsn56;
    public static String user_npsn57;
    public static String user_npsn58;
    public static String user_npsn59;
    public static String user_npsn60;
    public static String user_npsn61;
    public static String user_npsn62;
    public static String user_npsn63;
    public static String user_npsn64;
    public static String user_npsn65;
    public static String user_npsn66;
    public static String user_npsn67;
    public static String user_npsn68;
    public static String user_npsn69;
    public static String user_npsn70;
    public static String user_npsn71;
    public static String user_npsn72;
    public static String user_npsn73;
    public static String user_npsn74;
    public static String user_npsn75;
    public static String user_npsn76;
    public static String user_npsn77;
    public static String user_npsn78;
    public static String user_npsn79;
    public static String user_npsn80;
    public static String user_npsn81;
    public static String user_npsn82;
    public static String user_npsn83;
    public static String user_npsn84;
    public static String user_npsn85;
    public static String user_npsn86;
    public static String user_npsn87;
    public static String user_npsn88;
    public static String user_npsn89;
    public static String user_npsn90;
    public static String user_npsn91;
    public static String user_npsn92;
    public static String user_npsn93;
    public static String user_npsn94;
    public static String user_npsn95;
    public static String user_npsn96;
    public static String user_npsn97;
    public static String user_npsn98;
    public static String user_npsn99;
    public static String user_npsn100;

    public static String user_lat1;
    public static String user_lat2;
    public static String user_lat3;
    public static String user_lat4;
    public static String user_lat5;
    public static String user_lat6;
    public static String user_lat7;
    public static String user_lat8;
    public static String user_lat9;
    public static String user_lat10;
    public static String user_lat11;
    public static String user_lat12;
    public static String user_lat13;
    public static String user_lat14;
    public static String user_lat15;
    public static String user_lat16;
    public static String user_lat17;
    public static String user_lat18;
    public static String user_lat19;
    public static String user_lat20;
    public static String user_lat21;
    public static String user_lat22;
    public static String user_lat23;
    public static String user_lat24;
    public static String user_lat25;
    public static String user_lat26;
    public static String user_lat27;
    public static String user_lat28;
    public static String user_lat29;
    public static String user_lat30;
    public static String user_lat31;
    public static String user_lat32;
    public static String user_lat33;
    public static String user_lat34;
    public static String user_lat35;
    public static String user_lat36;
    public static String user_lat37;
    public static String user_lat38;
    public static String user_lat39;
    public static String user_lat40;
    public static String user_lat41;
    public static String user_lat42;
    public static String user_lat43;
    public static String user_lat44;
    public static String user_lat45;
    public static String user_lat46;
    public static String user_lat47;
    public static String user_lat48;
    public static String user_lat49;
    public static String user_lat50;
    public static String user_lat51;
    public static String user_lat52;
    public static String user_lat53;
    public static String user_lat54;
    public static String user_lat55;
    public static String user_lat56;
    public static String user_lat57;
    public static String user_lat58;
    public static String user_lat59;
    public static String user_lat60;
    public static String user_lat61;
    public static String user_lat62;
    public static String user_lat63;
    public static String user_lat64;
    public static String user_lat65;
    public static String user_lat66;
    public static String user_lat67;
    public static String user_lat68;
    public static String user_lat69;
    public static String user_lat70;
    public static String user_lat71;
    public static String user_lat72;
    public static String user_lat73;
    public static String user_lat74;
    public static String user_lat75;
    public static String user_lat76;
    public static String user_lat77;
    public static String user_lat78;
    public static String user_lat79;
    public static String user_lat80;
    public static String user_lat81;
    public static String user_lat82;
    public static String user_lat83;
    public static String user_lat84;
    public static String user_lat85;
    public static String user_lat86;
    public static String user_lat87;
    public static String user_lat88;
    public static String user_lat89;
    public static String user_lat90;
    public static String user_lat91;
    public static String user_lat92;
    public static String user_lat93;
    public static String user_lat94;
    public static String user_lat95;
    public static String user_lat96;
    public static String user_lat97;
    public static String user_lat98;
    public static String user_lat99;
    public static String user_lat100;

    public static String user_lng1;
    public static String user_lng2;
    public static String user_lng3;
    public static String user_lng4;
    public static String user_lng5;
    public static String user_lng6;
    public static String user_lng7;
    public static String user_lng8;
    public static String user_lng9;
    public static String user_lng10;
    public static String user_lng11;
    public static String user_lng12;
    public static String user_lng13;
    public static String user_lng14;
    public static String user_lng15;
    public static String user_lng16;
    public static String user_lng17;
    public static String user_lng18;
    public static String user_lng19;
    public static String user_lng20;
    public static String user_lng21;
    public static String user_lng22;
    public static String user_lng23;
    public static String user_lng24;
    public static String user_lng25;
    public static String user_lng26;
    public static String user_lng27;
    public static String user_lng28;
    public static String user_lng29;
    public static String user_lng30;
    public static String user_lng31;
    public static String user_lng32;
    public static String user_lng33;
    public static String user_lng34;
    public static String user_lng35;
    public static String user_lng36;
    public static String user_lng37;
    public static String user_lng38;
    public static String user_lng39;
    public static String user_lng40;
    public static String user_lng41;
    public static String user_lng42;
    public static String user_lng43;
    public static String user_lng44;
    public static String user_lng45;
    public static String user_lng46;
    public static String user_lng47;
    public static String user_lng48;
    public static String user_lng49;
    public static String user_lng50;
    public static String user_lng51;
    public static String user_lng52;
    public static String user_lng53;
    public static String user_lng54;
    public static String user_lng55;
    public static String user_lng56;
    public static String user_lng57;
    public static String user_lng58;
    public static String user_lng59;
    public static String user_lng60;
    public static String user_lng61;
    public static String user_lng62;
    public static String user_lng63;
    public static String user_lng64;
    public static String user_lng65;
    public static String user_lng66;
    public static String user_lng67;
    public static String user_lng68;
    public static String user_lng69;
    public static String user_lng70;
    public static String user_lng71;
    public static String user_lng72;
    public static String user_lng73;
    public static String user_lng74;
    public static String user_lng75;
    public static String user_lng76;
    public static String user_lng77;
    public static String user_lng78;
    public static String user_lng79;
    public static String user_lng80;
    public static String user_lng81;
    public static String user_lng82;
    public static String user_lng83;
    public static String user_lng84;
    public static String user_lng85;
    public static String user_lng86;
    public static String user_lng87;
    public static String user_lng88;
    public static String user_lng89;
    public static String user_lng90;
    public static String user_lng91;
    public static String user_lng92;
    public static String user_lng93;
    public static String user_lng94;
    public static String user_lng95;
    public static String user_lng96;
    public static String user_lng97;
    public static String user_lng98;
    public static String user_lng99;
    public static String user_lng100;
    /**
     * Declared as Integer rather than int and initialised to 0, so it reads as 0 until something
     * assigns another value.
     */
    public static Integer user_jmlnpsn = 0;
    public static String adm_kec;
    public static String app_dir;
    public static String profile;

    //progress dialog
    public static ProgressDialog proces;
    public static int prgs = 0;
    /**
     * Whichever of Fmsg_loading or Fmsg_loadingclose ran last owns this reference and tmsg,
     * because both methods overwrite them.
     */
    private static LoadingView ploadingview;
    /**
     * A back press on pd writes here, so if Fmsg_loadingclose ran after pd was built, the notice
     * lands in pdclose's text view.
     */
    private static TextView tmsg;
    /**
     * Built by Fmsg_loading; back and outside touches can't close it, so the caller must dismiss
     * it through this field.
     */
    public static Dialog pd;
    /**
     * Kept apart from pd so a closable loading dialog can exist beside the non-closable one
     * without replacing it.
     */
    public static Dialog pdclose;

    /**
     * Builds and shows a loading dialog that the user can't close: the back key only changes its
     * message, and outside touches and cancel are disabled.
     */
    public static void Fmsg_loading(Context xcontext) {
        pd = new Dialog(xcontext) {
            @Override
            public void onBackPressed() {
                // Back press only shows a notice; the process can't be cancelled.
                tmsg.setText("Maaf, Proses tidak dapat dibatalkan\nMohon tunggu sebentar");
            }
        };
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a window feature is requested after content is added.
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setContentView(R.layout.loading);
        tmsg = (TextView) pd.findViewById(R.id.pesan);
        ploadingview = (LoadingView) pd.findViewById(R.id.loading_view);
        // Registers four items, with indexes 0 to 3, alternating the logo and menu drawables, each
        // with its own color; startAnimation below runs them.
        ploadingview.addAnimation(Color.parseColor("#3366ff"), R.drawable.logo,
                0);
        ploadingview.addAnimation(Color.parseColor("#e60000"), R.drawable.menu,
                1);
        ploadingview.addAnimation(Color.parseColor("#2eb82e"), R.drawable.logo,
                2);
        ploadingview.addAnimation(Color.parseColor("#ffff00"), R.drawable.menu,
                3);

        ploadingview.addListener(new LoadingView.LoadingListener() {
            @Override
            public void onAnimationStart(int currentItemPosition) {
            }

            @Override
            public void onAnimationRepeat(int nextItemPosition) {
            }

            @Override
            public void onAnimationEnd(int nextItemPosition) {
            }
        });
        ploadingview.startAnimation();
        // With outside touch and cancel both off, only an explicit dismiss on pd closes the
        // dialog.
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * Same layout and animation as Fmsg_loading, but cancelable, so the user can close it with the
     * back key.
     */
    public static void Fmsg_loadingclose(Context xcontext) {
        pdclose = new Dialog(xcontext) {
            @Override
            public void onBackPressed() {
                // The default back handling cancels the dialog, which works here because
                // setCancelable(true) is set below.
                super.onBackPressed();
            }
        };
        pdclose.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdclose.setContentView(R.layout.loading);
        tmsg = (TextView) pdclose.findViewById(R.id.pesan);
        ploadingview = (LoadingView) pdclose.findViewById(R.id.loading_view);
        ploadingview.addAnimation(Color.parseColor("#3366ff"), R.drawable.logo,
                0);
        ploadingview.addAnimation(Color.parseColor("#e60000"), R.drawable.menu,
                1);
        ploadingview.addAnimation(Color.parseColor("#2eb82e"), R.drawable.logo,
                2);
        ploadingview.addAnimation(Color.parseColor("#ffff00"), R.drawable.menu,
                3);

        ploadingview.addListener(new LoadingView.LoadingListener() {
            @Override
            public void onAnimationStart(int currentItemPosition) {
            }

            @Override
            public void onAnimationRepeat(int nextItemPosition) {
            }

            @Override
            public void onAnimationEnd(int nextItemPosition) {
            }
        });
        ploadingview.startAnimation();
        pdclose.setCanceledOnTouchOutside(false);
        pdclose.setCancelable(true);
        pdclose.show();
    }

    /**
     * Progress dialog used in two steps: call with xvisb false to create and show proces, then
     * with true to push jml into it. jml is ignored on the creating call, a true call before any
     * false call meets a null proces, and a null xvisb throws from equals. Example: fprogress(0,
     * ctx, false) then fprogress(40, ctx, true) moves the bar to 40 of ProgressDialog's default
     * maximum of 100.
     */
    public static void fprogress(int jml, Context xcontext, Boolean xvisb) {
        if (xvisb.equals(true)) {
            proces.setProgress(jml);
        } else {
            // Each false call replaces proces with a new dialog and does not dismiss the one it
            // held before.
            proces = new ProgressDialog(xcontext) {
                @Override
                public void onBackPressed() {
                    // Back press adds a "can't cancel" line to the message instead of closing the
                    // dialog; outside touches are also blocked below.
                    proces.setMessage("Uploading...\nMaybe take a long time\nPlease wait a minutes\nSorry, process doesn't allow to cancel");
                }
            };

            proces.setMessage("Uploading...\nMaybe take a long time\nPlease wait a minutes");
            // Horizontal style is the one that shows the numeric value set by later setProgress
            // calls.
            proces.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            proces.setCanceledOnTouchOutside(false);
            proces.show();
        }
    }

    // The message of an insert reply "|tok~message|", or "" for a reply that is not the service's
    public static String fpesan(String[] xhasil) {
        // For xhasil {"", "ok~Saved"}, the second element splits on "~" into "ok" and "Saved", so
        // "Saved" is returned. A one-element array, or a second element with no "~", gives "".
        return xhasil.length > 1 && xhasil[1].split("\\~").length > 1 ? xhasil[1].split("\\~")[1] : "";
    }

    /**
     * Shows a cancelable alert with the given title and text, and closes it on its own after 4000
     * ms if the user hasn't.
     */
    public static void finfo(String xjudul, String xisi, Context xcontext) {
        AlertDialog.Builder infodialog = new AlertDialog.Builder(xcontext);
        infodialog.setTitle(xjudul);
        infodialog.setMessage(xisi);
        infodialog.setCancelable(true);
        final AlertDialog dlg = infodialog.create();
        dlg.show();

        // Auto-dismiss the dialog after 4 seconds
        final Timer t = new Timer();
        // The task cancels its own Timer after dismissing, so the Timer's background thread ends
        // instead of staying alive with nothing scheduled.
        t.schedule(new TimerTask() {
            public void run() {
                dlg.dismiss();
                t.cancel();
            }
        }, 4000);
    }

    /**
     * Animates v's height from its current laid-out height to targetHeight over duration
     * milliseconds, slowing toward the end. For example, a view 0 px high with targetHeight 300
     * and duration 500 grows to 300 px in half a second.
     */
    public static void Aziexpand(final View v, int duration, int targetHeight) {
        int prevHeight = v.getHeight();
        // Made visible before the animation starts, so a GONE view takes part in layout from the
        // first frame.
        v.setVisibility(View.VISIBLE);
        // prevHeight is the height from the last layout pass; a view that was never laid out
        // reports 0, so the animation starts from 0.
        ValueAnimator animator = ValueAnimator.ofInt(prevHeight, targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the view's existing LayoutParams and
                // asks for a new layout, which is what resizes it; v must already have
                // LayoutParams.
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Animates v's height toward targetHeight the same way as Aziexpand but never changes
     * visibility, so a view shrunk to 0 stays VISIBLE with zero height.
     */
    public static void Azicollapse(final View v, int duration, int targetHeight) {
        int prevHeight = v.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The height is set in LayoutParams, and requestLayout makes the new value take
                // effect on the next layout pass.
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Blocking download: it connects, decodes the whole stream into a Bitmap, then writes a PNG
     * copy to an omdikin directory on external storage. It must run off the main thread, where
     * Android rejects network access. An IOException while connecting or reading ends with null;
     * an exception while saving is only logged, and the decoded bitmap is still returned.
     */
    public static Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            File root = Environment.getExternalStorageDirectory();
            // The file name is the text after the last "/" of url, e.g. "x/y/a.jpg" gives "a.jpg";
            // the bytes written are PNG whatever the extension says.
            String paths = url.split("/")[url.split("/").length - 1];
            File cacheDir = new File(root + "/omdikin/");
            // Creates the directory and any missing parents; if it already exists, nothing
            // changes.
            cacheDir.mkdirs();
            File f = new File(cacheDir, paths);
            // try-with-resources closes the output stream even when compress or flush throws.
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();

            } catch (Exception e) {
                Log.i("ERROR i : ", e.getMessage());
            }
            bis.close();
            is.close();
        } catch (IOException e) {
            Log.e("ERR download image", "Error getting bitmap", e);
        }
        return bm;
    }


}
