/*
 * Immutable value naming an encoding; a null name is rejected, and equality and hashing depend
 * only on the name.
 */
package app.event;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) object).name);
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, so XOR with a fixed constant keeps hashCode consistent
        // with equals.
        return this.name.hashCode() ^ 0xF4243;
    }
}
