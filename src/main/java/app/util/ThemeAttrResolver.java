package app.util;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeAttrResolver {

    /**
     * Returns the resource id that {@code android.R.style.Animation_Activity} assigns to the
     * attribute {@code resId}.
     *
     * @return -1 if attribute value is not found
     */
    public static int resolveStyleResourceId(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{resId});
        int windowAnimationStyleResId = a.getResourceId(/* index= */ 0, /* defValue= */ -1);
        // The value is read before recycle(), and the TypedArray must not be touched afterwards.
        a.recycle();
        return windowAnimationStyleResId;
    }
}
