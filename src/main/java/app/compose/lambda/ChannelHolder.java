package app.compose.lambda;

import Wb.W4_2;

import kotlin.Unit;

/**
 * Closeable that sends a signal to its channel when closed.
 */
public final class ChannelHolder implements B0.h_2 {

    /** Channel that receives a signal when this holder is closed. */
    public final kotlinx.coroutines.channels.a_2 channel = W4_2.a(0, 7, null);

    @Override
    public final void close() {
        // Each call sends Unit.INSTANCE, and nothing records that the holder is already closed.
        this.channel.b(Unit.INSTANCE);
    }
}
