/*
 * Pairs a fixed int tag with a value that callers may replace.
 */
package holders;

/**
 * A mutable slot with a kind tag.
 */
public final class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
