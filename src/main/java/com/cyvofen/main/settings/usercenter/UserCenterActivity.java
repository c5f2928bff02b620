/*
 * Hosts the user center screens in one container and keeps its own fragmentStack beside the
 * fragment manager's back stack. Each show method pushes a fragment onto both, then sets the title
 * and save button; handleBack and onProfileUpdated pop both and let updateTitleForTop set the
 * header for whatever is now on top. The root UserCenterFragment is not on the back stack, so
 * backing out of it finishes the activity. Fragment callbacks arrive through the listener
 * interfaces this class implements, and activity results are passed to the stacked fragments.
 */
package com.cyvofen.main.settings.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.auth.QQAuthHelper;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.CommonDialog.AlertDialogBuilder;
import com.cyvofen.main.auth.PhoneBindActivity;
import com.cyvofen.main.customview.BottomSheetHost;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends BaseAppCompatActivity implements View.OnClickListener,
        BottomSheetHost, AccountBindFragment.AccountBindListener, AvatarSettingFragment.AvatarSettingListener,
        BindThirdPartyFragment.OnInteractionListener, EditPhoneFragment.OnPhoneBindInteractionListener,
        UserCenterFragment.OnUserCenterInteractionListener, UserInfoEditFragment.OnUserInfoEditInteractionListener {

    private BottomSheetLayout bottomSheet;
    private TextView titleView;
    private TextView saveButton;

    /**
     * Read from saved state or the launch intent in onCreate and written back in
     * onSaveInstanceState, so it survives recreation.
     */
    private boolean tryBind = false;

    /**
     * Mirrors the fragments in nav_container, oldest first, and the last entry is treated as the
     * visible one. Each push and pop has to be made here as well as in the fragment manager, or
     * the title, save button and back handling fall out of step.
     */
    private List<Fragment> fragmentStack = new ArrayList<>(2);

    private static final String EXTRA_TRY_BIND = "try_bind";

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * The flag travels under EXTRA_TRY_BIND; start(context) passes false.
     */
    public static void start(Context context, boolean tryBind) {
        Intent i = new Intent(context, UserCenterActivity.class);
        i.putExtra(EXTRA_TRY_BIND, tryBind);
        context.startActivity(i);
    }

    private void startPhoneBind(boolean isEdit) {
        PhoneBindActivity.start(this, isEdit, ActivityGuard.getInstance().getCurrentUser());
    }

    /**
     * Returns false for null.
     */
    private static boolean isEditableFragment(Fragment fragment) {
        return fragment != null && (
                fragment instanceof UserInfoEditFragment || fragment instanceof AvatarSettingFragment
        );
    }

    /**
     * Each call pushes a new edit fragment, even if one is already on top. Worked codes:
     * onSaveClicked passes 3 and item 25 passes 1, both showing save; item 26 passes 2, and 2 & 1
     * is 0, so save is hidden.
     */
    private void showEditFragment(int requestCode) {
        UserInfoEditFragment fragment = UserInfoEditFragment.newInstance(requestCode);
        fragmentStack.add(fragment);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.push_left_in, R.anim.push_right_out)
                .add(R.id.nav_container, fragment)
                .addToBackStack("info_edit")
                .commit();
        titleView.setText(R.string.user_center_edit_title);
        saveButton.setText(R.string.user_center_save);
        // the save button is only shown when the lowest edit flag is set
        if ((requestCode & 1) > 0) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null on an empty stack instead of throwing.
     */
    @Nullable
    private Fragment topFragment() {
        return fragmentStack.isEmpty() ? null : fragmentStack.get(fragmentStack.size() - 1);
    }

    @Nullable
    private Fragment popFragment() {
        return fragmentStack.isEmpty() ? null : fragmentStack.remove(fragmentStack.size() - 1);
    }

    private void handleBack() {
        // Popped from the list before the transaction so updateTitleForTop below reads the new
        // top; an empty stack does nothing.
        Fragment topFragment = popFragment();
        if (null == topFragment) {
            return;
        }
        // The root is removed from the list too, but the activity finishes, so nothing else reads
        // the list.
        if (topFragment instanceof UserCenterFragment) {
            finish();
        } else {
            // The fragment is removed and its back-stack entry popped so the manager matches
            // fragmentStack; popBackStack itself runs asynchronously.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.push_left_in, R.anim.push_right_out)
                    .remove(topFragment)
                    .commit();
            getSupportFragmentManager().popBackStack();
            updateTitleForTop();
        }
    }

    /**
     * Sets the title and save-button visibility from the top fragment's type; an unlisted type
     * leaves the header unchanged. Every UserInfoEditFragment gets a visible save button here,
     * without the request-code check showEditFragment applies.
     */
    private void updateTitleForTop() {
        Fragment topFragment = topFragment();
        if (topFragment == null) {
            return;
        }
        if (topFragment instanceof UserCenterFragment) {
            titleView.setText(R.string.user_center_title);
            saveButton.setText(R.string.user_center_save);
            saveButton.setVisibility(View.GONE);
        } else if (topFragment instanceof CompletedScheduleFragment) {
            titleView.setText(R.string.user_center_completed_title);
            saveButton.setVisibility(View.GONE);
        } else if (topFragment instanceof UserInfoEditFragment) {
            titleView.setText(R.string.user_center_edit_title);
            saveButton.setVisibility(View.VISIBLE);
        } else if (topFragment instanceof AvatarSettingFragment) {
            titleView.setText(R.string.user_center_avatar_setting_title);
            saveButton.setVisibility(View.GONE);
        } else if (topFragment instanceof BindThirdPartyFragment) {
            titleView.setText(R.string.user_center_bind_thirdparty);
            saveButton.setVisibility(View.GONE);
        } else if (topFragment instanceof AccountBindFragment) {
            titleView.setText(R.string.user_center_bind_account);
            saveButton.setVisibility(View.GONE);
        } else if (topFragment instanceof EditPhoneFragment) {
            titleView.setText(R.string.user_center_phone_edit_button);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * With an edit fragment on top, save confirms it; otherwise it opens the edit screen with
     * request code 3 unless the login type is 3.
     */
    private void onSaveClicked() {
        Fragment topFragment = topFragment();
        if (topFragment != null && topFragment instanceof UserInfoEditFragment) {
            ((UserInfoEditFragment) topFragment).onConfirm();
            return;
        }
        // login type 3 cannot edit the profile
        if (ActivityGuard.getInstance().getCurrentUser().getLoginType() == 3) {
            showTryUserWarning();
        } else {
            showEditFragment(3);
        }
    }

    private void initViews() {
        bottomSheet = (BottomSheetLayout) findViewById(com.cyvofen.gameshow.R.id.bottomsheet);

        View back = findViewById(com.cyvofen.gameshow.R.id.back);
        back.setOnClickListener(this);

        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        titleView = (TextView) findViewById(android.R.id.title);

        // fragmentStack starts empty for every new activity instance, so it is first rebuilt from
        // the fragments the manager restored into nav_container, and the root screen is added only
        // when none were restored. The root is not put on the back stack, so
        // handleBack finishes the activity on it instead of popping.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Null entries and fragments in other containers are left out of the stack.
            if (restored != null && restored.getId() == R.id.nav_container) {
                fragmentStack.add(restored);
            }
        }
        Fragment topFragment = topFragment();
        if (topFragment != null) {
            updateTitleForTop();
        } else {
            UserCenterFragment userCenterFragment = new UserCenterFragment();
            fragmentStack.add(userCenterFragment);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.nav_container, userCenterFragment)
                    .commit();
        }
    }

    private void showTryUserWarning() {
        // The positive button has no listener, so the dialog only informs.
        CommonDialog dialog = new AlertDialogBuilder(this)
                .setTitle(R.string.attention)
                .setMessage(R.string.user_center_tryuser_edit_warn)
                .setPositiveButton(R.string.i_know, null)
                .create();
        dialog.show();
    }

    private void showCompletedSchedule() {
        Fragment fragment = topFragment();
        // Guards against stacking a second copy when this screen is already on top; the instanceof
        // check alone already covers null. Avatar setting and third-party bind use the same guard.
        if (fragment == null || !(fragment instanceof CompletedScheduleFragment)) {
            CompletedScheduleFragment scheduleFragment = new CompletedScheduleFragment();
            fragmentStack.add(scheduleFragment);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.push_left_in, R.anim.push_right_out)
                    .add(R.id.nav_container, scheduleFragment)
                    .addToBackStack("completed_schedule")
                    .commit();
            titleView.setText(R.string.user_center_completed_title);
            saveButton.setVisibility(View.GONE);
        }
    }

    private void showAvatarSetting() {
        Fragment fragment = topFragment();
        if (fragment == null || !(fragment instanceof AvatarSettingFragment)) {
            AvatarSettingFragment avatarSettingFragment = new AvatarSettingFragment();
            fragmentStack.add(avatarSettingFragment);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.push_left_in, R.anim.push_right_out)
                    .add(R.id.nav_container, avatarSettingFragment)
                    .addToBackStack("avatar_setting")
                    .commit();
            titleView.setText(R.string.user_center_avatar_setting_title);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other show methods there is no top check, so each call pushes another
     * AccountBindFragment.
     */
    private void showAccountBind() {
        AccountBindFragment bindFragment = new AccountBindFragment();
        fragmentStack.add(bindFragment);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.push_left_in, R.anim.push_right_out)
                .add(R.id.nav_container, bindFragment)
                .addToBackStack("accountFragment")
                .commit();
        titleView.setText(R.string.user_center_bind_account);
        saveButton.setVisibility(View.GONE);
    }

    private void showThirdPartyBind() {
        Fragment fragment = topFragment();
        if (fragment == null || !(fragment instanceof BindThirdPartyFragment)) {
            BindThirdPartyFragment thirdPartyFragment = new BindThirdPartyFragment();
            fragmentStack.add(thirdPartyFragment);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.push_left_in, R.anim.push_right_out)
                    .add(R.id.nav_container, thirdPartyFragment)
                    .addToBackStack("thirdparty_bind")
                    .commit();
            titleView.setText(R.string.user_center_bind_thirdparty);
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return bottomSheet;
    }

    @Override
    public void onMenuItemSelected(@IdRes int itemId) {
        // Only the modify item is handled; it opens PhoneBindActivity with the edit flag false and
        // the current user.
        if (itemId == R.id.modify) {
            startPhoneBind(false);
        }
    }

    @Override
    public void onPhoneBindRequested() {
        // Reached from AccountBindFragment's phone buttons; pushes EditPhoneFragment with no
        // duplicate check.
        EditPhoneFragment editPhoneFragment = new EditPhoneFragment();
        fragmentStack.add(editPhoneFragment);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.push_left_in, R.anim.push_right_out)
                .add(R.id.nav_container, editPhoneFragment)
                .addToBackStack("editPhoneFragment")
                .commit();
        titleView.setText(R.string.user_center_phone_edit_button);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int code) {
        // Items 24, 25 and 26 open avatar setting or profile editing and show the warning for
        // login type 3 instead; 29, 31 and 32 open account binding, third-party binding and the
        // completed schedule for every login type; other codes do nothing. The first three need a
        // current user, since its login type is read directly.
        switch (code) {
            case 24:
                if (ActivityGuard.getInstance().getCurrentUser().getLoginType() == 3) {
                    showTryUserWarning();
                    break;
                }
                showAvatarSetting();
                break;
            case 25:
                if (ActivityGuard.getInstance().getCurrentUser().getLoginType() == 3) {
                    showTryUserWarning();
                    break;
                }
                showEditFragment(1);
                break;
            case 26:
                if (ActivityGuard.getInstance().getCurrentUser().getLoginType() == 3) {
                    showTryUserWarning();
                    break;
                }
                showEditFragment(2);
                break;
            case 29:
                showAccountBind();
                break;
            case 31:
                showThirdPartyBind();
                break;
            case 32:
                showCompletedSchedule();
                break;
            default:
                break;
        }
    }

    /**
     * Pops whatever is on top of fragmentStack; when called from AccountBindFragment.onCreateView
     * after showAccountBind, that is the bind fragment itself, and on the root it finishes the
     * activity.
     */
    @Override
    public void onAccountUnloaded() {
        handleBack();
    }

    /**
     * Refreshes root and edit fragments in place, without changing the stack.
     */
    @Override
    public void refreshFragments() {
        for (Fragment fragment : fragmentStack) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof UserCenterFragment) {
                ((UserCenterFragment) fragment).refreshUserInfo();
            } else if (fragment instanceof UserInfoEditFragment) {
                ((UserInfoEditFragment) fragment).populateFields();
            }
        }
    }

    @Override
    public void onBindSuccess() {
        // The top screen is popped first, then the remaining root and edit fragments are
        // refreshed.
        handleBack();
        for (Fragment fragment : fragmentStack) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof UserCenterFragment) {
                ((UserCenterFragment) fragment).refreshUserInfo();
            } else if (fragment instanceof UserInfoEditFragment) {
                ((UserInfoEditFragment) fragment).populateFields();
            }
        }
    }

    @Override
    public void onBindChanged() {
        handleBack();
    }

    @Override
    public void onProfileUpdated() {
        // Acts only when an edit fragment is on top: it is removed, its back-stack entry popped
        // and the list trimmed, then the header is reset and only the first UserCenterFragment
        // found is refreshed.
        Fragment fragment = topFragment();
        if (fragment != null && fragment instanceof UserInfoEditFragment) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.push_left_in, R.anim.push_right_out)
                    .remove(fragment)
                    .commit();
            getSupportFragmentManager().popBackStack();
            fragmentStack.remove(fragmentStack.size()-1);
            updateTitleForTop();
            for (Fragment f : fragmentStack) {
                if (f != null && f instanceof UserCenterFragment) {
                    ((UserCenterFragment) f).refreshUserInfo();
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1023, a non-OK result tells the first AvatarSettingFragment the auth failed
        // and passes the result to QQAuthHelper; an OK result makes the UserRecord stored under
        // "user" the current user, notifies every avatar fragment and refreshes every root
        // fragment.
        if (requestCode == 1023) {
            if (resultCode != Activity.RESULT_OK) {
                for (Fragment fragment : fragmentStack) {
                    if (fragment != null && fragment instanceof AvatarSettingFragment) {
                        ((AvatarSettingFragment) fragment).onAuthResult(false);
                        break;
                    }
                }
                QQAuthHelper.getInstance().onActivityResult(requestCode, resultCode, data);
            } else {
                // An OK result must carry data here, since it is read without a check.
                UserRecord record = data.getParcelableExtra("user");
                ActivityGuard.getInstance().setCurrentUser(record);
                for (Fragment fragment : fragmentStack) {
                    if (fragment != null && fragment instanceof AvatarSettingFragment) {
                        ((AvatarSettingFragment) fragment).onAuthResult(true);
                    } else if (fragment != null && fragment instanceof UserCenterFragment) {
                        ((UserCenterFragment) fragment).refreshUserInfo();
                    }
                }
            }
        }
        // Every request code, 1023 included, is then forwarded to each stacked fragment; entries
        // are not null-checked in this loop.
        for (Fragment fragment : fragmentStack) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cyvofen.gameshow.R.id.back:
                handleBack();
                break;
            case R.id.save:
                onSaveClicked();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the guard intercepts, setup stops before setContentView, so initViews does not run
        // and the view fields stay null.
        if (ActivityGuard.getInstance().intercept(this)) {
            return;
        } else if (null != savedInstanceState) {
            // After recreation the saved value is used; on first launch the intent extra is read,
            // defaulting to false.
            tryBind = savedInstanceState.getBoolean(EXTRA_TRY_BIND);
        } else {
            Intent launchIntent = getIntent();
            tryBind = launchIntent.getBooleanExtra(EXTRA_TRY_BIND, false);
        }

        setContentView(R.layout.activity_user_center);

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to handleBack and super.onKeyDown is not called for it, so
        // fragmentStack decides between popping a screen and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the launch extra, so onCreate reads it the same way from
        // either source.
        outState.putBoolean(EXTRA_TRY_BIND, tryBind);
    }
}
