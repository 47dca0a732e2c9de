/*
 * Handles the reset button and the reset result. onClick checks only that the email is not empty,
 * shows a progress dialog and asks the activity's auth instance to send the reset mail, with this
 * object as the completion listener. onComplete closes the dialog. On success it returns to a new
 * login screen. On failure it keeps the form open and shows a toast.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.telmera.vertpaturage.Activity.ForgotPasswordActivity;
import com.telmera.vertpaturage.Activity.LoginActivity;

/**
 * Reset button: sends the password reset mail to the typed address, then goes back to login.
 */
public final class ResetPasswordListener implements View.OnClickListener, OnCompleteListener<Void> {
    public final ForgotPasswordActivity activity;
    public final EditText emailInput;

    public ResetPasswordListener(ForgotPasswordActivity activity, EditText emailInput) {
        this.activity = activity;
        this.emailInput = emailInput;
    }

    @Override
    public final void onClick(View view) {
        String email = emailInput.getText().toString().trim();

        // Only emptiness is checked. A badly formed address is sent on as typed, and the mail
        // service's answer decides the outcome.
        if (email.isEmpty()) {
            emailInput.setError("Email obligatoire!");
            emailInput.requestFocus();
            return;
        }

        activity.progressDialog.setTitle("Réinitialisation du mot de passe");
        activity.progressDialog.setMessage("Veuillez patienter ...");
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();

        // This relies on the activity having set its auth field before the first click.
        activity.auth.sendPasswordResetEmail(email).addOnCompleteListener(this);
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // Dismissing first closes the dialog on both outcomes.
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            Toast.makeText(activity, "Un lien de réinitialisation a été envoyé à votre adresse mail", Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // Finishing this screen keeps Back on the login screen from returning to the reset
            // form.
            activity.finish();
        } else {
            Toast.makeText(activity, "Échec de l'envoi du mail de réinitialisation", Toast.LENGTH_LONG).show();
        }
    }
}
