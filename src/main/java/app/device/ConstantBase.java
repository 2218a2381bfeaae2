package app.device;

/** Common type of the ConstantSet instances: constant objects, told apart by identity. */
public abstract class ConstantBase {
}
