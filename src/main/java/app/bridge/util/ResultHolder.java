/*
 * Copies six values from a CodecConfig into typed final fields at construction, so the holder's
 * view does not change if the config's fields are reassigned later.
 */
package app.bridge.util;

import app.adapters.CodecConfig;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;

public final class ResultHolder {
    public final CodecOptions options;
    public final zzrc header;
    public final zzra metadata;
    public final CodecExtras extras;
    public final CodecCallbacks callbacks;
    public final CodecListener listener;

    /**
     * Each field is cast from the matching config field: a value of the wrong type throws
     * ClassCastException at once, while null passes through.
     */
    public ResultHolder(CodecConfig codecConfig) {
        this.options = (CodecOptions) codecConfig.options;
        this.header = (zzrc) codecConfig.header;
        this.metadata = (zzra) codecConfig.metadata;
        this.extras = (CodecExtras) codecConfig.extras;
        this.callbacks = (CodecCallbacks) codecConfig.callbacks;
        this.listener = (CodecListener) codecConfig.listener;
    }
}
