/*
 * Chooses whether brush gradients follow each filled shape or the screen.
 */
package com.ixvevio.drawing.common;

/** Whether a gradient or texture brush is laid out over each filled shape or over the viewport. */
public enum TextureMappingMode {
    PerScreen, PerPrimitive
}
