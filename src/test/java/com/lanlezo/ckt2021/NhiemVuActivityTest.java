/*
 * Tests the quest list. Each test seeds the store, opens the quest screen from Home and taps a
 * quest's button. It checks the row texts and the store line, the coins, experience and spin turns
 * paid, the refusal toasts, and how a quest written straight to the database is shown once
 * expired.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NhiemVuActivityTest extends ListScreenTest {
    @Test
    public void questWithEnoughItemsPaysAndTakesThem() {
        signIn();
        store("Crop001", 130);
        NhiemVuActivity quests = fromHome(R.id.btnNhiemVu, NhiemVuActivity.class);
        RecyclerView list = quests.findViewById(R.id.nhiemVuList);
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("Trong kho hàng, bạn đang có: 130 Lúa Mì. ", storeLine(quests));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ông Năm", ((TextView) row.findViewById(R.id.nhiemvuName)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.nhiemVuMess)).getText().toString()
                .startsWith("Xin chào! Tôi cần 120 Lúa Mì. Thưởng 100 VND và 50 kinh nghiệm!"));

        // Quest 0 asks 120 of the 130 Lúa Mì, leaving 10, and pays 100 coins and 50 experience.
        tap(quests, 0);

        assertEquals(10, item("Crop001"));
        assertEquals(100, number("users_new/" + uid + "/coins"));
        assertEquals(50, number("users_new/" + uid + "/kinhNghiem"));
        // The quest gives 2 spin turns; if the rewarded-ad toast showed, 2 more were added, giving
        // 4.
        boolean adReward = ShadowToast.showedToast("Đã nhận thành công +2 lượt quay!");
        assertEquals(adReward ? 4 : 2, number("users_new/" + uid + "/spinTurns"));
        // A completed quest's button is hidden, and the store line is refreshed.
        assertEquals(View.INVISIBLE, button(quests, 0).getVisibility());
        assertEquals("Trong kho hàng, bạn đang có: 10 Lúa Mì. ", storeLine(quests));
    }

    @Test
    public void tooFewOrNoneGivesToastsAndPaysNothing() {
        signIn();
        store("Crop001", 119);
        NhiemVuActivity quests = fromHome(R.id.btnNhiemVu, NhiemVuActivity.class);

        // 119 Lúa Mì is one short of 120 and gets the not-enough toast; row 1 wants Bắp Ngô, which
        // the store lacks entirely, and gets a different toast.
        tap(quests, 0);
        assertEquals("Bạn không có đủ số lượng Lúa Mì để hoàn thành nhiệm vụ này!", ShadowToast.getTextOfLatestToast());
        tap(quests, 1);
        assertEquals("Bạn không có Bắp Ngô để hoàn thành nhiệm vụ này!", ShadowToast.getTextOfLatestToast());

        assertEquals(119, item("Crop001"));
        assertEquals(0, number("users_new/" + uid + "/coins"));
        assertEquals(0, number("users_new/" + uid + "/spinTurns"));
    }

    @Test
    public void questPastDeadlineIsShownExpiredAndDisabled() {
        signIn();
        // This replaces the first quest with values the screen shows as expired, while row 1 keeps
        // its seeded values and stays clickable.
        db("nhiemvu/" + uid + "/nhiemvu0000").setValue(new NhiemVu("nhiemvu0000", 100, 50, "Crop001", 1,
                1600000000000L, 1629651599000L, "", "Quá Hạn"));
        NhiemVuActivity quests = fromHome(R.id.btnNhiemVu, NhiemVuActivity.class);

        TextView expired = button(quests, 0);
        assertEquals("Đã hết hạn", expired.getText().toString());
        assertFalse(expired.isClickable());
        TextView open = button(quests, 1);
        assertEquals("Hoàn thành", open.getText().toString());
        assertTrue(open.isClickable());
    }
}
