package app.collections

import kotlin.math.max

/**
 * A LongArray-backed list that avoids boxing primitive Longs.
 * In mode 0 [add] skips values that are already present; in mode 1 it appends unconditionally.
 */
class LongArrayList {

    /**
     * Only the first size slots hold values; slots beyond size are stale.
     */
    lateinit var data: LongArray

    @JvmField
    var size: Int = 0

    @JvmField
    var mode: Int = 0 // 0: add with contains check, 1: plain append

    constructor(initialCapacity: Int) {
        data = LongArray(initialCapacity)
        mode = 1
    }

    // Mode 1 starts with 32 slots; other modes start empty and grow on their first add.
    constructor(mode: Int, ignored: Byte) {
        this.mode = mode
        if (mode == 1) {
            data = LongArray(32)
        } else {
            data = LongArray(0)
        }
    }

    fun add(id: Long) {
        when (mode) {
            0 -> {
                if (!contains(id)) {
                    val idx = size
                    if (idx >= data.size) {
                        val newCap = data.size * 2
                        // Doubling alone fails at capacity 0 (0 * 2 = 0), so max guarantees room
                        // for one more: capacity 0 grows to 1, capacity 4 to 8.
                        data = data.copyOf(max(idx + 1, newCap))
                    }
                    data[idx] = id
                    if (idx >= size) size = idx + 1
                }
            }
            else -> {
                // Append, doubling the storage when full
                if (size == data.size) {
                    val newCap = max(size + 1, size * 2)
                    data = data.copyOf(newCap)
                }
                data[size++] = id
            }
        }
    }

    fun addAll(values: LongArray) {
        val required = size + values.size
        if (required > data.size) {
            val newCap = data.size * 2
            // Doubling may not cover a large batch. With size 3, capacity 4 and 10 new values,
            // required is 13 and doubling gives 8, so 13 is used.
            data = data.copyOf(max(newCap, required))
        }
        // Appends without the contains check, even in mode 0, so duplicates can enter this way.
        System.arraycopy(values, 0, data, size, values.size)
        size = required
    }

    fun contains(id: Long): Boolean {
        for (i in 0 until size) {
            if (data[i] == id) return true
        }
        return false
    }

    fun get(index: Int): Long {
        // Bounded by size rather than capacity so stale slots are never returned.
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        return data[index]
    }

    /**
     * Removes only the first match and keeps the order of the rest; an absent id leaves the list
     * unchanged.
     */
    fun remove(id: Long) {
        for (i in 0 until size) {
            if (id == data[i]) {
                // shift left
                for (j in i until size - 1) {
                    data[j] = data[j + 1]
                }
                size--
                break
            }
        }
    }
}
