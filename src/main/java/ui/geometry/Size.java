/*
 * Immutable width and height pair with value equality, a hash that agrees with it and a readable
 * text form.
 */
package ui.geometry;

public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The same instance is equal without comparing fields; any object that is not a Size,
     * including null, is unequal.
     */
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj instanceof Size) {
                Size size = (Size) obj;
                if (this.width != size.width || this.height != size.height) {
                    result = false;
                }
            } else {
                return false;
            }
        }
        return result;
    }

    public final int hashCode() {
        // Size(2, 3) hashes to 2*31+3 = 65, and equal sizes always give equal hashes.
        return (this.width * 31) + this.height;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Size(width=");
        builder.append(this.width);
        builder.append(", height=");
        return builder.append(this.height).append(")").toString();
    }
}
