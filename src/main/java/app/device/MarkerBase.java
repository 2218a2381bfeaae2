package app.device;

/** Common type of the Markers instances: marker objects, told apart by identity. */
public abstract class MarkerBase {
}
