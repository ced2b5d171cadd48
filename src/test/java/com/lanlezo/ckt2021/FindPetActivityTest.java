/*
 * Drives the forest screen. After signing in and seeding three storable items, the first test
 * opens the screen through the home button and walks the avatar with the four direction buttons.
 * It keeps walking until an item appears, then taps it to add one to the store. The second test
 * shows that with a disconnected network the screen toasts and starts MainActivity instead.
 * Movement is checked only through the avatar's x and y, and the found item is identified by the
 * drawable resource it was built from.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class FindPetActivityTest extends GameTest {
    /**
     * Maps the drawables listed here back to store ids, so the test learns which stored count
     * should rise.
     */
    private static final Map<Integer, String> ITEMS = Map.of(R.drawable.zitem000, "ZItem000",
            R.drawable.zitem001, "ZItem001", R.drawable.crop001, "Crop001");

    private static void touch(View button, int action) {
        // Builds an event at (0, 0) with zero down and event times; only the action differs
        // between calls.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holds the button until the avatar has taken a step, then lets go. */
    private static void step(View button, View avatar) {
        float x = avatar.getX(), y = avatar.getY();
        touch(button, MotionEvent.ACTION_DOWN);
        // Runs queued main-looper tasks one at a time until the position changes, with 50 as a
        // ceiling, so the release comes right after the first step rather than after several.
        for (int i = 0; i < 50 && x == avatar.getX() && y == avatar.getY(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        touch(button, MotionEvent.ACTION_UP);
    }

    @Test
    public void avatarMovesAndFoundItemGoesToStore() {
        signIn();
        for (String id : ITEMS.values()) {
            db("user_crops_new/" + uid + "/" + id).setValue(Map.of("cropId", id, "cropNumber", 5));
        }
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.btnKhuRung).performClick();
        // Builds the forest from the intent that the click produced, so it starts the way the home
        // button starts it.
        FindPetActivity forest = Robolectric.buildActivity(FindPetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        View avatar = forest.binding.imgUserAvatar;
        float x = avatar.getX(), y = avatar.getY();
        step(forest.findViewById(R.id.btnRight), avatar);
        assertTrue(avatar.getX() > x);
        step(forest.findViewById(R.id.btnLeft), avatar);
        step(forest.findViewById(R.id.btnLeft), avatar);
        assertTrue(avatar.getX() < x);
        step(forest.findViewById(R.id.btnUp), avatar);
        assertTrue(avatar.getY() < y);
        step(forest.findViewById(R.id.btnDown), avatar);
        step(forest.findViewById(R.id.btnDown), avatar);
        assertTrue(avatar.getY() > y);
        // From the upper part of the field, Up still moves up
        avatar.setY(20);
        step(forest.findViewById(R.id.btnUp), avatar);
        assertTrue(avatar.getY() < 20);

        // Each step may turn up an item (3 in 110): walk on until one shows
        View item = forest.binding.imgThu;
        // The loop stops as soon as the item turns visible, and 3000 tries make a run with no find
        // very unlikely.
        for (int i = 0; i < 3000 && item.getVisibility() != View.VISIBLE; i++) {
            touch(forest.findViewById(R.id.btnUp), MotionEvent.ACTION_DOWN);
            touch(forest.findViewById(R.id.btnUp), MotionEvent.ACTION_UP);
        }
        String id = ITEMS.get(shadowOf(forest.binding.imgThu.getDrawable()).getCreatedFromResId());
        assertTrue(ShadowToast.showedToast("Phát hiện 1 " + new UserCrop().getCropName(id) + "! Hãy bấm vào để bắt lấy!"));
        item.performClick();
        idle();
        assertEquals(View.INVISIBLE, item.getVisibility());
        // The seeded 5 plus the one caught gives 6, read back as a Long.
        assertEquals(6L, read("user_crops_new/" + uid + "/" + id + "/cropNumber"));
    }

    @Test
    public void withoutConnectedNetworkForestSendsBackToMain() {
        signIn();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as a disconnected Wi-Fi one before the screen is built, so
        // the screen's startup check sees no connection.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        FindPetActivity forest = open(FindPetActivity.class);
        assertEquals("Vui lòng kết nối internet để chơi game!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(forest).getNextStartedActivity().getComponent().getClassName());
    }
}
