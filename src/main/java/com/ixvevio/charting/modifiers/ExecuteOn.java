package com.ixvevio.charting.modifiers;

/** The gesture that sets off a modifier's action. */
public enum ExecuteOn {
    SingleTap,
    DoubleTap,
    LongPress,
    Fling
}
