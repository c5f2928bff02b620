/*
 * Builds the discovery page's entries in two ways: a fixed pair made locally, and a list read from
 * the social service. Each entry carries its own JumpTo, so the page opens any entry through
 * item.jumpTo.jumpto without knowing where it leads. The local entries start their screens, and
 * the server's entries open their url in a web page.
 */
package com.cyvofen.client.friend.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.thrift.ThriftClientProvider;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.fight.PKListActivity;
import com.cyvofen.client.friend.R;
import com.cyvofen.online.bs_socials.BBDiscoveryApp;
import com.cyvofen.online.bs_socials.BSSocials;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * An entry of the discovery page: icon (a resource or an address), title, subtitle, a red dot
 * when new, what a tap opens and the tag its click is counted under.
 */
public class DiscoveryAppItem {

    /** What a tap on an entry opens. */
    public interface JumpTo {
        /**
         * The item is passed in so an implementation can read its fields, as the server entries do
         * with url. The shown implementations ignore extras.
         */
        void jumpto(Context context, DiscoveryAppItem item, Bundle extras);
    }

    /**
     * Local entries set iconRes and server entries set iconUrl; the other field keeps its default
     * of 0 or null.
     */
    public int iconRes;
    public String iconUrl;
    public String title;
    public String subtitle;
    public boolean hasNew;
    public JumpTo jumpTo;
    public String statTag;
    /** The page a server's entry opens. */
    public String url;

    /** The entries the page always has, the word PK and the hobby circle (a list that takes more). */
    public static List<DiscoveryAppItem> loadDefaultItems(Context context) {
        List<DiscoveryAppItem> items = new ArrayList<>();
        DiscoveryAppItem pk = new DiscoveryAppItem();
        pk.iconRes = R.drawable.default_entrance_img_normal_default;
        pk.title = context.getString(R.string.friend_discovery_pk);
        pk.subtitle = context.getString(R.string.friend_discovery_pk_subtitle);
        pk.statTag = "pk";
        pk.jumpTo = new JumpTo() {
            @Override
            public void jumpto(Context context, DiscoveryAppItem item, Bundle extras) {
                context.startActivity(new Intent(context, PKListActivity.class));
            }
        };
        items.add(pk);
        DiscoveryAppItem hobby = new DiscoveryAppItem();
        hobby.iconRes = R.drawable.default_entrance_img_normal_default;
        hobby.title = context.getString(R.string.friend_discovery_hobby_circle);
        hobby.subtitle = context.getString(R.string.friend_discovery_hobby_circle_subtitle);
        hobby.statTag = "hobby_circle";
        hobby.jumpTo = new JumpTo() {
            @Override
            public void jumpto(Context context, DiscoveryAppItem item, Bundle extras) {
                BczWebActivityIntentFactory.HobbyCircle.go(context);
            }
        };
        items.add(hobby);
        return items;
    }

    /** The server's entries (the social service's discovery apps), on the io thread; each opens its page. */
    public static Observable<List<DiscoveryAppItem>> loadItems(Context context) {
        // The application context is captured instead of the caller's, since the callable runs
        // later on another thread and would otherwise hold on to an activity.
        final Context app = context.getApplicationContext();
        // Nothing runs until subscription. fromCallable then calls the service once per
        // subscriber, and an exception thrown in call reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<List<DiscoveryAppItem>>() {
            @Override
            public List<DiscoveryAppItem> call() throws Exception {
                // A new client is built for each call, with the account token and the hosts the
                // DNS config gives for the social service path.
                BSSocials.Client client = ThriftClientProvider.createClient(app, AccountUtil.getToken(app),
                        SocialNetwork.SERVICE_PATH, DnsConfig.getInstance().hostsForPath(SocialNetwork.SERVICE_PATH),
                        new BSSocials.Client.Factory());
                List<BBDiscoveryApp> apps = client.get_discovery_apps();
                if (apps == null) {
                    // A null reply is passed on as a null list, not an empty one.
                    return null;
                }
                List<DiscoveryAppItem> items = new ArrayList<>();
                for (BBDiscoveryApp entry : apps) {
                    DiscoveryAppItem item = new DiscoveryAppItem();
                    item.title = entry.title;
                    item.subtitle = entry.subtitle;
                    item.iconUrl = entry.icon_url;
                    item.url = entry.url;
                    item.statTag = entry.stat_tag;
                    item.hasNew = entry.has_new;
                    // The listener reads url from the item it is given (the parameter shadows the
                    // loop's item), so it opens whichever entry was tapped.
                    item.jumpTo = new JumpTo() {
                        @Override
                        public void jumpto(Context context, DiscoveryAppItem item, Bundle extras) {
                            BczWebActivityIntentFactory.AdWeb.go(context, item.url);
                        }
                    };
                    items.add(item);
                }
                return items;
            }
        }).subscribeOn(Schedulers.io());
    }
}
