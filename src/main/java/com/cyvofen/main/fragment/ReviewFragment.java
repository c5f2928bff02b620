/*
 * Builds a two-page review screen: page 0 is SkillTrainingFragment and page 1 is
 * VocabCurveFragment. Two header buttons move the pager, and a page listener on the underline
 * indicator keeps the header labels' selected state in step with the page. The adapter keeps the
 * VocabCurveFragment instance so it can be told whether it is visible each time the primary page
 * changes. onResume sets the theme colour of a hosting MainTabActivity.
 */
package com.cyvofen.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.wordtesting.activity.vocabcurve.VocabCurveFragment;
import com.cyvofen.main.activity.MainTabActivity;
import com.veldetro.andriod.card.R;
import com.viewpagerindicator.UnderlinePageIndicator;

public class ReviewFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "ReviewFragment";
    /**
     * Set in initViews and used by both onClick and the page listener.
     */
    private ViewPager viewPager;
    /**
     * Latest page-1 fragment, recorded by getItem or instantiateItem; null until that page is
     * first built.
     */
    private VocabCurveFragment practiceFragment;
    private View skillTrainingText;
    private View myTestText;

    public static ReviewFragment newInstance() {
        return new ReviewFragment();
    }

    private void initViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Uses the child fragment manager so the pages belong to this fragment and are restored
        // with it.
        ReviewPagerAdapter adapter = new ReviewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        UnderlinePageIndicator tabLayout = (UnderlinePageIndicator) rootView.findViewById(R.id.tablayout);

        rootView.findViewById(R.id.my_test).setOnClickListener(this);
        rootView.findViewById(R.id.skill_training).setOnClickListener(this);
        skillTrainingText = rootView.findViewById(R.id.skill_training_text);
        myTestText = rootView.findViewById(R.id.my_test_text);
        // Page 0 is shown first, so its label starts selected.
        skillTrainingText.setSelected(true);

        tabLayout.setViewPager(viewPager);
        // Registered on the indicator, which was attached to the pager just above, rather than on
        // the pager itself.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, true);
                // For position 0 only the skill training label is selected; for position 1 only
                // the test label is.
                skillTrainingText.setSelected(position == 0);
                myTestText.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_review, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyActivityColor();
    }

    private void applyActivityColor() {
        // Only a MainTabActivity host gets its theme colour changed, and this repeats on every
        // resume.
        if (getActivity() instanceof MainTabActivity) {
            ((MainTabActivity) getActivity()).updateThemeColor(getResources().getColor(R.color.C63));
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // Taps only move the pager; the labels are updated by the page listener when the page
        // changes.
        if (vid == R.id.skill_training) {
            viewPager.setCurrentItem(0, true);

        } else if (vid == R.id.my_test) {
            viewPager.setCurrentItem(1, true);
        }
    }

    private class ReviewPagerAdapter extends FragmentPagerAdapter {
        public ReviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Every position other than 0 yields VocabCurveFragment; getCount keeps positions to 0
            // and 1.
            if (position == 0) {
                fragment = SkillTrainingFragment.newInstance();
            } else {
                // Kept so setPrimaryItem can hide it when page 0 becomes primary. A page restored
                // without a getItem call is recorded by instantiateItem instead.
                practiceFragment = VocabCurveFragment.newInstance();
                fragment = practiceFragment;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof VocabCurveFragment) {
                practiceFragment = (VocabCurveFragment) item;
            }
            return item;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof VocabCurveFragment) {
                ((VocabCurveFragment) object).updateVisibility(true);
            } else {
                // Null while page 1 has never been built, so there is nothing to hide yet.
                if (practiceFragment != null) {
                    practiceFragment.updateVisibility(false);
                }
            }
        }
    }
}
