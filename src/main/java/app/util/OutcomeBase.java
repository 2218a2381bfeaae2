package app.util;

/** Common type of the outcome objects (app.device.Outcomes), told apart by identity. */
public abstract class OutcomeBase {
}
