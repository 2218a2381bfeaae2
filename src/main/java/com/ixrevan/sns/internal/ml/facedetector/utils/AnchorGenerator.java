/*
 * Builds the list of prior anchor boxes for a detector from a PriorBoxConfig. Layers are walked in
 * groups of consecutive equal strides; each group collects aspect ratio and scale pairs, turns
 * each pair into a width and height, then emits one anchor per feature-map cell per pair, with
 * normalized center coordinates.
 */
package com.ixrevan.sns.internal.ml.facedetector.utils;

import com.ixrevan.sns.internal.ml.facedetector.models.Anchor;
import com.ixrevan.sns.internal.ml.facedetector.models.PriorBoxConfig;

import java.util.ArrayList;
import java.util.List;

public final class AnchorGenerator {

    public static final AnchorGenerator INSTANCE = new AnchorGenerator();

    /**
     * Spreads scales evenly from minValue at index 0 to maxValue at index strideSize - 1, or the
     * midpoint when there is one stride; min 0.2, max 0.8, 4 strides, index 2 gives 0.2 + 0.6 * 2
     * / 3 = 0.6.
     */
    public final double linearInterpolate(double minValue, double maxValue, int widthIndex, int strideSize) {
        return strideSize == 1 ? (minValue + maxValue) * 0.5d : (((maxValue - minValue) * 1.0d) * widthIndex) / (strideSize - 1.0f) + minValue;
    }

    public final List<Anchor> generateAnchors(PriorBoxConfig config) {
        double nextScale;
        if (config.getNumLayers() <= 0) {
            throw new IllegalArgumentException(("NumLayers must be greater than 0, numLayers: " + config.getNumLayers()));
        }
        if (config.getNumLayers() != config.getStrides().size()) {
            throw new IllegalArgumentException("Strides size must equal to NumLayers");
        }
        ArrayList anchors = new ArrayList();
        int layer = 0;
        while (layer < config.getNumLayers()) {
            ArrayList heights = new ArrayList();
            ArrayList widths = new ArrayList();
            ArrayList aspectRatios = new ArrayList();
            ArrayList scales = new ArrayList();
            // Consecutive layers with the same stride share one anchor grid.
            int i = layer;
            // Each layer in a group appends to the same lists, so two layers with three ratios and
            // no extras yield six box sizes per cell.
            while (i < config.getStrides().size() && config.getStrides().get(i).intValue() == config.getStrides().get(layer).intValue()) {
                double scale = linearInterpolate(config.getMinScale(), config.getMaxScale(), i, config.getStrides().size());
                // The reduced first layer uses three fixed boxes: ratio 1 at scale 0.1, and ratios
                // 2 and 0.5 at the interpolated scale.
                if (i == 0 && config.isReduceBoxesOnFirstLayer()) {
                    aspectRatios.add(Double.valueOf(1.0d));
                    aspectRatios.add(Double.valueOf(2.0d));
                    aspectRatios.add(Double.valueOf(0.5d));
                    scales.add(Double.valueOf(0.1d));
                    scales.add(Double.valueOf(scale));
                    scales.add(Double.valueOf(scale));
                } else {
                    int size = config.getAspectRatios().size();
                    for (int i2 = 0; i2 < size; i2++) {
                        aspectRatios.add(config.getAspectRatios().get(i2));
                        scales.add(Double.valueOf(scale));
                    }
                    // The extra box uses the geometric mean of this scale and the next layer's,
                    // with 1.0 for the last layer, so scale 0.64 gives 0.8.
                    if (config.getInterpolatedAspectRatio() > 0.0d) {
                        if (i != config.getStrides().size() - 1) {
                            nextScale = linearInterpolate(config.getMinScale(), config.getMaxScale(), i + 1, config.getStrides().size());
                        } else {
                            nextScale = 1.0d;
                        }
                        scales.add(Double.valueOf(Math.sqrt(scale * nextScale)));
                        aspectRatios.add(Double.valueOf(config.getInterpolatedAspectRatio()));
                    }
                }
                i++;
            }
            int size2 = aspectRatios.size();
            for (int i3 = 0; i3 < size2; i3++) {
                // Width over height equals the aspect ratio while their product stays scale
                // squared: ratio 4 and scale 0.2 give width 0.4, height 0.1.
                double ratioSqrt = Math.sqrt(((Number) aspectRatios.get(i3)).doubleValue());
                heights.add(Double.valueOf(((Number) scales.get(i3)).doubleValue() / ratioSqrt));
                widths.add(Double.valueOf(((Number) scales.get(i3)).doubleValue() * ratioSqrt));
            }
            // A non-empty featureMapWidths means featureMapHeights is also indexed by layer;
            // otherwise image size over stride is rounded up, so 130 / 16 gives 9.
            int featureMapWidth = !config.getFeatureMapWidths().isEmpty() ? config.getFeatureMapWidths().get(layer).intValue() : (int) Math.ceil((config.getImageWidth() * 1.0d) / config.getStrides().get(layer).intValue());
            int featureMapHeight = !config.getFeatureMapWidths().isEmpty() ? config.getFeatureMapHeights().get(layer).intValue() : (int) Math.ceil((config.getImageHeight() * 1.0d) / config.getStrides().get(layer).intValue());
            for (int i4 = 0; i4 < featureMapWidth; i4++) {
                for (int i5 = 0; i5 < featureMapHeight; i5++) {
                    int size3 = heights.size();
                    for (int i6 = 0; i6 < size3; i6++) {
                        // Centers are the cell index plus offset over the cell count, so offset
                        // 0.5 with i5 = 3 of 8 gives 0.4375.
                        double offsetX = ((config.getOffsetX() + i5) * 1.0d) / featureMapHeight;
                        double offsetY = ((config.getOffsetY() + i4) * 1.0d) / featureMapWidth;
                        // Fixed-size anchors ignore the computed sizes and use 1 by 1.
                        double width = config.isFixedSize() ? 1.0d : ((Number) widths.get(i6)).doubleValue();
                        double height = config.isFixedSize() ? 1.0d : ((Number) heights.get(i6)).doubleValue();
                        anchors.add(new Anchor((float) offsetX, (float) offsetY, (float) width, (float) height));
                    }
                }
            }
            // Skips past the whole group so shared-stride layers are not processed again.
            layer = i;
        }
        return anchors;
    }
}
