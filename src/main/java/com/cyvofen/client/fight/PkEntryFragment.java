/*
 * Hosts two swipeable pages, the score page at position 0 and the friend rank page at position 1,
 * under a pair of tab views and a share button. Tab state follows the pager: a page change calls
 * updateTabs, which selects the matching tab and shows the share button only on page 0. A tab
 * click just moves the pager and leaves the tab update to that callback. The share button opens a
 * ShareTotalScoreDialog on the activity's fragment manager, or shows a toast when VSManager has no
 * share info.
 */
package com.cyvofen.client.fight;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class PkEntryFragment extends Fragment implements View.OnClickListener {

  private ViewPager viewPager;
  private View achieveTab;
  private View pkRankTab;
  private TextView shareTotalScore;

  /**
   * Pages are created through the child fragment manager, so they belong to this fragment; the
   * state adapter may destroy and recreate them, and getItem builds a fresh instance each time.
   */
  private class PkPagerAdapter extends FragmentStatePagerAdapter {

    public PkPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public Fragment getItem(int p) {
      // Any position other than 0 yields the rank page; with a count of 2, that is only position
      // 1.
      return 0 == p ? FightScoreFragment.newInstance() : FriendRankFragment.newInstance();
    }
  }

  private View initViews(View parent) {
    viewPager = (ViewPager) parent.findViewById(R.id.view_pager);
    viewPager.setAdapter(new PkPagerAdapter(getChildFragmentManager()));
    viewPager.setCurrentItem(0);
    // The listener is added after setCurrentItem(0), so it does not set the initial tab state; the
    // setSelected calls below do.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        updateTabs( position );
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    achieveTab = parent.findViewById(R.id.today_achieve);
    pkRankTab = parent.findViewById(R.id.pk_rank);
    shareTotalScore = (TextView) parent.findViewById(R.id.share_total_score);

    shareTotalScore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showShareDialog();
      }
    });

    // Matches page 0 at start; the share button keeps its layout visibility until the first page
    // change.
    achieveTab.setSelected(true);
    pkRankTab.setSelected(false);
    achieveTab.setOnClickListener(this);
    pkRankTab.setOnClickListener(this);
    return parent;
  }

  private void updateTabs(int position) {
    // Position 1 is the rank page, where the share button is hidden; any other position counts as
    // the score page.
    if (1 == position) {
      pkRankTab.setSelected(true);
      achieveTab.setSelected(false);
      shareTotalScore.setVisibility(View.GONE);
    } else {
      pkRankTab.setSelected(false);
      achieveTab.setSelected(true);
      shareTotalScore.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Does nothing while the activity is finishing; the tag lookup stops a second dialog from being
   * shown while one is already attached.
   */
  public void showShareDialog() {
    if (!getActivity().isFinishing()) {
      if(VSManager.getInstance().getShareInfo() == null){
        Toast.makeText(getActivity(),getActivity().getString(R.string.fight_cannot_share),Toast.LENGTH_SHORT).show();
        return;
      }
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      Fragment prev = fragmentManager.findFragmentByTag("ShareTotalScoreDialog");
      if (prev == null) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ShareTotalScoreDialog f = new ShareTotalScoreDialog();
        f.show(ft, "ShareTotalScoreDialog");
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Clicking the already selected tab does nothing; the animated switch fires onPageSelected,
    // which then updates both tabs and the share button.
    if (view == pkRankTab && (viewPager.getCurrentItem() == 0)) {
      viewPager.setCurrentItem(1, true);
    }

    if (view == achieveTab && (viewPager.getCurrentItem() == 1)) {
      viewPager.setCurrentItem(0, true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.pk_entry_fragment, container, false);
    return initViews(root);
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
