package proto;

import com.google.crypto.tink.shaded.protobuf.j1_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with one repeated field, number 1, holding MessageListItem entries. Fields the parser
 * does not recognise are kept so that writing the message out again preserves them.
 */
public final class MessageList extends xf.h_2
        implements xf.q_2 {
    public static final MessageList DEFAULT_INSTANCE = new MessageList();

    public static final xf.b_2 PARSER = new xf.b_2() {
        @Override
        public final Object a(xf.d_2 input,
                              xf.f_2 extensionRegistry)
                throws xf.j {
            return new MessageList(input, extensionRegistry);
        }
    };
    public final xf.c_2 unknownFields;
    /**
     * Cached result of b(): -1 means not yet computed, 1 means true and 0 means false.
     */
    public byte memoizedIsInitialized = -1;

    static {
        // The default instance holds an immutable empty list, so no caller can add items to it.
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    /**
     * -1 means the size has not been computed yet. It is computed once and then reused, which
     * holds only while items and unknownFields stay unchanged.
     */
    public int memoizedSerializedSize = -1;

    public MessageList() {
        unknownFields = xf.c_2.a_5;
    }

    public MessageList(
            xf.d_2 input,
            xf.f_2 extensionRegistry)
            throws xf.j {
        items = Collections.emptyList();
        // Bit 1 is set once items has been replaced by a private ArrayList. Input without items
        // therefore never allocates a list.
        int mutable_bitField0_ = 0;
        xf.c_2.b_2 unknownFieldsOutput =
                new xf.c_2.b_2();
        xf.e_2 output =
                xf.e_2.j(unknownFieldsOutput, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.n();
                switch (tag) {
                    // A zero tag ends the input.
                    case 0:
                        done = true;
                        break;
                    // field 1, length-delimited: one list item
                    case 10: {
                        // The first item replaces the shared empty list with a growable one.
                        if (!((mutable_bitField0_ & 1) == 1)) {
                            items = new ArrayList<MessageListItem>();
                            mutable_bitField0_ |= 1;
                        }
                        items.add(
                                (MessageListItem) input.g(MessageListItem.PARSER, extensionRegistry));
                        break;
                    }
                    default: {
                        // Any other tag is copied to the unknown-field output. A false return
                        // stops the loop.
                        if (!input.q(tag, output)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (xf.j e) {
            // The partly built message travels with the exception so that Builder.mergeFrom can
            // keep the items read before the failure.
            e.a = this;
            throw e;
        } catch (IOException e) {
            xf.j wrapped = new xf.j(e.getMessage());
            wrapped.a = this;
            throw wrapped;
        } finally {
            // This runs on success and on failure, so even a partial message exposes only a
            // read-only list.
            if (((mutable_bitField0_ & 1) == 1)) {
                items = Collections.unmodifiableList(items);
            }
            try {
                output.i();
            } catch (IOException e) {
            } finally {
                // Kept in an inner finally so unknownFields is always assigned, even when flushing
                // the output throws. That exception is dropped.
                unknownFields = unknownFieldsOutput.j();
            }
        }
    }

    public List<MessageListItem> items;

    @Override
    public final boolean b() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No check sets this to 0, so the message always reports itself as initialised.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void c(xf.e_2 output)
            throws IOException {
        // Computes and caches the sizes before any bytes are written.
        a();
        for (int i = 0; i < items.size(); i++) {
            output.o(1, items.get(i));
        }
        output.r(unknownFields);
    }

    @Override
    public final int a() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += xf.e_2
                    .d(1, items.get(i));
        }
        // Unknown fields are counted so the size matches what c() writes.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final xf.p_2.a_2 f() {
        return new Builder();
    }

    @Override
    public final xf.p_2.a_2 e() {
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    /**
     * items stays null here; buildPartial assigns it right after.
     */
    public MessageList(xf.h_2.a_2 builder) {
        super(0);
        this.unknownFields = builder.a;
    }

    public static final class Builder extends
            xf.h_2.a_2 implements
            xf.q_2 {
        public int bitField0_;

        public List<MessageListItem> items = Collections.emptyList();

        @Override
        public final xf.p_2 build() {
            MessageList result = buildPartial();
            if (!result.b()) {
                throw new j1_2();
            }
            return result;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final xf.h_2.a_2 h_4() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final MessageList buildPartial() {
            MessageList result = new MessageList(this);
            // The builder's own list is handed to the result as read-only. Clearing the bit makes
            // the next edit copy the list, so the built message is never changed.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                items = Collections.unmodifiableList(items);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        public final void mergeFrom(MessageList other) {
            if (other == MessageList.DEFAULT_INSTANCE) return;
            // An empty list in other adds nothing.
            if (!other.items.isEmpty()) {
                if (items.isEmpty()) {
                    // Shares other's list without copying it. The cleared bit forces a copy before
                    // any later add.
                    items = other.items;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            this.a = this.a.b(other.unknownFields);
        }

        public final void mergeFrom(
                xf.d_2 input,
                xf.f_2 extensionRegistry)
                throws IOException {
            MessageList parsedMessage = null;
            try {
                parsedMessage = (MessageList) PARSER.a(input, extensionRegistry);
            } catch (xf.j e) {
                // keep whatever was parsed before the failure
                parsedMessage = (MessageList) e.a;
                throw e;
            } finally {
                // Merges whatever was parsed even when the exception is rethrown.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
        }

        @Override
        public final xf.a_2.a_3 g_5(xf.d_2 input, xf.f_2 extensionRegistry) throws IOException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        @Override
        public final xf.h_2.a_2 i(xf.h_2 other) {
            mergeFrom((MessageList) other);
            return this;
        }

        @Override
        public final xf.p_2.a_2 y(xf.d_2 input, xf.f_2 extensionRegistry) throws IOException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        private void ensureItemsIsMutable() {
            // Copy on write: a shared or read-only list is copied into a private ArrayList once,
            // before the first change.
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                items = new ArrayList<MessageListItem>(items);
                bitField0_ |= 0x00000001;
            }
        }

    }

}
