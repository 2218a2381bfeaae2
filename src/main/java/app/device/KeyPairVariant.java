/*
 * Two KeyPairVariant objects, INSTANCE_A and INSTANCE_B, told apart only by identity.
 */
package app.device;

public final class KeyPairVariant extends KeyPairVariantBase {

    public static final KeyPairVariant INSTANCE_A = new KeyPairVariant();

    public static final KeyPairVariant INSTANCE_B = new KeyPairVariant();
}
