/*
 * Abstract base for series styles, passing the styleable type to StyleBase.
 */
package com.ixvevio.charting.visuals.renderableSeries;

@Deprecated
public abstract class SeriesStyleBase<T extends IRenderableSeries> extends StyleBase<IRenderableSeries> implements ISeriesStyle
{
    public SeriesStyleBase(Class<IRenderableSeries> styleableType)
    {
        super(styleableType);
    }
}
