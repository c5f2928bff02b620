/*
 * Shows the total score screen with three match entry points. Random and nearby entries reset
 * VSManager's friend-match flag and start MainActivity with an "enrry" extra of 1 or 2. The
 * offline entry opens a web page at the address from OfflinePkLoader, and stays hidden until a
 * non-empty address loads. Each resume rebuilds the current user's info, stores it on VSManager,
 * and refreshes the score view.
 */
package com.cyvofen.client.fight;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.UserManager;
import com.cyvofen.client.business.stats.StatsTracker;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.fight.customview.TotalScoreView;
import com.cyvofen.client.fight.localbean.UserBasicInfo;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.framework.network.NetworkUtils;
import com.cyvofen.client.framework.util.AppUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.g_2;

public class ScoreFragment extends Fragment {

    private TotalScoreView totalScoreView;

    private View randomMatchContainer;
    private View adjacentMatchContainer;
    private View offlineMatchContainer;

    /**
     * Pending offline-address load: replaced each time the view is created, and cancelled in
     * onDestroy.
     */
    private Subscription scoreSubscription;

    public static ScoreFragment newInstance() {
        return new ScoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fight_fragment_sore, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so the user info and score are rebuilt each
        // time the fragment returns.
        loadUserInfo();
    }


    private void initViews(View rootView) {
        randomMatchContainer = rootView.findViewById(R.id.random_match_container);
        randomMatchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().trackEvent(getActivity(), 1, "pk_entry", "pk", "btn_click", "b_pk_random");
                // Clears the shared friend-match flag before launching. The extra value 1 marks
                // this entry, against 2 for the nearby one.
                VSManager.getInstance().friendMatch = false;
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("enrry", 1);
                startActivity(intent);
            }
        });

        adjacentMatchContainer = rootView.findViewById(R.id.adjacent_match_container);
        adjacentMatchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsTracker.getInstance().trackEvent(getActivity(), 1, "pk_entry", "pk", "btn_click", "b_pk_around");
                VSManager.getInstance().friendMatch = false;
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("enrry", 2);
                startActivity(intent);
            }
        });

        offlineMatchContainer = rootView.findViewById(R.id.offline_match_container);
        offlineMatchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().trackEvent(getActivity(), 1, "pk_entry", "pk", "btn_click", "b_pk_offline");
                // If the address is null or empty, the tap only records the stats event and opens
                // nothing.
                final String url = OfflinePkLoader.getPkUrl();
                if (!TextUtils.isEmpty(url)) {
                    BczWebActivityIntentFactory.BczOfflinePk.go(getActivity(), url);
                }
            }
        });
        // Hidden until an offline PK address has been loaded
        offlineMatchContainer.setVisibility(View.INVISIBLE);

        // The root view itself is the score view, so the layout's root must be a TotalScoreView or
        // this cast throws ClassCastException.
        totalScoreView = (TotalScoreView) rootView;

        // onCreateView can run again on the same fragment when its view is recreated, so any
        // earlier load still running is cancelled first.
        if (scoreSubscription != null && !scoreSubscription.isUnsubscribed()) {
            scoreSubscription.unsubscribe();
        }
        // The returned Subscription is kept so this load can be cancelled later.
        scoreSubscription = OfflinePkLoader
                .loadPkAddress()
                .a(AndroidSchedulers.mainThread())
                .b(new g_2<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Load failures are ignored, and the offline entry then stays invisible.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Only a non-empty address shows the entry. Nothing here hides it again,
                        // so a later empty value leaves it visible.
                        if (!TextUtils.isEmpty(s)) {
                            offlineMatchContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending address load so its callback does not touch this fragment's views
        // after destruction.
        if (scoreSubscription != null && !scoreSubscription.isUnsubscribed()) {
            scoreSubscription.unsubscribe();
        }
    }

    private void loadUserInfo() {
        UserRecord user = UserManager.getInstance().getCurrentUser();
        // With no current user nothing is updated, and the score view keeps whatever it showed
        // before.
        if (user != null) {
            // Combines the user's token, names and image with the current network type, the app
            // version name and the fixed platform string "android".
            UserInfo userInfo = new UserInfo(new UserBasicInfo(
                    user.getToken(),
                    user.getDisplayName(),
                    user.getNickName(),
                    user.getImage()),
                    NetworkUtils.getNetworkType(getActivity()),
                    AppUtils.getVersionName(getActivity()), "android");
            // Published to the shared VSManager before the score view receives it and refreshes.
            VSManager.getInstance().setUserInfo(userInfo);

            totalScoreView.setUserInfo(userInfo);
            totalScoreView.refresh();
        }
    }

}
