/*
 * Exercises the home tab of MainActivity against the emptied database. It covers the level derived
 * from experience, the five buttons that start other screens, and a farm plot's life from planting
 * through watering, fertilizing, spraying, ripening, harvesting and clearing. Plots are reached in
 * the RecyclerView by adapter position, while their database nodes are numbered from 1, so plot(0)
 * shows Farm001. Out-of-order care and early harvests are checked to change nothing but the toast.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlezo.ckt2021.databinding.ItemCategoryBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class HomeFragmentTest extends GameTest {
    private MainActivity main;

    private ItemCategoryBinding plot(int i) {
        RecyclerView list = main.findViewById(R.id.categoryList);
        // Lets pending layout and data work run before and after scrolling.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // bind call would then fail.
        idleFor(50);
        list.scrollToPosition(i);
        idleFor(50);
        return ItemCategoryBinding.bind(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Taps once the 600 ms in which SingleClickListener ignores a repeat have passed. */
    private static void tap(View button) {
        idleFor(700);
        button.performClick();
        idle();
    }

    private Object farm(int plot, String field) {
        // Builds names as Farm00 plus the number, which fits plots 1 to 9 only.
        return read("user_farms_new/" + uid + "/Farm00" + plot + "/" + field);
    }

    private void setFarm(int plot, String cropId, int phase, long plantedAt) {
        // setValue replaces the whole plot node, so any field not given here is removed.
        db("user_farms_new/" + uid + "/Farm00" + plot).setValue(Map.of("cropId", cropId, "farmPhase", phase, "plantedAt", plantedAt));
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void homeSetsLevelFromExperienceAndButtonsOpenScreens() {
        signIn();
        db("users_new/" + uid + "/kinhNghiem").setValue(400);
        main = open(MainActivity.class);
        // The level is read back after the screen opens, and the 400 points written just before
        // give level 3.
        assertEquals(3L, read("users_new/" + uid + "/capDo"));
        assertEquals(17, ((Map<?, ?>) read("nhiemvu/" + uid)).size());
        // buttons and screens are parallel arrays, so each click must start the class at the same
        // index.
        int[] buttons = {R.id.spinwheel, R.id.btnNhiemVu, R.id.btnCheBien, R.id.btnVuonThu, R.id.btnKhuRung};
        Class<?>[] screens = {SpinnerActivity.class, NhiemVuActivity.class, CheBienActivity.class, LandActivity.class, FindPetActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newUserGrowsHarvestsAndQuestStoreShowsCrop() {
        signIn();
        main = open(MainActivity.class);
        tap(plot(0).image);
        ListView crops = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Lúa Mì", crops.getAdapter().getItem(0));
        shadowOf(crops).performItemClick(0);
        idle();
        assertEquals("Lúa Mì", text(plot(0).txtCropName));

        // Fertilizing before watering is refused, so the order water, fertilize, spray is what
        // leads to phase 4.
        tap(plot(0).btnPhanBon);
        assertEquals("Cây cần được tưới nước!", ShadowToast.getTextOfLatestToast());
        tap(plot(0).btnNuoc);
        tap(plot(0).btnPhanBon);
        tap(plot(0).btnThuoc);
        assertEquals(4L, farm(1, "farmPhase"));
        assertEquals("Còn 5 phút nữa thu hoạch", text(plot(0).txtConMayPhutNuaThuHoach));
        tap(plot(0).btnThuHoach);
        assertEquals("Cây chưa chín, chưa thể thu hoạch!", ShadowToast.getTextOfLatestToast());
        assertNull(read("user_crops_new/" + uid));

        // Five minutes on, the user comes back to the home tab: the sprayed crop is ripe
        db("user_farms_new/" + uid + "/Farm001/plantedAt").setValue(System.currentTimeMillis() - 5 * 60_000);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        idle();
        assertEquals("Đã chín", text(plot(0).txtTrangThai));
        assertEquals(R.drawable.crop001, shadowOf(plot(0).image.getDrawable()).getCreatedFromResId());
        tap(plot(0).btnThuHoach);
        assertTrue(ShadowToast.showedToast("Thu hoạch được 1 Lúa Mì và +7 điểm kinh nghiệm!"));
        assertEquals(7L, read("users_new/" + uid + "/kinhNghiem"));
        // Harvest resets the plot to Crop000 at phase 0, the same values an empty plot holds.
        assertEquals("Crop000", farm(1, "cropId"));
        assertEquals(0L, farm(1, "farmPhase"));

        main.findViewById(R.id.btnNhiemVu).performClick();
        NhiemVuActivity quests = Robolectric.buildActivity(NhiemVuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Trong kho hàng, bạn đang có: 1 Lúa Mì. ", text(quests.binding.txtTrongKhoDangCoGi));
    }

    @Test
    public void careOutOfTurnOrEarlyHarvestOnlyToasts() {
        signIn();
        // Phase 2 with the current time is a watered crop awaiting fertilizer, so watering again
        // is refused and tapping its image opens no planting dialog.
        setFarm(1, "Crop002", 2, System.currentTimeMillis());
        setFarm(3, "Crop001", 3, 0);
        main = open(MainActivity.class);
        tap(plot(0).btnNuoc);
        assertEquals("Cây cần được bón phân!", ShadowToast.getTextOfLatestToast());
        tap(plot(0).image);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2L, farm(1, "farmPhase"));

        tap(plot(1).btnNuoc);
        assertEquals("Ô đất trống! Hãy bấm vào hình để gieo hạt.", ShadowToast.getTextOfLatestToast());
        // Plot 2 was never set in this test, so the 0 comes from the data seeded at sign-in.
        assertEquals(0L, farm(2, "farmPhase"));

        // Only a sprayed crop ripens when its minutes have passed
        assertEquals("Đã bón phân", text(plot(2).txtTrangThai));
        // plantedAt 0 puts planting long in the past, so only the missing spray stops this
        // harvest.
        tap(plot(2).btnThuHoach);
        assertEquals("Cây chưa chín, chưa thể thu hoạch!", ShadowToast.getTextOfLatestToast());
        assertEquals(3L, farm(3, "farmPhase"));
        assertNull(read("user_crops_new/" + uid));
    }

    @Test
    public void harvestAddsToWhatTheStoreHoldsAndClearEmptiesPlot() {
        signIn();
        setFarm(1, "Crop004", 5, 0);
        setFarm(2, "Crop003", 3, 0);
        db("user_crops_new/" + uid + "/Crop004").setValue(Map.of("cropId", "Crop004", "cropNumber", 3));
        main = open(MainActivity.class);
        tap(plot(0).btnThuHoach);
        // The store held 3 and now holds 6, so this harvest yielded 3 and 14 experience, unlike
        // the 1 and 7 seen for the first crop.
        assertEquals(6L, read("user_crops_new/" + uid + "/Crop004/cropNumber"));
        assertEquals(14L, read("users_new/" + uid + "/kinhNghiem"));

        // Clearing returns plot 2 to the empty values without a harvest.
        tap(plot(1).btnXoa);
        assertEquals("Crop000", farm(2, "cropId"));
        assertEquals(0L, farm(2, "farmPhase"));
    }
}
