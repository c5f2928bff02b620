/*
 * Title-bar fragment that shows a title, a waiting-state visibility flag and a revive count with
 * an available flag. Its buttons open the invite or revive dialog, or confirm an exit. All five
 * state fields are kept in the saved-state bundle, and the view is refreshed from them each time
 * it is created or setState is called.
 */
package com.cyvofen.gameshow.content;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.binding.TitleBarBinding;
import com.cyvofen.gameshow.controller.ExitPromptManager;
import com.cyvofen.gameshow.ui.ReviveDetailDialog;

public class TitleBar extends Fragment {
    private static final String KEY_TITLE = "ARG_TITLE";
    private static final String KEY_INVITE_CODE = "ARG_INVITE_CODE";

    private static final String KEY_IS_WAITING = "ARG_IS_WAITING";
    private static final String KEY_REVIVE_AVAILABLE = "ARG_REVIVE_AVAILABLE";
    private static final String KEY_REVIVE_COUNT = "ARG_REVIVE_COUNT";

    /**
     * Holds the bound layout; it is null until onCreateView, and updateBinding needs it set.
     */
    private TitleBarBinding binding;

    private String title = "";

    private int reviveCount = 0;

    private boolean reviveAvailable = true;

    private boolean isWaiting = true;

    /**
     * Not shown in the view; it is only passed to the invite and revive dialogs.
     */
    private String inviteCode = "";

    /**
     * Copies the fields into the binding. Visibility follows isWaiting, the like count is
     * reviveCount as text (3 becomes "3"), and liked follows reviveAvailable.
     */
    private void updateBinding() {
        this.binding.setTitle(this.title);
        this.binding.setVisible(isWaiting);
        this.binding.setLikeCount(String.valueOf(reviveCount));
        this.binding.setLiked(reviveAvailable);
    }

    /**
     * Replaces all five fields and refreshes the view at once. It may only be called after
     * onCreateView, because updateBinding dereferences binding.
     */
    public void setState(String title, String inviteCode,boolean isWaiting, boolean isReviveAvailable, int reviveCount) {
        this.title = title;
        this.isWaiting = isWaiting;
        this.reviveCount = reviveCount;
        this.inviteCode = inviteCode;
        this.reviveAvailable = isReviveAvailable;

        updateBinding();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only when there is saved state. Without it the defaults stay: an empty title and
        // invite code, waiting and revive available set to true, and a count of 0.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString(KEY_TITLE);
            this.inviteCode = savedInstanceState.getString(KEY_INVITE_CODE);

            this.isWaiting = savedInstanceState.getBoolean(KEY_IS_WAITING);
            this.reviveAvailable = savedInstanceState.getBoolean(KEY_REVIVE_AVAILABLE);
            this.reviveCount = savedInstanceState.getInt(KEY_REVIVE_COUNT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_title_bar, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_TITLE, this.title);
        outState.putString(KEY_INVITE_CODE, this.inviteCode);

        outState.putBoolean(KEY_IS_WAITING, this.isWaiting);
        outState.putBoolean(KEY_REVIVE_AVAILABLE, this.reviveAvailable);
        outState.putInt(KEY_REVIVE_COUNT, this.reviveCount);
    }

    /**
     * The listener is attached before updateBinding so that state restored in onCreate, or set
     * earlier through setState, appears on the new view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.binding.setListener(new TitleBarActions());
        updateBinding();
    }

    /**
     * Handlers handed to the binding through setListener; each reads the fragment's current
     * inviteCode when invoked.
     */
    public class TitleBarActions {
        public void showInviteDialog() {
           // The invite action and the revive action open the same dialog and differ only in the
           // boolean flag, true here and false below.
           ReviveDetailDialog.showInviteDialog(getChildFragmentManager(), inviteCode, true);
        }

        public void onExit() {
            // The activity is finished only when the exit prompt reports confirmation; if it is
            // not confirmed, nothing happens.
            ExitPromptManager.getInstance().requestExit(getActivity(), new ExitPromptManager.ExitCallback() {
                @Override
                public void onConfirmed() {
                    getActivity().finish();
                }
            });
        }

        public void showReviveDialog() {
            ReviveDetailDialog.showInviteDialog(getChildFragmentManager(), inviteCode, false);
        }
    }
}
