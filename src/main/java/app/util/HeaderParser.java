/*
 * Reads fields from a BarcodeMessage bit stream: parseRefinement takes its entry count from
 * readVarBits, and parseHeaderFlags skips a header with two optional parts. Also sets a
 * TextElement's duration, mode, flags and blur filter from a flag mask.
 */
package app.util;

import app.bridge.util.IntMathUtils;
import app.core.BarcodeMessage;
import app.core.Log2;

import android.graphics.BlurMaskFilter;

import app.graphics.Defaults;
import app.graphics.Element;
import app.graphics.PaintProvider;
import app.graphics.TextElement;

public abstract class HeaderParser {
    /**
     * The element must be a TextElement or the cast throws; flags 6, for example, forces mode 3,
     * drops the mask filter and keeps capture flag 1.
     */
    public static TextElement applyBlurMaskFilter(Element element, int mode, BlurMaskFilter blurMaskFilter, int flags) {
        long duration = Defaults.DURATION;
        if ((flags & 2) != 0) {
            mode = 3;
        }
        if ((flags & 4) != 0) {
            blurMaskFilter = null;
        }
        int captureFlags = (flags & 8) != 0 ? 0 : 1;
        TextElement textElement = (TextElement) element;
        textElement.setDuration(duration);
        textElement.setMode(mode);
        textElement.setFlags(captureFlags);
        PaintProvider.paintOf(textElement).setMaskFilter(blurMaskFilter);
        return textElement;
    }

    // Escape-coded value: an all-ones field means the next, wider field is added on.
    public static int readVarBits(BarcodeMessage barcodeMessage, int nBits1, int nBits2, int nBits3) {
        Log2.check(Math.max(Math.max(nBits1, nBits2), nBits3) <= 31);
        int i = -1;
        int limit1 = (1 << nBits1) - 1;
        int limit2 = (1 << nBits2) - 1;
        IntMathUtils.checkedAdd2(IntMathUtils.checkedAdd2(limit1, limit2), 1 << nBits3);
        if (barcodeMessage.bitsLeft() < nBits1) {
            return -1;
        }
        int readBits = barcodeMessage.readBits(nBits1);
        // With widths 5, 8 and 16, reading 31 then 10 returns 41, and 31 then 255 then 4 returns
        // 290; a stream too short for the next field returns -1.
        if (readBits == limit1) {
            if (barcodeMessage.bitsLeft() < nBits2) {
                return -1;
            }
            int readBits2 = barcodeMessage.readBits(nBits2);
            int sum = readBits2 + readBits;
            if (readBits2 == limit2) {
                if (barcodeMessage.bitsLeft() >= nBits3) {
                    i = barcodeMessage.readBits(nBits3) + sum;
                }
            } else {
                i = sum;
            }
        } else {
            i = readBits;
        }
        return i;
    }

    /**
     * Consumes 13 bits, plus 5 if the first flag is set and 6 if the second is, so 13 to 24 bits
     * in all.
     */
    public static void parseHeaderFlags(BarcodeMessage barcodeMessage) {
        barcodeMessage.skipBits(3);
        barcodeMessage.skipBits(8);
        boolean readFlag = barcodeMessage.readFlag();
        boolean readFlag2 = barcodeMessage.readFlag();
        if (readFlag) {
            barcodeMessage.skipBits(5);
        }
        if (readFlag2) {
            barcodeMessage.skipBits(6);
        }
    }

    public static void parseRefinement(BarcodeMessage barcodeMessage) {
        int i;
        int i2;
        // The 2-bit mode works as follows: 0 skips 6 bits, 1 skips 7 bits per entry, 2 parses each
        // entry, and 3 reads only the count.
        int readBits = barcodeMessage.readBits(2);
        if (readBits == 0) {
            barcodeMessage.skipBits(6);
            return;
        }
        // A -1 from readVarBits becomes a count of 0, so no entries are read.
        int readVarBits = readVarBits(barcodeMessage, 5, 8, 16) + 1;
        if (readBits == 1) {
            barcodeMessage.skipBits(readVarBits * 7);
        } else if (readBits == 2) {
            boolean readFlag = barcodeMessage.readFlag();
            // With the flag set, values are 8 bits scaled by 1 with a 7-bit side field; with it
            // clear, values are 6 bits scaled by 5 with a 5-bit side field.
            if (readFlag) {
                i = 1;
                i2 = 8;
            } else {
                i = 5;
                i2 = 6;
            }
            int i3 = 5;
            if (readFlag) {
                i3 = 7;
            }
            for (int i4 = 0; i4 < readVarBits; i4++) {
                int angle;
                if (barcodeMessage.readFlag()) {
                    barcodeMessage.skipBits(7);
                    angle = 0;
                } else {
                    if (barcodeMessage.readBits(2) == 3 && barcodeMessage.readBits(i3) * i != 0) {
                        barcodeMessage.skipFlag();
                    }
                    // For example, with the flag clear a 6-bit value of 36 gives 180, which needs
                    // no extra flag.
                    angle = barcodeMessage.readBits(i2) * i;
                    if (angle != 0 && angle != 180) {
                        barcodeMessage.skipFlag();
                    }
                    barcodeMessage.skipFlag();
                }
                // A set flag after an angle other than 0 or 180 makes that entry count as two
                // toward readVarBits.
                if (angle != 0 && angle != 180 && barcodeMessage.readFlag()) {
                    i4++;
                }
            }
        }
    }
}
