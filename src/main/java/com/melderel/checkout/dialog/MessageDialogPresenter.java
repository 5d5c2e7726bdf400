/*
 * Declares a dialog presenter contract covering text, labels, flags and show, hide and dismiss
 * calls, plus a nested helper that fills in an omitted showIcon argument before delegating to
 * showMessageDialog on the given presenter.
 */
package com.melderel.checkout.dialog;

import com.melderel.stream.ValueStream;

import java.util.Map;

public interface MessageDialogPresenter {

    ValueStream<Boolean> showMessageDialog(String title, String bodyText, boolean showIcon);

    ValueStream<Boolean> showDialog(String bodyResource, boolean fromUser);

    String getMessage();

    Map<String, ValueStream<CharSequence>> getPendingText();

    void setListener(DialogListener listener);

    void setTitle(String title);

    void setTitleAndBody(String resourceTitle, String resourceBody);

    void setCancelable(boolean cancelable);

    Map<String, Object> getExtras();

    void clearValue(String key);

    void setDismissable(boolean dismissable);

    String getButtonText();

    void setButtonText(String label);

    void setShowIcon(boolean showIcon);

    Map<String, String> getFields();

    void setHint(String placeholder);

    void setModal(boolean modal);

    void dismiss();

    void setPositiveLabel(String resource);

    void setTag(String tag);

    Map<String, ValueStream<Object>> getPendingValues();

    void setLabel(String resource);

    String getResource(String key);

    void show();

    void hide();

    void reset();

    void notifyChanged();

    void close();

    boolean isShowing();

    boolean isDismissed();

    /**
     * Holds only a static helper, which lets a caller pass a bitmask of omitted arguments instead
     * of every value.
     */
    public static final class DefaultArgs {
        /**
         * Only bit value 4 in the mask is read; title and bodyText pass through unchanged whatever
         * other bits say, and the raw ValueStream result comes straight from the presenter.
         */
        public static ValueStream showMessageDialog$default(MessageDialogPresenter presenter, String title, String bodyText, boolean showIcon, int mask, Object handler) {
            // A non-null handler is rejected with UnsupportedOperationException, so callers must
            // pass null here.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showMessageDialog");
            }
            // bit 2 of the mask marks showIcon as omitted
            if ((mask & 4) != 0) {
                // Example: mask 4 with showIcon true still calls showMessageDialog(title,
                // bodyText, false), while mask 0 keeps true.
                showIcon = false;
            }
            return presenter.showMessageDialog(title, bodyText, showIcon);
        }
    }
}
