/*
 * Protobuf-lite message holding one repeated field, number 1, of MessageListItem entries. Bytes
 * come in through PARSER, which runs the parsing constructor, or through Builder.mergeFrom; fields
 * it does not know are kept as raw bytes and written back after the items. A finished message's
 * items list is unmodifiable and its serialized size is cached after the first computation.
 * Builder keeps its list copy-on-write, tracked by one bit, so built messages and the builder can
 * share a list until the builder changes it.
 */
package proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageList extends com.google.protobuf.GeneratedMessageLite
        implements com.google.protobuf.MessageLiteOrBuilder {
    public static final MessageList DEFAULT_INSTANCE = new MessageList();

    /**
     * Builds a message straight from the stream with no initialization check;
     * Builder.mergeFrom(input, registry) goes through it.
     */
    public static final com.google.protobuf.AbstractParser PARSER = new com.google.protobuf.AbstractParser() {
        @Override
        public final MessageList parsePartialFrom(com.google.protobuf.CodedInputStream input,
                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return new MessageList(input, extensionRegistry);
        }
    };
    public final com.google.protobuf.ByteString unknownFields;
    /**
     * Cached isInitialized result: -1 not yet computed, 1 true, 0 false.
     */
    public byte memoizedIsInitialized = -1;

    static {
        // The no-argument constructor leaves items null, so the shared default instance gets an
        // empty list here; without it size and write calls on it would fail on null.
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    /**
     * -1 marks the size as not yet computed; getSerializedSize fills it once and reuses it.
     */
    public int memoizedSerializedSize = -1;

    public MessageList() {
        unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    public MessageList(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        items = Collections.emptyList();
        // Bit 1 records whether items has been replaced by a fresh ArrayList; until the first item
        // arrives it stays the shared empty list.
        int mutable_bitField0_ = 0;
        com.google.protobuf.ByteString.Output unknownFieldsOutput =
                com.google.protobuf.ByteString.newOutput();
        // Fields this parser does not recognize are copied by skipField into this stream and end
        // up in unknownFields.
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFieldsOutput, 1);
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // field 1, length-delimited: one list item
                    case 10: {
                        // Tag 10 is (1 << 3) | 2; the list is created lazily, so a message with no
                        // items keeps the empty list.
                        if (!((mutable_bitField0_ & 1) == 1)) {
                            items = new ArrayList<MessageListItem>();
                            mutable_bitField0_ |= 1;
                        }
                        items.add(
                                (MessageListItem) input.readMessage(MessageListItem.PARSER, extensionRegistry));
                        break;
                    }
                    default: {
                        // skipField returns false for an end-group tag, which also stops parsing
                        // this message.
                        if (!input.skipField(tag, output)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaching the partly filled message lets Builder.mergeFrom keep what was read before
            // the error.
            e.setUnfinishedMessage(this);
            throw e;
        } catch (IOException e) {
            // Other I/O errors are rethrown as the protobuf exception type, still carrying the
            // partial message, so callers handle one failure type.
            com.google.protobuf.InvalidProtocolBufferException wrapped = new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            wrapped.setUnfinishedMessage(this);
            throw wrapped;
        } finally {
            // Runs on success and failure alike, so even a partial message gets a frozen items
            // list and its unknown fields.
            if (((mutable_bitField0_ & 1) == 1)) {
                items = Collections.unmodifiableList(items);
            }
            try {
                output.flush();
            } catch (IOException e) {
            } finally {
                unknownFields = unknownFieldsOutput.toByteString();
            }
        }
    }

    /**
     * Filled by the parsing constructor or by Builder.buildPartial; the no-argument constructor
     * leaves it null.
     */
    public List<MessageListItem> items;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is required, so the check passes and the answer is cached.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Computing sizes first caches each nested item's size, which writeMessage reads again
        // when writing every length prefix.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(1, items.get(i));
        }
        // Unrecognized fields saved during parsing are written back unchanged after the items.
        output.writeRawBytes(unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            // Each item costs a tag byte, a varint length and its body: an item of 3 bytes adds 1
            // + 1 + 3 = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, items.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final com.google.protobuf.MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final com.google.protobuf.MessageLite.Builder toBuilder() {
        // Merging this message into an empty builder lets the builder share its item list until
        // the builder changes it.
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    public MessageList(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder implements
            com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Bit 1 set means items is a private ArrayList this builder may modify; clear means it may
         * be shared and must be copied before any change.
         */
        public int bitField0_;

        public List<MessageListItem> items = Collections.emptyList();

        @Override
        public final com.google.protobuf.MessageLite build() {
            // In the shown code isInitialized only ever stores 1, so this check passes.
            MessageList result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            Builder builder = new Builder();
            // buildPartial freezes this builder's list, so the copy and this builder share it and
            // whichever changes first copies it.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final com.google.protobuf.GeneratedMessageLite.Builder h_4() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        public final MessageList buildPartial() {
            MessageList result = new MessageList(this);
            // Freezing the list and clearing bit 1 lets the result and this builder share one
            // list; a later merge into the builder copies it first, leaving the result unchanged.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                items = Collections.unmodifiableList(items);
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        public final void mergeFrom(MessageList other) {
            // Merging the default instance adds nothing, so it returns before touching the unknown
            // fields.
            if (other == MessageList.DEFAULT_INSTANCE) return;
            if (!other.items.isEmpty()) {
                // With no items of its own the builder adopts the other list as is and clears bit
                // 1 so it is copied before any change; otherwise it copies and appends, e.g. [A]
                // merged with [B, C] gives [A, B, C].
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            // Unknown bytes are appended, this builder's first, so both sets survive
            // re-serialization.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
        }

        public final void mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MessageList parsedMessage = null;
            try {
                parsedMessage = (MessageList) PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // keep whatever was parsed before the failure
                parsedMessage = (MessageList) e.getUnfinishedMessage();
                throw e;
            } finally {
                // Null only when the exception carried no unfinished message; the merge runs
                // before the rethrown exception propagates.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
        }

        @Override
        public final com.google.protobuf.AbstractMessageLite.Builder g_5(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            // Reads the stream through the typed mergeFrom above and returns this builder so calls
            // can be chained.
            mergeFrom(input, extensionRegistry);
            return this;
        }

        @Override
        public final com.google.protobuf.GeneratedMessageLite.Builder mergeFrom(com.google.protobuf.GeneratedMessageLite other) {
            mergeFrom((MessageList) other);
            return this;
        }

        @Override
        public final com.google.protobuf.MessageLite.Builder y(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            mergeFrom(input, extensionRegistry);
            return this;
        }

        private void ensureItemsIsMutable() {
            // Copies only while bit 1 is clear, so repeated merges into the same builder copy the
            // list once.
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                items = new ArrayList<MessageListItem>(items);
                bitField0_ |= 0x00000001;
            }
        }

    }

}
