/*
 * Hosts the game-show screen and wires its parts together each time its view is created. It loads
 * the topic and result managers into one shared container, binds the title, subtitle and comment
 * child fragments to singleton presenters, and attaches the waiting and fatal overlays. It also
 * subscribes to exit prompts and to the late stream, which can raise a one-time dialog.
 * onDestroyView undoes each of these steps. Answer events from TopicFragment are passed on to the
 * TopicManager.
 */
package com.cyvofen.gameshow.content;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.gameshow.CommentFragment;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.controller.CommentVisibilityManager;
import com.cyvofen.gameshow.controller.ExitPromptManager;
import com.cyvofen.gameshow.controller.FatalOverlayManager;
import com.cyvofen.gameshow.controller.ShareInfoFetcher;
import com.cyvofen.gameshow.controller.TitleBarPresenter;
import com.cyvofen.gameshow.controller.WaitingFragmentController;
import com.cyvofen.gameshow.data.GameShowDataMgr;
import com.cyvofen.gameshow.result.GameResultManager;
import com.cyvofen.gameshow.topic.TopicFragment;
import com.cyvofen.gameshow.topic.TopicManager;
import com.cyvofen.gameshow.ui.ReviveDetailDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ContentFragment extends Fragment implements TopicFragment.InteractionListener {
    private static final String TAG = "ContentFragment";
    private TopicManager topicFragment;

    private GameResultManager childController;

    /**
     * Runs from onCreateView, so it repeats on every view recreation. Each object bound or
     * subscribed here has a matching release, cancel or unsubscribe in onDestroyView, and any new
     * binding added here needs one there too.
     */
    private void initChildren() {
        this.topicFragment = new TopicManager();
        this.topicFragment.loadTopic(this, R.id.fragment_container);

        ShareInfoFetcher.fetch();

        // The result manager targets the same container id as the topic manager, so both place
        // their content in R.id.fragment_container.
        this.childController = new GameResultManager();
        this.childController.requestResult(this, R.id.fragment_container);

        // If no fragment is found under one of these ids, the lookup yields null and that null is
        // handed to bind unchanged; a fragment of another type throws ClassCastException at the
        // cast.
        final TitleBar titleBar = (TitleBar) getChildFragmentManager().findFragmentById(R.id.title_bar);
        final SubTitleBar subTitleBar = (SubTitleBar) getChildFragmentManager().findFragmentById(R.id.sub_title_bar);
        final CommentFragment commentFragment = (CommentFragment) getChildFragmentManager().findFragmentById(R.id.comment);
        TitleBarPresenter.getInstance().bind(titleBar, subTitleBar);
        TitleBarPresenter.getInstance().setContentFragment(this);
        CommentVisibilityManager.getInstance().bind(commentFragment);

        WaitingFragmentController.getInstance().attach(this.getChildFragmentManager(), R.id.fragment_waiting);
        FatalOverlayManager.getInstance().attach(this.getChildFragmentManager(), R.id.fragment_fatal);

        ExitPromptManager.getInstance().subscribe();

        // Cleared before subscribing so a recreated view can show the late dialog again. Values
        // are moved to the main thread because showLateDialog builds and shows a Dialog.
        this.lateDialogShown = false;
        this.subscription = GameShowDataMgr
                .getInstance()
                .late()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.lateSubscriber);
    }

    /**
     * Ensures that repeated true values from the late stream open at most one dialog for each run
     * of initChildren.
     */
    private boolean lateDialogShown;

    private void showLateDialog() {
        if (!this.lateDialogShown) {
            this.lateDialogShown = true;
            // Both buttons null-check lateDialog because the listeners are created before build()
            // assigns the field.
            this.lateDialog = new UpgradeDialog.Builder(getActivity())
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContentFragment.this.lateDialog != null) {
                                ContentFragment.this.lateDialog.dismiss();
                            }
                        }
                    })
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContentFragment.this.lateDialog != null) {
                                ContentFragment.this.lateDialog.dismiss();
                            }
                            // Confirm first closes this dialog, then opens the invite dialog with
                            // the share key that ShareInfoFetcher holds at click time.
                            ReviveDetailDialog.showInviteDialog(getChildFragmentManager(), ShareInfoFetcher.getShareKey(), false);
                        }
                    })
                    .build();
            this.lateDialog.show();
        }
    }

    private Dialog lateDialog;

    /**
     * Only a true value acts; false values, errors and completion are ignored, so an error
     * silently ends late handling for this view.
     */
    private Subscriber<Boolean> lateSubscriber = new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean late) {
            if (late) {
                showLateDialog();
            }
        }
    };

    private Subscription subscription;

    /**
     * Forwards the chosen option index and the consuming value to the topic manager. The call is
     * dropped if initChildren has not run yet.
     */
    @Override
    public void onOptionSelected(int index, int consuming) {
        if (this.topicFragment != null) {
            this.topicFragment.submitAnswer(getContext(), index, consuming);
        }
    }

    /**
     * Removes the topic from this fragment first. Only when isAnswer is true does it then show the
     * wrong-tip dialog.
     */
    @Override
    public void onTopicDismissed(boolean isAnswer) {
        if (this.topicFragment != null) {
            this.topicFragment.dismissTopic(this);

            Log.d(TAG, "on topic dismiss, is answer? " + isAnswer);
            if (isAnswer) {
                this.topicFragment.showWrongTipDialog(getChildFragmentManager());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_content, container, false);
        initChildren();
        return contentView;
    }

    /**
     * Tears down in roughly the reverse of initChildren: it stops the managers, drops the late
     * subscription and then releases every singleton that was bound to this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.topicFragment != null) {
            this.topicFragment.destroy();
        }
        if (this.childController != null) {
            this.childController.cancel();
        }

        // Unsubscribes only while the subscription is still active, so a stream that has already
        // ended is left alone.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }

        TitleBarPresenter.getInstance().release();
        WaitingFragmentController.getInstance().release();
        CommentVisibilityManager.getInstance().release();

        ExitPromptManager.getInstance().unsubscribe();
        FatalOverlayManager.getInstance().detach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "topic on save content");
    }
}
