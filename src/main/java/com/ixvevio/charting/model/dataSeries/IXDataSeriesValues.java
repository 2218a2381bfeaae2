/*
 * Gives the x values of a series together with the IMath that converts them to double.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.math.IMath;

/** The x values of a data series and their arithmetic. */
public interface IXDataSeriesValues<TX extends Comparable<TX>> {
    ISmartList<TX> getXValues();

    IMath<TX> getXMath();
}
