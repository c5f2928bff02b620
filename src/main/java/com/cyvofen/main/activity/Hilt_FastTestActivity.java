/*
 * Injects FastTestActivity's dependencies once the activity has a context. The constructor
 * registers a listener that calls inject, which takes the injector from the activity component and
 * hands it this activity. The component manager is created lazily under componentLock and kept in
 * cachedComponentManager, and the default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.cyvofen.main.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.base.LoadingDialogActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FastTestActivity extends LoadingDialogActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_FastTestActivity() {
        _initHiltInternal();
    }

    public final void _initHiltInternal() {
        // The listener runs when the activity gets its context, which is the point where the
        // component can be built from it.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // With the flag set first, any later call does nothing, so the fields are injected at most
        // once.
        if (!injected) {
            injected = true;
            ((FastTestActivity_GeneratedInjector) generatedComponent()).injectFastTestActivity(UnsafeCasts.<FastTestActivity>unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // This is double-checked locking. The volatile field lets later reads skip the lock, and
        // the second check inside the lock stops two racing threads from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }

        return cachedComponentManager;
    }
}
