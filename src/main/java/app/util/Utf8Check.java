/*
 * Reports whether a signed byte is above -65, that is, outside the UTF-8 continuation range 0x80
 * to 0xBF.
 */
package app.util;

public abstract class Utf8Check
{
    public static boolean isNotTrailingByte(final byte b) {
        return b > -65;
    }
}
