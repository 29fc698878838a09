// Stand-in for this machine: phone sign-in without an SMS service. verifyPhoneNumber makes a random
// six-digit code for the number, writes it to the log (tag "PhoneAuthStandIn") and keeps it for
// FirebaseAuth.signInWithCredential, which accepts only that code.
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthStandIn";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    // verification id -> code sent, and phone number -> last code sent
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> lastCodes = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        synchronized (codes) {
            codes.put(verificationId, code);
            lastCodes.put(phoneNumber, code);
        }
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + code);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The last code made for this number (what a person reads from the log), or null. */
    public static String lastCode(String phoneNumber) {
        synchronized (codes) {
            return lastCodes.get(phoneNumber);
        }
    }

    static boolean matches(PhoneAuthCredential credential) {
        synchronized (codes) {
            String code = codes.get(credential.getVerificationId());
            return code != null && code.equals(credential.getSmsCode());
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
