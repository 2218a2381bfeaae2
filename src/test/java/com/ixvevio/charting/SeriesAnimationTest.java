/*
 * Checks the two series animations by running them on a hand-built render pass whose y pixels can
 * be read back directly. Each test wraps the pass in a service container that holds a stub series.
 * It then calls attachTo, onAnimationStart, setCurrentProgress and transform in that order, and
 * reads the y pixels after each step. Detach is expected to put the data pixels back.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertArrayEquals;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.visuals.animations.ScaleXyTransformation;
import com.ixvevio.charting.visuals.animations.WaveXyTransformation;
import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.ServiceContainer;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The series animations move the y coordinates of a render pass between the zero line and the
 * data: a vertical axis of 0..10 over 100 px puts the zero line at pixel 100.
 */
public class SeriesAnimationTest {
    /**
     * Both axes span 100 px for the values 0..10, and the given floats are already pixels, not
     * data values; the x pixels are placed 10 apart, starting at 0.
     */
    private static XyRenderPassData renderPassData(float... yCoords) {
        AxisParams xParams = new AxisParams();
        xParams.isHorizontalAxis = true;
        xParams.viewportDimension = 100;
        AxisParams yParams = new AxisParams();
        yParams.viewportDimension = 100;
        XyRenderPassData data = new XyRenderPassData();
        data.setCoordinateCalculators(CoordinateCalculatorFactory.create(xParams, 0, 10),
                CoordinateCalculatorFactory.create(yParams, 0, 10));
        for (int i = 0; i < yCoords.length; i++) {
            data.xCoords.add(i * 10);
            data.yCoords.add(yCoords[i]);
        }
        data.onEndDataUpdate();
        return data;
    }

    private static ServiceContainer seriesWith(XyRenderPassData data) {
        // Every call other than getCurrentRenderPassData returns null, and a method with a
        // primitive return type would fail on unboxing that null, so the transformations may only
        // use the render pass data.
        ServiceContainer services = new ServiceContainer();
        // a series that only hands out its render pass data
        services.registerService(IRenderableSeries.class, (IRenderableSeries) Proxy.newProxyInstance(
                IRenderableSeries.class.getClassLoader(), new Class<?>[]{IRenderableSeries.class},
                (proxy, method, args) -> method.getName().equals("getCurrentRenderPassData") ? data : null));
        return services;
    }

    /**
     * Only the first pointsCount entries of the backing array are taken, so spare capacity never
     * enters the comparison.
     */
    private static float[] yCoords(XyRenderPassData data) {
        return Arrays.copyOf(data.yCoords.getItemsArray(), data.pointsCount());
    }

    @Test
    public void scaleGrowsFromTheZeroLineAndDetachRestoresTheData() {
        XyRenderPassData data = renderPassData(50, 0);
        ScaleXyTransformation<XyRenderPassData> scale = new ScaleXyTransformation<>(XyRenderPassData.class, 0);
        scale.attachTo(seriesWith(data));

        scale.onAnimationStart(0);
        assertArrayEquals(new float[]{100, 100}, yCoords(data), 0.001f);
        // Half way through, each pixel has moved half the distance from the zero line: 100 + (50 -
        // 100) * 0.5 = 75 and 100 + (0 - 100) * 0.5 = 50.
        scale.setCurrentProgress(0.5f);
        scale.transform();
        assertArrayEquals(new float[]{75, 50}, yCoords(data), 0.001f);

        scale.detach();
        assertArrayEquals(new float[]{50, 0}, yCoords(data), 0.001f);
    }

    @Test
    public void waveReachesTheLeftPointsFirst() {
        XyRenderPassData data = renderPassData(0, 0, 0, 0);
        WaveXyTransformation<XyRenderPassData> wave = new WaveXyTransformation<>(XyRenderPassData.class, 0, 0.5f);
        wave.attachTo(seriesWith(data));
        wave.onAnimationStart(0);
        wave.setCurrentProgress(0.25f);
        wave.transform();
        // point i starts at progress i/8 and is complete half a unit later
        float[] y = yCoords(data);
        // Traced at progress 0.25: point 0 is half done, so 100 - 100 * 0.5 = 50; point 1 started
        // at 0.125 and is a quarter done, giving 75; point 2 starts just now and point 3 has not
        // started, so both stay on the zero line.
        assertArrayEquals(new float[]{50, 75, 100, 100}, y, 0.001f);
    }
}
