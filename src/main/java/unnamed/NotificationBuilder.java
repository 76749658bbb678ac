package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Notification builder of the request server. getNotification() gives a notification whose
 * fields the service sets directly (icon, ticker text, defaults, flags, time); build() carries
 * them into the built notification.
 */
public final class NotificationBuilder extends NotificationCompat.Builder {
    private final Notification fields = new Notification();

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    /** Text cut to the length a notification keeps. */
    public static CharSequence sanitizeText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    @Override
    public Notification getNotification() {
        return fields;
    }

    /** The notification goes away when the user taps it. */
    public final NotificationBuilder setApplyDefaults() {
        setAutoCancel(true);
        return this;
    }

    @Override
    public Notification build() {
        setSmallIcon(fields.icon);
        setTicker(fields.tickerText);
        setDefaults(fields.defaults);
        setWhen(fields.when);
        final Notification notification = super.build();
        notification.flags |= fields.flags;
        return notification;
    }
}
