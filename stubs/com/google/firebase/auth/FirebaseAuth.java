// Stand-in for Firebase Authentication: signs in locally, with no account service, the account
// that the Facebook stand-in's access token names; callbacks run on the main looper.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    // A non-blank token signs in: the uid is derived from the token, the name and picture are the
    // Facebook stand-in account's (system properties stub.facebook.name, stub.facebook.picture).
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            String token = credential.token;
            if (token == null || token.trim().isEmpty()) {
                source.setException(new Exception("The supplied auth credential is malformed."));
                return;
            }
            FirebaseUser user = new FirebaseUser(UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString(),
                    System.getProperty("stub.facebook.name", "Người chơi"),
                    Uri.parse(System.getProperty("stub.facebook.picture", "http://localhost/avatar.png")));
            currentUser = user;
            source.setResult(() -> user);
        });
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }
}
