package com.garnelor.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowDialog;

import org.junit.rules.ExternalResource;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import atsys.AtsysServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the ATSys stand-in from its seed for one test and points the app at it. */
public class AtsysRule extends ExternalResource {
    public AtsysServer server;

    @Override
    protected void before() {
        server = AtsysServer.start(0, Paths.get("stubs/atsys-seed.txt"));
        globalvar.atsys_url = server.baseUrl();
    }

    @Override
    protected void after() {
        // globalvar.finfo closes its dialog later from a timer: close them now, inside this test
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Starts the login screen on a phone with the given device id, types the credentials and
     * presses Login; the caller awaits the outcome.
     */
    public static MainActivity startLogin(String username, String password, String deviceId) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtid)).setText(username);
        ((EditText) activity.findViewById(R.id.txtpwd)).setText(password);
        button(activity, "Login").performClick();
        return activity;
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    /**
     * Points the app at a web server that answers every request with 200 and the given plain
     * text, as a network's sign-in page does, and counts the requests in hits; the caller stops it.
     */
    public static HttpServer plainServer(String text, AtomicInteger hits) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        globalvar.atsys_url = "http://127.0.0.1:" + server.getAddress().getPort();
        return server;
    }

    /** Opens the location screen, has it ask for fixes again, and checks that closing it stops both listeners. */
    public static void assertClosingStopsLocationUpdates(Class<? extends Activity> screenClass) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(screenClass).setup();
        ShadowLocationManager lm = shadowOf((LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE));
        screen.get().findViewById(R.id.btnlokasi).performClick();   // asks again
        assertEquals(2, lm.getLocationUpdateListeners().size());
        screen.destroy();
        assertTrue(lm.getLocationUpdateListeners().isEmpty());
    }

    /** The button that shows the given text on the activity's screen, or null. */
    public static Button button(Activity activity, String text) {
        return button(activity.getWindow().getDecorView(), text);
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
