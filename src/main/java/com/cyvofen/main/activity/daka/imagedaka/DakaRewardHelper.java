package com.cyvofen.main.activity.daka.imagedaka;

import android.app.Activity;
import android.widget.Toast;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.veldetro.andriod.card.R;

/**
 * The image check-in's reward hint: the first time the styles are shown, the user is told that
 * sharing a check-in earns its reward.
 */
final class DakaRewardHelper {
    private static final String PREF_SHOWN = "image_daka_reward_hint_shown";

    private DakaRewardHelper() {
    }

    static void check(Activity activity) {
        if (!PrefsHelper.getBoolean(PREF_SHOWN)) {
            PrefsHelper.setBoolean(PREF_SHOWN, true);
            Toast.makeText(activity, R.string.daka_reward_hint, Toast.LENGTH_LONG).show();
        }
    }
}
