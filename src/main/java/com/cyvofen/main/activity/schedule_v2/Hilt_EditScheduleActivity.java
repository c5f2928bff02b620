package com.cyvofen.main.activity.schedule_v2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.base.BaseAppCompatActivity;

import di.WordCardSection;

import on.d_2;
import on.i_2;

public abstract class Hilt_EditScheduleActivity extends BaseAppCompatActivity implements d_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManagerInstance;

    public final Object lock = new Object();

    public boolean injected = false;

    public Hilt_EditScheduleActivity() {
        _initHiltInternal();
    }

    /**
     * Runs from the constructor, so injection happens as soon as a context is available for this
     * instance.
     */
    public final void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The volatile field and the lock make sure only one manager is created and other threads see
     * it fully built.
     */
    @Override
    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * The injected flag keeps repeated context callbacks from injecting more than once.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((WordCardSection) generatedComponent()).inject((EditScheduleActivity) i_2.a(this));
        }
    }
}
