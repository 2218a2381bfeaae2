/*
 * Helpers for packed item offsets and timed cues. getMainAxisOffset takes one half of an item's
 * packed offset by orientation. emitVisibleRange walks a Subtitle's event times and hands each
 * span with cues to a Consumer as a TimedCues of start, duration and cue list, using emitItemRange
 * for each event-to-next span.
 */
package app.bridge.util;

import androidx.compose.foundation.gestures.Orientation;

import callbacks.Consumer;
import layout.MeasuredItem;
import subtitle.OutputOptions;
import subtitle.Subtitle;
import subtitle.TimedCues;

import java.util.List;

public abstract class ItemRangeUtils {
    // The offset is packed as two ints: the high 32 bits for horizontal, the low 32 bits for vertical.
    public static int getMainAxisOffset(MeasuredItem inner) {
        long offset = inner.getOffset();
        // Example: an offset of 0x0000000500000003 gives 3 for Vertical and 5 for any other
        // orientation.
        if (inner.orientation == Orientation.Vertical) {
            return (int) (offset & 0xFFFFFFFFL);
        }
        return (int) (offset >> 32);
    }

    // Emits the cues from the start time onwards; earlier events follow only when all cues are requested.
    public static void emitVisibleRange(Subtitle d, OutputOptions j, Consumer consumer) {
        long startTime = j.startTime;
        int i = 0;
        int keyToIndex;
        // For the value -9223372036854775807L no start position is looked up; emission begins at
        // index 0 and no partial first span is built.
        if (startTime == -9223372036854775807L) {
            keyToIndex = 0;
        } else {
            keyToIndex = d.getNextEventTimeIndex(startTime);
            if (keyToIndex == -1) {
                keyToIndex = d.getEventTimeCount();
            }
            // Steps back onto an event whose time equals startTime, so a span starting exactly
            // there is emitted whole.
            if (keyToIndex > 0 && d.getEventTime(keyToIndex - 1) == startTime) {
                keyToIndex--;
            }
        }
        boolean emittedInitial;
        if (startTime != -9223372036854775807L && keyToIndex < d.getEventTimeCount()) {
            List cues = d.getCues(startTime);
            long eventTime = d.getEventTime(keyToIndex);
            if (!cues.isEmpty()) {
                long start = j.startTime;
                if (start < eventTime) {
                    // Cues already active at startTime get a partial span from startTime up to the
                    // next event.
                    consumer.accept(new TimedCues(start, eventTime - start, cues));
                    emittedInitial = true;
                } else {
                    emittedInitial = false;
                }
            } else {
                emittedInitial = false;
            }
        } else {
            emittedInitial = false;
        }
        for (int position = keyToIndex; position < d.getEventTimeCount(); ++position) {
            emitItemRange(d, position, consumer);
        }
        if (j.outputAllCues) {
            // Example: events at 0, 10, 20, keyToIndex 1 and startTime 5 with active cues emit
            // [5,10) first, then spans from index 1; with outputAllCues, keyToIndex drops to 0,
            // the earlier loop runs no times, and the cut-off piece [0,5) comes last.
            if (emittedInitial) {
                keyToIndex--;
            }
            for (; i < keyToIndex; ++i) {
                emitItemRange(d, i, consumer);
            }
            if (emittedInitial) {
                List cues = d.getCues(startTime);
                long eventTime = d.getEventTime(keyToIndex);
                long duration = startTime - d.getEventTime(keyToIndex);
                consumer.accept(new TimedCues(eventTime, duration, cues));
            }
        }
    }

    public static void emitItemRange(Subtitle d, int n, Consumer consumer) {
        long v = d.getEventTime(n);
        List cues = d.getCues(v);
        if (!cues.isEmpty()) {
            // A non-empty cue list on the last event has no next event to end its span, so
            // IllegalStateException is thrown; spans of zero or negative length are dropped.
            if (n == d.getEventTimeCount() - 1) {
                throw new IllegalStateException();
            }
            long duration = d.getEventTime(n + 1) - d.getEventTime(n);
            if (duration > 0L) {
                consumer.accept(new TimedCues(v, duration, cues));
            }
        }
    }
}
