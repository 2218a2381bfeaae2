package app.device;

/** Common type of the Tokens instances: token objects, told apart by identity. */
public abstract class TokenBase {
}
