package velnonor;

/**
 * An element that holds child nodes (group, mask, marker); nothing in the build reads its children.
 */
public abstract class SvgContainer extends SvgNode {
}
