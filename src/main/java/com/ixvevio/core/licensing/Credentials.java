/*
 * Gives subclasses a final licence check that, as written here, returns false for every caller.
 */
package com.ixvevio.core.licensing;

/**
 * The library's licence check. No licence is available to this build, so the check refuses: the
 * elements that ask it (axes, renderable series, pie series) keep their licence flag false and skip
 * drawing.
 */
public abstract class Credentials {
    protected final boolean isLicenseValid() {
        return false;
    }
}
