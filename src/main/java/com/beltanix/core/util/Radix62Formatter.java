package com.beltanix.core.util;

import java.math.BigInteger;

/**
 * Writes the magnitude of a number in base 62, digits 0-9 first, then A-Z, then a-z.
 */
public class Radix62Formatter {

    private static final String     DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final BigInteger RADIX  = BigInteger.valueOf(DIGITS.length());

    private Radix62Formatter() {}

    /**
     * The digits are left-padded with '0' to aLength; a longer number keeps all its digits.
     */
    public static Radix62Number toRadix62Number(BigInteger aNumber, int aLength) {
        final StringBuilder buffer = new StringBuilder();
        BigInteger rest = aNumber.abs();
        while (rest.signum() > 0) {
            final BigInteger[] quotientAndRemainder = rest.divideAndRemainder(RADIX);
            buffer.append(DIGITS.charAt(quotientAndRemainder[1].intValue()));
            rest = quotientAndRemainder[0];
        }
        while (buffer.length() < aLength) {
            buffer.append('0');
        }
        return new Radix62Number(aNumber.signum() < 0, buffer.reverse());
    }

    public static class Radix62Number {

        private final boolean       negative;
        private final StringBuilder buffer;

        private Radix62Number(boolean aNegative, StringBuilder aBuffer) {
            negative = aNegative;
            buffer = aBuffer;
        }

        public boolean isNegative() {
            return negative;
        }

        /**
         * The digits themselves, not a copy, so a caller may change them in place.
         */
        public StringBuilder getBuffer() {
            return buffer;
        }

        public String getValue() {
            return buffer.toString();
        }
    }
}
