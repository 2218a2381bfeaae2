package com.zalmeza.android.fpjs_pro_internal

/**
 * Takes a window of two (line, index) pairs and returns the second index
 * when both lines are blank, or null otherwise.
 */
object PairIndexMapper : (List<Pair<String, Int>>) -> Int? {
    /**
     * Expects exactly the two pairs of a windowed(2) step; whitespace-only lines count as blank,
     * e.g. ("", 2), (" ", 3) gives 3.
     */
    override operator fun invoke(input: List<Pair<String, Int>>): Int? {
        // Unpacking
        val previousLine = input[0].first
        val (line, index) = input[1]

        val ok = previousLine.isBlank()
                && line.isBlank()

        return index.takeIf { ok }
    }
}
