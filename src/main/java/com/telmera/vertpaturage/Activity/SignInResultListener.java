/*
 * Handles the result of a Firebase sign-in started from SignIn. On success it records the phone
 * number under userVer. It then reads Admin/Users/<Uid> once and routes to profile entry when that
 * entry is missing and to the splash screen otherwise. A failed sign-in only shows a toast.
 */
package com.telmera.vertpaturage.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class SignInResultListener implements OnCompleteListener<AuthResult> {
    public final SignIn signIn;

    public SignInResultListener(SignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {

        if (task.isSuccessful()) {
            // The number is used as both key and value, and this write is not awaited before the
            // lookup below.
            signIn.userVerRef.child(signIn.phoneNumber).setValue(signIn.phoneNumber);
            // getUid is read only after a successful sign-in, when auth has a current user. A
            // single-value read means the routing runs once.
            signIn.database.child("Admin").child("Users").child(signIn.auth.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Intent intent;

                    /* Récupérer l'utilisateur par le Uid et vérifiez s'il existe
                     * */
                    if (!snapshot.exists()) {
                        // Si l'utilisateur n'a pas encore saisi ses informations, accédez à RegisterMobileActivity
                        intent = new Intent(signIn, RegisterMobileActivity.class);
                        // The extra key is spelled "mobibleNumber", and the receiving screen must
                        // use the same spelling to read it.
                        intent.putExtra("mobibleNumber", signIn.phoneNumber);
                    } else {
                        // Si l'utilisateur a déjà saisi ses informations, accédez à SplashScreenActivity
                        intent = new Intent(signIn, SplashScreenActivity.class);
                    }

                    signIn.startActivity(intent);
                    signIn.finish();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read leaves the user on SignIn with only this toast.
                    Toast.makeText(signIn, "erreur de la base de données", Toast.LENGTH_SHORT).show();
                }

            });

        } else
            Toast.makeText(signIn, "La connexion a échoué", Toast.LENGTH_SHORT).show();

    }
    // Fin OnComplete ()

} // Fin SignInResultListener Class
