/*
 * Immutable width and height pair compared by value. equals uses Double.compare, so NaN equals NaN
 * and 0.0 differs from -0.0. hashCode agrees with this because Double.hashCode hashes the same bit
 * patterns.
 */
package app.keyboard;

public final class Dimensions {
    public final double width;
    public final double height;

    public Dimensions(double width, double height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Dimensions)) {
            return false;
        }

        Dimensions o = (Dimensions) other;
        if (Double.compare(this.width, o.width) != 0) {
            return false;
        }
        return Double.compare(this.height, o.height) == 0;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(width);
        result = 31 * result + Double.hashCode(height);
        return result;
    }

    @Override
    public String toString() {
        return "Dimensions(width=" + this.width + ", height=" + this.height + ")";
    }
}
