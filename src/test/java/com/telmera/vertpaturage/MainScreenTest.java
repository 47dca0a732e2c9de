package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.UserFlow.follow;

import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.SplashScreenActivity;

import org.robolectric.Robolectric;

/** Job 8: the main screen. */
public class MainScreenTest extends AppTest {

    /** Splash, then its entry button, as a signed-in reader opens the app; the static flags as a fresh process has them. */
    static MainActivity openMain() {
        MainActivity.readingsFlag = 0;
        MainActivity.cycleChoiceFlag = 0;
        MainActivity.skipRestoreFlag = 0;
        MainActivity.backToCycleFlag = 0;
        put("actifb/actif", "ancien");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        splash.findViewById(R.id.ant_button).performClick();
        return follow(splash, MainActivity.class);
    }
}
