/*
 * Holds process-wide push settings in static fields behind a single INSTANCE: a BasePushActivity
 * subclass and a notification icon. Both stay null until set, and setters overwrite without checks
 * or synchronization.
 */
package com.ixtevik.commons.push;

public final class PushConfig {
    public static final PushConfig INSTANCE = new PushConfig();
    private static Class<? extends BasePushActivity> activityClass;
    private static Integer notificationIcon;

    private PushConfig() {
    }

    public final Class<? extends BasePushActivity> getActivityClass() {
        return activityClass;
    }

    public final Integer getNotificationIcon() {
        return notificationIcon;
    }

    public final void setActivityClass(Class<? extends BasePushActivity> cls) {
        activityClass = cls;
    }

    public final void setNotificationIcon(Integer num) {
        notificationIcon = num;
    }
}
