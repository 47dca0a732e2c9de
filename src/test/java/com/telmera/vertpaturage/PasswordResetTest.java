/*
 * Drives the forgot-password screen from the login screen through Robolectric. openReset clicks
 * the login link and takes the screen that opens; each test then types an email, clicks the reset
 * button, lets pending work run with idle() and checks the toast, the field error and where the
 * screen leads. A known account gets the reset toast and returns to login. An empty field is
 * stopped with a field error, and an unknown address gets a failure toast and stays open. Both the
 * screen's back link and the system back button close the screen towards login.
 */
package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.UserFlow.error;
import static com.telmera.vertpaturage.UserFlow.follow;
import static com.telmera.vertpaturage.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.telmera.vertpaturage.Activity.ForgotPasswordActivity;
import com.telmera.vertpaturage.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 3: password reset. */
public class PasswordResetTest extends AppTest {

    /**
     * The screen is only ever reached through the login link, so each test also proves that link
     * opens it.
     */
    private static ForgotPasswordActivity openReset() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.forgot_password).performClick();
        return follow(login, ForgotPasswordActivity.class);
    }

    @Test
    public void aKnownEmailGetsTheResetAndGoesBackToTheLogin() {
        String email = LoginTest.account("motdepasse");
        ForgotPasswordActivity reset = openReset();
        type(reset, R.id.forgot_user_email, email);
        reset.findViewById(R.id.reset_password_user_button).performClick();
        // The toast, the hidden progress dialog and the finishing are checked only after idle(),
        // once the reset request's result has had its turn on the looper.
        idle();

        assertEquals("Un lien de réinitialisation a été envoyé à votre adresse mail", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.progressDialog.isShowing());
        assertTrue(reset.isFinishing());
        follow(reset, LoginActivity.class);
    }

    @Test
    public void anEmptyOrUnknownEmailIsRefusedAndBothWaysBackLeadToTheLogin() {
        ForgotPasswordActivity reset = openReset();
        View button = reset.findViewById(R.id.reset_password_user_button);
        // The field is still empty on this first click, and the error is read without idle()
        // because it is set by the click itself.
        button.performClick();
        assertEquals("Email obligatoire!", error(reset, R.id.forgot_user_email).toString());
        type(reset, R.id.forgot_user_email, newEmail());
        button.performClick();
        idle();
        assertEquals("Échec de l'envoi du mail de réinitialisation", ShadowToast.getTextOfLatestToast());
        // Unlike the known-email case, a failed send keeps the screen open and starts no other
        // activity.
        assertFalse(reset.isFinishing());
        assertNull(shadowOf(reset).getNextStartedActivity());

        reset.findViewById(R.id.forgot_password_page_go_back).performClick();
        assertTrue(reset.isFinishing());
        follow(reset, LoginActivity.class);
        reset = openReset();
        reset.onBackPressed();
        assertTrue(reset.isFinishing());
        follow(reset, LoginActivity.class);
    }
}
