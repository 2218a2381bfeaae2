/*
 * Brute-force search that tries every combination of row count, column count and grid size from
 * three arrays. For each combination it sizes a preview height within bounds, derives a per-row
 * height and a centre value, and builds a LayoutCandidate. It keeps the candidate with the lowest
 * LayoutCandidate.cost against constantHorizontalOffset.
 */
package app.bridge.util;

import app.pager.LayoutCandidate;
import ranges.RangeUtils;

public abstract class LayoutSearch {

    public static LayoutCandidate findBestLayout(
            float totalContentHeight,
            float verticalOffset,
            float defaultPreviewHeight,
            float defaultContentHeight,
            float defaultPreviewWidth,
            int[] gridRowSizes,
            float columnHorizontalOffset,
            int[] gridColumnSizes,
            float constantHorizontalOffset,
            int[] gridRowCounts) {

        // Stays null, and is returned as null, when any of the three arrays is empty.
        LayoutCandidate bestLayout = null;
        // Ids count up from 1 in loop order, with gridRowCounts as the outermost loop.
        int layoutId = 1;

        for (int rowCount : gridRowCounts) {
            for (int columnCount : gridColumnSizes) {
                for (int gridSize : gridRowSizes) {
                    // One verticalOffset is subtracted per gap between items; rowCount 2,
                    // columnCount 1 and gridSize 3 give 5 gaps, so an offset of 8 removes 40.
                    float availableHeight = totalContentHeight - (rowCount + columnCount + gridSize - 1) * verticalOffset;
                    // The starting height depends on no loop variable, so every combination begins
                    // from the same value.
                    float previewHeight = RangeUtils.clamp(defaultPreviewHeight, defaultContentHeight, defaultPreviewWidth);
                    // leftHeight is what remains after gridSize previews plus fixed per-column and
                    // per-row widths.
                    float leftHeight = availableHeight - (gridSize * previewHeight
                            + (columnHorizontalOffset * columnCount
                            + constantHorizontalOffset * rowCount));

                    // Spreads the leftover across the previews without growing past
                    // defaultPreviewWidth; a leftover of 30 over 3 previews adds 10 when the cap
                    // allows.
                    if (gridSize > 0 && leftHeight > 0.0f) {
                        previewHeight += Math.min(leftHeight / gridSize, defaultPreviewWidth - previewHeight);
                    } else if (gridSize > 0 && leftHeight < 0.0f) {
                        // A shortfall shrinks each preview but never below defaultContentHeight;
                        // -30 over 3 previews subtracts at most 10.
                        previewHeight += Math.max(leftHeight / gridSize, defaultContentHeight - previewHeight);
                    }

                    // Combinations with no grid items get a zero preview height.
                    previewHeight = (gridSize > 0) ? previewHeight : 0.0f;
                    float horizontalSpread = columnCount * 0.5f;
                    float horizontalCenter = rowCount + horizontalSpread;
                    // The divisor is rowCount plus half of columnCount; with both zero, float
                    // division yields an infinite or NaN value rather than an exception.
                    float computedHeight = (availableHeight - (gridSize + horizontalSpread) * previewHeight) / horizontalCenter;
                    float verticalCenter = (computedHeight + previewHeight) / 2.0f;

                    // Pulls computedHeight toward constantHorizontalOffset by at most 10% of
                    // verticalCenter per column; with computed 20, target 26, rowCount 2,
                    // columnCount 1 and centre 30, delta is 12 and the step is 3, giving centre 27
                    // and height 21.5.
                    if (columnCount > 0 && computedHeight != constantHorizontalOffset) {
                        float deltaHeight = (constantHorizontalOffset - computedHeight) * rowCount;
                        float adjustment = Math.min(Math.abs(deltaHeight), 0.1f * verticalCenter * columnCount);

                        if (deltaHeight > 0.0f) {
                            verticalCenter -= adjustment / columnCount;
                            computedHeight += adjustment / rowCount;
                        } else {
                            verticalCenter += adjustment / columnCount;
                            computedHeight -= adjustment / rowCount;
                        }
                    }

                    LayoutCandidate candidateLayout = new LayoutCandidate(
                            layoutId++,
                            previewHeight,
                            gridSize,
                            verticalCenter,
                            columnCount,
                            computedHeight,
                            rowCount
                    );

                    // The strict comparison keeps the earliest candidate on ties, and a cost of
                    // exactly zero stops the search at once.
                    if (bestLayout == null || LayoutCandidate.cost(candidateLayout, constantHorizontalOffset) < LayoutCandidate.cost(bestLayout, constantHorizontalOffset)) {
                        bestLayout = candidateLayout;

                        if (LayoutCandidate.cost(candidateLayout, constantHorizontalOffset) == 0.0f) {
                            return candidateLayout;
                        }
                    }
                }
            }
        }

        return bestLayout;
    }
}
