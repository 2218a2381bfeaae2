package velnonor;

/**
 * Base of the values that a fill or stroke can take (a colour, a reference to a paint server).
 */
public abstract class SvgValue {
}
