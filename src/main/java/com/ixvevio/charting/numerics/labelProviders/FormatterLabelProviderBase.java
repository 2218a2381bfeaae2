/*
 * Label provider that delegates formatting to a pluggable ILabelFormatter and guards it with a
 * read-write lock. Formatting calls share the read lock, while update holds the write lock as the
 * formatter reads its settings from the axis.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FormatterLabelProviderBase<T extends IAxis> extends LabelProviderBase<T> {
    private final ILabelFormatter<T> formatter;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public FormatterLabelProviderBase(Class<T> axisType, ILabelFormatter<T> formatter) {
        super(axisType);
        this.formatter = formatter;
    }

    @Override
    public CharSequence formatCursorLabel(Comparable value) {
        this.lock.readLock().lock();
        try {
            return this.formatter.formatCursorLabel(value);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    @Override
    public CharSequence formatLabel(Comparable dataValue) {
        this.lock.readLock().lock();
        try {
            return this.formatter.formatLabel(dataValue);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    @Override
    public void update() {
        this.lock.writeLock().lock();
        try {
            // Needs an attached axis; no formatting call can interleave with this reconfiguration.
            this.formatter.update(this.axis);
        } finally {
            this.lock.writeLock().unlock();
        }
        // Runs after the write lock is released. Rebuilding calls formatLabel, which takes the
        // read lock itself.
        updateFormattedTickLabelsFor(this);
    }
}
