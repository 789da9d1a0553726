package launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnelor.myapplication.MainActivity;
import com.garnelor.myapplication.R;
import com.garnelor.myapplication.globalvar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import atsys.AtsysServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (Robolectric stands in for the device): starts the ATSys
 * stand-in server on 127.0.0.1, points the app at it, builds and sets up MainActivity the way the
 * launcher does, prints the texts the screen shows and writes a picture of it
 * (target/screen.png, or the file named by -Dscreen=...). With -Dlogin=user:password it then logs
 * in and shows the screen the app opens, or the dialog it gives (target/screen-next.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AtsysServer server = AtsysServer.start(0, Paths.get("stubs/atsys-seed.txt"));
        try {
            globalvar.atsys_url = server.baseUrl();
            System.out.println("ATSys stand-in at " + server.baseUrl());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            String file = System.getProperty("screen", "target/screen.png");
            show(activity, file);
            String login = System.getProperty("login");
            if (login != null) {
                logIn(activity, login.split(":", 2), file.replace(".png", "-next.png"));
            }
        } finally {
            server.stop();
        }
    }

    /** Types "user:password" (-Dlogin=...), presses Login and shows where the app goes. */
    private static void logIn(MainActivity activity, String[] login, String file) throws Exception {
        ((TextView) activity.findViewById(R.id.txtid)).setText(login[0]);
        ((TextView) activity.findViewById(R.id.txtpwd)).setText(login.length > 1 ? login[1] : "");
        System.out.println("Pressing Login as " + login[0]);
        find(activity.getWindow().getDecorView(), "Login").performClick();
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(screen, next).setup().get(), file);
        } else if (next != null) {
            System.out.println("Opens: " + next.getData());
        }
    }

    private static void show(Activity activity, String file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text.getHint() == null ? "" : "(" + text.getHint() + ")");
            if (!shown.isEmpty()) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
