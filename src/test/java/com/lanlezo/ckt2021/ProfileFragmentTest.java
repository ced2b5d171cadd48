/*
 * Tests the profile tab. profile() signs in, writes the chosen users_new fields, opens the main
 * screen and selects the third bottom-bar tab, returning the fragment's binding. The tests then
 * read the shown fields and drive the update, gift-box and share buttons. They check what is
 * written to users_new and users_withdraw, which toasts appear and whether the main screen is
 * restarted.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanlezo.ckt2021.databinding.FragmentProfileBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileFragmentTest extends GameTest {
    /**
     * Kept so a test can read the activity started after a successful update.
     */
    private MainActivity main;

    /** Signs in, stores the given users_new fields (name, value...) and opens the profile tab. */
    private FragmentProfileBinding profile(Object... fields) {
        signIn();
        // Fields come in name, value pairs; an odd count makes the last name read one index past
        // the end and throw.
        for (int i = 0; i < fields.length; i += 2) db("users_new/" + uid + "/" + fields[i]).setValue(fields[i + 1]);
        main = open(MainActivity.class);
        main.binding.bottomBar.getChildAt(2).performClick();
        idle();
        return ((ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)).binding;
    }

    private String user(String field) {
        // String.valueOf turns numbers into their digits and a missing field into "null", so every
        // check compares text.
        return String.valueOf(read("users_new/" + uid + "/" + field));
    }

    /**
     * Both boxes are set before the click, so each update sends the name and the referrer code
     * together.
     */
    private void update(FragmentProfileBinding p, String name, String ref) {
        p.nameBox.setText(name);
        p.refBox.setText(ref);
        p.updateBtn.performClick();
        idle();
    }

    @Test
    public void showsPlayerAndSavesValidUpdate() {
        FragmentProfileBinding p = profile("kinhNghiem", 450);
        assertEquals("Người chơi", p.nameBox.getText().toString());
        assertEquals("Mã định danh: " + uid.substring(0, 8), p.maDinhDanh.getText().toString());
        // 450 experience is level 3 with the next level at 900, so the bar shows 450 * 100 / 900 =
        // 50.
        assertEquals("Cấp độ: 3", p.capDo.getText().toString());
        assertEquals("3", user("capDo"));
        assertEquals("450/900", p.kinhNghiem.getText().toString());
        assertEquals(50, p.progressBarKinhNghiem.getProgress());
        assertEquals("Phiên bản: NTKT_v4.00.03", p.thongTinPhienBan.getText().toString());
        assertTrue(p.refBox.isEnabled());

        p.avatarUrl.setText("http://localhost/flaticon.com/farmer.png");
        // The name is saved without its surrounding spaces, and the name and avatar are copied to
        // users_withdraw. After the success toast the main screen is started again.
        update(p, " Nông dân ", "abcdefgh");
        assertEquals("Nông dân", user("name"));
        assertEquals("http://localhost/flaticon.com/farmer.png", user("avatarUrl"));
        assertEquals("abcdefgh", user("referByWho"));
        assertEquals("Nông dân", read("users_withdraw/" + uid + "/name"));
        assertEquals("http://localhost/flaticon.com/farmer.png", read("users_withdraw/" + uid + "/avatarUrl"));
        assertEquals("Cập nhật thành công!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateRefusesEmptyOrLongNameAndOwnIdAsReferrer() {
        FragmentProfileBinding p = profile("avatarUrl", "http://localhost/old.png");
        update(p, "", "");
        assertEquals("Tên tài khoản không được để trống!", ShadowToast.getTextOfLatestToast());
        // This 18-letter name is refused, and the stored name remains the default.
        update(p, "abcdefghijklmnopqr", "");
        assertEquals("Cập nhật thất bại! Bạn không thể đặt tên quá 18 ký tự!", ShadowToast.getTextOfLatestToast());
        assertEquals("Người chơi", user("name"));

        // After the URL box is cleared, the saved avatar is the large one asserted below rather
        // than the old stored one. Using the first 8 characters of the own uid as referrer gets a
        // toast and an empty referByWho, yet the new name is still saved.
        p.btnClearUrlAvatar.performClick();
        update(p, "Ba", uid.substring(0, 8));
        assertTrue(ShadowToast.showedToast("Bạn không thể tự giới thiệu chính bạn! Hãy nhập mã giới thiệu khác!"));
        assertEquals("", user("referByWho"));
        assertEquals("Ba", user("name"));
        assertEquals("http://localhost/avatar.png?type=large", user("avatarUrl"));
    }

    @Test
    public void giftBoxGivesSpinAndRewardedAdMayAddTwo() {
        // mayMan 1 makes a gift available, and an existing referByWho locks the referrer box.
        FragmentProfileBinding p = profile("mayMan", 1, "referByWho", "abcdefgh");
        assertFalse(p.refBox.isEnabled());
        assertEquals("Có quà nè! Bấm vào hộp quà để nhận quà nhé bạn ơi!", p.textViewDiemDanh.getText().toString());
        // The gift box only becomes visible after a delay, so three seconds pass before it is
        // clicked.
        idleFor(3000);
        assertEquals(View.VISIBLE, p.imageViewDiemDanh.getVisibility());
        // Clearing lastTimeQC allows a rewarded ad to run and lets the test see the ad code write
        // that field. The gift gives 1 turn, or 3 if the ad's reward toast showed; mayMan drops to
        // 0 and the box hides.
        db("users_new/" + uid + "/lastTimeQC").setValue(null);
        p.imageViewDiemDanh.performClick();
        idle();
        boolean rewarded = ShadowToast.showedToast("Nhận thành công  +1 lượt quay nữa nè!");
        assertEquals(rewarded ? "3" : "1", user("spinTurns"));
        assertEquals("0", user("mayMan"));
        assertTrue(read("users_new/" + uid + "/lastTimeQC") instanceof Long);
        assertEquals(View.INVISIBLE, p.imageViewDiemDanh.getVisibility());
    }

    @Test
    public void facebookShareGivesSpinsOnce() {
        // Sharing gives 1 or 2 turns, resets shareFacebook to 0 and hides the share button, so it
        // pays only once.
        FragmentProfileBinding p = profile();
        assertEquals(View.VISIBLE, p.shareBtn.getVisibility());
        p.shareBtn.performClick();
        idle();
        boolean two = ShadowToast.showedToast("Chia sẻ thành công! Bạn may mắn nhận thêm +2 lượt quay!");
        assertTrue(two || ShadowToast.showedToast("Chia sẻ thành công! Bạn may mắn nhận thêm +1 lượt quay!"));
        assertEquals(two ? "2" : "1", user("spinTurns"));
        assertEquals("0", user("shareFacebook"));
        assertEquals(View.INVISIBLE, p.shareBtn.getVisibility());
    }
}
