/*
 * Checks when text style info needs styling and when two infos count as the same style. Styling is
 * expected for non-empty text, for any font item whose type is one of four listed values, or for a
 * non-empty secondary command list. Sameness compares the text and the font items' file paths in
 * order, ignoring the types and the other constructor arguments.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.ZMsgProtos.FontStyleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextStyleInfoTest {
    private static FontStyleItem item(long type, String filePath) {
        return FontStyleItem.newBuilder().setType(type).setFilePath(filePath).build();
    }

    @Test
    public void needsStylingForTextListedTypesOrSecondaryCommands() {
        TextStyleInfo info = new TextStyleInfo("", 1L, true, new ArrayList<>(), new LinkedHashMap<>());
        assertNull(info.getTextCommands());
        assertFalse(info.needsStyling());

        info.setFontStyleItems(List.of(item(2L, "a.ttf")));
        assertFalse(info.needsStyling());
        // Each listed type sits beside a type-2 item, which alone needs no styling, so one listed
        // item among others is enough.
        for (long type : new long[] {16777216L, 8388608L, 1048576L, 33554432L}) {
            info.setFontStyleItems(List.of(item(2L, "a.ttf"), item(type, "b.ttf")));
            assertTrue(info.needsStyling());
        }

        info.setFontStyleItems(List.of());
        // An empty secondary list counts as having no commands.
        info.setSecondaryCommands(new ArrayList<>());
        assertFalse(info.needsStyling());
        info.setSecondaryCommands(List.of(new TextCommandHelper.CommandHint()));
        assertTrue(info.needsStyling());
        info.setSecondaryCommands(null);
        info.setText("Exam");
        assertTrue(info.needsStyling());
    }

    @Test
    public void sameStyleComparesTextAndFilePathsOnly() {
        TextStyleInfo a = new TextStyleInfo("Exam", 1L, true, null, new LinkedHashMap<>());
        TextStyleInfo b = new TextStyleInfo("Exam", 2L, false, List.of(new TextCommandHelper.CommandItem()), new LinkedHashMap<>());
        a.setFontStyleItems(List.of(item(1L, "a.ttf"), item(2L, "b.ttf")));
        b.setFontStyleItems(List.of(item(4L, "a.ttf"), item(8L, "b.ttf")));
        assertTrue(a.isSameStyle(b));

        // The same two paths in swapped order fail, so paths are matched by position. The shorter
        // list below fails too.
        b.setFontStyleItems(List.of(item(4L, "b.ttf"), item(8L, "a.ttf")));
        assertFalse(a.isSameStyle(b));
        b.setFontStyleItems(List.of(item(1L, "a.ttf")));
        assertFalse(a.isSameStyle(b));
        // Sharing a's own item list leaves the text as the only difference.
        b.setFontStyleItems(a.getFontStyleItems());
        b.setText("Test");
        assertFalse(a.isSameStyle(b));
        assertFalse(a.isSameStyle(null));
    }
}
