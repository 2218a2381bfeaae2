package app.device;

/** Common type of the StateKind instances: kinds of state a collector reports, told apart by identity. */
public abstract class StateKindBase {
}
