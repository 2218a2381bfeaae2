/*
 * Holds one mutable setting, hasTranslucentNavigationBar, beside fixed values that appear only in
 * toString and hashCode. equals compares the flag alone, which stays consistent with hashCode
 * because every other hash term is a constant shared by all instances.
 */
package app.keyboard;

import app.runtime.Strings;

public final class KeyboardAnimationCallbackConfig {
    /**
     * Public and mutable, so an instance's hash changes when the flag is set; avoid changing it
     * while the instance is used as a hash key.
     */
    public boolean hasTranslucentNavigationBar = false;

    public KeyboardAnimationCallbackConfig() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof KeyboardAnimationCallbackConfig) {
                KeyboardAnimationCallbackConfig o = (KeyboardAnimationCallbackConfig) other;
                return this.hasTranslucentNavigationBar == o.hasTranslucentNavigationBar;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.hasTranslucentNavigationBar)
                + Strings.mixHash(1,
                Strings.mixHash(8,
                31 * Integer.hashCode(519),
                31),
                31);
    }

    @Override
    public String toString() {
        return Strings.wrapBoolean("KeyboardAnimationCallbackConfig(persistentInsetTypes=519, deferredInsetTypes=8, dispatchMode=1, hasTranslucentNavigationBar=",
                        ")",
                this.hasTranslucentNavigationBar);
    }
}
