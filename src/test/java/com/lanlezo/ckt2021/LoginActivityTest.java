/*
 * Covers the login screen's paths. A first login through the button seeds every per-player node
 * and opens the main screen, while a returning user opens it with stored data left alone. A user
 * already signed in skips the button entirely. A failed Facebook login or a failed Firebase
 * sign-in shows a toast and starts nothing.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.login.widget.LoginButton;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginActivityTest extends GameTest {
    @After
    public void defaultAccount() {
        // The token property is process-wide, so a test that sets it would otherwise change the
        // login of every later test.
        System.clearProperty("stub.facebook.token");
    }

    @Test
    public void firstLoginSeedsEveryNodeAndOpensMain() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.loginButton).performClick();
        idle();

        String uid = FirebaseAuth.getInstance().getUid();
        Map<?, ?> user = (Map<?, ?>) read("users_new/" + uid);
        assertEquals("Người chơi", user.get("name"));
        assertEquals("NTKT_v4.00.03", user.get("phienBan"));
        // The seeded node sizes are exact counts, so changing the seed data means changing these
        // numbers.
        assertEquals(3, ((Map<?, ?>) read("user_farms_new/" + uid)).size());
        assertEquals("Crop000", read("user_farms_new/" + uid + "/Farm002/cropId"));
        assertEquals(11, ((Map<?, ?>) read("nhiemvu/" + uid)).size());
        assertEquals(14, ((Map<?, ?>) read("monan/" + uid)).size());
        assertEquals(26, ((Map<?, ?>) read("crops/" + uid)).size());
        assertEquals(7, ((Map<?, ?>) read("pets/" + uid)).size());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only one activity is started, and the login screen finishes so back does not return to
        // it.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }

    @Test
    public void returningUserGoesStraightOnWithoutReseeding() {
        String uid = signIn();
        // Coins set to 500 show whether a second login overwrites the user node.
        db("users_new/" + uid + "/coins").setValue(500);
        // The whole quest node is removed, so any reseeding on this login would reappear and fail
        // the null check below.
        db("nhiemvu").setValue(null);
        FirebaseAuth.getInstance().signOut();

        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.loginButton).performClick();
        idle();

        assertEquals(500L, read("users_new/" + uid + "/coins"));
        assertNull(read("nhiemvu/" + uid));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSkipsLogin() {
        // Signing in before the screen opens makes it start the main screen by itself, with no
        // click.
        signIn();
        LoginActivity login = open(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookErrorShowsToast() {
        // The next login through the button reports this message, which the toast repeats after
        // its fixed prefix.
        LoginButton.failNextLogin("network down");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.loginButton).performClick();
        idle();
        assertEquals("Đã có lỗi xảy ra! Lỗi: network down", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void failedFirebaseSignInShowsToast() {
        // An empty token makes the Firebase sign-in fail, leaving no current user and no started
        // activity.
        System.setProperty("stub.facebook.token", "");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.loginButton).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Đăng nhập lỗi."));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
