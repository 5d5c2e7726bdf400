/*
 * Holds a message's text along with its font style items, text commands, styled spans, secondary
 * command hints, a timestamp and an enabled flag. needsStyling decides whether any of this content
 * calls for styling. isSameStyle compares two instances only by text and by the file path of each
 * font style item. All fields are public and the getters return the live collections, so a change
 * made through either the field or the getter is seen through both.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.proguard.TextStyleSpanItem;
import us.zoom.proguard.ZmCollectionUtils;
import us.zoom.proguard.ZmStringUtils;

public class TextStyleInfo {

    /**
     * Starts as an empty list, and within this class it is only refilled in place by
     * setFontStyleItems, so a list handed out by the getter stays current.
     */
    @NonNull
    public List<ZMsgProtos.FontStyleItem> fontStyleItems = new ArrayList<>();

    public String text;

    public long timestamp;

    public boolean enabled;

    @Nullable
    public List<TextCommandHelper.CommandItem> textCommands;

    /**
     * Both constructors replace this initial map with the caller's map, which is stored by
     * reference and not copied.
     */
    @NonNull
    public LinkedHashMap<String, TextStyleSpanItem> styleItemMap = new LinkedHashMap<>();


    @Nullable
    public List<TextCommandHelper.CommandHint> secondaryCommands;



    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTextCommands(@Nullable List<TextCommandHelper.CommandItem> textCommands) {
        this.textCommands = textCommands;
    }

    public String getText() {
        return text;
    }

    @NonNull
    public LinkedHashMap<String, TextStyleSpanItem> getStyleItemMap() {
        return styleItemMap;
    }

    @Nullable
    public List<TextCommandHelper.CommandItem> getTextCommands() {
        return textCommands;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean needsStyling() {
        if (!ZmStringUtils.isEmptyOrNull(this.text)) {
            return true;
        }

        // Reached only when text is null or empty. One item whose type exactly equals one of these
        // four values is enough to return true.
        for (ZMsgProtos.FontStyleItem fontStyleItem : this.fontStyleItems) {
            final long type = fontStyleItem.getType();
            if (
                    type == 16777216L
                    || type == 8388608L
                    || type == 1048576L
                    || type == 33554432L
            ) {
                return true;
            }
        }

        // Non-empty secondary hints also require styling. With empty text, no matching item type
        // and no hints, the result is false.
        if (!ZmCollectionUtils.isEmpty(this.secondaryCommands)) {
            return true;
        }
        return false;
    }

    public TextStyleInfo(String text, long timestamp, boolean enabled, @Nullable List<TextCommandHelper.CommandItem> textCommands, @NonNull LinkedHashMap<String, TextStyleSpanItem> styleMap) {
        this(text,timestamp,enabled,textCommands,styleMap,null);

    }

    public TextStyleInfo(String text,
                         long timestamp,
                         boolean enabled,
                         @Nullable List<TextCommandHelper.CommandItem> textCommands,
                         @NonNull LinkedHashMap<String, TextStyleSpanItem> styleMap,
                         @Nullable List<TextCommandHelper.CommandHint> secondaryCommands
    ) {
        // An empty command list is stored as null, so right after construction textCommands is
        // either null or non-empty; setTextCommands does not repeat this.
        if (textCommands != null && textCommands.size() <= 0) {
            textCommands = null;
        }
        this.text = text;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.textCommands = textCommands;
        this.styleItemMap = styleMap;
        this.secondaryCommands = secondaryCommands;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFontStyleItems(List<ZMsgProtos.FontStyleItem> fontStyleItems) {
        // Clearing and refilling keeps the same list instance that getFontStyleItems may already
        // have handed out.
        this.fontStyleItems.clear();
        this.fontStyleItems.addAll(fontStyleItems);
    }

    @NonNull
    public List<ZMsgProtos.FontStyleItem> getFontStyleItems() {
        return this.fontStyleItems;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Nullable
    public List<TextCommandHelper.CommandHint> getSecondaryCommands() {
        return this.secondaryCommands;
    }

    public void setSecondaryCommands(@Nullable List<TextCommandHelper.CommandHint> secondaryCommands) {
        this.secondaryCommands = secondaryCommands;
    }

    public boolean isSameStyle(@Nullable TextStyleInfo other) {
        if (other == null) {
            return false;
        }
        // Only the text and the font style file paths are compared; commands, timestamp, enabled
        // flag, span map and hints play no part.
        if (!ZmStringUtils.isSameString(this.text, other.text)) {
            return false;
        }
        if (this.fontStyleItems.size() != other.fontStyleItems.size()) {
            return false;
        }

        final int size = this.fontStyleItems.size();
        // Items are matched by position, so the same paths in a different order count as
        // different, while two items with equal paths but different types count as the same.
        for (int i = 0 ; i < size ; i++) {
            final ZMsgProtos.FontStyleItem a = this.fontStyleItems.get(i);
            final ZMsgProtos.FontStyleItem b = other.fontStyleItems.get(i);

            if (!ZmStringUtils.isSameString(a.getFilePath(), b.getFilePath())) {
                return false;
            }
        }
        return true;
    }

}
