// Stand-in for Facebook's AccessToken: the token of the stand-in account (see LoginButton).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
