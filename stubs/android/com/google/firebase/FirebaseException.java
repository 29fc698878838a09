// Stand-in for this machine: the error type of the Firebase stand-ins (phone sign-in), which no registry serves here.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
