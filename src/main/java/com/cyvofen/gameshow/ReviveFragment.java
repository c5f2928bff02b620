/*
 * Shows a revive count and a countdown in a Fragment, and opens an invite dialog when asked. The
 * invite code, time left and revive count come in through newInstance arguments and can be
 * replaced by the setters. They are also written to saved state, and in onCreate a restored bundle
 * takes precedence over the arguments. onCreateView creates the binding, and onViewCreated sets
 * ReviveActions as the listener and pushes the count and time into the views. The count and time
 * setters write straight to the binding, so they need the view to exist.
 */
package com.cyvofen.gameshow;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.gameshow.binding.WaitingStartBinding;
import com.cyvofen.gameshow.ui.ReviveDetailDialog;

public class ReviveFragment extends Fragment {

    /**
     * The same keys are used for the arguments and for saved state, so onCreate can read either
     * bundle the same way.
     */
    private static final String INVITE_CODE_KEY = "ARG_INVITE_CODE";
    private static final String LEFT_TIME_KEY = "ARG_LEFT_TIME";
    private static final String REVIVE_COUNT_KEY = "ARG_REVIVE_COUNT";

    public static final String TAG = ReviveFragment.class.getSimpleName();

    /**
     * Null until onCreateView runs; setReviveCount and setLeftTime dereference it.
     */
    private WaitingStartBinding binding;

    /**
     * An empty string and zero act as "not set yet" markers when onCreate decides whether to copy
     * from the bundle.
     */
    private String inviteCode = "";
    private long leftTime = 0;
    private int reviveCount = 0;

    public static ReviveFragment newInstance(String inviteCode, long leftTime, int reviveCount) {
        ReviveFragment fragment = new ReviveFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INVITE_CODE_KEY, inviteCode);
        bundle.putLong(LEFT_TIME_KEY, leftTime);
        bundle.putInt(REVIVE_COUNT_KEY, reviveCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Call only after onCreateView, or binding is null and this throws. The count is shown as its
     * decimal string, so 3 becomes "3".
     */
    public void setReviveCount(int reviveCount) {
        this.reviveCount = reviveCount;
        binding.setTitleText(String.valueOf(this.reviveCount));
    }

    /**
     * Has the same precondition as setReviveCount: binding must already exist.
     */
    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
        binding.countDownView.setLeftTime(this.leftTime);
    }

    /**
     * Only stores the value. ReviveActions reads it when a dialog opens, so a new code applies
     * from the next tap.
     */
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When saved state is present it wins over the original arguments, so values changed
        // through the setters survive recreation.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }

        if (bundle != null) {
            Logger2.d(TAG, "onCreate():\n current value: %s %d %d\n bundle value: %s %d %d\n",
                    inviteCode, leftTime, reviveCount,
                    bundle.getString(INVITE_CODE_KEY), bundle.getLong(LEFT_TIME_KEY), bundle.getInt(REVIVE_COUNT_KEY)
                    );

            // A field set before onCreate keeps its value, and a bundle value of zero or empty
            // leaves the default in place. If the key is missing, getString returns null and
            // inviteCode becomes null.
            if (TextUtils.isEmpty(inviteCode)) {
                inviteCode = bundle.getString(INVITE_CODE_KEY);
            }

            if (leftTime == 0) {
                leftTime = bundle.getLong(LEFT_TIME_KEY);
            }

            if (reviveCount == 0) {
                reviveCount = bundle.getInt(REVIVE_COUNT_KEY);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = WaitingStartBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the current fields, including setter changes, so the next onCreate restores the
        // latest values.
        outState.putString(INVITE_CODE_KEY, inviteCode);
        outState.putLong(LEFT_TIME_KEY, leftTime);
        outState.putInt(REVIVE_COUNT_KEY, reviveCount);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setListener(new ReviveActions());

        // The font asset is loaded every time the view is created. getActivity is non-null here
        // because the fragment is attached.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "number_font.TTF");//获得字体样式
        binding.titleLabel.setTypeface(typeface);

        // Shows the values resolved in onCreate, which also covers a fragment recreated from saved
        // state.
        binding.setTitleText(String.valueOf(reviveCount));
        binding.countDownView.setLeftTime(leftTime);
    }

    /**
     * These are click handlers reached through the layout. Each reads inviteCode at click time and
     * shows the dialog through the child fragment manager; the boolean picks the normal or the
     * full form.
     */
    public class ReviveActions {

        public void showReviveDialog() {
            ReviveDetailDialog.showInviteDialog(getChildFragmentManager(), inviteCode, false);
        }

        public void showReviveDialogFull() {
            ReviveDetailDialog.showInviteDialog(getChildFragmentManager(), inviteCode, true);
        }
    }
}
