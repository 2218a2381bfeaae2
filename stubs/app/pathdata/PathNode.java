// Stands in for AndroidX core's PathParser.PathDataNode, whose constructors are package-private:
// one command of SVG path data with its numbers. fillPath hands the nodes to the real
// PathParser, which draws them.
package app.pathdata;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

public final class PathNode {
    public final char type;
    public final float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNode(PathNode source) {
        this(source.type, source.params.clone());
    }

    /** Adds the nodes' commands to the path, as PathParser.PathDataNode.nodesToPath does. */
    public static void fillPath(PathNode[] nodes, Path path) {
        StringBuilder data = new StringBuilder();
        for (PathNode node : nodes) {
            data.append(node.type);
            for (int i = 0; i < node.params.length; i++) {
                data.append(i == 0 ? "" : ",").append(node.params[i]);
            }
            data.append(' ');
        }
        // The library draws nodes as given; this text round trip loses NaN and infinite values.
        PathParser.PathDataNode[] parsed = PathParser.createNodesFromPathData(data.toString());
        if (parsed != null) {
            PathParser.PathDataNode.nodesToPath(parsed, path);
        }
    }
}
