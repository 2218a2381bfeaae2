/*
 * Gives access to the tick values that an axis provider has worked out for its axis.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

/** Works out the major and minor ticks of the axis that it is attached to. */
public interface ITickProvider extends IAxisProviderBase {
    AxisTicks getTicks();
}
