/*
 * Pairs the names "linear" and "ios" with EasingCurve instances when the class loads, and stores
 * the result of O_2.g over those pairs in CURVES.
 */
package app.animation3;

import app.easing.EasingCurve;

import kotlin.Pair;
import kotlin.collections.O_2;

public abstract class EasingCurves {

    public static final Object CURVES;

    static {
        Pair[] pairArr = new Pair[2];
        pairArr[0] = new Pair("linear", new EasingCurve(1));
        pairArr[1] = new Pair("ios", new EasingCurve(0));
        CURVES = O_2.g(pairArr);
    }
}
