/*
 * Receives the result of an email account creation. On success it writes the profile map under
 * Admin/Users/<uid>, then closes the dialog and opens the main screen. On failure it closes the
 * dialog and shows a toast. The form values are captured when the listener is built, so later
 * edits to the form are not saved.
 */
package listeners;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.Activity.MainActivity;
import com.telmera.vertpaturage.Activity.RegisterActivity;

import java.util.HashMap;

/**
 * Result of the email account creation: writes the profile under Admin/Users/<uid> as the other
 * profile forms do, then opens the main screen.
 */
public final class RegistrationListener implements OnCompleteListener<AuthResult> {
    public final RegisterActivity activity;
    public final String email, name, mobile, locality;

    public RegistrationListener(RegisterActivity activity, String email, String name, String mobile, String locality) {
        this.activity = activity;
        this.email = email;
        this.name = name;
        this.mobile = mobile;
        this.locality = locality;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // The uid is read after the creation succeeds, when the new account is the signed-in
            // user.
            String uid = FirebaseAuth.getInstance().getUid();
            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("name", name);
            userMap.put("mobile", mobile);
            userMap.put("email", email);
            // Concatenating with "" turns a null locality into the text "null". The uid key below
            // is built the same way.
            userMap.put("locality", "" + locality);
            // New accounts get type "non" and wait for an admin to activate them.
            userMap.put("type", "non");
            userMap.put("Uid", "" + uid);
            // The write is started but not awaited. The screen changes right after, and nothing
            // here checks whether the write succeeded.
            FirebaseDatabase.getInstance().getReference().child("Admin").child("Users").child(uid).setValue(userMap);

            // The dialog is dismissed in both branches, so it never stays open after the result.
            activity.progressDialog.dismiss();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "L'inscription a échoué", Toast.LENGTH_LONG).show();
        }
    }
}
