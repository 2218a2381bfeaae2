/*
 * Seven shared Variant objects, INSTANCE_A through INSTANCE_G; the class adds no fields, so they
 * differ only by identity.
 */
package app.device;

public final class Variant extends VariantBase {

    public static final Variant INSTANCE_A = new Variant();

    public static final Variant INSTANCE_B = new Variant();

    public static final Variant INSTANCE_C = new Variant();

    public static final Variant INSTANCE_D = new Variant();

    public static final Variant INSTANCE_E = new Variant();

    public static final Variant INSTANCE_F = new Variant();

    public static final Variant INSTANCE_G = new Variant();
}
