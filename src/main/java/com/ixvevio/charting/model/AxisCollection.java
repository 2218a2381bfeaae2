/*
 * Keeps an observable list of axes in which one axis is flagged as primary. After the constructors
 * run initialize, an observer re-picks the primary axis on every change. It prefers the first
 * primary axis among the added items, then the existing primary, then the first axis in the list,
 * and it clears the flag on all the others. Lookup by id expects ids to be unique and turns a
 * duplicate match into an error that names the id.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class AxisCollection extends ObservableCollection<IAxis> {

    //region Axis Observer

    private final ICollectionObserver<IAxis> axisObserver = new ICollectionObserver<IAxis>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IAxis> sender, CollectionChangedEventArgs<IAxis> args) {

            List<IAxis> newItems = args.getNewItems();

            // Determine the axis we should keep as primary axis
            // if we have new items, take the first primary axis
            // if we have no primary axis, take the first axis
            IAxis newPrimaryAxis = newItems != null ? ListUtil.firstOrDefault(newItems, Predicates.PRIMARY_AXIS_PREDICATE) : null;

            if (newPrimaryAxis == null) {
                newPrimaryAxis = getPrimaryAxis();
                if (newPrimaryAxis == null) {
                    // This covers removals: if the primary axis X is removed from [X, Y], there
                    // are no new items and no primary is left, so Y is flagged.
                    newPrimaryAxis = ListUtil.firstOrDefault(sender);

                    if (newPrimaryAxis != null)
                        newPrimaryAxis.setIsPrimaryAxis(true);
                }
            }

            // The chosen axis is skipped and every other axis is unflagged. On an empty list
            // nothing runs.
            for (IAxis axis : sender) {
                if (axis == newPrimaryAxis) continue;
                axis.setIsPrimaryAxis(false);
            }
        }
    };

    //endregion

    //region Contructors

    public AxisCollection() {
        initialize();
    }

    public AxisCollection(Collection<? extends IAxis> collection) {
        super(collection);
        initialize();
    }

    private void initialize() {
        // Removing first means the observer is never registered twice.
        removeObserver(axisObserver);
        addObserver(axisObserver);

        // Items passed to the collection constructor arrive before the observer is added, so the
        // primary flag for them is set here instead.
        IAxis firstAxis = ListUtil.firstOrDefault(this);

        boolean hasPrimary = hasPrimaryAxis();

        if (!hasPrimary && firstAxis != null)
            firstAxis.setIsPrimaryAxis(true);
    }

    //endregion

    //region Get Axis: By Id + Default + Primary Axis

    public IAxis getAxisById(String axisId) {
        try {
            // singleOrDefault returns null when no axis matches. The catch shows it throws
            // UnsupportedOperationException on more than one match, which is rethrown with the id
            // in the message.
            return ListUtil.singleOrDefault(this, new Predicate() {
                @Override
                public boolean select(Object value) {
                    IAxis axis = (IAxis)value;
                    // Objects.equals makes a null axisId match axes whose id is also null.
                    return Objects.equals(axis.getAxisId(), axisId);
                }
            });
        }
        catch (UnsupportedOperationException e) {
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in IxveVio", axisId, axisId));
        }
    }

    public IAxis getAxisById(String axisId, boolean throwIfNotFound) {
        IAxis axis = getAxisById(axisId);

        // Without the flag a missing id simply returns null.
        if (throwIfNotFound && axis == null)
            throw new UnsupportedOperationException(String.format("AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection", axisId, axisId));

        return axis;
    }

    public final IAxis getDefault() {
        // An empty collection returns null without a search. Otherwise this is the axis whose id
        // is "DefaultAxisId", or null.
        return size() > 0 ? getAxisById("DefaultAxisId", false) : null;
    }

    public final IAxis getPrimaryAxis() {
        // Returns the first flagged axis. hasPrimaryAxis below only reports whether any axis is
        // flagged.
        return ListUtil.firstOrDefault(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    public final boolean hasPrimaryAxis() {
        return ListUtil.any(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    //endregion
}
