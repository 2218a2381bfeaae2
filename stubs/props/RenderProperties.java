// Stands in for the render properties holder of the obfuscated markdown library.
package props;

public class RenderProperties {
}
