package com.telmera.vertpaturage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): plays the phone's part and no more. It opens the manifest's launcher activity with the
 * database stand-in loaded from stubs/sample-data.json, prints the texts and buttons the screen shows and saves a
 * picture of it to target/start-screen.png. With -Dstart.signedIn=true a reader is signed in first. Left out of the test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A seed given on the command line takes precedence over the sample data.
        if (System.getProperty("firebase.database.seed") == null) {
            System.setProperty("firebase.database.seed", "stubs/sample-data.json");
        }
        if (Boolean.getBoolean("start.signedIn")) {
            // A reader who signed up earlier on this phone (the auth stand-in has no accounts of its own).
            FirebaseAuth.getInstance().createUserWithEmailAndPassword("lecteur@example.org", "motdepasse");
            shadowOf(Looper.getMainLooper()).idle();
        }
        Context context = RuntimeEnvironment.getApplication();
        // Follows whichever activity the manifest names as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets posted database and auth callbacks fill the screen before it is printed.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getSimpleName());
        print(root);
        // A fixed 480 x 800 layout gives a picture of the same size on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Drawing yields real pixels only under the native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The picture is written under target, which the Maven build creates.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Prints non-empty visible texts depth first; a hidden group hides all of its children too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
