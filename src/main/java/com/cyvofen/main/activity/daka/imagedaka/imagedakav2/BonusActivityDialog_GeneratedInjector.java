package com.cyvofen.main.activity.daka.imagedaka.imagedakav2;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt_BonusActivityDialog injects BonusActivityDialog through this, from the activity component. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface BonusActivityDialog_GeneratedInjector {
    void injectBonusActivityDialog(BonusActivityDialog activity);
}
