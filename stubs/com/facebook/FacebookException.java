// Stand-in for Facebook's FacebookException: the error a failed stand-in login reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
