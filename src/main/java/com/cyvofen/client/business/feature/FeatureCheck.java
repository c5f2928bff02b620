package com.cyvofen.client.business.feature;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;

/**
 * Whether the dictionary features (the wiki's dictionary entry on the lookup page) are open on
 * this install: on unless the "feature_dict" switch is off.
 */
public final class FeatureCheck {

    private FeatureCheck() {
    }

    public static boolean isAvailable() {
        return ConfigHelper.getBoolean("feature_dict", true);
    }
}
