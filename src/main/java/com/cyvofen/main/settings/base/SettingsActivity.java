/*
 * Hosts the settings pages as fragments stacked in one container, keeping its own list
 * fragmentStack in step with the fragment manager. start opens the activity on a page type;
 * onCreate adds that first page, or adopts the pages the manager restored after recreation.
 * MainSettingsFragment's navigate pushes a page, or launches another activity for ids 1 and 8. The
 * back key, the back view and ShareSettingFragment's finish callback all pop the top page, and
 * popping the last page finishes with result code 3. After each pop the title follows the new top
 * page and the main page refreshes its share-mode text.
 */
package com.cyvofen.main.settings.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.main.offlineclear.OfflineClearActivity;
import com.cyvofen.main.settings.pi.PISettingsActivity;
import com.cyvofen.main.settings.share.ShareSettingFragment;
import com.cyvofen.main.utils.DialogUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置Activity的容器
 */
public class SettingsActivity extends BaseAppCompatActivity implements View.OnClickListener,
        AboutUsFragment.OnInteractionListener,
        MainSettingsFragment.OnInteractionListener,
        ShareSettingFragment.OnFinishListener {
    // settings fragment types
    public static final int TYPE_MAIN = 0;
    /**
     * Page types for start and EXTRA_TYPE. They differ from the ids passed to navigate:
     * TYPE_REMIND is 1, but navigate(1) launches PISettingsActivity.
     */
    public static final int TYPE_REMIND = 1;
    public static final int TYPE_STUDY = 2;
    public static final int TYPE_ABOUT = 3;
    public static final int TYPE_SHARE = 4;

    private static final String EXTRA_TYPE = "type";

    /**
     * A remind request opens nothing when DialogUtils.canRemind is false; every other type always
     * starts the activity.
     */
    public static void start(Context context, int type) {
        if (type == TYPE_REMIND && !DialogUtils.canRemind(context)) {
            // do nothing
        } else {
            Intent intent = new Intent(context, SettingsActivity.class);
            intent.putExtra(EXTRA_TYPE, type);
            context.startActivity(intent);
        }
    }

    private TextView titleView;
    private BottomSheetLayout bottomSheetLayout;
    private int type = TYPE_MAIN;
    /**
     * Pages in push order: index 0 is the first page, and the last entry is the visible one.
     */
    private List<Fragment> fragmentStack = new ArrayList<>(2);
    /**
     * Set only when the main page is the first page or is among the restored pages; otherwise
     * null, and refreshMainSettings does nothing.
     */
    private MainSettingsFragment mainFragment;

    /**
     * Skips the push when a remind page is already on top or reminders are not allowed. Otherwise
     * the page goes onto both fragmentStack and the manager's back stack, with a slide animation
     * and a matching title.
     */
    private void showRemindFragment() {
        Fragment fragment = peekFragment();
        if ((fragment == null || !(fragment instanceof RemindStudyFragment)) && DialogUtils.canRemind(this)) {
            fragment = new RemindStudyFragment();
            fragmentStack.add(fragment);

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out)
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack("remind_study")
                    .commit();
            titleView.setText("提醒背单词");
        }
    }

    /**
     * Same push as the remind page but with no permission check; it only skips when a study page
     * is already on top.
     */
    private void showStudyFragment() {
        Fragment fragment = peekFragment();
        if ((fragment == null || !(fragment instanceof StudySettingsFragment))) {
            fragment = new StudySettingsFragment();
            fragmentStack.add(fragment);

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out)
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack("study_settings")
                    .commit();
            titleView.setText("背单词设置");
        }
    }

    /**
     * Skips when an about page is already on top; otherwise pushes it and sets its title.
     */
    private void showAboutFragment() {
        Fragment fragment = peekFragment();
        if ((fragment == null || !(fragment instanceof AboutUsFragment))) {
            fragment = new AboutUsFragment();
            fragmentStack.add(fragment);

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out)
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack("about_us")
                    .commit();
            titleView.setText("关于我们");
        }
    }

    /**
     * Skips when a share page is already on top; otherwise pushes it and sets its title.
     */
    private void showShareFragment() {
        Fragment fragment = peekFragment();
        if ((fragment == null || !(fragment instanceof ShareSettingFragment))) {
            fragment = new ShareSettingFragment();
            fragmentStack.add(fragment);

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out)
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack("share")
                    .commit();
            titleView.setText("微信打卡样式");
        }
    }

    /**
     * Returns null on an empty stack, which happens only when onCreate returned early.
     */
    private Fragment peekFragment() {
        return fragmentStack.isEmpty() ? null : fragmentStack.get(fragmentStack.size() - 1);
    }

    private Fragment popFragment() {
        return fragmentStack.isEmpty() ? null : fragmentStack.remove(fragmentStack.size() - 1);
    }

    /**
     * The popped page is removed with an animation and its back-stack entry is popped, so the
     * manager's back stack stays one shorter than fragmentStack. When the popped page was the only
     * one, the activity finishes instead. An empty stack does nothing.
     */
    private void onBackPressedInternal() {
        Fragment fragment = popFragment();
        if (fragment != null) {
            if (fragmentStack.isEmpty()) {
                // 最后一个Fragment
                finish();
            } else {
                // 执行fragment的动画然后remove
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out)
                        .remove(fragment)
                        .commit();

                getSupportFragmentManager().popBackStack();

                updateTitle();

                refreshMainSettings();
            }
        }
    }

    /**
     * Picks the title from the type of the top page; any other page type leaves the current title
     * unchanged.
     */
    private void updateTitle() {
        Fragment fragment = peekFragment();
        if (fragment != null) {
            if (fragment instanceof MainSettingsFragment) {
                titleView.setText("设置");
            } else if (fragment instanceof RemindStudyFragment) {
                titleView.setText("提醒背单词");
            } else if (fragment instanceof StudySettingsFragment) {
                titleView.setText("背单词设置");
            } else if (fragment instanceof AboutUsFragment) {
                titleView.setText("关于我们");
            } else if (fragment instanceof ShareSettingFragment) {
            titleView.setText(R.string.setting_share_mode);
        }
        }
    }

    private void refreshMainSettings() {
        if (mainFragment != null) {
            mainFragment.refresh();
        }
    }

    // Implements AboutUsFragment.OnInteractionListener
    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return bottomSheetLayout;
    }

    // Implements MainSettingsFragment.OnInteractionListener
    @Override
    public void navigate(int type) {
        switch (type) {
            case 0:
                showRemindFragment();
                break;
            case 2:
                showStudyFragment();
                break;
            case 5:
                showShareFragment();
                break;
            case 1:
                PISettingsActivity.start(this);
                break;
            case 9:
                showAboutFragment();
                break;

            case 8:
                OfflineClearActivity.start(this);
                break;

            default:
                break;
        }
    }

    // Implements ShareSettingFragment.OnFinishListener
    @Override
    public void onFinish() {
        onBackPressedInternal();
    }

    @Override
    public void finish() {
        // Every finish, including back from the first page, reports result code 3 to the caller.
        setResult(3);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back view's id comes from a different R class than the layout's.
        if (id == com.cyvofen.gameshow.R.id.back) {
            onBackPressedInternal();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtil.setThemeOnAppCompatActivityCreate(this);

        // When intercepted, onCreate returns before any view or page is set up, so fragmentStack
        // stays empty and back presses do nothing.
        if (ActivityGuard.getInstance().shouldIntercept(this)) {
            return;
        }

        setContentView(R.layout.activity_settings);
        bottomSheetLayout = (BottomSheetLayout) findViewById(com.cyvofen.gameshow.R.id.bottomsheet);
        findViewById(com.cyvofen.gameshow.R.id.back).setOnClickListener(this);
        titleView = (TextView) findViewById(android.R.id.title);

        // A recreated activity reads the type it saved in onSaveInstanceState instead of the
        // intent's type.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(EXTRA_TYPE);
        } else {
            type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MAIN);
        }

        Fragment fragment;
        // Unknown types fall back to the main page, which is the only type that sets mainFragment
        // here. The new page is used only if nothing was restored.
        switch (type) {
            case TYPE_REMIND:
                fragment = new RemindStudyFragment();
                break;
            case TYPE_STUDY:
                fragment = new StudySettingsFragment();
                break;
            case TYPE_ABOUT:
                fragment = new AboutUsFragment();
                break;
            case TYPE_SHARE:
                fragment = new ShareSettingFragment();
                break;
            case TYPE_MAIN:
            default:
                fragment = mainFragment = new MainSettingsFragment();
                break;
        }

        if (savedInstanceState != null) {
            // The fragment manager has already restored the pages, in the order they were added.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null && restored.getId() == R.id.fragment_container) {
                    fragmentStack.add(restored);
                    if (restored instanceof MainSettingsFragment) {
                        mainFragment = (MainSettingsFragment) restored;
                    }
                }
            }
        }

        // The first page is added without a back-stack entry, so backing out of it finishes the
        // activity rather than leaving an empty container.
        if (fragmentStack.isEmpty()) {
            fragmentStack.add(fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }

        updateTitle();

        // Sets the title for the top page and refreshes the main page if there is one.
        refreshMainSettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled entirely through the page stack; the default back handling is
        // not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedInternal();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the page type is saved; the page stack itself comes back through the fragment
        // manager.
        outState.putInt(EXTRA_TYPE, type);
    }
}
