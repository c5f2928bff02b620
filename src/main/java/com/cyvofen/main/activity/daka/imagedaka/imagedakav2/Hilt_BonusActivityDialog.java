package com.cyvofen.main.activity.daka.imagedaka.imagedakav2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.base.BaseAppCompatActivity;

import on.d_2;
import on.i_2;

public abstract class Hilt_BonusActivityDialog extends BaseAppCompatActivity implements d_2 {
  public volatile dagger.hilt.android.internal.managers.a_2 cachedComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_BonusActivityDialog() {
    // Injection waits until the activity has a context, so injected fields are still unset during
    // construction.
    _initHiltInternal();
  }

  public final void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    // The volatile field lets later calls skip the lock, and the second check stops two threads
    // from each creating a manager.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // This guard keeps injection to one run even if the listener fires again.
    if (!injected) {
      injected = true;
      ((n7.AdCacheActions) generatedComponent()).injectBonusActivityDialog((BonusActivityDialog) i_2.a(this));
    }
  }
}
