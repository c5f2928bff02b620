/*
 * Injects SwitchScheduleFragment's dependencies when the fragment attaches. The
 * FragmentComponentManager is created lazily, once per fragment. inject casts that manager's
 * component to SwitchScheduleFragment_GeneratedInjector and fills the fragment's fields. The
 * injected flag ensures repeated attaches inject only once.
 */
package com.cyvofen.main.activity.schedule_v2.switchschedule;

import android.content.Context;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of SwitchScheduleFragment (@AndroidEntryPoint), as Hilt's plugin lays it out:
 * the fragment component of its Hilt host injects it once it is attached.
 */
public abstract class Hilt_SwitchScheduleFragment extends ScheduleBaseFragment implements GeneratedComponentManagerHolder {
    /**
     * volatile plus the lock gives double-checked creation: two threads that call
     * componentManager() together still get one manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second onAttach on the same instance skips
            // injection.
            injected = true;
            ((SwitchScheduleFragment_GeneratedInjector) generatedComponent())
                    .injectSwitchScheduleFragment((SwitchScheduleFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
