package com.cyvofen.main.home.player.profile;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt_ProfileCenterActivity injects ProfileCenterActivity through this, from the activity component. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ProfileCenterActivity_GeneratedInjector {
  void injectProfileCenterActivity(ProfileCenterActivity activity);
}
