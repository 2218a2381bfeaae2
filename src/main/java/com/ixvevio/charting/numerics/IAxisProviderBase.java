package com.ixvevio.charting.numerics;

import com.ixvevio.core.framework.IAttachable;

/** A provider (ticks, labels) that attaches to the services of one axis. */
public interface IAxisProviderBase extends IAttachable {
    void update();
}
