package app.device;

/** Common type of the KeyPairVariant instances: kinds of failure of a key-pair step, told apart by identity. */
public abstract class KeyPairVariantBase {
}
