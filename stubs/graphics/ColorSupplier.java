// Stand-in for graphics.ColorSupplier, Compose's ColorProducer under a short name: a color, as a
// packed Compose Color, read each time it is drawn.
package graphics;

public interface ColorSupplier {
    long getColor();
}
