/*
 * Exercises the forms that write a user's record under Admin/Users/uid: the form the main screen
 * opens when the profile is missing, the one the reading screen opens, the one after phone
 * sign-in, and UpdateProfil on the account tab. Each test types into fields, clicks through click,
 * which also runs idle(), and compares the stored record with a map built by profile. refusals
 * walks a form through its required fields one click at a time, checking each field error and that
 * nothing was started. The expected records show a first profile stored with type non and an edit
 * keeping the stored type.
 */
package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.UserFlow.error;
import static com.telmera.vertpaturage.UserFlow.follow;
import static com.telmera.vertpaturage.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.RegisterInfosActivity;
import com.telmera.vertpaturage.Activity.RegisterMobileActivity;
import com.telmera.vertpaturage.Activity.UpdateProfil;
import com.telmera.vertpaturage.Activity.ValiderRegisterInfosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Job 6: the profile forms. */
public class ProfileFormsTest extends AppTest {

    /**
     * Ticking the privacy box is the last requirement; refusals always lists its error after the
     * text fields.
     */
    private static void check(Activity form) {
        ((CheckBox) form.findViewById(R.id.privacy_checkbox)).setChecked(true);
    }

    private static void click(Activity form, int button) {
        form.findViewById(button).performClick();
        // idle() after every click makes database writes and started activities visible to the
        // assertions that follow.
        idle();
    }

    @Test
    public void theMainScreenAsksForTheMissingProfileAndTheAccountTabEditsIt() {
        String uid = signUp();
        MainActivity main = MainScreenTest.openMain();
        // Without a profile, the main screen finishes itself and opens the infos form.
        assertTrue(main.isFinishing());
        RegisterInfosActivity infos = follow(main, RegisterInfosActivity.class);
        type(infos, R.id.register_user_name, "Awa Traoré");
        type(infos, R.id.register_user_email, "awa@example.org");
        type(infos, R.id.register_user_mobile, "70123456");
        type(infos, R.id.ville, "Bobo");
        check(infos);
        click(infos, R.id.register_user_button);
        Map<?, ?> profile = (Map<?, ?>) value("Admin/Users/" + uid);
        // The record stores type non even though no field for a type was typed.
        assertEquals(profile("Awa Traoré", "70123456", "awa@example.org", "Bobo", "non", uid), profile);

        follow(infos, MainActivity.class);

        put("Admin/Users/" + uid + "/type", "Oui");
        main = MainScreenTest.openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.mesproduits);
        idle();
        main.findViewById(R.id.editAddress).performClick();
        UpdateProfil update = follow(main, UpdateProfil.class);
        assertEquals("Awa Traoré", ((TextView) update.findViewById(R.id.shipping_full_name)).getText().toString());
        type(update, R.id.shipping_locality, "Ouagadougou");
        click(update, R.id.save_btn);
        // Only the locality changed; name, mobile, email and the Oui type are carried over from
        // the stored record.
        assertEquals(profile("Awa Traoré", "70123456", "awa@example.org", "Ouagadougou", "Oui", uid), value("Admin/Users/" + uid));
        assertEquals("Profil mis à jour avec succès", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReadingScreenSendsAUserWithoutANameToTheFormThatWritesBothActiveCopies() {
        String uid = signUp();
        Intent reading = new Intent(RuntimeEnvironment.getApplication(), EnCoursVoirLectureActivity.class);
        // The extras' values are never checked here; the screen is only expected to send a user
        // without a name to the form.
        for (String extra : new String[] {"lectureID", "livreID", "lectureContent", "lectureTitre", "livrenameval", "dureeval", "datefinval"}) {
            reading.putExtra(extra, "1");
        }
        reading.putExtra("dispoVal", "01-01-2024").putExtra("cyclelval", "ancien");
        EnCoursVoirLectureActivity screen = Robolectric.buildActivity(EnCoursVoirLectureActivity.class, reading).setup().get();
        idle();
        // For a signed-up user whose profile has no name, the reading screen closes and opens
        // ValiderRegisterInfosActivity.
        assertTrue(screen.isFinishing());
        ValiderRegisterInfosActivity form = follow(screen, ValiderRegisterInfosActivity.class);
        type(form, R.id.register_user_name, "Awa");
        type(form, R.id.register_user_mobile, "70123456");
        check(form);
        click(form, R.id.register_user_button);

        // Email and locality stay empty because none were typed, and this form stores type Oui,
        // unlike the non that RegisterInfosActivity stores.
        Map<String, Object> active = profile("Awa", "70123456", "", "", "Oui", uid);
        assertEquals(active, value("Admin/Users/" + uid));
        // The same record is written under both Admin/Users and Users.
        assertEquals(active, value("Users/" + uid));
        follow(form, MainActivity.class);
    }

    @Test
    public void eachProfileFormRefusesTheMissingFieldsInOrder() {
        String uid = signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterMobileActivity.class).putExtra("mobibleNumber", "+22670123456");
        Activity mobile = Robolectric.buildActivity(RegisterMobileActivity.class, intent).setup().get();
        // Email and mobile are cleared first because the mobile field is filled from the intent's
        // number, so the refusals start from empty fields.
        type(mobile, R.id.register_user_email, "");
        type(mobile, R.id.register_user_mobile, "");
        // The expected order on this form is name, email, mobile, then the privacy box.
        refusals(mobile, R.id.register_user_button,
                R.id.register_user_name, "Nom obligatoire!", "Awa",
                R.id.register_user_email, "Email obligatoire!", "awa@example.org",
                R.id.register_user_mobile, "Numéro de portable requis!", "70123456",
                R.id.privacy_checkbox, "Vérifiez d'abord!", null);

        // The two other forms ask for no email: name, mobile, then the privacy box.
        for (Class<? extends Activity> form : new Class[] {RegisterInfosActivity.class, ValiderRegisterInfosActivity.class}) {
            refusals(Robolectric.buildActivity(form).setup().get(), R.id.register_user_button,
                    R.id.register_user_name, "Nom obligatoire!", "Awa",
                    R.id.register_user_mobile, "Numéro de portable requis!", "70123456",
                    R.id.privacy_checkbox, "Vérifiez d'abord!", null);
        }
        // No refused form wrote anything under Admin or Users.
        assertNull(value("Admin"));
        assertNull(value("Users"));

        // An empty record with type Oui gives UpdateProfil a profile to load, with every field
        // blank.
        put("Admin/Users/" + uid, profile("", "", "", "", "Oui", uid));
        Activity update = Robolectric.buildActivity(UpdateProfil.class).setup().get();
        idle();
        refusals(update, R.id.save_btn,
                R.id.shipping_full_name, "Nom obligatoire!", "Awa",
                R.id.shipping_mobile, "Téléphone requis", "70123456",
                R.id.shipping_locality, "Localité requise!", null);
        // The refusals leave the stored empty record exactly as it was.
        assertEquals(profile("", "", "", "", "Oui", uid), value("Admin/Users/" + uid));
    }

    @Test
    public void theProfileEditKeepsATypeItHasNotReadAndAFirstProfileWaitsForActivation() {
        String uid = signUp();
        put("Admin/Users/" + uid, profile("Awa", "70123456", "awa@example.org", "Bobo", "Oui", uid));
        Activity early = Robolectric.buildActivity(UpdateProfil.class).create().get();  // the profile not read yet
        type(early, R.id.shipping_full_name, "Awa Traoré");
        type(early, R.id.shipping_mobile, "70123456");
        type(early, R.id.shipping_locality, "Ouagadougou");
        click(early, R.id.save_btn);
        // Saving before the record was read writes nothing: the old name and locality are still
        // stored.
        assertEquals(profile("Awa", "70123456", "awa@example.org", "Bobo", "Oui", uid), value("Admin/Users/" + uid));

        // A second new user, who has no stored record, saves a first profile that is stored with
        // type non and an empty email.
        String newcomer = signUp();
        Activity first = Robolectric.buildActivity(UpdateProfil.class).setup().get();
        idle();
        type(first, R.id.shipping_full_name, "Paul");
        type(first, R.id.shipping_mobile, "70654321");
        type(first, R.id.shipping_locality, "Bobo");
        click(first, R.id.save_btn);
        assertEquals(profile("Paul", "70654321", "", "Bobo", "non", newcomer), value("Admin/Users/" + newcomer));
    }

    /** Clicks {@code button}; each (field, refusal, fix) step expects the refusal on the field, then fixes it. */
    private static void refusals(Activity form, int button, Object... steps) {
        // steps is read three at a time as field id, expected error, replacement text; for 12
        // steps this makes 4 clicks, and a null replacement leaves the field as it is.
        for (int i = 0; i < steps.length; i += 3) {
            click(form, button);
            // String.valueOf turns a missing error into the text null, so the comparison fails
            // instead of throwing.
            assertEquals(steps[i + 1], String.valueOf(error(form, (Integer) steps[i])));
            if (steps[i + 2] != null) {
                type(form, (Integer) steps[i], (String) steps[i + 2]);
            }
        }
        // The last step's error is still there, so the form must have started nothing.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Builds the exact map compared with a stored record, so a record with an extra or a missing
     * key is not equal to it.
     */
    private static Map<String, Object> profile(String name, String mobile, String email, String locality, String type, String uid) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("mobile", mobile);
        m.put("email", email);
        m.put("locality", locality);
        m.put("type", type);
        m.put("Uid", uid);
        return m;
    }
}
