/*
 * Holder for a grid's layout numbers: row and column counts, an offsets array, width, height,
 * padding, depth and an entry list.
 */
package app.layout;

import com.google.common.collect.ImmutableList;

public final class SegmentTable {
  public final int rowCount;
  public final int[] offsets;
  public final int columnCount;
  public final int width;
  public final int height;
  public final int padding;
  public final int depth;
  public final ImmutableList entries;

  /**
   * Argument order differs from field order: columnCount comes second and offsets third.
   */
  public SegmentTable(
      int rowCount,
      int columnCount,
      int[] offsets,
      int width,
      int height,
      int padding,
      int depth,
      ImmutableList entries) {
    super();
    this.rowCount = rowCount;
    // The array reference is stored as given, so a caller's later writes show through this final
    // field.
    this.offsets = offsets;
    this.columnCount = columnCount;
    this.width = width;
    this.height = height;
    this.padding = padding;
    this.depth = depth;
    this.entries = entries;
  }
}
