/*
 * Embedded version of the share-mode choice. Tapping classic or poster saves the mode at once and
 * clears the need-show flag through ShareDakaSettingActivity. It then updates the check icons and
 * tells the host activity through OnFinishListener.
 */
package com.cyvofen.main.settings.share;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvofen.client.framework.log.Logger2;
import com.veldetro.andriod.card.R;

public class ShareSettingFragment extends Fragment implements View.OnClickListener {

    private OnFinishListener listener;

    private ImageView classicSelectIcon;
    private ImageView posterSelectIcon;

    /**
     * mode is a clicked view id; any id other than R.id.classic counts as poster.
     */
    private void onModeSelected(int mode) {
        boolean classicMode = mode == R.id.classic;

        ShareDakaSettingActivity.setNeedShow(false);
        ShareDakaPrefs.setClassicMode(classicMode);
        updateSelectionIcons(classicMode);

        // Relies on the host activity implementing OnFinishListener, bound in onAttach.
        listener.onFinish();
    }

    private void initViews(View root) {
        root.findViewById(R.id.classic).setOnClickListener(this);
        root.findViewById(R.id.poster).setOnClickListener(this);
        // Clicks on the root reach onClick but match no case, so they do nothing.
        root.setOnClickListener(this);

        posterSelectIcon = (ImageView) root.findViewById(R.id.poster_select_icon);
        classicSelectIcon = (ImageView) root.findViewById(R.id.classic_select_icon);

        updateSelectionIcons(ShareDakaPrefs.isClassicMode());
    }

    /**
     * Shows only the icon of the selected mode.
     */
    private void updateSelectionIcons(boolean classicSelect) {
        classicSelectIcon.setVisibility(classicSelect ? View.VISIBLE : View.GONE);
        posterSelectIcon.setVisibility(classicSelect ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFinishListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "ShareSettingFragmet's activity does not implement OnFinishListener...");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poster:
            case R.id.classic:
                onModeSelected(v.getId());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(
                ShareDakaPrefs.isPosterFirst() ? R.layout.fragment_settings_share_post_first : R.layout.fragment_settings_share,
                container,
                false
        );
        initViews(root);
        return root;
    }

    public interface OnFinishListener {
        public void onFinish();
    }
}
