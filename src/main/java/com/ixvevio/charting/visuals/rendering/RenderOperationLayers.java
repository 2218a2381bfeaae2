/*
 * Collects Runnable drawing operations into three fixed layers and runs them in index order, so
 * axis bands draw under minor grid lines, which draw under major ones.
 */
package com.ixvevio.charting.visuals.rendering;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing operations gathered per layer (for example grid lines below the series), run in layer
 * order when the pass is drawn.
 */
public final class RenderOperationLayers {
    public static final int AXIS_BANDS = 0;
    public static final int AXIS_MINOR_GRID_LINES = 1;
    public static final int AXIS_MAJOR_GRID_LINES = 2;
    private static final int LAYER_COUNT = 3;

    private final List<List<Runnable>> layers = new ArrayList<>();

    public RenderOperationLayers() {
        for (int i = 0; i < LAYER_COUNT; i++) {
            layers.add(new ArrayList<>());
        }
    }

    /**
     * layer must be 0 to 2; any other value makes get throw IndexOutOfBoundsException.
     */
    public void add(int layer, Runnable operation) {
        layers.get(layer).add(operation);
    }

    /** Runs all operations layer by layer and forgets them. */
    public void run() {
        for (List<Runnable> layer : layers) {
            for (Runnable operation : layer) {
                operation.run();
            }
            // Each layer is cleared after it runs, so every operation runs once.
            layer.clear();
        }
    }
}
