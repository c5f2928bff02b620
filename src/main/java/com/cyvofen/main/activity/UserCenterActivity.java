/*
 * Runs the user centre as a small stack of fragments in one container, kept in mFragmentStack
 * alongside the fragment manager's own back stack. UserCenterFragment is always the bottom entry;
 * CompletedScheduleFragment or UserInfoEditFragment are pushed on top of it. Every push adds to
 * the list before the transaction, and every pop removes from the list, so the list's last entry
 * is the fragment on screen. The back key, back button and finished edits pop entries, the header
 * title and edit/finish button follow the top via refreshActionBar, and popping the bottom entry
 * closes the activity. Activity results are passed to every fragment in the list.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.a.p;
import android.support.v4.app.Fragment;
import android.support.v7.app.m;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.BczDialog;
import com.cyvofen.main.fragment.usercenter.CompletedScheduleFragment;
import com.cyvofen.main.fragment.usercenter.UserCenterFragment;
import com.cyvofen.main.fragment.usercenter.UserInfoEditFragment;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends m implements View.OnClickListener, UserCenterFragment.OnUserCenterInteractionListener, UserInfoEditFragment.OnUserInfoEditInteractionListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    private List<Fragment> mFragmentStack;

    public UserCenterActivity() {
        mFragmentStack = new ArrayList<>(2); //here only two fragment is used
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored, so mFragmentStack and the shown fragments start out together.
        super.onCreate(null);

        // When checkRestart returns true, no layout or views are set up, and the view fields stay
        // null.
        if (!StudyManager.getInstance().checkRestart(this)) {
            ThemeUtil.setThemeOnAppCompatActivityCreate(this);
            setContentView(R.layout.activity_user_center);

            initViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every fragment in the list gets the result, including ones covered by the top fragment,
        // so each must ignore request codes it did not start.
        for (Fragment fragment : mFragmentStack) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is never passed to the default handler here; navBack alone decides whether to pop a
        // fragment or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                navBack();
                break;
            case android.R.id.edit:
                edit();
                break;
            default:
                break;
        }
    }

    private Fragment getTopFragment() {
        return mFragmentStack.isEmpty() ? null : mFragmentStack.get(mFragmentStack.size() - 1);
    }

    private Fragment pickTopFragment() {
        // Unlike getTopFragment, this removes the entry, so the list shrinks before the matching
        // fragment manager pop.
        return mFragmentStack.isEmpty() ? null : mFragmentStack.remove(mFragmentStack.size() - 1);
    }

    private void navBack() {
        Fragment top = pickTopFragment();
        if (top != null) {
            // Only the bottom entry is a UserCenterFragment, so popping it means nothing is left
            // to go back to.
            if (top instanceof UserCenterFragment) {
                finish();
            } else {
                // The exit animation matches how the page came in: the editor slides down and the
                // completed list slides right.
                getSupportFragmentManager().a().a(
                        com.cyvofen.client.fm.R.anim.business_push_left_in_fast,
                        top instanceof UserInfoEditFragment ? com.cyvofen.client.fm.R.anim.business_push_down_out_fast : com.cyvofen.client.fm.R.anim.business_push_right_out_fast
                ).a(top).h();
                getSupportFragmentManager().d();
                // Reads the new top. Example: list [UserCenterFragment, CompletedScheduleFragment]
                // pops to [UserCenterFragment], so the title becomes user_center_title and the
                // edit button shows again.
                refreshActionBar();
            }
        }
    }

    private void refreshActionBar() {
        Fragment top = getTopFragment();
        if (top != null) {
            if (top instanceof UserCenterFragment) {
                mTitleView.setText(R.string.user_center_title);

                // goEdit switched this text to the finish label, so returning to the user centre
                // must reset it.
                mEditOrFinishEditView.setText(R.string.user_center_edit);
                mEditOrFinishEditView.setVisibility(View.VISIBLE);
            } else if (top instanceof CompletedScheduleFragment) {
                mTitleView.setText(R.string.user_center_completed_title);

                mEditOrFinishEditView.setVisibility(View.GONE);
            } else if (top instanceof UserInfoEditFragment) {
                mTitleView.setText(R.string.user_center_edit_title);

                // Only visibility is restored here; the button text is left as it was.
                mEditOrFinishEditView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void edit() {
        Fragment top = getTopFragment();
        // The same button toggles: on the editor it finishes the edit, otherwise it opens the
        // editor.
        if (top != null && top instanceof UserInfoEditFragment) {
            ((UserInfoEditFragment) top).finishEdit();
        } else {
            // login type 3: trial user
            if (StudyManager.getInstance().getCurrentUser().getLoginType() == 3) {
                new BczDialog.Builder(this)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.user_center_tryuser_edit_warn)
                        .setPositiveButton(com.cyvofen.client.fm.R.string.ok, null)
                        .create()
                        .show();
            } else {
                goEdit();
            }
        }
    }

    private void goEdit() {
        UserInfoEditFragment fragment = new UserInfoEditFragment();
        // Added to the list first so getTopFragment already returns the editor when its callbacks
        // arrive.
        mFragmentStack.add(fragment);

        getSupportFragmentManager().a().a(
                com.cyvofen.client.fm.R.anim.business_push_up_in_fast,
                com.cyvofen.client.fm.R.anim.business_push_down_out_fast
        ).a(R.id.nav_container, fragment).a("info_edit").h();

        // The header is set directly because the editor needs the finish label, which
        // refreshActionBar does not set.
        mTitleView.setText(R.string.user_center_edit_title);
        mEditOrFinishEditView.setText(R.string.user_center_edit_finish);
    }

    private TextView mEditOrFinishEditView;
    private TextView mTitleView;

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);

        mEditOrFinishEditView = (TextView) findViewById(android.R.id.edit);
        mEditOrFinishEditView.setOnClickListener(this);

        mTitleView = (TextView) findViewById(android.R.id.title);

        Fragment top = getTopFragment();
        // initViews runs only from onCreate on a freshly built list, so this always adds the
        // UserCenterFragment as the bottom entry.
        if (top == null || !(top instanceof UserCenterFragment)) {
            UserCenterFragment fragment = new UserCenterFragment();
            mFragmentStack.add(fragment);

            getSupportFragmentManager().a().a(R.id.nav_container, fragment).h();
        }
    }

    @Override
    public void onUserCenterClick(@p int id) {
        if (id == R.id.completed_container) {
            Fragment top = getTopFragment();
            // A second tap while the completed list is already on top does not push a duplicate.
            if (top == null || !(top instanceof CompletedScheduleFragment)) {
                CompletedScheduleFragment fragment = new CompletedScheduleFragment();
                mFragmentStack.add(fragment);

                getSupportFragmentManager().a().a(
                        com.cyvofen.client.fm.R.anim.business_push_left_in_fast,
                        com.cyvofen.client.fm.R.anim.business_push_right_out_fast
                ).a(R.id.nav_container, fragment).a("completed_schedule").h();

                mTitleView.setText(R.string.user_center_completed_title);
                mEditOrFinishEditView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUserInfoUpdated() {
        Fragment top = getTopFragment();
        // Acts only when the editor is on top; otherwise the update is ignored.
        if (top != null && top instanceof UserInfoEditFragment) {
            getSupportFragmentManager().a().a(
                    com.cyvofen.client.fm.R.anim.business_push_up_in_fast,
                    com.cyvofen.client.fm.R.anim.business_push_down_out_fast
            ).a(top).h();
            getSupportFragmentManager().d();

            // The list is popped before refreshActionBar so the header reads the page now showing.
            mFragmentStack.remove(mFragmentStack.size() - 1);
            refreshActionBar();

            // Tells the user centre page to reload so it shows the saved details; only the first
            // match is refreshed.
            for (Fragment fragment : mFragmentStack) {
                if (fragment instanceof UserCenterFragment) {
                    ((UserCenterFragment) fragment).refresh();
                    break;
                }
            }
        }
    }
}
