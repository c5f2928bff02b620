/*
 * Shows the friends' ranking as a list. refresh asks VsNetwork for the friends, replaces the
 * view's own list with the answer, and tells the adapter to redraw. Each row is a FriendItemView
 * bound with its position, a value that falls with the position, and that friend.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvofen.client.fight.R;
import com.cyvofen.client.fight.localbean.FriendInfo;
import com.cyvofen.client.fight.util.VsNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends' fight ranking: one row per friend, from the fights service; the top rows carry the
 * strongest tint of the theme colour.
 */
public class FriendRankView extends ListView {
    private static final String TAG = "FriendRankView";

    /**
     * Backs the adapter and is changed only in onSuccess, which empties it and refills it in one
     * step.
     */
    private final List<FriendInfo> friends = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public FriendInfo getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row only when it is already a FriendItemView. Otherwise it
            // inflates fight_friend_item, which must have a FriendItemView as its root.
            FriendItemView item = convertView instanceof FriendItemView ? (FriendItemView) convertView
                    : (FriendItemView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.fight_friend_item, parent, false);
            // The value drops by 40 per row and never goes below 40. For example, position 0 gives
            // 255, position 1 gives 215, and position 6 gives 255−240=15, which is raised to 40.
            item.bind(position, Math.max(255 - position * 40, 40), getItem(position));
            return item;
        }
    };

    public FriendRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Loads the ranking again.
     */
    public void refresh() {
        // The TAG is passed with the request and to handleError, so this view's calls are marked
        // with its own name.
        VsNetwork.getInstance().fetchFriends(TAG, new VsNetwork.ResultCallback<List<FriendInfo>>() {
            @Override
            protected void onSuccess(List<FriendInfo> result) {
                friends.clear();
                // A null answer leaves the list empty rather than keeping the old rows.
                if (result != null) {
                    friends.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(Exception e) {
                VsNetwork.getInstance().handleError(TAG, e);
            }
        });
    }
}
