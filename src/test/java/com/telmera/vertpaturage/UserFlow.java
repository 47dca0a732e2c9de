package com.telmera.vertpaturage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Moves a test along the screens as the user does: the activity a screen started, typed fields, the network. */
final class UserFlow {
    private UserFlow() {
    }

    /**
     * Opens the activity of class {@code next} started last, with the intent used, and forgets the other starts
     * (screens left behind keep their database listeners, as the app never removes them, and may start others).
     */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Keeps the first matching intent the shadow returns, and drains the rest so that later
        // checks see no stale starts.
        Intent intent = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent == null && next.getName().equals(i.getComponent().getClassName())) {
                intent = i;
            }
        }
        assertNotNull(next.getSimpleName() + " not started", intent);
        // setup runs the lifecycle through resume, the way a user reaches the screen.
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        AppTest.idle();
        return activity;
    }


    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Null when the field shows no error.
     */
    static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** The phone's active network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or -1 for none. */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any negative type leaves no active network; any other value becomes the connected
        // network's type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
