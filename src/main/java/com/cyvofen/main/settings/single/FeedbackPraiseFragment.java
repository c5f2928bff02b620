/*
 * Shows two settings rows, feedback (41) and app-store praise (42), and keeps a red dot and an
 * arrow on the feedback row from showing together. onCreate reads the dot's starting state from
 * saved state after recreation, or otherwise from arguments built by createArguments. onCreateView
 * then finds the dot and arrow inside row 41's custom layout, and onResume picks which of the two
 * is visible. The praise row needs the host activity to supply a bottom sheet layout, which is
 * captured in onAttach.
 */
package com.cyvofen.main.settings.single;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.BottomSheetUtils;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.customview.BottomSheetHost;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.settings.SettingsList.SettingsBuilder;
import com.cyvofen.main.settings.SettingsList.SettingsItemHolder;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

/**
 * 意见反馈 & 请给我们好评的Fragment
 */
public class FeedbackPraiseFragment extends Fragment implements SettingsBuilder.ItemClickListener {

    /**
     * The same key is used for the arguments and for the saved state, so onCreate reads either
     * source with one lookup.
     */
    private static final String KEY_SHOW_FEEDBACK_NEW = "show_feedback_new";

    private RedDotImageView redDotView;
    private View pointerView;
    /**
     * Stays null when the host activity is not a BottomSheetHost, and onClick then skips the
     * praise sheet.
     */
    private BottomSheetHost bottomSheetProvider;
    private boolean showFeedbackNew = false;

    public static Bundle createArguments(boolean showFeedbackNew) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_FEEDBACK_NEW, showFeedbackNew);
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged. That leaves bottomSheetProvider null instead of
            // failing the attach.
            bottomSheetProvider = (BottomSheetHost) activity;
        } catch (ClassCastException ex) {
            Logger2.e("", "FeedbackAndPraiseFragment's activity does not implement IGetBottomSheetLayout...");
        }
    }

    @Override
    public void onClick(View view, int id) {
        if (id == 41) {
            // 意见反馈
            BczWebActivityIntentFactory.CyvofenFeedback.go(getActivity());
            // Hides the dot right after opening feedback. The arrow is shown again by onResume
            // when the user comes back to this screen.
            redDotView.setShowRedDot(false);
        } else if (id == 42) {
            // 给我们好评
            BottomSheetLayout bottomSheetLayout = null;
            if (bottomSheetProvider != null) {
                bottomSheetLayout = bottomSheetProvider.getBottomSheetLayout();
            }
            // 如果拿不到BottomSheetLayout，不做弹窗
            if (bottomSheetLayout != null) {
                // 弹出来应用商店选项的Sheet
                BottomSheetUtils.showCyvofenAppStoreBottomSheet(getActivity(), bottomSheetLayout,
                        "", new BottomSheetUtils.PraiseStatsCallback(getActivity()));

                // The click is recorded only when the sheet was actually shown.
                StatsManager.getInstance().recordButtonClick(getActivity(), 1,
                        "drawer_give_praise_entry", "main_study", "btn_click", "b_drawer_give_praise");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over arguments, so a recreated fragment uses the value
        // written in onSaveInstanceState rather than the original argument.
        if (savedInstanceState != null) {
            showFeedbackNew = savedInstanceState.getBoolean(KEY_SHOW_FEEDBACK_NEW);
        } else if (getArguments() != null) {
            showFeedbackNew = getArguments().getBoolean(KEY_SHOW_FEEDBACK_NEW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        SettingsBuilder builder =  SettingsList.newBuilder()
                .addItem(41, R.layout.custom_item_feedback, "会有斩护卫人肉回复哦~", this)
                .addItem(42, "", "你的五星对我们来说非常重要~^o^~", this);

        View view = builder.createView(getActivity());

        // Rows can only be looked up by id after createView has built them, so these lines must
        // follow it. Both views are searched for under row 41's custom_item_feedback root.
        SparseArray<SettingsItemHolder> items = builder.getItems();
        redDotView = (RedDotImageView) items.get(41).root.findViewById(R.id.show_new);
        redDotView.setShowRedDot(showFeedbackNew);

        pointerView = items.get(41).root.findViewById(R.id.pointer);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 小红点和小箭头两者只显示一个
        if (redDotView.isRedDotShown()) {
            pointerView.setVisibility(View.GONE);
        } else {
            pointerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_FEEDBACK_NEW, showFeedbackNew);
    }

}
