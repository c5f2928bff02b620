package com.cyvofen.main.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.veldetro.andriod.card.R;

/**
 * The learn tab's first-run guide, over the whole screen: what the daily count means and where
 * study starts. Shown once; a tap closes it.
 */
public final class GuideOverlay {
    private static final String KEY_SHOWN = "guide_overlay_learn_shown";

    private GuideOverlay() {
    }

    public static void show(final ViewGroup root, View dailyView, View startButton) {
        if (PrefsHelper.getBoolean(KEY_SHOWN) || dailyView == null || startButton == null) {
            return;
        }
        PrefsHelper.setBoolean(KEY_SHOWN, true);
        final View overlay = LayoutInflater.from(root.getContext()).inflate(R.layout.overlay_guide, root, false);
        ((TextView) overlay.findViewById(R.id.overlay_guide_text)).setText(R.string.guide_overlay_learn);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(overlay);
            }
        });
        root.addView(overlay);
    }
}
