package com.lanlezo.ckt2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the list screens opened from the home tab: quests, cooking and the zoo. */
public abstract class ListScreenTest extends GameTest {
    /** Opens the main screen and taps the home tab's button that starts the screen. */
    protected <T extends Activity> T fromHome(int button, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        main.findViewById(button).performClick();
        T activity = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        idleFor(600);
        return activity;
    }

    /** Writes store items: id, count, id, count... */
    protected void store(Object... idsAndCounts) {
        for (int i = 0; i < idsAndCounts.length; i += 2) {
            Map<String, Object> item = new HashMap<>();
            item.put("cropId", idsAndCounts[i]);
            item.put("cropNumber", idsAndCounts[i + 1]);
            db("user_crops_new/" + uid + "/" + idsAndCounts[i]).setValue(item);
        }
        idle();
    }

    protected long number(String path) {
        Object value = read(path);
        return value == null ? 0 : ((Number) value).longValue();
    }

    protected long item(String id) {
        return number("user_crops_new/" + uid + "/" + id + "/cropNumber");
    }

    /** The action button of the row at position, its row laid out and filled in. */
    protected static TextView button(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.nhiemVuList);
        list.scrollToPosition(position);
        idleFor(600);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnThucHienNhiemVu);
    }

    /** Taps the row's button, then waits out the button's 600 ms guard against double taps. */
    protected static void tap(Activity screen, int position) {
        button(screen, position).performClick();
        idle();
        idleFor(600);
    }

    protected static String storeLine(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txtTrongKhoDangCoGi)).getText().toString();
    }
}
