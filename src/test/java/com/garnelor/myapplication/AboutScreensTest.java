/*
 * Robolectric tests for three small screens. about picks its text from the mode extra, and eps
 * shows its menu title as both window title and text. getqrcode can be opened as a second launcher
 * entry and draws a QR code of the current time, which must stop changing once its screen is
 * destroyed. The helpers mode and text build the about Intent and read a TextView's text.
 */
package com.garnelor.myapplication;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    @Test
    public void aboutShowsTheTextItsModeNames() {
        about tutorial = Robolectric.buildActivity(about.class, mode("tutorial")).setup().get();
        assertEquals(tutorial.getString(R.string.tutorial_text), text(tutorial, R.id.txtabout));

        // The tutorial mode is compared with tutorial_text exactly, while the about mode is
        // checked only for its version line, so the rest of about_text's wording is not pinned
        // here.
        about about = Robolectric.buildActivity(about.class, mode("about")).setup().get();
        assertTrue(text(about, R.id.txtabout).contains("Versi " + about.getString(R.string.versi)));
    }

    @Test
    public void epsOpensUnderItsTitle() {
        eps screen = Robolectric.buildActivity(eps.class).setup().get();
        assertEquals(screen.getString(R.string.menu_eps), screen.getTitle().toString());
        assertEquals(screen.getString(R.string.menu_eps), text(screen, R.id.txteps));
    }

    @Test
    public void qrCodeOpensFromItsOwnLauncherEntryAndShowsTheCurrentTime() throws Exception {
        // The query is limited to this package, so only this app's launcher entries are listed, in
        // the order the package manager returns them.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            entries.add(entry.activityInfo.name);
        }
        // Exactly two entries must exist: MainActivity first and getqrcode second.
        assertEquals(List.of(MainActivity.class.getName(), getqrcode.class.getName()), entries);
        // Aiming the launcher Intent at the second entry starts getqrcode the way a launcher
        // would.
        main.setClassName(RuntimeEnvironment.getApplication(), entries.get(1));
        getqrcode screen = Robolectric.buildActivity(getqrcode.class, main).setup().get();
        final ImageView img = screen.findViewById(R.id.imgqrcode);
        // The QR image may be drawn after setup returns, so the test waits for a drawable before
        // reading its bitmap.
        AtsysRule.await(() -> img.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed ZXing's luminance source; decoding throws if the image
        // holds no readable QR code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Age is now minus the decoded time, e.g. a code shown at 10:00:00 and read at 10:00:03
        // gives 3000 ms.
        long age = System.currentTimeMillis() - new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(shown).getTime();
        // The text must have the dd/MM/yyyy HH:mm:ss shape and be under 15 s old and not in the
        // future; the decoded text is the failure message.
        assertTrue(shown, shown.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d") && age >= 0 && age < 15000);
    }

    @Test
    public void qrClockStopsWhenItsScreenIsDestroyed() throws Exception {
        ActivityController<getqrcode> screen = Robolectric.buildActivity(getqrcode.class).setup();
        ImageView img = screen.get().findViewById(R.id.imgqrcode);
        // After destroy the drawable is cleared by hand, so the null check can only fail if
        // something draws again later.
        screen.destroy();
        img.setImageDrawable(null);
        Thread.sleep(2500);
        // Queued main-looper work runs only after the 2.5 s wait, so any tick still scheduled
        // would set a new drawable here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(img.getDrawable());
    }

    /**
     * Builds the Intent carrying the mode extra that about reads.
     */
    private static Intent mode(String mode) {
        return new Intent(RuntimeEnvironment.getApplication(), about.class).putExtra("mode", mode);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
