// Stand-in for the video-meeting SDK's relocated copy of protobuf's InvalidProtocolBufferException.
package us.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(Throwable cause) {
        super(cause);
    }
}
