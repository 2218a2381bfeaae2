/*
 * Maps a scroll offset to a page lineup. Between the start and end snap zones the resting lineup
 * is returned. Before that zone the offset is placed among the start lineups, and after it among
 * the end lineups, using prefix-sum anchors built in init. The result is then either the nearer
 * lineup or an anchor-by-anchor blend of two. Any two non-scrollable instances count as equal.
 */
package app.pager

import app.bridge.util.AnchorInterpolation
import app.bridge.util.PagerMath
import app.collection.PrefixSums
import app.math.MathUtils
import kotlin.math.max

class PagerLayoutInfo(
    @JvmField val lineup: PageLineup,
    @JvmField val startPages: List<PageLineup>,
    @JvmField val endPages: List<PageLineup>,
    @JvmField val minOffset: Float,
    @JvmField val maxOffset: Float,
    @JvmField val firstPagePadding: Float,
    @JvmField val lastPagePadding: Float
) {

    @JvmField
    val isScrollable: Boolean
    val pageSize get() = lineup.mainAnchor().size
    @JvmField
    val startSnapOffset: Float
    @JvmField
    val endSnapOffset: Float
    @JvmField
    val startAnchors: PrefixSums
    @JvmField
    val endAnchors: PrefixSums
    @JvmField
    var cachedSwappedPages: List<PageLineup>? = null

    init {
        // EMPTY is never scrollable, because its minOffset is 0.
        isScrollable = lineup.anchors.isNotEmpty() && minOffset != 0f && pageSize != 0f
        // This is the spread between the first anchors of the first and last start lineups, never
        // less than firstPagePadding, and 0 when there are no start lineups.
        startSnapOffset = if (startPages.isEmpty()) 0f else max(startPages.last().first().position - startPages.first().first().position, firstPagePadding)
        // This mirrors the start case, using the last anchors of the end lineups and
        // lastPagePadding.
        endSnapOffset = if (endPages.isEmpty()) 0f else max(endPages.first().last().position - endPages.last().last().position, lastPagePadding)
        startAnchors = PagerMath.createAnchors(startSnapOffset, startPages, true)
        endAnchors = PagerMath.createAnchors(endSnapOffset, endPages, false)
    }

    fun getInterpolatedPage(offset: Float, scrollRange: Float, reduceFraction: Boolean): PageLineup {
        val targetOffset = max(0f, offset)
        // The end zone begins endSnapOffset before scrollRange, and this value is clamped so it
        // does not drop below 0.
        val targetScroll = max(0f, scrollRange - endSnapOffset)

        // If startSnapOffset exceeds targetScroll, this range is empty and the resting lineup is
        // never returned.
        if (targetOffset in startSnapOffset..targetScroll) return lineup
        val (pages, anchors, offsetInRange) = if (targetOffset > targetScroll) {
            // Past the end, the offset is rescaled across targetScroll to scrollRange. If there is
            // almost no room to scroll and there are two lineups on each side, the last start and
            // last end lineups are paired instead, built once and cached.
            Triple(if (targetScroll < 0.01f && startPages.size == 2 && endPages.size == 2) cachedSwappedPages ?: listOf(startPages.last(), endPages.last()).also { cachedSwappedPages = it } else endPages, endAnchors, PagerMath.mapRange(0f, 1f, targetScroll, scrollRange, targetOffset))
        } else {
            Triple(startPages, startAnchors, PagerMath.mapRange(1f, 0f, 0f, startSnapOffset, targetOffset))
        }
        var left = anchors.get(0)
        // This finds the first index from 1 whose anchor reaches offsetInRange, and the fraction
        // between it and the previous anchor. If no anchor reaches it, index 0 is used at both
        // ends with fraction 0.
        val range = (1 until pages.size).firstNotNullOfOrNull { index ->
            val newOffset = anchors.get(index)
            val leftOffset = left
            newOffset.also { left = newOffset }.takeIf { it >= offsetInRange }?.let { PageRange(index - 1, PagerMath.mapRange(0f, 1f, leftOffset, it, offsetInRange), index) }
        } ?: PageRange(0, 0f, 0)
        val rightIndex = range.fromIndex
        val fraction = range.fraction
        val endIndex = range.toIndex

        // In snap mode the fraction is rounded to pick a side, so 0.4 keeps fromIndex and 0.6
        // takes toIndex.
        if (reduceFraction) return pages[if (MathUtils.roundToInt(fraction) == 0) rightIndex else endIndex]

        val left1 = pages[rightIndex]
        val right = pages[endIndex]

        // The blend walks left1's anchor indices, so right needs at least as many anchors.
        return PageLineup(left1.anchors.indices.map { page ->
            AnchorInterpolation.interpolateAnchor(left1[page], right[page], fraction)
        })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagerLayoutInfo) return false

        // This matches hashCode, which returns the same value for every non-scrollable instance.
        if (!(isScrollable || other.isScrollable)) return true
        if (isScrollable != other.isScrollable) return false
        return minOffset == other.minOffset && maxOffset == other.maxOffset && firstPagePadding == other.firstPagePadding && lastPagePadding == other.lastPagePadding && pageSize == other.pageSize && startSnapOffset == other.startSnapOffset && endSnapOffset == other.endSnapOffset && startAnchors == other.startAnchors && endAnchors == other.endAnchors && lineup == other.lineup
    }

    override fun hashCode(): Int = if (!isScrollable) isScrollable.hashCode() else ((((((((((isScrollable.hashCode() * 31 + minOffset.hashCode()) * 31 + maxOffset.hashCode()) * 31 + firstPagePadding.hashCode()) * 31 + lastPagePadding.hashCode()) * 31 + pageSize.hashCode()) * 31 + startSnapOffset.hashCode()) * 31 + endSnapOffset.hashCode()) * 31 + startAnchors.hashCode()) * 31 + endAnchors.hashCode()) * 31 + lineup.hashCode())

    companion object {
        @JvmField
        val EMPTY = PagerLayoutInfo(PageLineup.Empty, emptyList(), emptyList(), 0f, 0f, 0f, 0f)
    }
}
