/*
 * Shows a list of feed entries followed by one footer row that signals loading or the end of the
 * list. Every position except the last binds a BBFeed into a FriendFeedView; the last position is
 * always the footer. setFeeds and setNoMore change the shared state and then rebind every row, so
 * the footer follows the latest noMore flag. formatTime turns each timestamp into a clock time for
 * today, a fixed word for one or two days back, or a month-day date otherwise.
 */
package com.cyvofen.client.friend.adapter.portrait;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.friend.R;
import com.cyvofen.client.friend.widget.FriendFeedView;
import com.cyvofen.online.bs_socials.BBFeed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FriendFeedAdapter extends RecyclerView.Adapter<FriendFeedAdapter.FeedViewHolder> {

    private static DateFormat DATE_FORMAT = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    private static DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Counts whole calendar days between now and the timestamp in the default time zone. The raw
     * day-of-year difference is corrected when the years differ. Example: today is day 1 and the
     * feed is on day 365 of a 365-day year, so 1 - 365 + 365 = 1, which gives the "yesterday"
     * word. A timestamp in the future gives a negative difference and falls through to the
     * month-day format.
     */
    private static String formatTime(long timestamp) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(System.currentTimeMillis());

        Calendar feedCal = Calendar.getInstance();
        feedCal.setTimeInMillis(timestamp);

        int dayOfYearDiff = todayCal.get(Calendar.DAY_OF_YEAR) - feedCal.get(Calendar.DAY_OF_YEAR);
        if (todayCal.get(Calendar.YEAR) > feedCal.get(Calendar.YEAR)) {
            // The correction uses the length of the feed's year for every year of the gap.
            dayOfYearDiff += feedCal.getActualMaximum(Calendar.DAY_OF_YEAR)
                    * (todayCal.get(Calendar.YEAR) - feedCal.get(Calendar.YEAR));
        }

        if (dayOfYearDiff == 0) {
            return TIME_FORMAT.format(feedCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "昨天";
        } else if (dayOfYearDiff == 2) {
            return "前天";
        } else {
            return DATE_FORMAT.format(feedCal.getTime());
        }
    }

    /**
     * Only the fields for its own view type are set; the rest stay null. Binding must follow the
     * same type test, or bindFeed or updateFooter would dereference null.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder {

        private FriendFeedView feedView;
        private View loadProgress;
        private View loadNoMore;

        public FeedViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == TYPE_ITEM) {
                feedView = (FriendFeedView) itemView;
            } else {
                loadProgress = itemView.findViewById(R.id.load_progress);
                loadNoMore = itemView.findViewById(R.id.load_no_more);
            }
        }
    }

    /**
     * Starts as an immutable empty list, so a fresh adapter shows only the footer.
     */
    private List<BBFeed> feeds = Collections.emptyList();

    private boolean noMore = false;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    @Override
    public int getItemViewType(int position) {
        // With no feeds, position 0 is the footer.
        if (position == getItemCount() - 1)
            return TYPE_LOADING;
        return TYPE_ITEM;
    }

    /**
     * feed 在item之间都有分隔，只有头部和尾部进行标注
     */
    private void bindFeed(FeedViewHolder holder, int position) {
        FriendFeedView feedView = holder.feedView;
        BBFeed feed = feeds.get(position);

        feedView.setContent(Html.fromHtml(feed.getContent()));
        feedView.setMarkerColor((int) feed.getMark_color());
        feedView.setThumb(feed.getImg());
        // Bit 1 marks the first feed and bit 2 the last. A single feed gets both, so mode 3.
        int markerMode = 0;
        if (position == 0)
            markerMode |= 1; // head marker
        if (position == feeds.size() - 1) {
            markerMode |= 2; // tail marker
        }
        feedView.setMarkerMode(markerMode);
        feedView.setDateTime(formatTime(feed.getTimestamp()));
    }

    private void updateFooter(FeedViewHolder holder) {
        // An empty list that may still load more hides both footer views. An empty list with
        // noMore set still shows the no-more view.
        if (1 == getItemCount() && !noMore) {
            holder.loadNoMore.setVisibility(View.GONE);
            holder.loadProgress.setVisibility(View.GONE);
        } else {
            if (noMore) {
                holder.loadNoMore.setVisibility(View.VISIBLE);
                holder.loadProgress.setVisibility(View.GONE);
            } else {
                holder.loadNoMore.setVisibility(View.GONE);
                holder.loadProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    public FeedViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
        int layoutId = (viewType == TYPE_ITEM) ?
                R.layout.friend_feed_item : R.layout.friend_feed_more_loading_item;

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new FeedViewHolder(itemView, viewType);
    }

    public void bindFeedViewHolder(FeedViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM)
            bindFeed(holder, position);
        else
            updateFooter(holder);
    }

    public void setFeeds(List<BBFeed> feeds) {
        // The caller's list is kept by reference, not copied.
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    public void setNoMore(boolean willNoMore) {
        this.noMore = willNoMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer row is counted even when there are no feeds.
        return feeds.size() + 1; // for loading footer
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        bindFeedViewHolder(holder, position);
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent, viewType);
    }
}
