/*
 * Checks that the messenger instance is one shared object and that initialize loads the native
 * engine into the process. A repeated initialize must leave it initialized. A second test checks
 * the tag reported by the meeting message UI.
 */
package com.belrozo.videobox.model.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import us.zoom.proguard.BaseMessengerInst;

@RunWith(RobolectricTestRunner.class)
public class MeetingMessengerInstTest {
    @Test
    public void oneInstanceLoadsTheEngineAndStartsOnce() throws Exception {
        BaseMessengerInst inst = MeetingMessengerInst.getInstance();
        assertSame(inst, MeetingMessengerInst.getInstance());
        inst.initialize();
        assertTrue(inst.isInitialized());
        // /proc/self/maps lists the files mapped into this JVM's process, which exists on Linux.
        // Finding each library path there shows the native code was actually loaded, not just
        // requested.
        String maps = new String(Files.readAllBytes(Paths.get("/proc/self/maps")));
        for (String lib : new String[] {"/libzMsgAppCommon.so", "/libzMsgApp.so", "/libzMsgUI.so"}) {
            assertTrue(lib, maps.contains(lib));
        }
        // the engine refuses a second start, which would leave the instance uninitialized
        inst.initialize();
        assertTrue(inst.isInitialized());
    }

    @Test
    public void uiTag() {
        assertEquals("ZmMeetingMsgUI", new ZmMeetingMsgUI(new ZmMessageInstTypeInfo(2, 1)).getTag());
    }
}
