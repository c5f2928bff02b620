/*
 * Shows phrase groups as a two-column grid of cards under a full-width header, and opens training
 * for the group that is tapped. The views are set up in onCreate, and the loader starts in onStart
 * and reports back through onLoaded. A progress image appears only if no result has come back
 * within 500 ms. The first successful result creates the adapter and its layout manager, and later
 * results only refresh it. The adapter reads the activity's groups and learntMap fields directly,
 * so onLoaded must replace those fields before it notifies the adapter.
 */
package com.cyvofen.main.phrasetraining.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.main.phrasetraining.data.PhraseGroupCollector;
import com.cyvofen.main.phrasetraining.data.loader.PhraseGroupLoader;
import com.cyvofen.main.phrasetraining.data.bean.PhraseGroup;
import com.cyvofen.main.phrasetraining.view.PhraseGroupHeader;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhraseGroupActivity extends BaseActivity implements PhraseGroupLoader.LoadCallback {

    /**
     * Created in the constructor, so tasks run on the thread that built the activity; it posts the
     * delayed progress task, and onLoaded cancels it.
     */
    private Handler handler;

    private ShowProgressRunnable showProgressTask;

    private RecyclerView gridView;

    private ImageView progressView;

    private View homeView;

    private PhraseGroupAdapter adapter;

    private PhraseGroupLoader loader;

    private List<PhraseGroup> groups;

    /**
     * Learnt flags keyed by group id, read for each card to show or hide its learnt badge.
     */
    private SparseArray<Boolean> learntMap;

    /**
     * Group ids in the same order as groups, so the index passed to training lines up with this
     * list.
     */
    private ArrayList<Integer> groupIds;

    /**
     * Held weakly so this field alone does not keep the header view alive; it is still used in
     * onDestroy to release it.
     */
    private WeakReference<PhraseGroupCollector> headerRef;

    /**
     * Read once in onCreate; it chooses the layouts for both the activity and the header.
     */
    private boolean portrait;

    public PhraseGroupActivity() {
        this.handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setThemeOnActivityCreate(this);
        portrait = ConfigHelper.isPortrait();
        if (portrait) {
            // Orientation is fixed to match the chosen layout.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_phrase_training_group_portrait);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_phrase_training_group);
        }
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreate, so loader is already built; each return to the foreground loads
        // again and refreshes the grid.
        loader.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatsTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatsTracker.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // headerRef is set only when the header holder is created, which needs a successful load
        // first, so it may still be null.
        if (null != headerRef) {
            PhraseGroupCollector collector = headerRef.get();
            if (null != collector) {
                collector.release();
            }
        }
    }

    @Override
    public void onLoaded(boolean success, List<PhraseGroup> groups, SparseArray<Boolean> learntMap) {
        // Cancels the progress task if it has not run yet, so a load that finishes within 500 ms
        // never shows the image.
        handler.removeCallbacks(showProgressTask);
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
            progressView.startAnimation(
                    AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
        if (gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
            gridView.startAnimation(
                    AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }

        // On failure the grid is still revealed but the data fields are left as they were; after a
        // failed first load no adapter exists, so the grid stays empty.
        if (!success) {
            Toast.makeText(this, R.string.phrase_training_load_failed, Toast.LENGTH_SHORT).show();
        } else {
            this.groups = groups;
            this.learntMap = learntMap;
            groupIds = new ArrayList<>(this.groups.size());
            for (PhraseGroup group : this.groups) {
                groupIds.add(group.getGroupId());
            }
            // Later loads only notify the adapter, since it reads the fields that were just
            // replaced.
            if (null == adapter) {
                adapter = new PhraseGroupAdapter();
                final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The header at position 0 spans both columns, and each card takes one.
                        return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
                    }
                });
                gridView.setLayoutManager(layoutManager);
                gridView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initViews() {
        homeView = findViewById(R.id.phrase_group_home);
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView = (RecyclerView) findViewById(R.id.phrase_group_grid);
        gridView.setHasFixedSize(true);
        // Temporary manager; onLoaded installs the one with the header span lookup.
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        // Kept hidden until the first callback fades it in.
        gridView.setVisibility(View.GONE);

        progressView = (ImageView) findViewById(R.id.phrase_group_load_progress);
        // Holds the activity only weakly, so the delayed post does not keep a finished activity
        // alive.
        showProgressTask = new ShowProgressRunnable(PhraseGroupActivity.this);
        // show the progress only after a while
        handler.postDelayed(showProgressTask, 500);

        // The loader reads from the app's assets and reports to this activity's onLoaded.
        loader = new PhraseGroupLoader.Builder()
                .setAssets(getAssets())
                .setCallback(this)
                .build();
    }

    public static void start (Context context) {
        Intent intent = new Intent(context, PhraseGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * Position 0 is the header, and position p from 1 to n shows groups[p - 1], so the count is
     * always one more than the number of groups.
     */
    private class PhraseGroupAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE_HEADER = 0;

        private static final int VIEW_TYPE_LEFT = 1;

        private static final int VIEW_TYPE_RIGHT = 2;

        @Override
        public PhraseGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEADER) {
                // The header gets the ids of the groups as they stand when it is inflated.
                List<Integer> groupIds = new ArrayList<>(groups.size());
                for (PhraseGroup group : groups) {
                    groupIds.add(group.getGroupId());
                }
                PhraseGroupHeader collector = (PhraseGroupHeader) LayoutInflater.from(parent.getContext()).inflate(
                        portrait ? R.layout.phrase_group_header_portrait
                                : R.layout.phrase_group_header, parent, false);
                collector.setGroupIds(groupIds);
                // Saved so onDestroy can release the header.
                PhraseGroupActivity.this.headerRef = new WeakReference<>(collector);
                return new PhraseGroupViewHolder(collector);
            } else if (VIEW_TYPE_LEFT == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phrase_group_card_left, parent, false);
                return new PhraseGroupViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phrase_group_card_right, parent, false);
                return new PhraseGroupViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            PhraseGroupViewHolder holder = (PhraseGroupViewHolder) viewHolder;

            if (!isHeaderPosition(position)) {
                // The number comes from the adapter position, so the first group shows 01 and
                // position 12 shows 12.
                String title = getString(R.string.phrase_group_course, String.format("%02d", position));
                holder.indexView.setText(title);

                int idx = 0;
                // Phrases are written in order into the slots, starting at slot 0.
                for (PhraseGroup.Phrase word : groups.get(position - 1).getPhrases()) {
                    holder.phraseViews[idx].setText(word.getWord());
                    idx++;
                }
                // clear the remaining phrase slots
                for (; idx < holder.phraseViews.length; idx++) {
                    holder.phraseViews[idx].setText("");
                }

                // A new listener is set on each bind, so a recycled card opens the group it now
                // shows.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes every group id plus the zero-based index of this group.
                        PhraseTrainingActivity.start(PhraseGroupActivity.this, groupIds, position - 1);
                    }
                });
                // The badge is shown when learntMap holds true for this group's id.
                if (learntMap.get(groups.get(position - 1).getGroupId())) {
                    holder.learntView.setVisibility(View.VISIBLE);
                } else {
                    holder.learntView.setVisibility(View.GONE);
                }
            }
        }

        public boolean isHeaderPosition (int position) {
            return position == 0;
        }

        @Override
        public int getItemCount() {
            // header view included
            return groups.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Cards alternate by position: 1 uses the left layout, 2 the right, 3 the left, and so
            // on.
            return isHeaderPosition(position) ? VIEW_TYPE_HEADER
                    : (position % 2 == 0 ? VIEW_TYPE_RIGHT : VIEW_TYPE_LEFT);
        }
    }

    private class PhraseGroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Eight phrase slots, looked up by the names phrase_group_phrase_0 to
         * phrase_group_phrase_7.
         */
        private static final int PHRASE_COUNT = 8;

        private TextView indexView;

        private TextView[] phraseViews;

        private View learntView;

        private View cardView;

        public PhraseGroupViewHolder(View itemView) {
            super(itemView);
            // For the header the card fields stay null, which is fine because onBindViewHolder
            // skips position 0.
            if (!(itemView instanceof PhraseGroupHeader)) {
                cardView = itemView.findViewById(R.id.phrase_group_card);
                ThemeResUtil.setCardBg(itemView.getContext(), cardView);

                indexView = (TextView) itemView.findViewById(R.id.phrase_group_index);
                ThemeResUtil.setProgress(itemView.getContext(), indexView);
                phraseViews = new TextView[PHRASE_COUNT];
                for (int i = 0; i < PHRASE_COUNT; ++i) {
                    // Each slot id is resolved at run time from its name in the package
                    // com.veldetro.andriod.card.
                    phraseViews[i] = (TextView) itemView.findViewById(getResources().getIdentifier("phrase_group_phrase_" + i, "id", "com.veldetro.andriod.card"));
                }
                learntView = itemView.findViewById(R.id.phrase_group_learnt);
            }
        }
    }

    /**
     * Static, so the queued task has no hidden reference to the activity, only the weak one.
     */
    private static class ShowProgressRunnable implements Runnable {

        final WeakReference<PhraseGroupActivity> activityRef;

        ShowProgressRunnable(PhraseGroupActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            PhraseGroupActivity activity = activityRef.get();
            // If the activity has already been collected, the task does nothing.
            if (null != activity) {
                activity.progressView.setVisibility(View.VISIBLE);
            }
        }
    }
}
