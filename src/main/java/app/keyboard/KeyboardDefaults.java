/*
 * Shared default animation data: all six doubles are zero and both ints are -1.
 */
package app.keyboard;

import events.KeyboardAnimationData;

public abstract class KeyboardDefaults {
    public static final KeyboardAnimationData defaultAnimation =
            new KeyboardAnimationData(0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                    -1, -1);
}
