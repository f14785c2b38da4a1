// Stand-in for Firebase Cloud Messaging's message (not served by any registry here): sender,
// collapse key, data payload and an optional notification body.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String collapseKey;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, String collapseKey, Map<String, String> data, String body) {
        this.from = from;
        this.collapseKey = collapseKey;
        this.data = data;
        this.notification = body != null ? new Notification(body) : null;
    }

    public String getFrom() {
        return from;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
