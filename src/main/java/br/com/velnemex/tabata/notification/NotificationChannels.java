/*
 * Registers Android notification channels, skipping any channel id the system already has. A
 * single shared instance keeps the Context from the latest getInstance call, so getInstance must
 * run before any create method. createDefaultChannel alone checks the API level; it builds the
 * general channel from a string resource with default importance. The other two methods have no
 * API-level check of their own. Each new channel has its sound cleared, and a non-null group id
 * registers its group first.
 */
package br.com.velnemex.tabata.notification;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import br.com.velnemex.tabata.R;

public class NotificationChannels {
    private static volatile NotificationChannels instance = null;
    /**
     * Replaced on every getInstance call, so the latest caller's Context is the one used for
     * resources and system services.
     */
    private Context context = null;

    private NotificationChannels() {
        // Only getInstance's first call can construct the object; any later construction throws.
        if (instance != null)
            throw new RuntimeException("Use getInstance() method to get the" +
                    " single instance of this class.");
    }

    public static synchronized NotificationChannels getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationChannels.class) {
                if (instance == null) {
                    instance = new NotificationChannels();
                }
            }
        }
        // Runs even when the instance already existed, rebinding it to this caller's Context.
        instance.context = context;
        return instance;
    }

    public void createDefaultChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.channel_general);
            String channelId = "tabata_channel_general";
            createChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    public NotificationChannels createChannel(String channelId, String name, int importance) {
        return createChannelWithGroup(channelId, name, null, null, importance);
    }

    public NotificationChannels createChannelWithGroup(String channelId, String channelName, String groupId, String groupName, int importance) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // With no NotificationManager nothing is created; returning the instance still lets calls
        // be chained.
        if (manager == null) {
            return instance;
        }
        // An existing channel with this id is left unchanged, so repeated calls never alter its
        // name, importance or group.
        if (manager.getNotificationChannel(channelId) != null) {
            return instance;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // The group is registered before setGroup refers to it; a null groupId gives an ungrouped
        // channel.
        if (groupId != null) {
            NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
            manager.createNotificationChannelGroup(group);
            channel.setGroup(groupId);
        }
        // Clearing the sound makes notifications on this channel silent.
        channel.setSound(null, null);
        manager.createNotificationChannel(channel);
        return instance;
    }
}
