/*
 * Decides whether an image is big enough by scaling each side by 4/3 and truncating it. It
 * compares the result to MinimumSize or, when that is null, to 2048 by 2048; images rotated by a
 * quarter turn are measured with width and height swapped.
 */
package app.util;

import app.options.MinimumSize;
import app.image.EncodedImage;

public abstract class ImageSizeUtil {
    public static final boolean isLargeEnough(int i, int i2, MinimumSize minimumSize) {
        // A side of 1536 scales to 2048 and passes the default, while 1535 scales to 2046 and
        // fails.
        if (minimumSize ==  null ? (int) (((float) i) * 1.3333334f) >= 2048.0f && (int) (((float) i2) * 1.3333334f) >= 2048 : (int) (((float) i) * 1.3333334f) >= minimumSize.minWidth && (int) (((float) i2) * 1.3333334f) >= minimumSize.minHeight) {
            return true;
        }
        return false;
    }

    public static final boolean isLargeEnoughForImage(EncodedImage encodedImage, MinimumSize options) {
        if (encodedImage == null) {
            return false;
        }
        encodedImage.parseDimensions();
        if (encodedImage.rotationAngle == 90 || encodedImage.rotationAngle == 270) {
            encodedImage.parseDimensions();
            int i = encodedImage.height;
            encodedImage.parseDimensions();
            return isLargeEnough(i, encodedImage.width, options);
        }
        encodedImage.parseDimensions();
        int i2 = encodedImage.width;
        encodedImage.parseDimensions();
        return isLargeEnough(i2, encodedImage.height, options);
    }
}
