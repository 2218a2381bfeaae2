/*
 * Two distinct OutcomeBase instances, FIRST and SECOND, created when the class loads.
 */
package app.device;

public final class Outcomes extends app.util.OutcomeBase {
    public static final Outcomes FIRST = new Outcomes();
    public static final Outcomes SECOND = new Outcomes();
}
