/*
 * Data and look of one pie or donut segment, with listeners told of changes. Selection has its own
 * listener list, and getSelectedSegmentStyle holds the style used for the selected look.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

/** One segment of a pie or donut: its value, title and styles, and whether it is selected. */
public interface IPieSegment extends IThemeable {
    double getValue();

    void setValue(double value);

    String getTitle();

    void setTitle(String title);

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    BrushStyle getFillStyle();

    void setFillStyle(BrushStyle fillStyle);

    PenStyle getStrokeStyle();

    void setStrokeStyle(PenStyle strokeStyle);

    FontStyle getTitleStyle();

    void setTitleStyle(FontStyle titleStyle);

    /**
     * An IStyle typed on IPieSegment, so it is applied to a segment.
     */
    IStyle<IPieSegment> getSelectedSegmentStyle();

    void setSelectedSegmentStyle(IStyle<IPieSegment> selectedSegmentStyle);

    void addChangeListener(PieSegmentChangeListener listener);

    void removeChangeListener(PieSegmentChangeListener listener);

    /**
     * Kept separate from addChangeListener, for selection changes only.
     */
    void addIsSelectedChangeListener(PieSegmentChangeListener listener);

    void removeIsSelectedChangeListener(PieSegmentChangeListener listener);
}
