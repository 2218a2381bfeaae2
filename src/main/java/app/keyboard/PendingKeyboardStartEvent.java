/*
 * Immutable value holding keyboard height, progress, duration and target, compared field by field.
 */
package app.keyboard;

import app.runtime.Strings;

public final class PendingKeyboardStartEvent {
    public final double keyboardHeight;
    public final double progress;
    public final int duration;
    public final int target;

    public PendingKeyboardStartEvent(double keyboardHeight, double progress, int duration, int target) {
        this.keyboardHeight = keyboardHeight;
        this.progress = progress;
        this.duration = duration;
        this.target = target;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof PendingKeyboardStartEvent)) {
                return false;
            } else {
                PendingKeyboardStartEvent o = (PendingKeyboardStartEvent) other;
                // Doubles are compared with Double.compare, so NaN values count as equal and 0.0
                // differs from -0.0, consistent with the Double.hashCode terms below.
                if (Double.compare(this.keyboardHeight, o.keyboardHeight) != 0) {
                    return false;
                } else if (Double.compare(this.progress, o.progress) != 0) {
                    return false;
                } else if (this.duration != o.duration) {
                    return false;
                } else {
                    return this.target == o.target;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash draws on the same four fields that equals compares, so equal events hash alike.
        int result = Double.hashCode(this.keyboardHeight) * 31;
        result = org.bouncycastle.jcajce.provider.digest.a_2.a(result, 31, this.progress);
        result = Strings.mixHash(this.duration, result, 31);
        return result + Integer.hashCode(this.target);
    }

    @Override
    public String toString() {
        return "PendingKeyboardStartEvent(keyboardHeight=" + this.keyboardHeight + ", progress=" + this.progress + ", duration=" + this.duration + ", target=" + this.target + ")";
    }
}
