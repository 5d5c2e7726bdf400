/*
 * Checks the personal folder manager against the native engine. With a zero handle every call
 * returns null or false without reaching the engine. With a non-zero handle each request returns
 * an id computed from the request's serialized protobuf bytes. A folder list written through
 * updateFolder is read back byte for byte by getFolderList, but only under the same handle.
 */
package com.belrozo.videobox.ptapp.mm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.model.msg.MeetingMessengerInst;
import com.belrozo.videobox.ptapp.IMProtos.CreatePersonalFolderParam;
import com.belrozo.videobox.ptapp.IMProtos.PersonalFolderInfo;
import com.belrozo.videobox.ptapp.IMProtos.PersonalFolderInfoList;
import com.belrozo.videobox.ptapp.IMProtos.PersonalFolderItem;
import com.belrozo.videobox.ptapp.IMProtos.PersonalFolderRemoveItem;
import com.belrozo.videobox.ptapp.ZoomPersonalFolderUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomPersonalFolderMgrTest {
    private final PersonalFolderInfo work = PersonalFolderInfo.newBuilder().setFolderId("f1").setName("Work").build();
    private final PersonalFolderInfo home = PersonalFolderInfo.newBuilder().setFolderId("f2").setName("Home").build();
    private final PersonalFolderItem asha = PersonalFolderItem.newBuilder().setSessionId("asha@school").build();

    /** The engine's request id: FNV-1a of the request's bytes, in hex. */
    private static String requestId(byte[] request) {
        int h = 0x811c9dc5;
        // b & 0xff widens each byte as unsigned, so bytes of 0x80 and above do not sign-extend
        // into the XOR. The int multiply wraps modulo 2^32, which is the 32-bit arithmetic the
        // hash needs.
        for (byte b : request) h = (h ^ (b & 0xff)) * 16777619;
        // %08x pads to eight hex digits, so a hash of 0xabcd reads as "0000abcd", matching the
        // engine's fixed-width ids.
        return String.format("%08x", h);
    }

    @Before
    public void startEngine() {
        // Runs before every test, the zero-handle one included, so the nulls there come from the
        // handle check and not from an engine that never started. Calling initialize again keeps
        // the shared instance initialized, as the messenger test shows.
        MeetingMessengerInst.getInstance().initialize();
    }

    @Test
    public void zeroHandleNeverReachesTheEngine() {
        ZoomPersonalFolderMgr mgr = new ZoomPersonalFolderMgr(0);
        assertNull(mgr.createFolder(work, List.of(asha), List.of()));
        assertNull(mgr.addMemberToFolder("f1", List.of(asha), List.of(), List.of()));
        assertNull(mgr.updateFolder(List.of(work)));
        assertNull(mgr.updateFolderMembers("f1", true, List.of(asha)));
        assertNull(mgr.deleteFolder("f1"));
        assertNull(mgr.deleteMemberFromFolder("f1", List.of("asha@school")));
        assertNull(mgr.getFolderList());
        assertNull(mgr.getFolderMembers("f1"));
        assertNull(mgr.isGroupedSession("asha@school"));
        assertFalse(mgr.isChatPersonalFolderEnabled());
        assertFalse(mgr.isBotFolderActionEnabled());
        mgr.setUICallback(null);
    }

    @Test
    public void callsReachTheEngineWithTheirPackedRequests() {
        ZoomPersonalFolderMgr mgr = new ZoomPersonalFolderMgr(41);
        // A handle starts with no folder list, so this read is null until an update is made.
        assertNull(mgr.getFolderList());
        byte[] list = PersonalFolderInfoList.newBuilder().addAllFolderInfos(List.of(work, home)).build().toByteArray();
        assertEquals(requestId(list), mgr.updateFolder(List.of(work, home)));
        assertArrayEquals(list, mgr.getFolderList().toByteArray());
        // Another handle sees none of handle 41's folders, so the stored list belongs to the
        // handle that wrote it.
        assertNull(new ZoomPersonalFolderMgr(42).getFolderList());

        // An empty repeated field adds no bytes to a protobuf message, so the empty removed list
        // does not change the expected id.
        byte[] create = CreatePersonalFolderParam.newBuilder().setInfo(home).addAllMembersAdded(List.of(asha))
                .addAllMembersRemoved(List.of()).build().toByteArray();
        assertEquals(requestId(create), mgr.createFolder(home, List.of(asha), List.of()));
        assertEquals(requestId("f1".getBytes(StandardCharsets.UTF_8)), mgr.deleteFolder("f1"));

        PersonalFolderRemoveItem gone = PersonalFolderRemoveItem.newBuilder().setSessionId("ben@school").build();
        List<String> ids = Arrays.asList(
                mgr.addMemberToFolder("f1", List.of(asha), List.of(), List.of()),
                mgr.addMemberToFolder("f1", List.of(), List.of(asha), List.of()),
                mgr.addMemberToFolder("f1", List.of(), List.of(), List.of(gone)),
                mgr.updateFolderMembers("f1", true, List.of(asha)),
                mgr.updateFolderMembers("f1", false, List.of(asha)),
                mgr.deleteMemberFromFolder("f1", List.of("asha@school")),
                mgr.deleteMemberFromFolder("f1", List.of("ben@school")));
        assertFalse(ids.contains(null));
        // Equal bytes would hash to equal ids, so seven distinct ids show that each call packed a
        // different request. This holds even where two calls name the same folder and member.
        assertEquals(ids.size(), new HashSet<>(ids).size());

        mgr.setUICallback(new ZoomPersonalFolderUI(7));
        // With a UI callback set on this handle, both feature flags are expected to read true.
        assertTrue(mgr.isChatPersonalFolderEnabled());
        assertTrue(mgr.isBotFolderActionEnabled());
        assertNull(mgr.getFolderMembers("f1"));
        assertNull(mgr.isGroupedSession(null));
    }
}
