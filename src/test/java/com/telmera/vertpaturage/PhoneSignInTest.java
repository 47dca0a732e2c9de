/*
 * Walks the phone sign-in path from the login screen. openPhone opens the phone screen with the
 * country set by code, confirm types a number and clicks confirm, SignIn follows as the code
 * screen, and verify types a PIN and clicks verify. The accepted code is read from the latest log
 * entry under a fixed tag. Values written with put, above all inscription/etat, decide whether an
 * unknown number is let through. Tests cover the digit-count rules, the offline and
 * closed-registration refusals, a wrong code, and a number already listed under userVer passing a
 * closed registration.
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

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.RegisterMobileActivity;
import com.telmera.vertpaturage.Activity.SignIn;
import com.telmera.vertpaturage.Activity.SplashScreenActivity;
import com.telmera.vertpaturage.Activity.UserAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: phone sign-in. */
public class PhoneSignInTest extends AppTest {

    private static UserAuth openPhone() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.partelephone).performClick();
        UserAuth phone = follow(login, UserAuth.class);
        // With code 226 chosen, an eight-digit local number such as 70112233 is shown and stored
        // as +22670112233.
        phone.countryPicker.setCountryForPhoneCode(226);
        return phone;
    }

    private static void confirm(UserAuth phone, String number) {
        type(phone, R.id.contact, number);
        phone.findViewById(R.id.confrm_Btn).performClick();
        // idle() after the click lets the number checks and the code sending finish before callers
        // look at toasts or the next started activity.
        idle();
    }

    /** The code the stand-in "sent" by SMS, read from the log as the user reads the SMS. */
    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        // Only the newest entry is read, so a second sign-in in the same test picks up its own
        // code rather than the first one.
        String msg = logs.get(logs.size() - 1).msg;
        // The code is the message's last 6 characters, matching the six-digit length the code
        // screen demands.
        return msg.substring(msg.length() - 6);
    }

    private static void verify(SignIn signIn, String code) {
        type(signIn, R.id.firstPinView, code);
        signIn.findViewById(R.id.buttonVerify).performClick();
        idle();
    }

    /** From the phone screen to a signed-in account: number, then the logged code. */
    private static SignIn signInByPhone(String number) {
        UserAuth phone = openPhone();
        confirm(phone, number);
        SignIn signIn = follow(phone, SignIn.class);
        verify(signIn, sentCode());
        return signIn;
    }

    @Test
    public void theLoggedCodeSignsInRecordsTheNumberAndOpensTheProfileFormAndAWrongCodeFails() {
        // Registration is open, so the unknown number is allowed through to the code screen.
        put("inscription/etat", "actif");
        UserAuth phone = openPhone();
        confirm(phone, "70112233");
        assertTrue(phone.isFinishing());
        SignIn signIn = follow(phone, SignIn.class);
        assertEquals("+22670112233", ((TextView) signIn.findViewById(R.id.textView2)).getText().toString());
        assertFalse(signIn.progressDialog.isShowing());

        String code = sentCode();
        // The wrong code is chosen to differ from the sent one: 111111 when the sent code is
        // 000000, otherwise 000000.
        verify(signIn, code.equals("000000") ? "111111" : "000000");
        assertEquals("La connexion a échoué", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(value("userVer"));

        verify(signIn, code);
        // A correct code stores the full number as both the key and the value under userVer.
        assertEquals("+22670112233", value("userVer/+22670112233"));
        assertTrue(signIn.isFinishing());
        RegisterMobileActivity form = follow(signIn, RegisterMobileActivity.class);
        assertEquals("+22670112233", ((TextView) form.findViewById(R.id.register_user_mobile)).getText().toString());
    }

    @Test
    public void aNumberAlreadyVerifiedPassesClosedRegistrationAndWithAProfileGoesToTheCycleChoice() {
        put("inscription/etat", "actif");
        SignIn first = signInByPhone("70445566");
        // The first sign-in creates the account; writing a name under Admin/Users gives it a
        // profile, and signing out leaves the number listed under userVer.
        follow(first, RegisterMobileActivity.class);
        String uid = FirebaseAuth.getInstance().getUid();
        put("Admin/Users/" + uid + "/name", "Awa");
        FirebaseAuth.getInstance().signOut();

        // With registration now closed, the second sign-in gets through only because the number is
        // already listed, and it lands on the same uid.
        put("inscription/etat", "ferme");
        network(ConnectivityManager.TYPE_WIFI);
        SignIn again = signInByPhone("70445566");
        assertEquals(uid, FirebaseAuth.getInstance().getUid());
        // Having a profile sends the user to SplashScreenActivity instead of the profile form seen
        // in the first test.
        follow(again, SplashScreenActivity.class);
    }

    @Test
    public void offlineOrClosedRegistrationWithAnUnknownNumberIsRefused() {
        put("inscription/etat", "ferme");
        UserAuth phone = openPhone();
        // network(-1) stands for no connection here, and the offline check answers before the
        // registration state is looked at.
        network(-1);
        confirm(phone, "70778899");
        assertEquals("Vous n'êtes pas connectés", ShadowToast.getTextOfLatestToast());
        // Toasts are cleared between attempts so each assertion sees only the toast of its own
        // attempt.
        ShadowToast.reset();
        // Both a mobile and a wifi connection reach the closed-registration refusal.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            network(type);
            confirm(phone, "70778899");
            assertEquals("Les inscriptions ne sont plus autorisées", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        assertNull(shadowOf(phone).getNextStartedActivity());
        // The refused number listed later does not reopen anything from these checks.
        put("userVer/+22670778899", "+22670778899");
        assertNull(shadowOf(phone).getNextStartedActivity());

        // A registration node without its state counts as closed.
        put("inscription/message", "Fermé pour l'été");
        put("inscription/etat", null);
        // A different number from the one listed just above is used, so that earlier listing
        // cannot explain this refusal.
        confirm(phone, "70112200");
        assertEquals("Les inscriptions ne sont plus autorisées", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void theNumberMustHaveEightDigitsAndTheCodeSix() {
        put("inscription/etat", "actif");
        UserAuth phone = openPhone();
        confirm(phone, "");
        assertEquals("Téléphone obligatoire!", error(phone, R.id.contact).toString());
        // Seven and nine digits get the same message, so the rule is exactly eight digits.
        for (String number : new String[] {"7011223", "701122334"}) {
            confirm(phone, number);
            assertEquals("ne peut pas dépasser 8 chiffres", error(phone, R.id.contact).toString());
        }
        assertNull(shadowOf(phone).getNextStartedActivity());

        confirm(phone, "70990011");
        // peekNextStartedActivity leaves the intent queued, so a second SignIn can be built from
        // it here and follow() can still use it below.
        Intent started = shadowOf(phone).peekNextStartedActivity();
        SignIn sending = Robolectric.buildActivity(SignIn.class, started).create().get();
        type(sending, R.id.firstPinView, "123456");  // before the code was sent
        sending.findViewById(R.id.buttonVerify).performClick();
        // The toast is read before any idle(), so it comes straight from the click on a screen
        // that has not yet sent a code.
        assertEquals("Echec de la vérification", ShadowToast.getTextOfLatestToast());
        // idle() then lets the pending sending finish before the screen returned by follow is
        // used.
        idle();

        SignIn signIn = follow(phone, SignIn.class);
        // An empty code has its own message, while five and seven digits both get Code Invalide,
        // so the code must have exactly six.
        verify(signIn, "");
        assertEquals("le champ ne peut pas être vide", error(signIn, R.id.firstPinView).toString());
        for (String code : new String[] {"12345", "1234567"}) {
            verify(signIn, code);
            assertEquals("Code Invalide", error(signIn, R.id.firstPinView).toString());
        }
        // None of these refusals signs anyone in or moves on to another screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }
}
