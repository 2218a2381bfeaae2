// Stand-in for AndroidX core's EdgeEffectCompat.Api31Impl (shrunk to K2.c_2): the API 31
// EdgeEffect calls getDistance (b) and onPullDistance (c).
package K2;

import android.widget.EdgeEffect;

public final class c_2 {
    private c_2() {}

    public static float b(EdgeEffect edgeEffect) {
        // AndroidX's version returns 0 if this throws.
        return edgeEffect.getDistance();
    }

    public static float c(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
