package velnonor;

/**
 * Marks elements that are not drawn where they stand, only where another element references them
 * (markers, masks).
 */
public interface MarkerAware {
}
