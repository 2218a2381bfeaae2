/*
 * Two KeyPairVariantTwo objects, INSTANCE_A and INSTANCE_B, told apart only by identity.
 */
package app.device;

public final class KeyPairVariantTwo extends KeyPairVariantTwoBase {

    public static final KeyPairVariantTwo INSTANCE_A = new KeyPairVariantTwo();

    public static final KeyPairVariantTwo INSTANCE_B = new KeyPairVariantTwo();
}
