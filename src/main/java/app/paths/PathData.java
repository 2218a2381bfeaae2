/*
 * Holds one Android Path, created empty, that callers fill and read.
 */
package app.paths;

import android.graphics.Path;

/**
 * The geometry of an SVG path element, as the commands of its "d" attribute build it.
 */
public final class PathData {
   public final Path path = new Path();
}
