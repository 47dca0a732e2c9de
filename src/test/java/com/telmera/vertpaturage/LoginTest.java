/*
 * Checks the email sign-in screen reached through the splash screen's connect button. A created
 * account signs in and opens MainActivity, bad input is refused field by field or with a toast,
 * and the screen shows the activation notice, the password toggle and a quit dialog. account()
 * makes a signed-out account through FirebaseAuth, openLogin() follows the splash screen to
 * LoginActivity, and the UserFlow helpers type into fields and read their errors.
 */
package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.UserFlow.error;
import static com.telmera.vertpaturage.UserFlow.follow;
import static com.telmera.vertpaturage.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: email sign-in. */
public class LoginTest extends AppTest {

    /** An email account made through the auth stand-in, then signed out. */
    static String account(String password) {
        String email = newEmail();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        // Idling lets the account creation finish before signOut, so each test starts with the
        // account in place and no one signed in.
        idle();
        FirebaseAuth.getInstance().signOut();
        return email;
    }

    static LoginActivity openLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        // Signed out, the splash screen shows the connect button, whose click starts the login;
        // follow returns that activity.
        splash.findViewById(R.id.connect_button).performClick();
        return follow(splash, LoginActivity.class);
    }

    @Test
    public void aKnownAccountSignsInAndOpensTheMainScreen() {
        put("Parcours/AnneeActif/id", "2024-2025");
        String email = account("motdepasse");
        LoginActivity login = openLogin();
        // The active year is copied into the FRAGM preferences as soon as the login opens, before
        // any sign-in.
        assertEquals("2024-2025", login.getSharedPreferences("FRAGM", 0).getString("anneeActif", null));

        type(login, R.id.login_user_email, email);
        type(login, R.id.login_user_password, "motdepasse");
        login.findViewById(R.id.login_user_button).performClick();
        idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // On success the progress dialog is closed, the login finishes and MainActivity starts.
        assertFalse(login.progressDialog.isShowing());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badFieldsAreRefusedOnTheFieldAndAWrongPasswordOrUnknownEmailSaysSo() {
        String email = account("motdepasse");
        LoginActivity login = openLogin();
        View button = login.findViewById(R.id.login_user_button);

        // Checks run in order and each click reports only the first bad field: an empty email,
        // then a malformed email, then an empty password.
        button.performClick();
        assertEquals("Email obligatoire!", error(login, R.id.login_user_email).toString());
        type(login, R.id.login_user_email, "pas-une-adresse");
        button.performClick();
        assertEquals("Entrez une adresse mail valide!", error(login, R.id.login_user_email).toString());
        type(login, R.id.login_user_email, email);
        button.performClick();
        assertEquals("Mot de passe obligatoire!", error(login, R.id.login_user_password).toString());

        type(login, R.id.login_user_password, "mauvais");
        button.performClick();
        idle();
        assertEquals("La connexion a échoué", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion sees a toast from the second attempt, not the one just
        // checked.
        ShadowToast.reset();
        // An unknown email gets the same message as a wrong password, and no one ends up signed
        // in.
        type(login, R.id.login_user_email, newEmail());
        type(login, R.id.login_user_password, "motdepasse");
        button.performClick();
        idle();
        assertEquals("La connexion a échoué", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theScreenShowsTheActivationNoticeTogglesThePasswordAndAsksBeforeQuitting() {
        LoginActivity login = openLogin();
        assertEquals(View.GONE, login.findViewById(R.id.alertTx).getVisibility());
        // The con value "conval" is read when the screen opens, so the login is opened again to
        // show the notice.
        login.getSharedPreferences("FRAGM", 0).edit().putString("con", "conval").commit();
        login = openLogin();
        TextView notice = login.findViewById(R.id.alertTx);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Votre compte est en cours d'activation. Veillez patienter svp!", notice.getText().toString());

        EditText password = login.findViewById(R.id.login_user_password);
        // Starts masked so each toggle is checked from a known state.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        login.findViewById(R.id.show_pass_btn).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.show_pass_btn).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Quitter l'application!", shadowOf(dialog).getTitle().toString());
        // The negative button keeps the screen open; a second back press and the positive button
        // finish it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(login.isFinishing());
    }
}
