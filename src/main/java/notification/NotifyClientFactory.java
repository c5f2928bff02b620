/*
 * Builds a Thrift notify-service client for a token by calling NotifyRx.createNotifyClient. A
 * transport failure comes out to the caller as TTransportException.
 */
package notification;

import android.content.Context;

import com.cyvofen.client.business.rx.NotifyRx;
import com.cyvofen.online.notify.NotifyService;

import org.apache.thrift.transport.TTransportException;

/**
 * The notify service's client for a token.
 */
public final class NotifyClientFactory {
    private NotifyClientFactory() {
    }

    public static NotifyService.Client create(Context context, String token) throws TTransportException {
        return NotifyRx.createNotifyClient(context, token);
    }
}
