// Stand-in for the Firebase SDK class com.google.firebase.auth.FirebaseAuth (not the real SDK):
// a plain in-memory sign-in with no accounts built in. Tasks complete on the main thread after the
// call returns; a refusal fails the task with a FirebaseException saying why.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String[]> emailAccounts = new HashMap<>();  // email -> {password, uid}
    private final Map<String, String> phoneAccounts = new HashMap<>();    // number -> uid
    private final Map<String, String[]> sentCodes = new HashMap<>();      // verification id -> {number, code}
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Any email and password are accepted here, with no format or strength check; Firebase refuses
     * a weak password.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (emailAccounts.containsKey(email)) {
            return failed("The email address is already in use by another account.");
        }
        String uid = newUid();
        emailAccounts.put(email, new String[] {password, uid});
        return signedIn(new FirebaseUser(uid));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String[] account = emailAccounts.get(email);
        if (account == null) {
            return failed("There is no user record corresponding to this email.");
        } else if (!account[0].equals(password)) {
            return failed("The password is invalid.");
        }
        return signedIn(new FirebaseUser(account[1]));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        if (emailAccounts.containsKey(email)) {
            onMainThread(() -> done.setResult(null));
        } else {
            onMainThread(() -> done.setException(new FirebaseException("There is no user record corresponding to this email.")));
        }
        return done.getTask();
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String[] sent = sentCodes.get(credential.verificationId);
        if (sent == null || !sent[1].equals(credential.smsCode)) {
            return failed("The SMS verification code is invalid.");
        }
        String uid = phoneAccounts.computeIfAbsent(sent[0], number -> newUid());
        return signedIn(new FirebaseUser(uid));
    }

    void codeSent(String verificationId, String phoneNumber, String code) {
        sentCodes.put(verificationId, new String[] {phoneNumber, code});
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        TaskCompletionSource<AuthResult> done = new TaskCompletionSource<>();
        AuthResult result = () -> user;
        onMainThread(() -> done.setResult(result));
        return done.getTask();
    }

    /**
     * Refusals fail with a plain FirebaseException; Firebase uses subclasses such as
     * FirebaseAuthInvalidCredentialsException or FirebaseAuthUserCollisionException.
     */
    private static Task<AuthResult> failed(String message) {
        TaskCompletionSource<AuthResult> done = new TaskCompletionSource<>();
        onMainThread(() -> done.setException(new FirebaseException(message)));
        return done.getTask();
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
