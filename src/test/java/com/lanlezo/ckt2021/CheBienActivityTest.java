/*
 * Checks the cooking screen reached from the home button. A full set of ingredients is consumed in
 * one cook that pays out coins and experience and may grant spin turns. A short or absent
 * ingredient only raises a toast naming it with the required count, and leaves the checked items
 * and the coins as they were.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CheBienActivityTest extends ListScreenTest {
    // The first recipe, Chuột Đồng Rô Ti: 10 ZItem000, 5 ZItem001, 3 Pet001, 2 Crop022, 2 Crop012, 2 Crop026
    private static final Object[] DISH = {"ZItem000", 10, "ZItem001", 5, "Pet001", 3, "Crop022", 2, "Crop012", 2, "Crop026", 2};

    @Test
    public void dishWithEveryIngredientCooksThenMissingOneIsNamed() {
        signIn();
        store(DISH);
        // Overrides the stored 2, so the loop below shows that the cook subtracts exactly the
        // recipe amount: 6 - 2 = 4, while every other ingredient drops to 0.
        store("Crop012", 6);
        CheBienActivity cooking = fromHome(R.id.btnCheBien, CheBienActivity.class);

        tap(cooking, 0);

        for (int i = 0; i < DISH.length; i += 2) {
            assertEquals(DISH[i].equals("Crop012") ? 4 : 0, item((String) DISH[i]));
        }
        assertEquals(45, number("users_new/" + uid + "/coins"));
        assertEquals(5, number("users_new/" + uid + "/kinhNghiem"));
        // The expected spin count is built from whichever reward toasts appeared, so the assertion
        // holds whether neither, one or both rewards fired.
        long spins = (ShadowToast.showedToast("Bạn nhận thưởng +1 lượt quay!") ? 1 : 0)
                + (ShadowToast.showedToast("Đã nhận thành công +2 lượt quay!") ? 2 : 0);
        assertEquals(spins, number("users_new/" + uid + "/spinTurns"));
        assertEquals("Trong kho hàng, bạn đang có: 4 Ớt Hiểm. ", storeLine(cooking));

        tap(cooking, 1);
        assertEquals("Ôi không! Bạn không có đủ 10 Nhành Củi Khô. ", ShadowToast.getTextOfLatestToast());
        assertEquals(4, item("Crop012"));
        assertEquals(45, number("users_new/" + uid + "/coins"));
    }

    @Test
    public void ingredientCheckNamesTheFirstShortOrNeverOwnedOne() {
        signIn();
        CheBienActivity cooking = fromHome(R.id.btnCheBien, CheBienActivity.class);

        tap(cooking, 0);
        assertEquals("Ôi không! Bạn không có đủ 10 Nhành Củi Khô. ", ShadowToast.getTextOfLatestToast());

        store(DISH);
        store("Pet001", 2);
        tap(cooking, 0);
        assertEquals("Ôi không! Bạn không có đủ 3 Chuột. ", ShadowToast.getTextOfLatestToast());

        store("Pet001", 3);
        // Deleting the node, rather than setting it to zero, shows that a never-owned item is
        // reported the same way as a short one.
        db("user_crops_new/" + uid + "/Crop022").setValue(null);
        tap(cooking, 0);
        assertEquals("Ôi không! Bạn không có đủ 2 Hành Tây. ", ShadowToast.getTextOfLatestToast());

        assertEquals(10, item("ZItem000"));
        assertEquals(3, item("Pet001"));
        assertEquals(0, number("users_new/" + uid + "/coins"));
    }
}
