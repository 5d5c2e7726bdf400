// Stand-in for the video-meeting engine's message protocol: a font style item (type flags, file path).
package com.belrozo.videobox.ptapp;

import us.google.protobuf.WireMessage;

/**
 * Builds and reads a font style item, with its type in field 1 and its file path in field 2.
 */
public final class ZMsgProtos {
    private ZMsgProtos() {
    }

    public static final class FontStyleItem extends WireMessage {
        public long getType() {
            return getLong(1);
        }

        public String getFilePath() {
            return getString(2);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<FontStyleItem, Builder> {
            Builder() {
                super(new FontStyleItem());
            }

            public Builder setType(long type) {
                return set(1, type);
            }

            public Builder setFilePath(String filePath) {
                return set(2, filePath);
            }
        }
    }
}
