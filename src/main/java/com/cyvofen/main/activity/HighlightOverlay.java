/*
 * Adds a tap-to-close hint over the root once, as tracked by a saved flag. The flag is saved
 * before the overlay is added, so the hint will not appear again even if never dismissed. The
 * target is only checked for null, not used for placement.
 */
package com.cyvofen.main.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.veldetro.andriod.card.R;

/**
 * Points the user at the tab bar once, over the whole screen; a tap closes it.
 */
public final class HighlightOverlay {
    private static final String KEY_SHOWN = "highlight_overlay_tab_shown";

    private HighlightOverlay() {
    }

    public static void show(final ViewGroup root, View target) {
        if (PrefsHelper.getBoolean(KEY_SHOWN) || target == null) {
            return;
        }
        PrefsHelper.setBoolean(KEY_SHOWN, true);
        // Inflated without attaching, then added last so it draws above the root's other children.
        final View overlay = LayoutInflater.from(root.getContext()).inflate(R.layout.overlay_guide, root, false);
        ((TextView) overlay.findViewById(R.id.overlay_guide_text)).setText(R.string.highlight_overlay_tabs);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(overlay);
            }
        });
        root.addView(overlay);
    }
}
