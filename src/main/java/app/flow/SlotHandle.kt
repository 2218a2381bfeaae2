package app.flow

import coroutines.Disposable
import coroutines.SuspendedCall
import kotlinx.coroutines.flow.h_2

class SlotHandle(
    @JvmField val buffer: h_2,
    @JvmField val slotIndex: Long,
    @JvmField val placeholder: Any?,
    @JvmField val continuation: SuspendedCall,
) : Disposable {
    override fun dispose() {
        synchronized(buffer) {
            // Slots before the buffer head have already been consumed.
            if (slotIndex < buffer.t()) return
            val slots = buffer.h!!
            // Masking wraps the absolute index into the ring and works only for power-of-two
            // sizes: index 10 with 8 slots gives 2.
            val index = slotIndex.toInt() and (slots.size - 1)
            if (slots[index] !== this) return // the slot now holds something else, leave it alone
            FlowBuffers.setSlot(slots, slotIndex, FlowBuffers.EMPTY_SLOT)
            buffer.o()
        }
    }
}
