package com.cyvofen.main.wordlistv2;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt_WordListV2Activity injects WordListV2Activity through this, from the activity component. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WordListV2Activity_GeneratedInjector {
    void injectWordListV2Activity(WordListV2Activity activity);
}
