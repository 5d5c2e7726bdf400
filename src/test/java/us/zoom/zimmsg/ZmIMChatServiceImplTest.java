/*
 * Checks ZmIMChatServiceImpl under Robolectric in two tests. The first checks that UI registration
 * reports false until createModule has run, and that createModule returns one module for any
 * mainboard type. The second checks that each chat call lands in the static state of ChatHelper or
 * CalendarChatHelper, which the test reads back directly.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.CalendarChatHelper;
import us.zoom.proguard.ChatHelper;
import us.zoom.proguard.EmojiDownloadHandler;

@RunWith(RobolectricTestRunner.class)
public class ZmIMChatServiceImplTest {
    @Test
    public void moduleIsBuiltOnceAndRegistersAfterIt() {
        ZmIMChatServiceImpl service = new ZmIMChatServiceImpl();
        assertEquals("ZmIMChatServiceImpl", service.getModuleName());
        assertFalse(service.registerUI());
        assertFalse(service.unRegisterUI());
        // The Meeting call builds the module, and the later App call must hand back that same
        // instance rather than a new one.
        IModule module = service.createModule(ZmMainboardType.Meeting);
        assertSame(module, service.createModule(ZmMainboardType.App));
        assertTrue(service.registerUI());
        assertTrue(service.unRegisterUI());
    }

    @Test
    public void eachCallReachesItsHelper() {
        ZmIMChatServiceImpl service = new ZmIMChatServiceImpl();
        // composeBox is static, so it is emptied first to keep text from earlier runs out of the
        // expected string.
        ChatHelper.composeBox.setLength(0);
        // The expected text shows that the first true call adds no break, the second true call
        // puts "\n" before its text, and the false call appends "!" directly.
        service.composeText(true, "Homework");
        service.composeText(true, "due Friday");
        service.composeText(false, "!");
        assertEquals("Homework\ndue Friday!", ChatHelper.composeBox.toString());
        byte[] card = {1, 2, 3};
        service.appendCardToComposeV2(card);
        // assertSame checks that the very array passed in arrives. The card list is not cleared,
        // so only its newest entry is compared.
        assertSame(card, ChatHelper.composeCards.get(ChatHelper.composeCards.size() - 1));

        service.setChatContext("s1", "topic", "exams");
        assertEquals("exams", service.getChatContext("s1", "m1", "topic"));
        assertNull(service.getChatContext("s2", "m1", "topic"));
        // Messages are keyed by session id and then by message id, with the text and the type as
        // the array's two entries; the getters below take the message id first and the session id
        // second.
        ChatHelper.messages.put("s1", Map.of("m1", new String[] {"See you", "text"}));
        assertEquals("See you", service.getChatMessage("m1", "s1"));
        assertEquals("text", service.getChatMessageType("m1", "s1"));
        assertNull(service.getChatMessage("m2", "s1"));

        assertEquals("app.png", service.getChatAppShortCutPicture("app.png"));
        service.subscribeBuddyFromCalendar(Map.of("asha@school", "Asha"));
        assertEquals(List.of("asha@school"), List.copyOf(CalendarChatHelper.subscribed.keySet()));
        service.onCalendarStop();
        assertTrue(CalendarChatHelper.subscribed.isEmpty());
        assertTrue(service.createPTDownloadEmojiHandler() instanceof EmojiDownloadHandler);
    }
}
