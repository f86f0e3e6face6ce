/*
 * Immutable transport event holding a non-null payload and a priority; code stays null. equals
 * accepts any datatransport Event whose code, payload and priority match, and hashCode combines
 * those same three fields, keeping the two consistent.
 */
package app.event;

import com.google.android.datatransport.Priority;

public final class Event<T> extends com.google.android.datatransport.Event<T> {
    public final Integer code = null;
    public final T payload;
    public final Priority priority;

    public Event(Object payload, Priority priority) {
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
        if (object instanceof com.google.android.datatransport.Event) {
            com.google.android.datatransport.Event other = (com.google.android.datatransport.Event) object;
            // A null code equals only a null code from the other event; otherwise the codes are
            // compared with equals.
            if (this.code == null ? other.getCode() == null : this.code.equals(other.getCode())) {
                if (this.payload.equals(other.getPayload()) && this.priority.equals(other.getPriority())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null code hashes as 0; then each field is folded in by XOR and multiplied by 1000003,
        // in the order code, payload, priority.
        return (((((this.code == null ? 0 : this.code.hashCode()) ^ 1000003) * 1000003) ^
                this.payload.hashCode()) * 1000003) ^
                this.priority.hashCode();
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }

    @Override
    public final T getPayload() {
        return this.payload;
    }

    @Override
    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public final String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
