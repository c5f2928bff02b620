/*
 * Shows the friends' feed in a list, with a notification entry whose red dot marks waiting friend
 * messages. The starting flags come in the fragment arguments. onCreateView builds the views, sets
 * the dot from bit 0x1 and fetches the feed through SocialNetwork under the fragment's TAG. After
 * that, updateNotificationState and updateFeedState change the dot or reload the feed, and
 * onDestroy cancels the requests still pending under that tag.
 */
package com.cyvofen.client.friend.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.friend.R;
import com.cyvofen.client.friend.activity.portrait.FriendNotificationActivity;
import com.cyvofen.client.friend.adapter.portrait.FriendFeedAdapter;
import com.cyvofen.client.friend.model.SocialNetwork;
import com.cyvofen.online.bs_socials.BBFeed;

import java.util.Collections;
import java.util.List;

/**
 * The friend tab of the circle: the friends' feed, and the entry to the friend messages with a
 * red dot while new ones wait. CircleFragment tells it of new messages and new feed entries.
 */
public class FeedFragment extends Fragment {

    /**
     * TAG is also the request tag for every feed load, so the cancel in onDestroy reaches all of
     * them.
     */
    public static final String TAG = "FeedFragment";

    private static final String ARG_NEW_FLAGS = "new_flags";

    private FriendFeedAdapter adapter;

    private RedDotImageView notificationEntry;

    /** Bit 0x1: new friend messages; bit 0x2: new feed entries (as CircleFragment keeps them). */
    public static FeedFragment newInstance(int newFlags) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NEW_FLAGS, newFlags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friend_feed_fragment, container, false);
        RecyclerView feedList = (RecyclerView) view.findViewById(R.id.feed_list);
        feedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FriendFeedAdapter();
        feedList.setAdapter(adapter);
        notificationEntry = (RedDotImageView) view.findViewById(R.id.feed_notification);
        notificationEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot clears as soon as the entry is tapped, before the messages screen opens.
                notificationEntry.setShowRedDot(false);
                FriendNotificationActivity.start(getActivity());
            }
        });
        // Missing arguments count as no flags. Only bit 0x1 is read here, because the feed loads
        // on every view creation anyway.
        int newFlags = getArguments() == null ? 0 : getArguments().getInt(ARG_NEW_FLAGS);
        updateNotificationState((newFlags & 0x1) != 0);
        loadFeeds();
        return view;
    }

    public void updateNotificationState(boolean hasNew) {
        // Before onCreateView the entry is null and the call is dropped, not kept for later.
        if (notificationEntry != null) {
            notificationEntry.setShowRedDot(hasNew);
        }
    }

    /** New entries in the feed load it again. */
    public void updateFeedState(boolean hasNew) {
        // A false flag never reloads. Before onCreateView the adapter is null, so the call is
        // ignored.
        if (hasNew && adapter != null) {
            loadFeeds();
        }
    }

    private void loadFeeds() {
        SocialNetwork.fetchFeeds(TAG, new SocialNetwork.Listener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(Object result) {
                // A result that arrives after the fragment has left its activity is dropped, so a
                // list with no screen is not filled.
                if (getActivity() == null) {
                    return;
                }
                // A null result shows an empty list. Any other result is cast unchecked to a list
                // of feeds.
                adapter.setFeeds(result == null ? Collections.<BBFeed>emptyList() : (List<BBFeed>) result);
                // The whole feed arrives in one call, so the adapter is told there is no further
                // page to load.
                adapter.setNoMore(true);
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged, and the list keeps whatever it showed before.
                Logger2.e(TAG, "load feeds failed.", e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThriftRequestManager.getInstance().cancelByTag(TAG);
    }
}
