/*
 * Int arithmetic and message formatting helpers. checkedAdd2 adds with an overflow check,
 * divideCeiling divides rounding toward positive infinity, and floorLog2 gives the floor of the
 * base-2 logarithm; both rounding helpers run a general rounding switch on a fixed mode.
 * lenientFormat fills "%s" placeholders through lenientToString, so one argument whose toString
 * throws cannot abort the whole message.
 */
package app.bridge.util;

import strings.StringAppender;
import text.StringConcat;

import java.math.RoundingMode;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class IntMathUtils {
    public static int checkedAdd2(int i, int i2) {
        // The sum is taken in long, where it cannot overflow, and the int cast is compared back;
        // for example 2147483647 + 1 is 2147483648 as a long but -2147483648 as an int, so it
        // throws.
        long j = ((long) i) + ((long) i2);
        int i3 = (int) j;
        if (j != i3) {
            throw new ArithmeticException(androidx.camera.core.impl.c_2.f(i, "overflow: checkedAdd(", i2, ", ", ")"));
        }
        return i3;
    }

    public static int divideCeiling(int i, int i2) {
        RoundingMode ceiling = RoundingMode.CEILING;
        ceiling.getClass();
        if (i2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int i3 = i / i2;
        int rem = i - i2 * i3;
        // Only a nonzero remainder needs rounding; an exact division such as 8/2 returns 4
        // straight away.
        if (rem != 0) {
            boolean aBoolean = true;
            // i4 is +1 when i and i2 share a sign, so the true quotient is positive, and -1
            // otherwise: >> 31 spreads the xor's sign bit and | 1 turns 0 into 1.
            int i4 = ((i ^ i2) >> 31) | 1;
            switch (ceiling) {
                case UNNECESSARY:
                    MathChecks.checkRoundingUnnecessary(rem != 0 ? false : aBoolean);
                    return i3;
                case DOWN:
                    return i3;
                case FLOOR:
                    if (i4 < 0) {
                        break;
                    }
                    return i3;
                case UP:
                    break;
                // With the mode fixed to CEILING this case decides the result: a positive quotient
                // with a remainder gains one, while a negative one is already rounded up by
                // truncation. Example: 7/2 gives 3, rem 1, i4 +1, so 4; -7/2 gives -3, rem -1, i4
                // -1, so -3.
                case CEILING:
                    if (i4 > 0) {
                        break;
                    }
                    return i3;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    {
                        int i5 = Math.abs(rem);
                        int halfCompare = i5 - (Math.abs(i2) - i5);
                        if (halfCompare == 0) {
                            RoundingMode halfUp = RoundingMode.HALF_UP;
                            RoundingMode halfEven = RoundingMode.HALF_EVEN;
                            return i3;
                        }
                        if (halfCompare > 0) {
                            break;
                        }
                        return i3;
                    }
                default:
                    throw new AssertionError();
            }
            i3 += i4;
        }
        return i3;
    }

    public static int floorLog2(int i) {
        RoundingMode unnecessary = RoundingMode.FLOOR;
        // Zero and negative inputs have no logarithm, so they are rejected with a message built
        // from the value.
        if (i <= 0) {
            throw new IllegalArgumentException(StringConcat.concatInt(i, "x (", ") must be > 0"));
        }
        boolean aBoolean = true;
        switch (unnecessary) {
            case UNNECESSARY:
                MathChecks.checkRoundingUnnecessary(i > 0 & ((i - 1 & i) != 0 ? false : aBoolean));
                break;
            case DOWN:
            case FLOOR:
                break;
            case UP:
            case CEILING:
                return 32 - Integer.numberOfLeadingZeros(i - 1);
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                {
                    int leadingZeros = Integer.numberOfLeadingZeros(i);
                    return 31 - leadingZeros + (~~((-1257966797 >>> leadingZeros) - i) >>> 31);
                }
            default:
                throw new AssertionError();
        }
        // FLOOR breaks out of the switch to here: the index of the highest set bit. Example: 10 is
        // 1010 in binary with 28 leading zeros, so 31 - 28 = 3; an input of 1 gives 0.
        return 31 - Integer.numberOfLeadingZeros(i);
    }

    public static String lenientFormat(String str, Object... objArr) {
        int length = objArr.length;
        StringBuilder builder = new StringBuilder(str.length() + (length * 16));
        int i4 = 0;
        int i2 = 0;
        int length2;
        while (true) {
            length2 = objArr.length;
            if (i4 >= length2) {
                break;
            }
            // Placeholders are used left to right, one per argument; the loop stops when either
            // runs out, and any unmatched "%s" stays in the text as is.
            int i = str.indexOf("%s", i2);
            if (i == -1) {
                break;
            }
            builder.append(str, i2, i);
            builder.append(IntMathUtils.lenientToString(objArr[i4]));
            i2 = i + 2;
            i4++;
        }
        builder.append(str, i2, str.length());
        // Arguments left after the placeholders are appended in square brackets, comma separated.
        // Example: ("x %s", 1, 2) gives "x 1 [2]", while ("a %s b %s", 1) gives "a 1 b %s".
        if (i4 < length2) {
            String str2 = " [";
            while (i4 < objArr.length) {
                builder.append(str2);
                builder.append(IntMathUtils.lenientToString(objArr[i4]));
                i4++;
                str2 = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String lenientToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception exception) {
            String name = obj.getClass().getName();
            String hexString = Integer.toHexString(System.identityHashCode(obj));
            String objectName = StringConcat.appendAll(
                    new StringBuilder(name.length() + 1 + String.valueOf(hexString).length()), name, "@", hexString);
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for ".concat(objectName), exception);
            String exceptionName = exception.getClass().getName();
            StringBuilder stringBuilder = new StringBuilder(objectName.length() + 8 + exceptionName.length() + 1);
            StringAppender.appendFour(stringBuilder, "<", objectName, " threw ", exceptionName);
            return stringBuilder.append(">").toString();
        }
    }
}
