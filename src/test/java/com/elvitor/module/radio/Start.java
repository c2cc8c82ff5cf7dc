package com.elvitor.module.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.elmemex.ad.SplashADActivity;
import com.elmemex.base.BaseApplication;
import com.elvitor.module.radio.service.RadioService;
import com.elvitor.module.radio.ui.activity.RadioHomeMvpActivity;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README: mvn -B test -Dtest=Start): the stand-in server, the launcher under
 * Robolectric as the host, followed to the home screen; prints the visible texts and writes
 * target/start.png. Its helpers are the host's part for StartTest too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi", instrumentedPackages = "retrofit2")
public class Start {

    @BeforeClass
    public static void server() {
        Host.start();
    }

    @Test
    public void run() throws Exception {
        Host.app();
        // The launcher, then consent, then the home screen it opens.
        RadioHomeMvpActivity home = home(consent(splash()));
        // The home screen's data waits on the access token, so the texts and screenshot are taken
        // after it arrives.
        Host.waitFor(() -> BaseApplication.token != null);
        View decor = home.getWindow().getDecorView();
        System.out.println(String.join("\n", texts(decor, new ArrayList<>())));
        // The decor takes its size from the qualifiers: 360x640 dp at hdpi (1.5x) is 540x960 px.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw put real pixels into the bitmap.
        decor.draw(new Canvas(shot));
        // The path is relative to the working directory, which under Maven is the module root,
        // where target/ exists.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /** Runs the launcher. */
    public static SplashADActivity splash() {
        return Robolectric.buildActivity(SplashADActivity.class).setup().get();
    }

    /** The user confirms the consent dialog and grants the permissions then asked. */
    public static SplashADActivity consent(SplashADActivity splash) {
        // Confirms the consent dialog that the first run opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_confirm).performClick();
        // The permissions are granted exactly as the activity asked for them after the click.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf((Application) splash.getApplicationContext()).grantPermissions(asked);
        // A new int array is all 0, which is PackageManager.PERMISSION_GRANTED for every entry.
        int[] granted = new int[asked.length];
        // Robolectric does not deliver the result itself, so it is passed with the request code
        // the activity used.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        return splash;
    }

    /** The home screen the splash went on to, with the services it starts and binds created. */
    public static RadioHomeMvpActivity home(Activity splash) {
        Application app = (Application) splash.getApplicationContext();
        // The start of the home screen is posted, so it is only recorded after this.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RadioHomeMvpActivity.class.getName(), next.getComponent().getClassName());
        // Bound before the home is built, because the home binds the player during setup.
        Host.bindPlayer(app);
        RadioHomeMvpActivity home = Robolectric.buildActivity(RadioHomeMvpActivity.class, next).setup().get();
        // Creates and starts the service the home screen started, with flags 0 and start id 1.
        Robolectric.buildService(RadioService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The texts of the text views on screen, in layout order. */
    public static List<String> texts(View view, List<String> out) {
        // Only text actually visible counts: shown, at least partly on screen, and not empty.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
