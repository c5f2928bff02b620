package com.cyvofen.main.activity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt_FastTestActivity injects FastTestActivity through this, from the activity component. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface FastTestActivity_GeneratedInjector {
  void injectFastTestActivity(FastTestActivity activity);
}
