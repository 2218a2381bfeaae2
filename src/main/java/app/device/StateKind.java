/*
 * Five shared StateKind objects that add no fields, so code can tell them apart only by object
 * identity.
 */
package app.device;

public final class StateKind extends StateKindBase {

    public static final StateKind INSTANCE_A = new StateKind();

    public static final StateKind INSTANCE_B = new StateKind();

    public static final StateKind INSTANCE_C = new StateKind();

    public static final StateKind INSTANCE_D = new StateKind();

    /** A collector lacks the permission it needs (NetworkTransportChecker: ACCESS_NETWORK_STATE). */
    public static final StateKind PERMISSION_DENIED = new StateKind();
}
