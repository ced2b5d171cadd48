/*
 * Exercises the zoo screen through the list-screen helpers. Each test writes the player's store,
 * opens the zoo from the home tab and taps a pet row. It then reads back store counts, experience
 * and the store line to see what feeding the pet consumed and produced.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LandActivityTest extends ListScreenTest {
    @Test
    public void raisedPetGoesToStoreAndIntoADish() {
        signIn();
        // What the first recipe needs, one Chuột (Pet001) short, and the Lúa Mì a Chuột eats
        store("ZItem000", 10, "ZItem001", 5, "Pet001", 2, "Crop022", 2, "Crop012", 2, "Crop026", 2, "Crop001", 10);
        LandActivity zoo = fromHome(R.id.btnVuonThu, LandActivity.class);

        // Row 0 is Chuột: it eats all 10 Lúa Mì (10 to 0), adds one Chuột (2 to 3) and pays 20
        // experience.
        tap(zoo, 0);

        assertEquals(0, item("Crop001"));
        assertEquals(3, item("Pet001"));
        assertEquals(20, number("users_new/" + uid + "/kinhNghiem"));
        assertTrue(storeLine(zoo), storeLine(zoo).contains(" 3 Chuột. "));

        // With no Lúa Mì left and only 2 of each other listed food, no food reaches the 10 needed,
        // so the tap is refused and the count stays at 3.
        tap(zoo, 0);
        assertEquals("Bạn không có đủ thức ăn! Chuột cần 10 của một trong: Lúa Mì, Bắp Ngô, Đậu Nành, Khoai Tây, "
                + "Lúa Gạo, Ô Liu, Xà Lách, Nho, Chuối", ShadowToast.getTextOfLatestToast());
        assertEquals(3, item("Pet001"));

        // Cooking row 0 now finds all it needs, uses all 3 Chuột and pays 45 coins.
        tap(fromHome(R.id.btnCheBien, CheBienActivity.class), 0);
        assertEquals(0, item("Pet001"));
        assertEquals(45, number("users_new/" + uid + "/coins"));
    }

    @Test
    public void eatsTheFirstFoodOfItsListThatTheStoreHoldsEnoughOf() {
        signIn();
        // Mèo (Pet006) eats 20 of one of Pet001, Pet002, ..., Crop025, Crop026 and gives 2
        store("Pet001", 19, "Pet002", 20, "Crop025", 20);
        LandActivity zoo = fromHome(R.id.btnVuonThu, LandActivity.class);

        // Row 5 is Mèo: Pet001 holds 19, below 20, so Pet002's exact 20 is eaten; Crop025 is left
        // untouched because an earlier food already sufficed.
        tap(zoo, 5);

        assertEquals(19, item("Pet001"));
        assertEquals(0, item("Pet002"));
        assertEquals(20, item("Crop025"));
        assertEquals(2, item("Pet006"));
        assertEquals(40, number("users_new/" + uid + "/kinhNghiem"));
    }
}
