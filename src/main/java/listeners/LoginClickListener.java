/*
 * Handles the login button and the sign-in result. onClick checks the fields, shows a progress
 * dialog and starts the email and password sign-in with this same object as the completion
 * listener. onComplete then closes the dialog and either opens the main screen or shows a failure
 * toast. The dialog is shown only after validation passes, so each started sign-in has one
 * dismiss.
 */
package listeners;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.telmera.vertpaturage.Activity.LoginActivity;
import com.telmera.vertpaturage.Activity.MainActivity;

/**
 * Login button: checks the fields, then signs in with email and password and opens the main
 * screen.
 */
public final class LoginClickListener implements View.OnClickListener, OnCompleteListener<AuthResult> {
    public final LoginActivity activity;
    public final EditText emailInput, passwordInput;

    public LoginClickListener(LoginActivity activity, EditText emailInput, EditText passwordInput) {
        this.activity = activity;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(View view) {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // The checks run in order: empty email, badly formed email, then empty password. Only the
        // first failure is flagged. Its field gets the error and the focus, and the click stops
        // there.
        if (email.isEmpty()) {
            emailInput.setError("Email obligatoire!");
            emailInput.requestFocus();
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError("Entrez une adresse mail valide!");
            emailInput.requestFocus();
            return;
        }

        if (password.isEmpty()) {
            passwordInput.setError("Mot de passe obligatoire!");
            passwordInput.requestFocus();
            return;
        }

        activity.progressDialog.setTitle("Connexion");
        activity.progressDialog.setMessage("Veuillez patienter pendant la connexion ...");
        // The dialog cannot be closed by touching outside it, so it stays up until onComplete
        // dismisses it.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();

        // The auth instance is stored on the activity before the call, so the activity holds the
        // instance that made the sign-in.
        activity.auth = FirebaseAuth.getInstance();
        activity.auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this);
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        // The dialog is dismissed before the branch, so it closes on success and on failure alike.
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing the login screen keeps Back on the main screen from returning to it.
            activity.finish();
        } else {
            Toast.makeText(activity, "La connexion a échoué", Toast.LENGTH_LONG).show();
        }
    }
}
