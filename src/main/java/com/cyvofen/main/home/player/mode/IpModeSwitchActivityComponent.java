package com.cyvofen.main.home.player.mode;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt_IpModeSwitchActivity injects IpModeSwitchActivity through this, from the activity component. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface IpModeSwitchActivityComponent {
  void injectActivity(IpModeSwitchActivity activity);
}
