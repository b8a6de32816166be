// Stand-in for a Firebase Auth sign-in result; no real implementation of the service.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
