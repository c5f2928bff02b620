package com.cyvofen.client.business.view.viewmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

/** Makes a screen's view models with the application they need. */
public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public ViewModelFactory(Activity activity) {
        super(activity.getApplication());
    }
}
