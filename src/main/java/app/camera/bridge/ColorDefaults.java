/*
 * Builds color-spec values and reuses two shared instances for the default case. _of fills in
 * defaults for the arguments flagged in its mask. When f and j still match the defaults, it
 * returns enabledColors or disabledColors according to z; otherwise it allocates a new spec.
 */
package app.camera.bridge;

import graphics.Color;
import app.runtime.ProviderKey;
import unit.Floats;

public abstract class ColorDefaults {
    public static final ProviderKey defaultSpec = new ProviderKey(new DefaultValueFactory(7));
    public static final androidx.compose.material3.B_2 enabledColors = new androidx.compose.material3.B_2(true, Float.NaN, Color.Unspecified);
    public static final androidx.compose.material3.B_2 disabledColors = new androidx.compose.material3.B_2(false, Float.NaN, Color.Unspecified);

    // bits of i mark the arguments that take their default values
    public static androidx.compose.material3.B_2 _of(float f, int i, long j, boolean z) {
        // Example: i = 5 sets bits 1 and 4, so z and j are replaced while the caller's f is kept.
        if ((i & 1) != 0) {
            z = true;
        }
        if ((i & 2) != 0) {
            f = Float.NaN;
        }
        if ((i & 4) != 0) {
            j = Color.Unspecified;
        }
        if (Floats.equal(f, Float.NaN) && Color.equalsColor(j, Color.Unspecified)) {
            if (z) {
                return enabledColors;
            }
            return disabledColors;
        }
        return new androidx.compose.material3.B_2(z, f, j);
    }
}
