/*
 * Covers email registration end to end. The login screen's parmail link opens RegisterActivity
 * only when the network is up and inscription/etat is "actif". On submit, the form checks its
 * fields one at a time and stops at the first bad one. A valid form creates the Firebase account,
 * writes the profile under Admin/Users/uid and opens the main screen. A refused form creates no
 * account, writes no profile and starts no activity.
 */
package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.UserFlow.error;
import static com.telmera.vertpaturage.UserFlow.follow;
import static com.telmera.vertpaturage.UserFlow.network;
import static com.telmera.vertpaturage.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 4: email registration. */
public class RegistrationTest extends AppTest {

    /**
     * Sets registration to open before the login screen loads, so that the parmail click hands
     * over to the form.
     */
    static RegisterActivity openRegister() {
        put("inscription/etat", "actif");
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.parmail).performClick();
        idle();
        return follow(login, RegisterActivity.class);
    }

    /**
     * Fills the five text fields the checks read. City and privacy are set separately because only
     * the success test needs them.
     */
    private static void fill(RegisterActivity form, String name, String email, String mobile, String password, String confirm) {
        type(form, R.id.register_user_name, name);
        type(form, R.id.register_user_email, email);
        type(form, R.id.register_user_mobile, mobile);
        type(form, R.id.register_user_password, password);
        type(form, R.id.confirmpass, confirm);
    }

    @Test
    public void aGoodFormCreatesTheAccountWritesTheProfileAndOpensTheMainScreen() {
        RegisterActivity form = openRegister();
        String email = newEmail();
        fill(form, "Awa Traoré", email, "70123456", "secret12", "secret12");
        // The privacy box must be checked: the last check in the refusal test blocks submission
        // without it.
        type(form, R.id.ville, "Bobo");
        ((CheckBox) form.findViewById(R.id.privacy_checkbox)).setChecked(true);
        form.findViewById(R.id.register_user_button).performClick();
        idle();

        // The uid comes from the account the form just created, and the profile is read back under
        // that key.
        String uid = FirebaseAuth.getInstance().getUid();
        Map<?, ?> profile = (Map<?, ?>) value("Admin/Users/" + uid);
        assertEquals("Awa Traoré", profile.get("name"));
        assertEquals(email, profile.get("email"));
        assertEquals("70123456", profile.get("mobile"));
        assertEquals("Bobo", profile.get("locality"));
        // A new registrant's profile is written with type "non", while ReaderTest seeds its reader
        // with "Oui".
        assertEquals("non", profile.get("type"));
        assertEquals(uid, profile.get("Uid"));
        // The progress dialog must be dismissed before the form finishes and starts MainActivity.
        assertFalse(form.progressDialog.isShowing());
        assertTrue(form.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEmailLinkOpensTheFormOnlyOnlineAndWhileRegistrationIsOpen() {
        LoginActivity login = LoginTest.openLogin();
        // With network(-1), the link only shows the offline toast.
        network(-1);
        login.findViewById(R.id.parmail).performClick();
        idle();
        assertEquals("Vous n'êtes pas connectés", ShadowToast.getTextOfLatestToast());

        // A mobile network counts as online, but etat "ferme" blocks the form with a toast and
        // starts nothing.
        network(ConnectivityManager.TYPE_MOBILE);
        put("inscription/etat", "ferme");
        login.findViewById(R.id.parmail).performClick();
        idle();
        assertEquals("Les inscriptions ne sont plus autorisées", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Wi-Fi plus "actif" lets the login screen finish and hand over to the form.
        network(ConnectivityManager.TYPE_WIFI);
        put("inscription/etat", "actif");
        login.findViewById(R.id.parmail).performClick();
        idle();
        assertTrue(login.isFinishing());
        follow(login, RegisterActivity.class);
    }

    @Test
    public void theFormRefusesEachBadFieldInOrder() {
        RegisterActivity form = openRegister();
        // Name, email and mobile are empty, yet the password mismatch is reported first. Each
        // following step fixes one field and exposes the next error, which pins the order of the
        // checks.
        fill(form, "", "", "", "secret12", "secret13");
        click(form);
        assertEquals("Les mots de passe ne correspondent pas", error(form, R.id.confirmpass).toString());
        type(form, R.id.confirmpass, "secret12");
        click(form);
        assertEquals("Nom obligatoire!", error(form, R.id.register_user_name).toString());
        type(form, R.id.register_user_name, "Awa");
        click(form);
        assertEquals("Email obligatoire!", error(form, R.id.register_user_email).toString());
        type(form, R.id.register_user_email, "awa@");
        click(form);
        assertEquals("Entrez une adresse mail valide!", error(form, R.id.register_user_email).toString());
        type(form, R.id.register_user_email, newEmail());
        click(form);
        assertEquals("Numéro de portable requis!", error(form, R.id.register_user_mobile).toString());
        type(form, R.id.register_user_mobile, "70123456");
        // Both passwords are cleared so that they still match and the empty-password message can
        // show.
        type(form, R.id.register_user_password, "");
        type(form, R.id.confirmpass, "");
        click(form);
        assertEquals("Créer un mot de passe!", error(form, R.id.register_user_password).toString());
        // Five characters are refused; "abc123", with six characters including letters, passes the
        // length check.
        type(form, R.id.register_user_password, "abc12");
        type(form, R.id.confirmpass, "abc12");
        click(form);
        assertEquals("Créez un mot de passe avec au moins six chiffres!", error(form, R.id.register_user_password).toString());
        type(form, R.id.register_user_password, "abc123");
        type(form, R.id.confirmpass, "abc123");
        click(form);
        assertEquals("Vérifiez d'abord!", error(form, R.id.privacy_checkbox).toString());

        // Each refusal left no signed-in user, no Admin node and no started activity.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(value("Admin"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Presses submit and lets the main looper run, so the error is set before it is read.
     */
    private static void click(RegisterActivity form) {
        form.findViewById(R.id.register_user_button).performClick();
        idle();
    }
}
