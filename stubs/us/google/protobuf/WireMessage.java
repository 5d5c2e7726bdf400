// Stand-in for the base of the video-meeting SDK's protocol messages (its relocated protobuf runtime):
// a message holds its fields by number and writes and reads protobuf's wire format through
// protobuf-java's coded streams.
package us.google.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Supplier;

public abstract class WireMessage {
    /** Field number to String, Long, Boolean, message, or a List of messages. */
    protected final TreeMap<Integer, Object> fields = new TreeMap<>();

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                for (Object v : e.getValue() instanceof List ? (List<?>) e.getValue() : List.of(e.getValue())) {
                    if (v instanceof String) out.writeString(e.getKey(), (String) v);
                    else if (v instanceof Boolean) out.writeBool(e.getKey(), (Boolean) v);
                    else if (v instanceof Long) out.writeInt64(e.getKey(), (Long) v);
                    else out.writeByteArray(e.getKey(), ((WireMessage) v).toByteArray());
                }
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    protected long getLong(int field) {
        return (Long) fields.getOrDefault(field, 0L);
    }

    protected String getString(int field) {
        return (String) fields.getOrDefault(field, "");
    }

    /** Reads data into m: varints as Long, other length-delimited fields as strings, or as items of field 1. */
    protected static <M extends WireMessage> M parse(M m, byte[] data, Supplier<? extends WireMessage> item)
            throws InvalidProtocolBufferException {
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                int field = WireFormat.getTagFieldNumber(tag);
                int type = WireFormat.getTagWireType(tag);
                if (type == WireFormat.WIRETYPE_VARINT) m.fields.put(field, in.readInt64());
                else if (type != WireFormat.WIRETYPE_LENGTH_DELIMITED) in.skipField(tag);
                else if (item == null || field != 1) m.fields.put(field, in.readStringRequireUtf8());
                else m.add(1, List.of(parse(item.get(), in.readByteArray(), null)));
            }
            return m;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    @SuppressWarnings("unchecked")
    void add(int field, List<?> values) {
        List<Object> list = (List<Object>) fields.computeIfAbsent(field, k -> new ArrayList<>());
        for (Object v : values) list.add(Objects.requireNonNull(v));
    }

    /** A builder filling its message's fields; build hands the message on. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<M extends WireMessage, B extends Builder<M, B>> {
        private final M message;

        protected Builder(M message) {
            this.message = message;
        }

        protected B set(int field, Object value) {
            message.fields.put(field, Objects.requireNonNull(value));
            return (B) this;
        }

        protected B addAll(int field, List<?> values) {
            message.add(field, values);
            return (B) this;
        }

        public M build() {
            return message;
        }
    }
}
