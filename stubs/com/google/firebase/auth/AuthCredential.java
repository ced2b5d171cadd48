// Stand-in for the Firebase Authentication AuthCredential: holds the provider's access token.
package com.google.firebase.auth;

public class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
