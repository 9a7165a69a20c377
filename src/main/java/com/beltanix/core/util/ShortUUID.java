/*
 * Makes random identifiers from the 128 bits of a random UUID, read as a signed BigInteger. The
 * result is written either in radix 62 through Radix62Formatter, or as a zero-padded radix 36
 * string that is then reversed.
 */
package com.beltanix.core.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class ShortUUID {

    private ShortUUID() {}

    private static BigInteger getUuidAsBigInteger() {
        final UUID uuid = UUID.randomUUID();
        final ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        // BigInteger reads the array as two's complement, so a UUID whose top bit is set gives a
        // negative number.
        return new BigInteger(bb.array());
    }

    public static String getRandomRadix62() {
        final BigInteger uuidAsBigInteger = getUuidAsBigInteger();
        final Radix62Formatter.Radix62Number radix62Number = Radix62Formatter.toRadix62Number(uuidAsBigInteger, 22);
        if (radix62Number.isNegative()) {
            final StringBuilder buffer = radix62Number.getBuffer();
            // For a negative value, the first character of the formatter's buffer is shifted up by
            // 5 character codes to mark the sign.
            buffer.setCharAt(0, (char) (buffer.charAt(0) + 5));
            return buffer.toString();
        }

        return radix62Number.getValue();
    }

    public static String getRandom() {
        BigInteger bi = getUuidAsBigInteger();

        boolean isNegative = bi.signum() < 0;
        if (isNegative) {
            bi = bi.negate();
        }
        // The magnitude is at most 2^127, about 1.7e38, which is below 36^25, about 8.1e38. The
        // 26-character pad therefore always starts with '0', and a negative value turns that '0'
        // into '5'.
        String s = StringUtils.leftPad(bi.toString(36), 26, '0');
        if (isNegative) {
            // Mark negative values by shifting the first character by 5.
            s = Character.toString((char) (s.charAt(0) + 5)) + s.substring(1);
        }
        // Reversing puts the low-order digits first and the sign marker, '0' or '5', last.
        return StringUtils.reverse(s);
    }
}
