/*
 * Holds four distinct ConstantSet instances, each created once when the class loads; this class
 * adds no fields or methods of its own.
 */
package app.device;

public final class ConstantSet extends ConstantBase {
   public static final ConstantSet INSTANCE_A = new ConstantSet();
   public static final ConstantSet INSTANCE_B = new ConstantSet();
   public static final ConstantSet INSTANCE_C = new ConstantSet();
   public static final ConstantSet INSTANCE_D = new ConstantSet();
}
