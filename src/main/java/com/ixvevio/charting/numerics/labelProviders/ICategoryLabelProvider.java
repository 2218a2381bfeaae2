package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.data.numerics.SearchMode;

import java.util.Date;

/** A label provider of a category axis, which converts between bar indices and dates. */
public interface ICategoryLabelProvider extends ILabelProvider {
    /** The time between bars in milliseconds. */
    double getBarTimeFrame();

    int transformDataToIndex(Date date);

    int transformDataToIndex(Date date, SearchMode searchMode);

    Date transformIndexToData(int index);
}
