/*
 * Converts a Rect into a React Native map of x, y, width and height, each passed through
 * DensityUtil.pxToDp.
 */
package app.bridge.util;

import android.graphics.Rect;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import app.util.DensityUtil;

public abstract class RectMapper {
    public static final WritableMap toWritableMap(Rect rect) {
        WritableMap createMap = Arguments.createMap();
        createMap.putDouble("x", DensityUtil.pxToDp(rect.left));
        createMap.putDouble("y", DensityUtil.pxToDp(rect.top));
        // width() and height() are right minus left and bottom minus top; e.g. left 10 and right
        // 50 give 40 before conversion.
        createMap.putDouble("width", DensityUtil.pxToDp(rect.width()));
        createMap.putDouble("height", DensityUtil.pxToDp(rect.height()));
        return createMap;
    }
}
