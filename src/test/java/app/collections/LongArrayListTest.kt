/*
 * Checks that LongArrayList(0, 0) ignores a repeated add: adding 5, 5 and 7 leaves two items, with
 * 7 second.
 */
package app.collections

import org.junit.Assert.assertEquals
import org.junit.Test

class LongArrayListTest {
    @Test
    fun modeZeroFromTheTwoArgumentConstructorAddsEachIdOnce() {
        val list = LongArrayList(0, 0)
        list.add(5)
        list.add(5)
        list.add(7)
        assertEquals(2, list.size)
        assertEquals(7L, list.get(1))
    }
}
