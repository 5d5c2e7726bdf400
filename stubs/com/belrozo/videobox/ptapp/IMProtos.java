// Stand-in for the video-meeting engine's IM protocol messages: the personal-folder messages and the
// local storage interval, on us.google.protobuf.WireMessage (protobuf's wire format).
package com.belrozo.videobox.ptapp;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.WireMessage;

/**
 * Imitates the engine's personal-folder and local-storage protocol messages as WireMessage
 * subclasses: each Builder starts from a new message and writes values under fixed field numbers,
 * the getters read those same numbers, and the two list types parse bytes using the element's
 * constructor as factory.
 */
public final class IMProtos {
    private IMProtos() {
    }

    public static final class LocalStorageTimeInterval extends WireMessage {
        public int getYear() {
            return (int) getLong(1);
        }

        public int getMonth() {
            return (int) getLong(2);
        }

        public int getDay() {
            return (int) getLong(3);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<LocalStorageTimeInterval, Builder> {
            Builder() {
                super(new LocalStorageTimeInterval());
            }

            public Builder setYear(int year) {
                return set(1, (long) year);
            }

            public Builder setMonth(int month) {
                return set(2, (long) month);
            }

            public Builder setDay(int day) {
                return set(3, (long) day);
            }
        }
    }

    /**
     * Has no getters for its folder id or name, unlike protobuf-generated Java messages, which
     * give every field one.
     */
    public static final class PersonalFolderInfo extends WireMessage {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<PersonalFolderInfo, Builder> {
            Builder() {
                super(new PersonalFolderInfo());
            }

            public Builder setFolderId(String folderId) {
                return set(1, folderId);
            }

            public Builder setName(String name) {
                return set(2, name);
            }
        }
    }

    public static final class PersonalFolderItem extends WireMessage {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<PersonalFolderItem, Builder> {
            Builder() {
                super(new PersonalFolderItem());
            }

            public Builder setSessionId(String sessionId) {
                return set(1, sessionId);
            }
        }
    }

    public static final class PersonalFolderRemoveItem extends WireMessage {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<PersonalFolderRemoveItem, Builder> {
            Builder() {
                super(new PersonalFolderRemoveItem());
            }

            public Builder setSessionId(String sessionId) {
                return set(1, sessionId);
            }
        }
    }

    public static final class PersonalFolderInfoList extends WireMessage {
        public static PersonalFolderInfoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(new PersonalFolderInfoList(), data, PersonalFolderInfo::new);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<PersonalFolderInfoList, Builder> {
            Builder() {
                super(new PersonalFolderInfoList());
            }

            public Builder addAllFolderInfos(List<PersonalFolderInfo> folderInfos) {
                return addAll(1, folderInfos);
            }
        }
    }

    /**
     * Has no builder, unlike protobuf-generated messages, which always have newBuilder.
     */
    public static final class PersonalFolderItemList extends WireMessage {
        public static PersonalFolderItemList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(new PersonalFolderItemList(), data, PersonalFolderItem::new);
        }
    }

    public static final class AddMemberToPersonalFolderParam extends WireMessage {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<AddMemberToPersonalFolderParam, Builder> {
            Builder() {
                super(new AddMemberToPersonalFolderParam());
            }

            public Builder setFolderId(String folderId) {
                return set(1, folderId);
            }

            public Builder addAllMembersAdded(List<PersonalFolderItem> members) {
                return addAll(2, members);
            }

            public Builder addAllMembersUpdated(List<PersonalFolderItem> members) {
                return addAll(3, members);
            }

            public Builder addAllMembersRemoved(List<PersonalFolderRemoveItem> members) {
                return addAll(4, members);
            }
        }
    }

    public static final class CreatePersonalFolderParam extends WireMessage {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<CreatePersonalFolderParam, Builder> {
            Builder() {
                super(new CreatePersonalFolderParam());
            }

            public Builder setInfo(PersonalFolderInfo info) {
                return set(1, info);
            }

            public Builder addAllMembersAdded(List<PersonalFolderItem> members) {
                return addAll(2, members);
            }

            public Builder addAllMembersRemoved(List<PersonalFolderRemoveItem> members) {
                return addAll(3, members);
            }
        }
    }

    public static final class UpdatePersonalFolderMemberParam extends WireMessage {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends WireMessage.Builder<UpdatePersonalFolderMemberParam, Builder> {
            Builder() {
                super(new UpdatePersonalFolderMemberParam());
            }

            public Builder setFolderId(String folderId) {
                return set(1, folderId);
            }

            public Builder setIsReplaced(boolean isReplaced) {
                return set(2, isReplaced);
            }

            public Builder addAllMembersList(List<PersonalFolderItem> members) {
                return addAll(3, members);
            }
        }
    }
}
