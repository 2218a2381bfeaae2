/*
 * Wraps a zzcs taken from a WrapperHolder and compares wrappers by that value, so equal values
 * give equal wrappers with the same hash.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;

import common.ObjectUtils;
import app.cache2.WrapperHolder;

import java.util.Arrays;

public final class DetectionWrapper {
    public final zzcs value;

    public DetectionWrapper(WrapperHolder holder) {
        // The cast throws ClassCastException when holder.content holds another type; a null
        // content is kept as a null value.
        value = (zzcs) holder.content;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DetectionWrapper)) {
            return false;
        }
        var second = (DetectionWrapper) o;
        return ObjectUtils.equal(value, second.value);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{value});
    }
}
