package com.telmera.vertpaturage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;

import org.junit.Test;

import java.util.Calendar;

import app.fragment.ContactsFragment;

/** Job 22: the contacts tab. */
public class ContactsTabTest extends ReaderTest {

    @Test
    public void contactsShowTheCopyrightOfThisYearAndTheMenuLogsOut() {
        openMain("ancien");
        tab(R.id.unites);
        assertTrue(shown() instanceof ContactsFragment);
        assertEquals("Contacts", main.getTitle().toString());
        // The year is read from the clock at run time, so the expected line follows the current
        // year.
        assertEquals("copyright \u00a9 " + Calendar.getInstance().get(Calendar.YEAR) + " EXAMPLE ORG", text(R.id.copyright));
        assertEquals(" Tous droits réservés", text(R.id.reserve));

        menu(R.id.main_logout_option);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
