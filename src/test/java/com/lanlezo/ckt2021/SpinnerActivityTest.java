/*
 * Drives the lucky wheel at a fixed screen size with native graphics so drawn pixels can be read.
 * openWheel() signs in, stores the spin turns and opens the wheel from the main screen's button.
 * The tests spin and check paid coins, the turn count and toasts, and read the slice colour under
 * the cursor. They also wait for the delayed rewarded ad and check the offline exit.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.lanlezo.ckt2021.SpinWheel.LuckyWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpinnerActivityTest extends GameTest {
    /**
     * The half-second wait lets the screen load and show the stored turn count before a test reads
     * it.
     */
    private SpinnerActivity openWheel(long turns) {
        signIn();
        db("users_new/" + uid + "/spinTurns").setValue(turns);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.spinwheel).performClick();
        SpinnerActivity wheel = Robolectric.buildActivity(SpinnerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleFor(500);
        return wheel;
    }

    private static String turnsText(SpinnerActivity wheel) {
        return ((TextView) wheel.findViewById(R.id.textViewSoLuotQuay)).getText().toString();
    }

    private static long coins(String uid) {
        Object coins = read("users_new/" + uid + "/coins");
        // A missing coins field counts as 0, so a test can compare before anything was won.
        return coins == null ? 0 : (Long) coins;
    }

    @Test
    public void spinWithTurnPaysSliceCoinsThenNoTurnsToast() {
        SpinnerActivity wheel = openWheel(1);
        assertEquals("Số lượt quay: 1 lượt", turnsText(wheel));

        wheel.findViewById(R.id.spinBtn).performClick();
        // Four seconds cover the whole spin; the paid slice is one of the wheel's 1, 2 or 4 coin
        // values, and the toast names the same amount.
        idleFor(4000);
        long won = coins(uid);
        assertTrue("won " + won, won == 1 || won == 2 || won == 4);
        assertEquals("Đã nhận thành công: +" + won + " VND!", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, read("users_new/" + uid + "/spinTurns"));
        assertEquals("Số lượt quay: 0 lượt", turnsText(wheel));

        // With 0 turns the spin is refused at once, and after waiting no coins were added.
        wheel.findViewById(R.id.spinBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bạn đã hết lượt quay."));
        idleFor(4000);
        assertEquals(won, coins(uid));

        // The restart button goes back to the main screen.
        wheel.findViewById(R.id.restartBtn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(wheel).getNextStartedActivity().getComponent().getClassName());
    }

    /** Spins to chosen slices one after another: each stops under the cursor and pays its own coins. */
    @Test
    public void wheelStopsWithTargetSliceUnderCursorAndReportsIt() {
        SpinnerActivity wheel = openWheel(4);
        LuckyWheelView view = wheel.findViewById(R.id.wheelview);
        View pie = wheel.findViewById(R.id.pieView);
        // Each target index pairs with the colour under the cursor and the coins paid, so the
        // running total goes 4, 6, 8, 9.
        int[] targets = {3, 7, 1, 5};
        String[] colours = {"#7f00d9", "#008bff", "#00cf00", "#dc0000"};
        long[] paid = {4, 2, 2, 1};
        long total = 0;
        for (int i = 0; i < targets.length; i++) {
            view.startLuckyWheelWithTargetIndex(targets[i]);
            idleFor(4000);
            total += paid[i];
            assertEquals(total, coins(uid));

            // The wheel is drawn into a bitmap so the pixel under the cursor can be read.
            Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(picture));
            // A point straight below the cursor, between the wheel's centre and its texts
            int x = pie.getLeft() + pie.getWidth() / 2;
            // The point lies above the pie's centre by a seventh of its shorter side; a 600 by 600
            // pie puts it 85 px up.
            int y = pie.getTop() + pie.getHeight() / 2 - Math.min(pie.getWidth(), pie.getHeight()) / 7;
            assertEquals("target " + targets[i], Color.parseColor(colours[i]), picture.getPixel(x, y));
        }
        // The rewarded ad that may show five seconds after opening sometimes gives two turns
        long bonus = ShadowToast.showedToast("Đã nhận thành công +2 lượt quay!") ? 2 : 0;
        // All four turns are spent, so only the possible two-turn bonus remains.
        assertEquals(bonus, read("users_new/" + uid + "/spinTurns"));
    }

    /** Five seconds after the wheel opens, a rewarded ad shows on one visit in two. */
    @Test
    public void delayedRewardedAdShowsOnSomeVisits() {
        signIn();
        // Each visit waits the full five seconds; up to 40 visits run until lastTimeQC is written,
        // after which the field must hold a Long.
        for (int i = 0; i < 40 && read("users_new/" + uid + "/lastTimeQC") == null; i++) {
            open(SpinnerActivity.class);
            idleFor(5000);
        }
        assertTrue(read("users_new/" + uid + "/lastTimeQC") instanceof Long);
    }

    @Test
    public void offlineWheelToastsAndGoesBackToMain() {
        signIn();
        // A null active network makes the wheel see no connection on opening.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        SpinnerActivity wheel = open(SpinnerActivity.class);
        assertEquals("Vui lòng kết nối internet để chơi game!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(wheel).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wheel.isFinishing());
    }
}
