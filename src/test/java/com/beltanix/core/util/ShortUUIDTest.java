/*
 * Checks the length and alphabet of random short ids, and the exact base-62 digits for small
 * numbers.
 */
package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class ShortUUIDTest {

    @Test
    void randomIdsAreShortAndDiffer() {
        String radix62 = ShortUUID.getRandomRadix62();
        // Expects 22 base-62 digits here and, below, 26 lowercase base-36 digits.
        assertTrue(radix62.matches("[0-9A-Za-z]{22}"), radix62);
        assertNotEquals(radix62, ShortUUID.getRandomRadix62());
        String radix36 = ShortUUID.getRandom();
        assertTrue(radix36.matches("[0-9a-z]{26}"), radix36);
        assertNotEquals(radix36, ShortUUID.getRandom());
    }

    @Test
    void radix62DigitsAndSign() {
        // 62 is 1 × 62 + 0, giving the digits 10, padded to 010.
        assertEquals("010", Radix62Formatter.toRadix62Number(BigInteger.valueOf(62), 3).getValue());
        // 3843 = 61 × 62 + 61 gives two z digits; a length of 1 does not cut them.
        assertEquals("zz", Radix62Formatter.toRadix62Number(BigInteger.valueOf(3843), 1).getValue());
        Radix62Formatter.Radix62Number negative = Radix62Formatter.toRadix62Number(BigInteger.valueOf(-61), 2);
        assertTrue(negative.isNegative());
        // The sign is kept apart: -61 gives the digit z, padded to 0z with no minus sign.
        assertEquals("0z", negative.getBuffer().toString());
    }
}
