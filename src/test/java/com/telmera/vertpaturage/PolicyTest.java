/*
 * Checks that the terms link on the registration form opens the policy screen, which shows the
 * text stored at Terms/policyText and the policy title in its action bar.
 */
package com.telmera.vertpaturage;

import static com.telmera.vertpaturage.UserFlow.follow;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telmera.vertpaturage.Activity.PolicyActivity;
import com.telmera.vertpaturage.Activity.RegisterActivity;

import org.junit.Test;

/** Job 7: the privacy policy. */
public class PolicyTest extends AppTest {

    @Test
    public void theRegistrationTermsLinkShowsThePolicyText() {
        // The text is stored before the form opens, so the policy screen can read it when it is
        // created.
        put("Terms/policyText", "Vos données restent privées.");
        RegisterActivity form = RegistrationTest.openRegister();
        form.findViewById(R.id.terms_text).performClick();
        PolicyActivity policy = follow(form, PolicyActivity.class);

        TextView text = policy.findViewById(R.id.terms_and_conditions);
        assertEquals("Vos données restent privées.", text.getText().toString());
        assertEquals("Politique de confidentialité", policy.getSupportActionBar().getTitle().toString());
    }
}
