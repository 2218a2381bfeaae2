/*
 * Immutable value object that copies five builder slots and compares and hashes them field by
 * field, so two option sets built from matching slots count as equal.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;

import java.util.Arrays;

public final class BarcodeOptions {

    public final zzrb option;

    public final Boolean flag;

    public final DetectionWrapper detectionWrapper;

    public final zzcs firstExtra;

    public final zzcs secondExtra;

    /**
     * Builder slots a through e map in order to option, flag, detectionWrapper, firstExtra and
     * secondExtra; each cast fails with ClassCastException if the slot holds another type.
     */
    public BarcodeOptions(i8.c_2 builder) {
        this.option = (zzrb) builder.a;
        this.flag = (Boolean) builder.b;
        this.detectionWrapper = (DetectionWrapper) builder.c;
        this.firstExtra = (zzcs) builder.d;
        this.secondExtra = (zzcs) builder.e;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BarcodeOptions)) {
            return false;
        }
        BarcodeOptions barcodeOptions = (BarcodeOptions) obj;
        if (!tb.A_2.l(this.option, barcodeOptions.option)) {
            return false;
        }
        if (!tb.A_2.l(null, null) || !tb.A_2.l(this.flag, barcodeOptions.flag)) {
            return false;
        }
        return tb.A_2.l(null, null) && tb.A_2.l(this.detectionWrapper, barcodeOptions.detectionWrapper) && tb.A_2.l(this.firstExtra, barcodeOptions.firstExtra) && tb.A_2.l(this.secondExtra, barcodeOptions.secondExtra);
    }

    @Override
    public final int hashCode() {
        zzcs firstExtra = this.firstExtra;
        zzcs secondExtra = this.secondExtra;
        // The two null slots keep the array at seven positions, and Arrays.hashCode counts each
        // null as 0, so the hash depends only on the five fields in this order.
        return Arrays.hashCode(new Object[]{this.option, null, this.flag, null, this.detectionWrapper, firstExtra, secondExtra});
    }
}
