/*
 * Shows a game result card. newInstance stores the GameResult in the arguments; onCreate reads it
 * back from saved state or, failing that, from the arguments; onCreateView binds the prize, win
 * flag and winner count to the layout and starts an entry animation. onSaveInstanceState writes
 * the result under the same key so that it survives recreation. Buttons act through ResultActions,
 * which notifies the host if it implements TopicHost, closes the activity or opens the withdraw
 * page.
 */
package com.cyvofen.gameshow.result;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.util.animation.EasingType;
import com.cyvofen.client.business.util.animation.ElasticInterpolator;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.binding.GameResultBinding;
import com.cyvofen.gameshow.callback.TopicHost;
import com.cyvofen.gameshow.controller.ShareInfoFetcher;
import com.cyvofen.gameshow.model.GameResult;
import com.cyvofen.gameshow.ui.ReviveDetailDialog;

/**
 * Show result in time
 */
public class GameResultFragment extends Fragment {

    public static final String TAG = "GameResultFragment";

    private GameResultBinding binding;

    /**
     * Null when the host context is not a TopicHost; onShare checks for that.
     */
    public TopicHost shareCallback;

    private GameResult result;

    private static final String RESULT_KEY = "result";

    public static GameResultFragment newInstance(@NonNull GameResult result) {
        GameResultFragment gameResultFragment = new GameResultFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable(RESULT_KEY, result);
        gameResultFragment.setArguments(arguments);

        return gameResultFragment;
    }

    private void bindResult() {
        binding.setAmount(result.prize);
        binding.setPassed(result.win);
        binding.setWinnerCount(result.winner);
        binding.setListener(new ResultActions());

        final View contentLayout = binding.contentLayout;
        // The card starts hidden and 30dp lower, so the animation below fades and slides it into
        // place.
        contentLayout.setAlpha(0.f);
        contentLayout.setTranslationY(DensityUtil.dpToPx(getContext(), 30.f));
        // Posted so that it runs after layout, when the width and height are known. With the pivot
        // at the centre, the scale from 0.8 to 1 grows from the middle over 400 ms.
        binding.contentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentLayout.setPivotX((contentLayout.getWidth() / 2));
                contentLayout.setPivotY((contentLayout.getHeight() / 2));
                contentLayout.setScaleX(0.8f);
                contentLayout.setScaleY(0.8f);
                contentLayout.animate().alpha(1.f).translationY(0).scaleX(1.f).scaleY(1.f).setDuration(400)
                        .setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 0.f, 0.95f)).start();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is only logged, which leaves shareCallback null.
            shareCallback = (TopicHost) context;
        } catch (ClassCastException e) {
            Logger2.e("", "GameResultFragment's activity does not implement IShare...");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments; both hold the result under RESULT_KEY.
        Bundle args = savedInstanceState;
        if (args == null && getArguments() != null) {
            args = getArguments();
        }
        if (args != null) {
            result = args.getParcelable(RESULT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_result, container, false);
        bindResult();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RESULT_KEY, result);
    }

    public class ResultActions {
        public void onShare() {
            if (shareCallback != null) {
                shareCallback.onShare();
            }
            // The invite dialog opens whether or not the host handled the share.
            ReviveDetailDialog.showInviteDialog(getFragmentManager(), ShareInfoFetcher.getShareKey(), false);
        }

        public void onClose() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        public void onWithdraw() {
            if (getContext() != null) {
                BczWebActivityIntentFactory.HeroWithdraw.go(getContext());
            }
        }
    }
}
