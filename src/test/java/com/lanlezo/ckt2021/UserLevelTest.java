/*
 * Checks User's level and next-level threshold at the edges of several levels.
 */
package com.lanlezo.ckt2021;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The level rule: level L starts at 100 * (L - 1)^2 experience, and the next level's start lies above. */
public class UserLevelTest {
    private static void assertLevel(long kinhNghiem, long capDo, long nextLevelAt) {
        User user = new User();
        user.setCapDo(kinhNghiem);
        assertEquals(capDo, user.getCapDo());
        assertEquals(nextLevelAt, user.getMaxKinhNghiem(kinhNghiem));
    }

    @Test
    public void levelStartsAtItsExperienceAndKeepsGoingPastTwelveMillion() {
        assertLevel(0, 1, 100);
        assertLevel(99, 1, 100);
        assertLevel(100, 2, 400);
        assertLevel(899, 3, 900);
        assertLevel(900, 4, 1_600);
        // Level 347 starts at 100 * 346^2 = 11,971,600 and level 348 at 100 * 347^2 = 12,040,900.
        assertLevel(12_000_000, 347, 12_040_900);
        assertLevel(12_040_899, 347, 12_040_900);
        assertLevel(12_040_900, 348, 12_110_400);
    }
}
