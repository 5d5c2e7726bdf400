/*
 * Callback for notification pages: the parsed page on success, otherwise the status and message.
 */
package com.alridex.veda.interfaces;

import com.alridex.veda.model.NotificationModelV2;

public interface NotificationData {
    void setNotificationData(String status, NotificationModelV2 response);

    void statusFalse(String status, String message);
}
