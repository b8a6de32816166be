// Stand-in for a Firebase Cloud Messaging message read from a Bundle; no real implementation of the service.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /** Bundle keys starting with this prefix belong to the notification, not to the data. */
    public static final String NOTIFICATION_PREFIX = "gcm.notification.";
    public static final String KEY_TITLE = NOTIFICATION_PREFIX + "title";
    public static final String KEY_BODY = NOTIFICATION_PREFIX + "body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith(NOTIFICATION_PREFIX)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        String title = bundle.getString(KEY_TITLE);
        String body = bundle.getString(KEY_BODY);
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
