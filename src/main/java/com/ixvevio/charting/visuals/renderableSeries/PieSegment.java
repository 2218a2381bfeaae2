/*
 * Holds one pie slice as smart properties (value, title, stroke, fill, title font and a selection
 * flag) and reports changes to two listener lists. Edits to the value, the title or the three
 * styles pass through the shared PieSegmentPropertyChangeListener to the change listeners.
 * Toggling selection applies or discards the optional selected style and then notifies the
 * selection listeners. Each list is locked while it is added to, removed from or iterated.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.util.ArrayList;

public class PieSegment implements IPieSegment
{
    /**
     * Field initializers run in textual order, so this must stay above the five properties that
     * receive it.
     */
    public final PieSegmentPropertyChangeListener pieSegmentPropertyChangeListener = new PieSegmentPropertyChangeListener(this);

    /**
     * Starts false. On true the selected style is applied, and on false it is discarded, so its
     * settings exist only while the segment is selected. The selection listeners are notified even
     * when no style is set.
     */
    public final SmartPropertyBoolean isSelectedProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue)
        {
            final IStyle<IPieSegment> selectedSegmentStyle = getSelectedSegmentStyle();

            if (selectedSegmentStyle != null)
            {
                if (newValue)
                {
                    selectedSegmentStyle.applyStyle(PieSegment.this);
                }
                else
                {
                    selectedSegmentStyle.discardStyle(PieSegment.this);
                }
            }

            notifyIsSelectedListeners(PieSegment.this);
        }
    }, false);

    public final SmartPropertyDouble valueProperty = new SmartPropertyDouble(pieSegmentPropertyChangeListener);
    public final SmartProperty<String> titleProperty = new SmartProperty<String>(pieSegmentPropertyChangeListener);
    public final SmartProperty<PenStyle> strokeStyleProperty = new SmartProperty<PenStyle>(pieSegmentPropertyChangeListener, SolidPenStyle.DEFAULT_PEN_STYLE);
    /**
     * The default fill is a single static brush shared by every segment.
     */
    public final SmartProperty<BrushStyle> fillStyleProperty = new SmartProperty<BrushStyle>(pieSegmentPropertyChangeListener, defaultFillStyle);
    public final SmartProperty<FontStyle> titleStyleProperty = new SmartProperty<FontStyle>(pieSegmentPropertyChangeListener, FontStyle.DEFAULT_FONT_STYLE);

    private static final SolidBrushStyle defaultFillStyle = new SolidBrushStyle(0xFFFFFFFF);

    /**
     * When set, this style stays applied exactly while isSelectedProperty is true;
     * setSelectedSegmentStyle and the selection listener both keep that rule.
     */
    private IStyle<IPieSegment> selectedSegmentStyle;

    /**
     * Selection changes and property changes go to separate lists, so a listener registered on one
     * list is never called for the other kind of event.
     */
    private final ArrayList<PieSegmentChangeListener> isSelectedListeners = new ArrayList<PieSegmentChangeListener>();
    private final ArrayList<PieSegmentChangeListener> changeListeners = new ArrayList<PieSegmentChangeListener>();

    /**
     * The lock is held for the whole iteration, so any add or remove from another thread waits
     * until every listener has run.
     */
    private void notifyIsSelectedListeners()
    {
        synchronized (isSelectedListeners)
        {
            notifyListeners(isSelectedListeners, this);
        }
    }

    private static void notifyIsSelectedListeners(PieSegment segment)
    {
        segment.notifyIsSelectedListeners();
    }

    /**
     * The size is read once before the loop, and listeners run in the order they were added.
     */
    private static void notifyListeners(final ArrayList<PieSegmentChangeListener> listeners, IPieSegment segment)
    {
        for (int i = 0, size = listeners.size(); i < size; i++)
        {
            listeners.get(i).onPieSegmentChanged(segment);
        }
    }

    private void notifyChangeListeners()
    {
        synchronized (changeListeners)
        {
            notifyListeners(changeListeners, this);
        }
    }

    /**
     * This static form lets the nested static listener class, which has no enclosing instance,
     * raise the notification.
     */
    private static void notifyChangeListeners(PieSegment segment)
    {
        segment.notifyChangeListeners();
    }

    /**
     * One instance serves both SmartProperty and SmartPropertyDouble because it implements both
     * callback interfaces. Both overloads ignore the old and new values and only raise a change
     * notification.
     */
    public static class PieSegmentPropertyChangeListener implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener
    {
        private final PieSegment segment;

        public PieSegmentPropertyChangeListener(PieSegment segment)
        {
            this.segment = segment;
        }

        @Override
        public void onPropertyChanged(double oldValue, double newValue)
        {
            notifyChangeListeners(segment);
        }

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue)
        {
            notifyChangeListeners(segment);
        }
    }

    @Override
    public final void addChangeListener(PieSegmentChangeListener listener)
    {
        // A null listener is rejected by Guard before any lock is taken.
        Guard.notNull(listener, "listener");

        synchronized (changeListeners)
        {
            // The contains check makes a second add of the same listener a no-op, so each listener
            // runs once per change.
            if (!this.changeListeners.contains(listener))
            {
                this.changeListeners.add(listener);
            }
        }
    }

    @Override
    public final void addIsSelectedChangeListener(PieSegmentChangeListener listener)
    {
        Guard.notNull(listener, "listener");

        synchronized (isSelectedListeners)
        {
            if (!this.isSelectedListeners.contains(listener))
            {
                this.isSelectedListeners.add(listener);
            }
        }
    }

    @Override
    public void applyThemeProvider(IThemeProvider newValue)
    {
        // Only the title font comes from the theme. It is written with setWeakValue, while
        // setTitleStyle uses setStrongValue.
        titleStyleProperty.setWeakValue(newValue.getDefaultPieSegmentTitleStyle());
    }

    @Override
    public final BrushStyle getFillStyle()
    {
        return fillStyleProperty.getValue();
    }

    @Override
    public final boolean getIsSelected()
    {
        return isSelectedProperty.getValue();
    }

    @Override
    public final IStyle<IPieSegment> getSelectedSegmentStyle()
    {
        return selectedSegmentStyle;
    }

    @Override
    public final PenStyle getStrokeStyle()
    {
        return strokeStyleProperty.getValue();
    }

    @Override
    public final String getTitle()
    {
        return titleProperty.getValue();
    }

    @Override
    public final FontStyle getTitleStyle()
    {
        return titleStyleProperty.getValue();
    }

    @Override
    public final double getValue()
    {
        return valueProperty.getValue();
    }

    @Override
    public final void removeChangeListener(PieSegmentChangeListener listener)
    {
        synchronized (changeListeners)
        {
            // ArrayList.remove on a listener that is not registered leaves the list unchanged.
            this.changeListeners.remove(listener);
        }
    }

    @Override
    public final void removeIsSelectedChangeListener(PieSegmentChangeListener listener)
    {
        synchronized (isSelectedListeners)
        {
            this.isSelectedListeners.remove(listener);
        }
    }

    @Override
    public final void setFillStyle(BrushStyle fillStyle)
    {
        fillStyleProperty.setStrongValue(fillStyle);
    }

    @Override
    public final void setIsSelected(boolean isSelected)
    {
        isSelectedProperty.setStrongValue(isSelected);
    }

    @Override
    public void setSelectedSegmentStyle(IStyle<IPieSegment> selectedSegmentStyle)
    {
        // Passing the same style reference returns early and sends no notification.
        if (this.selectedSegmentStyle == selectedSegmentStyle)
        {
            return;
        }

        // The old style is discarded before the new one is assigned and applied, so its settings
        // come off first. For a selected segment, switching from A to B calls A.discardStyle and
        // then B.applyStyle. For an unselected segment neither is called, and B is applied on the
        // next selection by the isSelectedProperty listener.
        final boolean isSelected = this.isSelectedProperty.getValue();
        final IStyle<IPieSegment> oldValue = this.selectedSegmentStyle;

        if (oldValue != null)
        {
            if (isSelected)
            {
                oldValue.discardStyle(PieSegment.this);
            }
        }

        this.selectedSegmentStyle = selectedSegmentStyle;

        if (selectedSegmentStyle != null)
        {
            if (isSelected)
            {
                selectedSegmentStyle.applyStyle(PieSegment.this);
            }
        }

        // This notifies the change listeners, not the selection listeners, whether or not the
        // segment is selected.
        notifyChangeListeners();
    }

    @Override
    public final void setStrokeStyle(PenStyle strokeStyle)
    {
        strokeStyleProperty.setStrongValue(strokeStyle);
    }

    @Override
    public final void setTitle(String title)
    {
        this.titleProperty.setStrongValue(title);
    }

    @Override
    public final void setTitleStyle(FontStyle titleStyle)
    {
        this.titleStyleProperty.setStrongValue(titleStyle);
    }

    @Override
    public final void setValue(double value)
    {
        valueProperty.setStrongValue(value);
    }
}
