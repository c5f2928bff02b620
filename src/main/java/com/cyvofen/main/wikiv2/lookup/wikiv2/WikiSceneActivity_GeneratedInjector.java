package com.cyvofen.main.wikiv2.lookup.wikiv2;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt_WikiSceneActivity injects WikiSceneActivity through this, from the activity component. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WikiSceneActivity_GeneratedInjector {
    void injectWikiSceneActivity(WikiSceneActivity activity);
}
