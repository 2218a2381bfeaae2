package com.zalmeza.android.fpjs_pro_internal

import app.device.CpuInfo
import device.PairChecker
import files.TextFiles
import java.io.File

/**
 * Parses /proc/cpuinfo into blocks of trimmed key/value pairs.
 * Returns the pairs that come before the first marker pair of each block
 * and, per block, the pairs from the first marker on without the markers.
 */
internal class CpuInfoParser : () -> CpuInfo {

    /**
     * E.g. lines "x", "", "", "y" become "", "x", "", "y", "" after padding and removing repeats,
     * so blanks sit at 0, 2 and 4 and give blocks "x" and "y". Only the first colon splits a line,
     * so "a: b:c" gives ("a", "b:c").
     */
    override fun invoke(): CpuInfo {

        val proc = TextFiles.read(File("/proc/cpuinfo"))
        // Blank lines at both ends delimit the first and the last block
        val lines = listOf("") + proc.lines() + listOf("")

        // Indexes of blank lines that directly follow another blank line
        val repeatedBlankIndexes = lines
            .mapIndexed { index, line -> Pair(line, index) }
            .windowed(2, 1, false, PairIndexMapper)
            .filterNotNull()

        // Removing the repeated blank lines
        val javaList = lines.filterIndexed { index, _ -> index !in repeatedBlankIndexes }

        // Defining blank line indexes
        val blocksDelimitersIndexes = javaList
            .mapIndexed { index, line -> index.takeIf { line.isBlank() } }
            .filterNotNull()

        // Splitting by delimiters and parsing each line to a trimmed pair
        val blocks = blocksDelimitersIndexes
            .windowed(2, 1, false, ListMiddleSlicer(javaList))
            .map { block ->
                block.mapNotNull { line ->
                    line.split(":", limit = 2)
                        .takeIf { it.size == 2 }
                        ?.map { it.trimStart().trimEnd() }
                        ?.let { Pair(it[0], it[1]) }
                }
            }
            .filter { it.isNotEmpty() }

        // A block with no marker pair adds nothing here but stays whole in common.
        val sections = blocks
            .map { block -> block.dropWhile { !PairChecker.matches(it) } }
            .filter { it.isNotEmpty() }
            .map { block -> block.filter { !PairChecker.matches(it) } }

        // Pairs from all blocks merge into one list, in block order.
        val common = blocks
            .map { block -> block.takeWhile { !PairChecker.matches(it) } }
            .filter { it.isNotEmpty() }
            .flatten()

        return CpuInfo(common, sections)
    }
}
