package com.cyvofen.main.home.player;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt_HomeActivity injects HomeActivity through this, from the activity component. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface HomeActivityComponent {
  void injectActivity(HomeActivity activity);
}
