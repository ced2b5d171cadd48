// Stand-in for Facebook's LoginButton: a tap signs in the local stand-in account, whose token is
// the system property stub.facebook.token (default "local-player"), with no Facebook service.
// failNextLogin and cancelNextLogin make the next tap end in onError or onCancel instead.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private static String nextError;
    private static boolean nextCancel;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Continue with Facebook");
        }
        setOnClickListener(v -> logIn());
    }

    public static void failNextLogin(String message) {
        nextError = message;
    }

    public static void cancelNextLogin() {
        nextCancel = true;
    }

    public void setReadPermissions(String... permissions) {
        // No Facebook service here to ask for them
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        final FacebookCallback<LoginResult> target = callback;
        final String error = nextError;
        final boolean cancel = nextCancel;
        nextError = null;
        nextCancel = false;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancel) {
                target.onCancel();
            } else if (error != null) {
                target.onError(new FacebookException(error));
            } else {
                String token = System.getProperty("stub.facebook.token", "local-player");
                target.onSuccess(new LoginResult(new AccessToken(token)));
            }
        });
    }
}
