/*
 * Wraps a native folder manager identified by a long handle. Each public method first checks that
 * the handle is non-zero and otherwise returns null or false, or does nothing, without reaching
 * native code. Write operations pack their arguments into protobuf parameter messages, serialize
 * them to bytes, pass them to the matching private native method and return its string result
 * unchanged. Read operations get serialized bytes back and parse them into protobuf list messages,
 * turning missing or unparseable data into null. The handle is the only state, so the calls need
 * no set order.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomPersonalFolderUI;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

public class ZoomPersonalFolderMgr {
    /**
     * Set once by the constructor and never changed here; a value of 0 makes every public method
     * return early.
     */
    private long mNativeHandle;

    public ZoomPersonalFolderMgr(long nativeHandle){
        mNativeHandle = nativeHandle;
    }
    @Nullable
    public String addMemberToFolder(String folderId, List<IMProtos.PersonalFolderItem> membersAdded, List<IMProtos.PersonalFolderItem> membersUpdated, List<IMProtos.PersonalFolderRemoveItem> membersRemoved) {
        if (this.mNativeHandle == 0) {
            return null;
        } else {
            // Added, updated and removed members travel in one message, so all three lists reach
            // native code in a single call.
            IMProtos.AddMemberToPersonalFolderParam.Builder builder = IMProtos.AddMemberToPersonalFolderParam.newBuilder();
            builder.setFolderId(folderId);
            builder.addAllMembersAdded(membersAdded);
            builder.addAllMembersUpdated(membersUpdated);
            builder.addAllMembersRemoved(membersRemoved);
            return addMemberToFolderImpl(this.mNativeHandle, builder.build().toByteArray());
        }
    }

    @Nullable
    public String createFolder(IMProtos.PersonalFolderInfo folderInfo, List<IMProtos.PersonalFolderItem> members, List<IMProtos.PersonalFolderRemoveItem> removeMembers) {
        if (this.mNativeHandle == 0) {
            return null;
        } else {
            // Unlike addMemberToFolder there is no updated-members list here; the folder info and
            // the added and removed members share one message.
            IMProtos.CreatePersonalFolderParam.Builder builder = IMProtos.CreatePersonalFolderParam.newBuilder();
            builder.setInfo(folderInfo);
            builder.addAllMembersAdded(members);
            builder.addAllMembersRemoved(removeMembers);
            return createFolderImpl(this.mNativeHandle, builder.build().toByteArray());
        }
    }

    @Nullable
    public String deleteFolder(String folderId) {
        // The folder id is passed as a plain string rather than wrapped in a protobuf message.
        return this.mNativeHandle == 0 ? null : deleteFolderImpl(this.mNativeHandle, folderId);
    }

    @Nullable
    public String deleteMemberFromFolder(String folderId, List<String> memberList) {
        // The member ids go to native code as a Java list, not as serialized bytes.
        return this.mNativeHandle == 0 ? null : deleteMemberFromFolderImpl(this.mNativeHandle, folderId, memberList);
    }

    @Nullable
    public IMProtos.PersonalFolderInfoList getFolderList() {
        if (this.mNativeHandle == 0) {
            return null;
        } else {
            // A null array gives null, and a zero-length array parses into an empty list message;
            // malformed bytes also give null because the parse exception is caught.
            byte[] data = getFolderListImpl(this.mNativeHandle);
            if (data == null) {
                return null;
            } else {
                try {
                    return  IMProtos.PersonalFolderInfoList.parseFrom(data);
                } catch (InvalidProtocolBufferException e) {
                    return null;
                }
            }
        }
    }

    @Nullable
    public IMProtos.PersonalFolderItemList getFolderMembers(String folderId) {
        if (this.mNativeHandle == 0) {
            return null;
        } else {
            // Uses the same decode path as getFolderList, here for the members of one folder.
            byte[] data = getFolderMembersImpl(this.mNativeHandle, folderId);
            if (data == null) {
                return null;
            } else {
                try {
                    return  IMProtos.PersonalFolderItemList.parseFrom(data);
                } catch (InvalidProtocolBufferException e) {
                    return null;
                }
            }
        }
    }

    public boolean isBotFolderActionEnabled() {
        // A missing native handle reads as the feature being off, and isChatPersonalFolderEnabled
        // does the same.
        return  this.mNativeHandle == 0 ? false : isBotFolderActionEnabledImpl(this.mNativeHandle);
    }

    public boolean isChatPersonalFolderEnabled() {
        return  this.mNativeHandle == 0 ? false : isChatPersonalFolderEnabledImpl(this.mNativeHandle);
    }
    @Nullable
    public String isGroupedSession(@Nullable String sessionId) {
        if(this.mNativeHandle==0){
            return  null;
        }
        // A null session id returns null without calling native code, which keeps the @NonNull
        // contract of isGroupedSessionImpl.
        return sessionId==null ? null : isGroupedSessionImpl(this.mNativeHandle,sessionId);
    }
    public void setUICallback(ZoomPersonalFolderUI ui) {
        if (this.mNativeHandle == 0) {
            return ;
        }
        // Only the UI object's native handle crosses into native code; once the handle is
        // non-zero, a null ui throws NullPointerException from getNativeHandle.
        setUICallbackImpl(this.mNativeHandle,ui.getNativeHandle());
    }
    @Nullable
    public String updateFolder(List<IMProtos.PersonalFolderInfo> folders) {
        if (this.mNativeHandle == 0) {
            return null;
        } else {
            // All given folders go into one list message, so several folders are sent in a single
            // native call.
            IMProtos.PersonalFolderInfoList.Builder builder = IMProtos.PersonalFolderInfoList.newBuilder();
            builder.addAllFolderInfos(folders);
            return updateFolderImpl(this.mNativeHandle, builder.build().toByteArray());
        }
    }

    @Nullable
    public String updateFolderMembers(String folderId, boolean isReplaced, List<IMProtos.PersonalFolderItem> items) {
        if (this.mNativeHandle == 0) {
            return null;
        } else {
            IMProtos.UpdatePersonalFolderMemberParam.Builder builder = IMProtos.UpdatePersonalFolderMemberParam.newBuilder();
            builder.setFolderId(folderId);
            // The flag and the item list travel in the same message, so native code receives them
            // together with the folder id.
            builder.setIsReplaced(isReplaced);
            builder.addAllMembersList(items);
            return  updateFolderMembersImpl(this.mNativeHandle, builder.build().toByteArray());
        }
    }

    @Nullable
    private native String createFolderImpl(long nativeHandle,byte[] buffer);

    @Nullable
    private native String addMemberToFolderImpl(long nativeHandle,byte[] buffer);

    @Nullable
    private native String deleteFolderImpl(long nativeHandle,String folderId);

    @Nullable
    private native String deleteMemberFromFolderImpl(long nativeHandle,String folderId,List<String> members);
    @Nullable
    private native String updateFolderImpl(long nativeHandle,byte[] buffer);

    @Nullable
    private native String updateFolderMembersImpl(long nativeHandle,byte[] buffer);

    @Nullable
    private native byte[] getFolderListImpl(long nativeHandle);

    @Nullable
    private native byte[] getFolderMembersImpl(long nativeHandle,String folderId);

    private native String isGroupedSessionImpl(long nativeHandle,@NonNull String sessionId);

    private  native void setUICallbackImpl(long nativeHandle,long uiNativeHanlde);

    private native boolean isChatPersonalFolderEnabledImpl(long nativeHandle);

    private native boolean isBotFolderActionEnabledImpl(long nativeHandle);
}
