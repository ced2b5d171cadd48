/*
 * Tests the wallet tab. walletLoading() signs in, writes the chosen users_new fields, opens the
 * main screen and selects the second bottom-bar tab, returning the binding before the delayed user
 * load runs. wallet() then waits one second so that load has finished. The tests choose payment
 * icons, send withdraw requests with a phone number and check what lands in withdraws, users_new,
 * users_withdraw and users_refer. They also check the toasts and the activity started afterwards.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.lanlezo.ckt2021.databinding.FragmentWalletBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WalletFragmentTest extends GameTest {
    /**
     * Kept so tests can read the activity the wallet starts after a request or a support tap.
     */
    private MainActivity main;

    /** Signs in, stores the given users_new fields (name, value...) and opens the wallet tab. */
    private FragmentWalletBinding wallet(Object... fields) {
        FragmentWalletBinding w = walletLoading(fields);
        idleFor(1000);
        return w;
    }

    /** As wallet(), but the wallet's delayed load of the user has not run yet. */
    private FragmentWalletBinding walletLoading(Object... fields) {
        signIn();
        // Fields come in name, value pairs; an odd count throws when the missing value is read.
        for (int i = 0; i < fields.length; i += 2) db("users_new/" + uid + "/" + fields[i]).setValue(fields[i + 1]);
        main = open(MainActivity.class);
        main.binding.bottomBar.getChildAt(1).performClick();
        idle();
        return ((WalletFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)).binding;
    }

    /**
     * The phone goes in the email box, and queued work is run so the request's writes can be read
     * back.
     */
    private void send(FragmentWalletBinding w, String phone) {
        w.emailBox.setText(phone);
        w.sendRequest.performClick();
        idle();
    }

    @Test
    public void requestWithEnoughCoinsWritesWithdrawAndMovesCoins() {
        FragmentWalletBinding w = wallet("coins", 15000);
        // 15000 coins is enough to withdraw, and the screen says so.
        assertEquals("15000 VND", w.currentCoins.getText().toString());
        assertEquals("Đủ điều kiện! Hãy yêu cầu rút tiền nếu bạn cần nhé!", w.textView15.getText().toString());
        ImageView[] icons = {w.imageView9IconMoMo, w.imageView9IconViettelPay, w.imageView9IconTheCao, w.imageView9IconZaloPay};
        String[] methods = {"MoMo", "ViettelPay", "Nạp Tiền Sim Điện Thoại", "ZaloPay"};
        int[] enabled = {R.drawable.icon_momo_enabled, R.drawable.icon_viettelpay_enabled, R.drawable.icon_thecao_enabled, R.drawable.icon_zalopay_enabled};
        // Each icon tap selects its method and swaps in its enabled drawable; ZaloPay, tapped
        // last, is the method the request records.
        for (int i = 0; i < icons.length; i++) {
            icons[i].performClick();
            assertTrue(w.textView11PendingPaymentMethod.getText().toString().startsWith("Bạn đang chọn hình thức " + methods[i] + "."));
            assertEquals(enabled[i], shadowOf(icons[i].getDrawable()).getCreatedFromResId());
        }
        // All 15000 coins move: coins drop to 0, pendingPayment and paidAmount become 15000 and
        // paidCountNumber becomes 1. A success toast follows and the main screen is restarted.
        send(w, "0901234567");

        Map<?, ?> request = (Map<?, ?>) read("withdraws/" + uid);
        assertEquals(uid, request.get("userId"));
        assertEquals("0901234567", request.get("phoneNumber"));
        assertEquals("Người chơi", request.get("requestedBy"));
        assertEquals("ZaloPay", request.get("pendingPaymentMethod"));
        assertEquals(15000L, request.get("pendingPayment"));
        assertTrue(request.get("requestedDate") instanceof Long);
        Map<?, ?> user = (Map<?, ?>) read("users_new/" + uid);
        assertEquals(0L, user.get("coins"));
        assertEquals(15000L, user.get("pendingPayment"));
        assertEquals(1L, user.get("paidCountNumber"));
        assertEquals("0901234567", user.get("phoneNumber"));
        assertEquals("ZaloPay", user.get("pendingPaymentMethod"));
        assertEquals(15000L, read("users_withdraw/" + uid + "/paidAmount"));
        assertEquals("Đã gửi yêu cầu rút tiền thành công! Vui lòng chờ Admin xem xét xử lý nha!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneTopUpPaysWholeTensOfThousandsAndSavesReferrer() {
        FragmentWalletBinding w = wallet("coins", 25000, "referByWho", "abcdefgh");
        // A phone top-up pays whole tens of thousands: of 25000, 20000 is requested and 5000 stays
        // as coins. The stored referrer gets this uid under users_refer with a Long value, and
        // isSavedRefer becomes 1.
        w.imageView9IconTheCao.performClick();
        send(w, "0901234567");
        assertEquals(20000L, read("withdraws/" + uid + "/pendingPayment"));
        assertEquals(5000L, read("users_new/" + uid + "/coins"));
        assertEquals(20000L, read("users_new/" + uid + "/pendingPayment"));
        assertTrue(read("users_refer/abcdefgh/" + uid) instanceof Long);
        assertEquals(1L, read("users_new/" + uid + "/isSavedRefer"));
    }

    @Test
    public void savedStateShowsAndTooFewCoinsAreRefused() {
        // Stored fields fill the phone box, balance, pending line, history line and selected
        // method icon. 9999 coins is refused and nothing is written.
        FragmentWalletBinding w = wallet("coins", 9999, "phoneNumber", "0901", "pendingPayment", 20000,
                "paidAmount", 20000, "paidCountNumber", 1, "pendingPaymentMethod", "ViettelPay");
        assertEquals("0901", w.emailBox.getText().toString());
        assertEquals("9999 VND", w.currentCoins.getText().toString());
        assertEquals("Đang chờ thanh toán: 20000 VND.", w.textView15.getText().toString());
        assertEquals("Bạn đã từng rút 1 lần với tổng số tiền 20000 VND.", w.textViewTungRut.getText().toString());
        assertTrue(w.textView11PendingPaymentMethod.getText().toString().startsWith("Bạn đang chọn hình thức ViettelPay."));
        assertEquals(R.drawable.icon_viettelpay_enabled, shadowOf(w.imageView9IconViettelPay.getDrawable()).getCreatedFromResId());
        send(w, "0901");
        assertEquals("Chưa đủ để rút. Bạn cần phải cày cuốc thêm ạ!", ShadowToast.getTextOfLatestToast());
        assertNull(read("withdraws/" + uid));
        assertEquals(9999L, read("users_new/" + uid + "/coins"));
        // The support button starts a view intent from the main screen.
        w.canHoTroFacebook.performClick();
        assertEquals("https://www.facebook.com/examplepage", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapBeforeLoadWaitsAndDoubleTapPaysOnce() {
        // Before the delayed load, a request only shows the loading toast and writes nothing.
        FragmentWalletBinding w = walletLoading("coins", 25000);
        send(w, "0901234567");
        assertEquals("Đang tải VÍ TIỀN, vui lòng chờ...", ShadowToast.getTextOfLatestToast());
        assertNull(read("withdraws/" + uid));
        idleFor(1000);
        // Two clicks follow each other with no idle between them. Coins at 0, one pendingPayment
        // of 25000 and a count of 1 show that a single payment was made and the other click was
        // refused.
        w.emailBox.setText("0901234567");
        w.sendRequest.performClick();
        send(w, "0901234567");
        assertTrue(ShadowToast.showedToast("Chưa đủ để rút. Bạn cần phải cày cuốc thêm ạ!"));
        assertEquals(0L, read("users_new/" + uid + "/coins"));
        assertEquals(25000L, read("users_new/" + uid + "/pendingPayment"));
        assertEquals(1L, read("users_new/" + uid + "/paidCountNumber"));
    }

    @Test
    public void emptyPhoneBoxIsRefused() {
        FragmentWalletBinding w = wallet("coins", 10000);
        // A box holding only a space counts as empty, so the request is refused and coins stay.
        send(w, " ");
        assertEquals("Vui lòng nhập SĐT bạn nhé!", ShadowToast.getTextOfLatestToast());
        assertNull(read("withdraws/" + uid));
        assertEquals(10000L, read("users_new/" + uid + "/coins"));
    }
}
