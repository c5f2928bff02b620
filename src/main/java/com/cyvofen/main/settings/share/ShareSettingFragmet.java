/*
 * Lets the user pick one of two share templates, classic or poster, and keeps the choice as the
 * boolean preference "share_mode_classical". On view creation the click handlers are wired and the
 * stored choice decides which selection icon shows. A click on either item saves the choice,
 * refreshes the icons, clears the need-show flag on ShareDakaSettingActivity and tells the host
 * activity through OnFinishListener.
 */
package com.cyvofen.main.settings.share;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvofen.client.business.dataset.helpers.PropertyHelper;
import com.cyvofen.client.framework.log.L;
import com.veldetro.andriod.card.R;

public class ShareSettingFragmet extends Fragment implements View.OnClickListener {
    private OnFinishListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_share, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity lacks the interface, only an error is logged and mListener stays
            // null.
            mListener = (OnFinishListener)activity;
        }catch (ClassCastException e){
            L.log.error("ShareSettingFragmet's activity does not implement OnFinishListener...");
        }
    }

    private ImageView mSelectIconPoster ,mSelectIconClassic;
    private void initView(View root){
        root.findViewById(R.id.classic).setOnClickListener(this);
        root.findViewById(R.id.poster).setOnClickListener(this);
        // Clicks on the root reach onClick but match no case, so they do nothing.
        root.setOnClickListener(this);
        mSelectIconPoster = (ImageView)root.findViewById(R.id.poster_select_icon);
        mSelectIconClassic = (ImageView)root.findViewById(R.id.classic_select_icon);
        // With nothing saved yet, the default true selects classic.
        boolean isClassic = PropertyHelper.getBoolean("share_mode_classical", true);
        updateUi(isClassic);
    }

    private void updateUi(boolean isClasicalTemplate){
        // Exactly one of the two icons is visible at a time.
        mSelectIconClassic.setVisibility(isClasicalTemplate? View.VISIBLE: View.GONE);
        mSelectIconPoster.setVisibility(isClasicalTemplate? View.GONE: View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.classic:
            case R.id.poster:
                onItemClick(id);
        }
    }

    private void onItemClick(int id){
        // Any id other than classic counts as poster, so tapping poster stores false and shows the
        // poster icon.
        boolean isClassical = id == R.id.classic;
        ShareDakaSettingActivity.setNeedShow(false);
        PropertyHelper.put("share_mode_classical", isClassical);
        updateUi(isClassical);
        mListener.onFinish();
    }

    public interface OnFinishListener{
        void onFinish();
    }
}
