/*
 * Parses SVG-style path data into PathNodes and draws them into an android Path. parseSegments
 * splits the text at command letters, reads each segment's numbers into a float array trimmed by
 * copyFloatArray, and createPath hands the nodes to PathNode.fillPath. copySegments builds a new
 * node array through PathNode's copy constructor, and checkArgument throws
 * IllegalArgumentException on a false flag.
 */
package app.util;

import android.graphics.Path;

import app.pathdata.PathNode;

import java.util.ArrayList;

public abstract class SvgPathParser {

    public static Path createPath(String pathString) {
        Path path = new Path();
        // Parse errors escape from here unwrapped; only failures inside fillPath get the whole
        // path string added.
        PathNode[] nodes = parseSegments(pathString);
        try {
            PathNode.fillPath(nodes, path);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing " + pathString, e);
        }
        return path;
    }

    public static void checkArgument(boolean flag) {
        if (!flag) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns an array of exactly size floats, copying the first min(size, source length) and
     * leaving the rest zero: size 3 from an 8-long source keeps the first three.
     */
    public static float[] copyFloatArray(float[] source, int size) {
        if (size < 0) {
            throw new IllegalArgumentException();
        }
        int srcLength = source.length;
        if (srcLength < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copySize = Math.min(size, srcLength);
        float[] dst = new float[size];
        System.arraycopy(source, 0, dst, 0, copySize);
        return dst;
    }

    /**
     * Each command letter starts a segment that runs up to the next letter; 'e' and 'E' are not
     * letters here so exponents stay inside numbers. Text is assumed to open with a command, so
     * scanning for the next one starts at index 1. Empty text gives an empty array.
     */
    public static PathNode[] parseSegments(String text) {
        ArrayList<PathNode> pathSegmentList = new ArrayList<>();
        int prevNodeTypeStart = 0;
        int i = 1;
        while (i < text.length()) {
            // Advance to the next command letter; 'e' and 'E' belong to numbers
            while (i < text.length()) {
                char c = text.charAt(i);
                // The products are zero or negative only when c lies between 'A' and 'Z' or
                // between 'a' and 'z'.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0)
                        && c != 'e'
                        && c != 'E') {
                    break;
                }
                i++;
            }
            // Trimming drops whitespace around the segment, so its first character is the command
            // letter.
            String element = text.substring(prevNodeTypeStart, i).trim();
            if (!element.isEmpty()) {
                float[] buffer;
                // A close command keeps no numbers, even if some follow it.
                if (element.charAt(0) == 'z' || element.charAt(0) == 'Z') {
                    buffer = new float[0];
                } else {
                    try {
                        // The segment length bounds the number count, since each number takes at
                        // least one character.
                        buffer = new float[element.length()];
                        int count = 0;
                        // Index 0 holds the command letter, so numbers start at 1.
                        int start = 1;

                        while (start < element.length()) {
                            // Find the end index of the current number
                            boolean isExponential = false;
                            boolean foundDot = false;
                            boolean endOfNumber = false;
                            boolean endWithNegOrDot = false;
                            int end;
                            for (end = start; end < element.length(); end++) {
                                char c = element.charAt(end);
                                switch (c) {
                                    // A separator ends the number and is skipped; repeated
                                    // separators yield empty spans that are not parsed.
                                    case ' ':
                                    case ',':
                                        isExponential = false;
                                        endOfNumber = true;
                                        break;
                                    case '-':
                                        // A minus not following an exponent starts the next number
                                        if (end != start && !isExponential) {
                                            endOfNumber = true;
                                            endWithNegOrDot = true;
                                        }
                                        isExponential = false;
                                        break;
                                    case '.':
                                        // A second dot starts the next number
                                        if (!foundDot) {
                                            foundDot = true;
                                        } else {
                                            endOfNumber = true;
                                            endWithNegOrDot = true;
                                        }
                                        isExponential = false;
                                        break;
                                    case 'E':
                                    case 'e':
                                        // Marks that a following minus belongs to the exponent, as
                                        // in "1e-3".
                                        isExponential = true;
                                        break;
                                    default:
                                        isExponential = false;
                                        break;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // Parses the span start to end; for "M10-5.5.5" the spans are "10",
                            // "-5.5" and ".5".
                            if (start < end) {
                                buffer[count++] = Float.parseFloat(element.substring(start, end));
                            }
                            // A minus or second dot opens the next number, so scanning resumes on
                            // it rather than past it.
                            if (endWithNegOrDot) {
                                start = end;
                            } else {
                                start = end + 1;
                            }
                        }
                        // Trims the buffer to the numbers found; a segment with none gets an empty
                        // array.
                        buffer = copyFloatArray(buffer, count);
                    } catch (NumberFormatException e) {
                        // The rethrow names the segment that failed, such as a lone "1e".
                        throw new RuntimeException("error in parsing \"" + element + "\"", e);
                    }
                }
                pathSegmentList.add(new PathNode(element.charAt(0), buffer));
            }
            // The found letter starts the next segment; i steps past it so the inner scan looks
            // beyond it.
            prevNodeTypeStart = i;
            i++;
        }

        // A one-letter command at the very end is never reached by the loop: for "M1 1z" the loop
        // leaves with i 5 and start 4, so 'z' is added here; for "M" alone it adds the only node.
        if (i - prevNodeTypeStart == 1 && prevNodeTypeStart < text.length()) {
            pathSegmentList.add(new PathNode(text.charAt(prevNodeTypeStart), new float[0]));
        }
        return pathSegmentList.toArray(new PathNode[0]);
    }

    public static PathNode[] copySegments(PathNode[] source) {
        PathNode[] copy = new PathNode[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathNode(source[i]);
        }
        return copy;
    }
}
