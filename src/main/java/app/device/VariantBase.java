package app.device;

/** Common type of the Variant instances: variants of a signal source, told apart by identity. */
public abstract class VariantBase {
}
