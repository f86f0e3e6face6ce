package app.event;

import app.event.c_2;
import app.event.d_2;

/**
 * Value-style event; code is always null, so equality and hashing reduce to payload and priority.
 */
public final class Event<T> extends c_2<T> {
    public final Integer code = null;
    public final T payload;
    public final d_2 priority;

    /**
     * Priority is not null-checked; a null priority makes equals and hashCode throw.
     */
    public Event(Object payload, d_2 priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = (T) payload;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Compares against any c_2, not only Event, through its accessors, so equal values from
        // other implementations match.
        if (object instanceof c_2) {
            c_2 other = (c_2) object;
            if (this.code == null ? other.a() == null : this.code.equals(other.a())) {
                if (this.payload.equals(other.b()) && this.priority.equals(other.c())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash folds code (0 when null), then payload, then priority, each step XOR with 1000003
        // and multiply, so field order matters.
        return (((((this.code == null ? 0 : this.code.hashCode()) ^ 1000003) * 1000003) ^
                this.payload.hashCode()) * 1000003) ^
                this.priority.hashCode();
    }

    @Override
    public final Integer a() {
        return this.code;
    }

    @Override
    public final T b() {
        return this.payload;
    }

    @Override
    public final d_2 c() {
        return this.priority;
    }

    @Override
    public final String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
