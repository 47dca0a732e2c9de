/*
 * Confirms a phone number with Firebase phone authentication and signs the user in. onCreate reads
 * the number from the "phoneNum" extra, shows a blocking dialog and starts verification with a
 * 60-second timeout, reporting to the callbacks field. When the SMS code is sent, onCodeSent
 * stores verificationId and closes the dialog; the user then types the six-digit code and Verify
 * turns it into a credential. Either that credential or one delivered by onVerificationCompleted
 * goes to signInWithCredential, whose outcome SignInResultListener handles. Back asks before
 * quitting the app.
 */
package com.telmera.vertpaturage.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chaos.view.PinView;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telmera.vertpaturage.R;

import androidx.appcompat.app.AppCompatActivity;

import app.course.CancelDialogListener;
import listeners.QuitListener;

import java.util.concurrent.TimeUnit;

public class SignIn extends AppCompatActivity {
    /**
     * verificationId is written only by onCodeSent and read only by the Verify button.
     */
    public String phoneNumber,verificationId;
    public FirebaseAuth auth;
    public Button verifyButton,tryAgainButton;

    public ProgressDialog progressDialog;
    public PinView codeInput ;
    public TextView phoneNumberText;



    public DatabaseReference database,userVerRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);


        userVerRef= FirebaseDatabase.getInstance().getReference().child("userVer") ;


        phoneNumberText=findViewById(R.id.textView2);
        codeInput=findViewById(R.id.firstPinView);
        verifyButton=findViewById(R.id.buttonVerify);
        tryAgainButton=findViewById(R.id.tryagain);


        // Not cancellable, so the screen stays blocked until onCodeSent or onVerificationFailed
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Envoi du code de vérification");
        progressDialog.setCancelable(false);
        progressDialog.show();
        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance().getReference();



        //get the entered phone number
        phoneNumber= getIntent().getExtras().getString("phoneNum");
        phoneNumberText.setText(phoneNumber);
        //send the code of verification to your mobile
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(auth)
                        .setPhoneNumber(phoneNumber)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
                        .build();
        // callbacks is a field initializer, so it is already set when onCreate runs and can be
        // passed to the builder above.
        PhoneAuthProvider.verifyPhoneNumber(options);


        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens UserAuth and finishes this screen, dropping the pending verificationId
                // with it.
                startActivity(new Intent( SignIn.this, UserAuth.class));
                finish();
            }
        });
        //verify the entered code
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases: an empty field gets a required error, exactly six characters go on
                // to verification, and any other length, such as "12345", gets "Code Invalide".
                if(codeInput.getText().toString().isEmpty())
                    codeInput.setError("le champ ne peut pas être vide");
                else if(codeInput.getText().toString().length()==6)
                {
                    // verificationId stays null until onCodeSent has run, so tapping Verify before
                    // the code is sent, or after sending failed, is refused here.
                    if (verificationId == null) {
                        Toast.makeText(SignIn.this, "Echec de la vérification", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The typed code is only paired with verificationId here; a wrong code is
                    // detected by signInWithCredential and reported through SignInResultListener.
                    PhoneAuthCredential credential= PhoneAuthProvider.getCredential(verificationId,codeInput.getText().toString());
                    // Registering the listener with the activity removes it when the activity
                    // stops, so no result reaches a stopped screen.
                    auth.signInWithCredential(credential).addOnCompleteListener(SignIn.this,new SignInResultListener(SignIn.this));
                }
                else
                    codeInput.setError("Code Invalide");
            }
        });






    }
    //handles the phone verification: code sent, verified automatically, or failed
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks=
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {


                @Override
                public void onCodeSent(@NonNull String s, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        // s is the verification id needed later to build the credential from the
                        // typed code.
                        verificationId =s;
                        progressDialog.dismiss();


                }

                @Override
                public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                    // Here Firebase verified the number itself, so the user never has to tap
                    // Verify; sign-in goes through the same listener as a typed code.
                    auth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(SignIn.this,new SignInResultListener(SignIn.this));
                }

                @Override
                public void onVerificationFailed(@NonNull FirebaseException e) {
                    // If no code was sent, verificationId stays null and Verify keeps refusing
                    // codes.
                    Toast.makeText(SignIn.this, "Echec de la vérification", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            };


    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour, so leaving needs an explicit "Oui" in this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Quitter l'application!");
        builder.setMessage("Voulez-vous vraiment quitter?");
        builder.setIcon(R.drawable.ic_baseline_info_24);
        builder.setPositiveButton("Oui", new QuitListener(SignIn.this));
        builder.setNegativeButton("Non", new CancelDialogListener());
        builder.show();
    }
}
