/*
 * Shows the PK score page: three match entries and a score view filled with the current user's
 * details. Creating the view wires the entries and starts an Rx load of the offline PK url, and a
 * non-empty result reveals the offline entry. Each resume builds a UserInfo from the logged-in
 * user and hands it both to VSManager and to the score view. The random and adjacent entries reset
 * VSManager's invite flag and open MainActivity with a different "enrry" extra, while the offline
 * entry opens a web page from the cached url.
 */
package com.cyvofen.client.fight;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.UserManager;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.fight.customview.TotalScoreView;
import com.cyvofen.client.fight.localbean.UserBasicInfo;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.framework.file.AppUtils;
import com.cyvofen.client.framework.network.NetworkUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

public class FightScoreFragment extends Fragment {

  private View randomMatchContainer;
  private View adjacentMatchContainer;
  private View offlineMatchContainer;

  private TotalScoreView scoreView;

  /**
   * Holds the pending offline url load, so a later view creation or onDestroy can cancel it.
   */
  private Subscription subscription;

  public static FightScoreFragment newInstance() {
    return new FightScoreFragment();
  }

  /**
   * Must run before loadUserInfo, because it assigns scoreView, which loadUserInfo dereferences;
   * onCreateView calls it, and onResume comes later in the lifecycle.
   */
  private void initViews(View parent) {
    randomMatchContainer = parent.findViewById(R.id.random_match_container);
    randomMatchContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        StatsManager.getInstance().recordButtonClick(
            getActivity(), 1,
            "pk_entry", "pk",
            "btn_click", "b_pk_random");

        // The invite flag lives on the VSManager singleton, so it is reset before each match start
        // here rather than kept from an earlier flow.
        VSManager.getInstance().fromInvite = false;

        Intent intent = new Intent(getActivity(), MainActivity.class);
        // The random entry passes 1 and the adjacent entry passes 2 under the same extra key; that
        // value is the only difference between the two launches.
        intent.putExtra("enrry", 1);
        startActivity(intent);
      }
    });

    adjacentMatchContainer = parent.findViewById(R.id.adjacent_match_container);
    adjacentMatchContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        StatsManager.getInstance().recordButtonClick(
            getActivity(), 1,
            "pk_entry", "pk",
            "btn_click", "b_pk_around");

        VSManager.getInstance().fromInvite = false;

        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("enrry", 2);
        startActivity(intent);
      }
    });

    offlineMatchContainer = parent.findViewById(R.id.offline_match_container);
    offlineMatchContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        StatsManager.getInstance().recordButtonClick(
            getActivity(), 1,
            "pk_entry", "pk",
            "btn_click", "b_pk_offline");

        // Reads the already cached url; if it is null or empty, the click only records the stat
        // and opens nothing.
        String url = OfflinePkLoader.getCachedUrl();
        if (!TextUtils.isEmpty(url)) {
          BczWebActivityIntentFactory
              .BczOfflinePk
              .go(getActivity(), url);
        }
      }
    });

    // Starts invisible, keeping its layout space, and only the loader below makes it visible.
    offlineMatchContainer.setVisibility(View.INVISIBLE);

    // The inflated root itself is the score view, so the layout's root element must be a
    // TotalScoreView or this cast throws.
    scoreView = (TotalScoreView) parent;

    // onCreateView can run again when the view is recreated, so the previous load is cancelled
    // first to keep a single subscription live.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }

    // Show the offline entry only once an offline PK url is available
    subscription = OfflinePkLoader.loadOfflinePkUrl()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {

          @Override
          public void onCompleted() {

          }

          // Load errors change nothing, so the offline entry simply stays invisible.
          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(String s) {
            onUrlLoaded(s);
          }

          public void onUrlLoaded(String url) {
            if (!TextUtils.isEmpty(url)) {
              offlineMatchContainer.setVisibility(View.VISIBLE);
            }
          }
        });
  }
  /**
   * When no user is logged in, nothing is updated, and VSManager and the score view keep whatever
   * they held before.
   */
  private void loadUserInfo() {
    UserRecord userRecord = UserManager.getInstance().getCurrentUser();
    if (userRecord != null) {
      UserBasicInfo basicInfo = new UserBasicInfo(
          userRecord.getToken(), userRecord.getDisplayName(),
          userRecord.getNickName(), userRecord.getImage());

      // Network type and version name are read on each call, so they reflect the state at the
      // latest resume.
      UserInfo userInfo = new UserInfo(basicInfo, NetworkUtil.getNetworkType(getActivity()),
          AppUtils.getVersionName(getActivity()), "android");

      // The same UserInfo instance goes to the VSManager singleton and to the score view, and
      // refresh then redraws the view with it.
      VSManager.getInstance().setUserInfo(userInfo);
      scoreView.setUserInfo(userInfo);
      scoreView.refresh();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View parent = inflater.inflate(R.layout.fight_fragment_sore, container, false);
    initViews(parent);
    return parent;
  }

  /**
   * Cancels any load still pending when the fragment ends, so onNext can no longer touch
   * offlineMatchContainer afterwards.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  /**
   * Runs on every return to the fragment, so the user details are rebuilt each time it comes back
   * to the foreground.
   */
  @Override
  public void onResume() {
    super.onResume();
    loadUserInfo();
  }
}
