/*
 * Gives WikiSceneActivity its dependencies through Hilt: the constructor registers a listener so
 * that, once the activity has a context, inject fills it through the activity component's
 * injector. The component manager is made on first use and then kept, and view models get Hilt's
 * factory over the default one.
 */
package com.cyvofen.main.wikiv2.lookup.wikiv2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.base.BaseAppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WikiSceneActivity extends BaseAppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_WikiSceneActivity() {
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

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Checked twice, around the lock and on the volatile field, so that threads racing here share
    // one manager instead of each making their own.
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
    // Hilt's factory is given the base activity's default factory to use where it does not handle
    // a view model itself.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag lets injection run only once, even if inject is called again.
    if (!injected) {
      injected = true;
      ((WikiSceneActivity_GeneratedInjector) generatedComponent()).injectWikiSceneActivity((WikiSceneActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
