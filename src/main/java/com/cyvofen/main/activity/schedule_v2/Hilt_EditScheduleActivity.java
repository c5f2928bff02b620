/*
 * Wires Hilt injection into EditScheduleActivity. The constructor registers a context-available
 * listener, so injection happens when the activity gets its context rather than during
 * construction. The component manager is built lazily on first use and reused by every later call.
 * The generated component is cast to WordCardSection to inject the concrete activity, and the
 * default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.cyvofen.main.activity.schedule_v2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.base.BaseAppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import di.WordCardSection;

public abstract class Hilt_EditScheduleActivity extends BaseAppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object lock = new Object();

    /**
     * Set before injecting so that repeated context callbacks inject only once.
     */
    public boolean injected = false;

    public Hilt_EditScheduleActivity() {
        _initHiltInternal();
    }

    public final void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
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
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
        // manager exists, and the second check inside the lock stops two threads from each
        // creating a manager.
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((WordCardSection) generatedComponent()).inject((EditScheduleActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
