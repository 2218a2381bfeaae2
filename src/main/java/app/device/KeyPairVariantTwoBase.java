package app.device;

/** Common type of the KeyPairVariantTwo instances: kinds of failure of a stored-file read (FingerprintStore: missing file or other error), told apart by identity. */
public abstract class KeyPairVariantTwoBase {
}
