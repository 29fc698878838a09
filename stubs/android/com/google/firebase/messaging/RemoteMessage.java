// Stand-in for this machine: a push message with its sender, data payload, type and optional notification.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final String messageType;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, String messageType, Notification notification) {
        this.from = from;
        this.data = data != null ? data : new HashMap<String, String>();
        this.messageType = messageType;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageType() {
        return messageType;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * This Notification carries only a title, body and icon. The library's Notification also
     * exposes further fields such as sound, tag and click action.
     */
    public static class Notification {

        private final String title;
        private final String body;
        private final String icon;

        public Notification(String title, String body, String icon) {
            this.title = title;
            this.body = body;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }
    }
}
