// Stand-in for this machine: the result of a phone sign-in through the FirebaseAuth stand-in.
package com.google.firebase.auth;

public interface AuthResult {
}
