/*
 * Single shared instance of a TypeParameterUtils subclass, exposed as INSTANCE; it adds no
 * members.
 */
package app.device;

public final class SizeEstimator extends app.util.TypeParameterUtils {

    public static final SizeEstimator INSTANCE = new SizeEstimator();
}
