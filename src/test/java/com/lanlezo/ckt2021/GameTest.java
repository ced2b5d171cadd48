package com.lanlezo.ckt2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Shared set-up of the screen tests: an empty database, no one signed in, and small helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    private static final String[] NODES = {"users_new", "user_farms_new", "user_crops_new", "nhiemvu",
            "monan", "crops", "pets", "withdraws", "users_withdraw", "users_refer"};
    protected String uid;

    @Before
    public void emptyDatabase() {
        for (String node : NODES) {
            db(node).setValue(null);
        }
        FirebaseAuth.getInstance().signOut();
        idle();
    }

    protected static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** Runs what is queued on the main looper now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs in from the login screen as a first-time player; the seeded data is then in place. */
    protected String signIn() {
        open(LoginActivity.class).findViewById(R.id.loginButton).performClick();
        idle();
        uid = FirebaseAuth.getInstance().getUid();
        return uid;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The plain value stored at path (Maps, Longs, Strings...), or null. */
    protected static Object read(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        db(path).get().addOnSuccessListener(snapshot -> value.set(snapshot.getValue()));
        idle();
        return value.get();
    }
}
