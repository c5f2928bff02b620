/*
 * Shows the discover list and an optional hero header. Default entries appear at once. Entries
 * from DiscoveryAppItem.loadItems are then appended one at a time, 300 ms apart. The header is
 * shown at position 0 when a nav entry tagged "circle_banner" is inside its time window, which
 * shifts every other row down by one. Both Rx streams deliver on the main thread, are kept in
 * fields so they can be replaced or checked, and are unsubscribed in onDestroyView.
 */
package com.cyvofen.client.friend.circle;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.rx.BczNavTabInfos;
import com.cyvofen.client.business.rx.NavTabInfoSource;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.friend.R;
import com.cyvofen.client.friend.model.DiscoveryAppItem;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

public class DiscoveryFragment extends Fragment {

    private DiscoveryAdapter adapter;

    private RecyclerView appList;

    /**
     * Posts the staggered inserts; each posted runnable checks getActivity again when it runs.
     */
    private Handler handler = new Handler();

    private Subscription navSubscription;

    private Subscription loadSubscription;

    public DiscoveryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friend_discovery_fragment, container, false);
        appList = (RecyclerView) view.findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoveryAdapter();
        // Default items are shown before any async work, and loaded items are appended after them
        // in the same list.
        adapter.setItems(DiscoveryAppItem.loadDefaultItems(getActivity()));
        appList.setAdapter(adapter);
        loadNavBanner();
        loadDiscoveryItems();
        return view;
    }

    @SuppressWarnings("Convert2MethodRef")
    private void loadDiscoveryItems() {
        // A live earlier load is cancelled first, so two streams never append to the list at the
        // same time.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = DiscoveryAppItem.loadItems(getActivity())
                .flatMap(new Func1<List<DiscoveryAppItem>, Observable<DiscoveryAppItem>>() {
                    @Override
                    public Observable<DiscoveryAppItem> call(List<DiscoveryAppItem> discoveryAppItems) {
                        // A null list becomes one null item, which addItemWithDelay ignores, so no
                        // rows are added in that case.
                        return discoveryAppItems == null ? Observable.just((DiscoveryAppItem) null) : Observable.from(discoveryAppItems);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoveryAppItem>() {
                    // Counts items per subscription, giving delays of 0, 300, 600 ms and so on for
                    // the first, second and third item.
                    int count;

                    // 逐个延时添加，每项间隔300ms
                    void addItemWithDelay(final DiscoveryAppItem item) {
                        if (item == null) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked when the delayed insert runs, since the fragment may
                                // have been detached during the delay.
                                if (getActivity() != null) {
                                    adapter.items.add(item);
                                    // The new row is the last adapter position; with a header, 3
                                    // items give 4 rows, so the inserted index is 3, one past the
                                    // item's own list index.
                                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                                }
                            }
                        }, count++ * 300);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // An error ends the load and leaves the default items and any inserts already
                    // posted to the handler.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DiscoveryAppItem item) {
                        addItemWithDelay(item);
                    }
                });
    }

    private class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.DiscoveryViewHolder> {

        private static final int VIEW_TYPE_HERO = 1;

        private static final int VIEW_TYPE_ITEM = 0;

        /**
         * Set by the banner subscriber; when true, every item row sits one position below its list
         * index.
         */
        private boolean hasHeroHeader;

        private List<DiscoveryAppItem> items;

        @Override
        public int getItemCount() {
            if (hasHeroHeader) {
                // For example, with a header and 3 items the count is 4, and with a null list it
                // is 1 (the header alone).
                return items == null ? 1 : items.size() + 1;
            } else {
                return items == null ? 0 : items.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 can be the header, and only while the flag is set.
            return position == 0 && hasHeroHeader ? VIEW_TYPE_HERO : VIEW_TYPE_ITEM;
        }

        @Override
        public DiscoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(viewType == VIEW_TYPE_ITEM ? R.layout.friend_discovery_list_item : R.layout.friend_discovery_list_hero_item,
                    parent, false);
            return new DiscoveryViewHolder(itemView, viewType);
        }

        @Override
        public void onBindViewHolder(DiscoveryViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                // With a header, position 1 maps to items.get(0).
                final DiscoveryAppItem item = items.get(hasHeroHeader ? position - 1 : position);
                // The icon comes from a resource first, then a URL. With neither, any pending load
                // on the recycled view is cancelled and the image cleared, so an old icon cannot
                // land on this row.
                if (item.iconRes != 0) {
                    Picasso.with(holder.itemView.getContext())
                            .load(item.iconRes)
                            .error(R.drawable.default_entrance_img_normal_default)
                            .fit()
                            .into(holder.iconView);
                } else if (item.iconUrl != null) {
                    Picasso.with(holder.itemView.getContext())
                            .load(item.iconUrl)
                            .error(R.drawable.default_entrance_img_normal_default)
                            .fit()
                            .into(holder.iconView);
                } else {
                    Picasso.with(holder.itemView.getContext()).cancelRequest(holder.iconView);
                    holder.iconView.setImageDrawable(null);
                }
                holder.titleView.setText(item.title);
                holder.subtitleView.setText(item.subtitle);
                holder.redDot.setShowRedDot(item.hasNew);

                holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.jumpTo != null) {
                            item.jumpTo.jumpto(holder.itemView.getContext(), item, null);
                            // Clears the entry's new flag after jumping and refreshes the whole
                            // list so its red dot goes away.
                            item.hasNew = false;
                            notifyDataSetChanged();
                            // Clicks are recorded only for entries that have a stat tag, which
                            // forms the event names.
                            if (!TextUtils.isEmpty(item.statTag)) {
                                StatsManager.getInstance().recordButtonClick(getActivity(),
                                        1,
                                        "circle_discover_item_entry_" + item.statTag,
                                        "friend",
                                        "btn_click",
                                        "b_circle_discover_item_entry_" + item.statTag
                                );
                            }
                        }
                    }
                });
            } else {
                // The header row only opens the hero entry page; it binds no other data.
                holder.heroView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BczWebActivityIntentFactory.HeroEntry.go(holder.heroView.getContext());
                    }
                });
            }
        }

        /**
         * Replaces the list reference without notifying, so it is meant to run before the adapter
         * is attached.
         */
        public void setItems(List<DiscoveryAppItem> items) {
            this.items = items;
        }

        class DiscoveryViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            TextView subtitleView;

            RedDotImageView redDot;

            ImageView iconView;

            View itemContainer;

            View heroView;

            /**
             * Only the views for the given type are looked up; the others stay null, so binding
             * checks the view type first.
             */
            public DiscoveryViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == VIEW_TYPE_ITEM) {
                    itemContainer = itemView.findViewById(R.id.item);
                    titleView = (TextView) itemView.findViewById(R.id.title);
                    subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
                    redDot = (RedDotImageView) itemView.findViewById(R.id.new_tag);
                    iconView = (ImageView) itemView.findViewById(R.id.icon);
                } else {
                    heroView = itemView.findViewById(R.id.hero_item);
                }
            }
        }
    }

    @SuppressWarnings("Convert2MethodRef")
    private void loadNavBanner() {
        // Unlike loadDiscoveryItems, a live banner subscription is kept rather than replaced.
        if (navSubscription != null && !navSubscription.isUnsubscribed()) {
            return;
        }
        navSubscription = NavTabInfoSource.getNavInfos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BczNavTabInfos.BczNavInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    void showCircleBanner(List<BczNavTabInfos.BczNavInfo> infos) {
                        // A null or empty list leaves the header as it is.
                        if (!CollectionUtils.isEmpty(infos)) {
                            for (BczNavTabInfos.BczNavInfo info : infos) {
                                long nowmill = System.currentTimeMillis(); // 当前时间
                                // The window starts inclusive and ends exclusive: with show_time
                                // 1000 and disappear_time 2000, a time of 1999 shows the banner
                                // and 2000 does not.
                                boolean isNavCircle = TextUtils.equals(info.tab, "circle_banner")
                                        && (nowmill >= info.show_time && nowmill < info.disappear_time);
                                // The first matching banner inserts the header if it is absent,
                                // scrolls to it and ends the loop.
                                if (isNavCircle) {
                                    if (!adapter.hasHeroHeader) {
                                        adapter.hasHeroHeader = true;
                                        // The header shifts every existing row down by one, so it
                                        // is announced as an insert at 0 and the list scrolls to
                                        // reveal it.
                                        adapter.notifyItemInserted(0);
                                        appList.scrollToPosition(0);
                                    }
                                    return;
                                }
                            }
                            // Reached whenever no banner is within its time window.
                            adapter.hasHeroHeader = false;
                            // Runs even when no header was present, refreshing the whole list.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(List<BczNavTabInfos.BczNavInfo> infos) {
                        showCircleBanner(infos);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both streams end with the view, so no further items or banner updates reach the adapter
        // from them.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (navSubscription != null && !navSubscription.isUnsubscribed()) {
            navSubscription.unsubscribe();
        }
    }

}
