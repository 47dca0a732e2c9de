// Stand-in for the Firebase SDK class com.google.firebase.auth.PhoneAuthProvider (not the real SDK).
// No SMS is sent: verifyPhoneNumber makes a 6-digit code, writes it to the log (tag PhoneAuthStandIn)
// and reports it sent; FirebaseAuth.signInWithCredential accepts only that code for that verification id.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        FirebaseAuth.getInstance().codeSent(verificationId, options.phoneNumber, code);
        Log.i("PhoneAuthStandIn", "Code for " + options.phoneNumber + ": " + code);
        // Unlike Firebase, which can also call onVerificationCompleted when the code is read
        // automatically or not needed, this stub only ever calls onCodeSent.
        new Handler(Looper.getMainLooper()).post(
                () -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** As in Firebase, a credential needs the verification id that onCodeSent gave. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("No verification id: the code was never sent");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
