/*
 * Hand-builds Hilt's component graph and the state each level shares. A Singleton holds the
 * application and one TaskRepo. Each Retained keeps a link to that Singleton, its
 * SavedStateHandleHolder and its own lifecycle. Each ActivityC keeps a link to its Retained and
 * lazily holds one ShareModel. Each FragmentC keeps a link to its ActivityC, so a fragment reaches
 * the same ShareModel as the activity it was built under. Every builder keeps only what its setter
 * was last given, so the setter must be called before build(), or the component is made with null
 * in that field.
 */
package com.veldetro.andriod.card;

import com.cyvofen.main.activity.daka.imagedaka.imagedakav2.BonusActivityDialog;
import com.cyvofen.main.activity.daka.imagedaka.imagedakav2.BonusActivityDialog_GeneratedInjector;
import android.app.Activity;
import android.app.Application;

import com.cyvofen.client.business.managers.experience.data.remote.TaskImpl;
import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.client.business.webview.ui.BczWebActivity_GeneratedInjector;
import com.cyvofen.main.home.player.HomeActivity;
import com.cyvofen.main.home.player.HomeActivityComponent;
import com.cyvofen.main.home.player.mode.IpModeSwitchActivity;
import com.cyvofen.main.home.player.mode.IpModeSwitchActivityComponent;
import com.cyvofen.main.wikiv2.lookup.wikiv2.WikiSceneActivity;
import com.cyvofen.main.wikiv2.lookup.wikiv2.WikiSceneActivity_GeneratedInjector;
import com.cyvofen.main.home.player.profile.ProfileCenterActivity;
import com.cyvofen.main.home.player.profile.ProfileCenterActivity_GeneratedInjector;
import com.cyvofen.main.activity.FastTestActivity;
import com.cyvofen.main.activity.FastTestActivity_GeneratedInjector;
import com.cyvofen.main.wordlistv2.WordListV2Activity;
import com.cyvofen.main.wordlistv2.WordListV2Activity_GeneratedInjector;
import com.cyvofen.main.wordlistv2.repo.RemoteImpl;
import com.cyvofen.main.activity.schedule_v2.EditScheduleActivity;
import com.cyvofen.main.activity.schedule_v2.switchschedule.SwitchScheduleFragment;
import com.cyvofen.main.activity.schedule_v2.switchschedule.SwitchScheduleFragment_GeneratedInjector;
import di.WordCardSection;
import schedulemodel.ShareModel;
import tasks.TaskRepo;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app's Hilt components, which the Hilt_* classes reach through the application (a
 * GeneratedComponentManagerHolder whose componentManager() supplies {@link Singleton}). They are
 * written out here, as Hilt's processor would lay them out: the singleton component builds the
 * activity-retained component, that builds each activity's component, and the activity component
 * injects the activity and gives Hilt's view model factory. No view model of the app is a
 * HiltViewModel, so view models come from the default factory.
 */
public final class HiltComponents {
  /**
   * The constructor is private and nothing here calls it, so only the nested classes and the
   * static viewModelFactories are ever used.
   */
  private HiltComponents() {}

  /** SingletonComponent, one for the application. */
  public static final class Singleton implements SingletonComponent, GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    final Application application;
    /** The task actions, one store for the app. */
    final TaskRepo taskRepo = new TaskRepo(new TaskImpl());

    /**
     * Field initializers run before this body, so each Singleton creates its own TaskRepo here.
     * Every FastTestActivity injected through components under this Singleton receives that one
     * repo.
     */
    public Singleton(Application application) {
      this.application = application;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a fresh builder whose holder starts as null. build() before
      // savedStateHandleHolder() therefore gives a Retained with a null holder.
      return new ActivityRetainedComponentBuilder() {
        SavedStateHandleHolder holder;

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
          this.holder = holder;
          return this;
        }

        @Override
        public ActivityRetainedComponent build() {
          // Passing Singleton.this lets activity components reach taskRepo through
          // retained.singleton.
          return new Retained(Singleton.this, holder);
        }
      };
    }
  }

  /** ActivityRetainedComponent: outlives configuration changes of one activity. */
  static final class Retained implements ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    final Singleton singleton;
    final SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Each Retained creates its own lifecycle object, and getActivityRetainedLifecycle returns
     * that same object on every call.
     */
    final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    Retained(Singleton singleton, SavedStateHandleHolder savedStateHandleHolder) {
      this.singleton = singleton;
      this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Same shape as the retained builder: activity stays null unless activity() is called before
      // build().
      return new ActivityComponentBuilder() {
        Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          this.activity = activity;
          return this;
        }

        @Override
        public ActivityComponent build() {
          // Each build() makes a new ActivityC, and ShareModel is cached per ActivityC. Two builds
          // therefore give two separate ShareModels, even for the same activity.
          return new ActivityC(Retained.this, activity);
        }
      };
    }
  }

  /** ActivityComponent: injects the activity that Hilt_* builds it for. */
  static final class ActivityC implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      BczWebActivity_GeneratedInjector,
      HomeActivityComponent,
      IpModeSwitchActivityComponent,
      BonusActivityDialog_GeneratedInjector,
      WikiSceneActivity_GeneratedInjector,
      ProfileCenterActivity_GeneratedInjector,
      WordListV2Activity_GeneratedInjector,
      FastTestActivity_GeneratedInjector,
      WordCardSection {
    final Retained retained;
    final Activity activity;
    /** The schedule editor's pages share one ShareModel a screen (activity scoped). */
    private ShareModel shareModel;

    /**
     * The field is created on the first call and returned on every later one. For example,
     * inject(EditScheduleActivity) followed by injectSwitchScheduleFragment through a FragmentC of
     * this component hands both the same object. The check is not synchronized, so it relies on
     * calls arriving from one thread.
     */
    ShareModel shareModel() {
      if (shareModel == null) {
        shareModel = new ShareModel();
      }
      return shareModel;
    }

    ActivityC(Retained retained, Activity activity) {
      this.retained = retained;
      this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // No factory is cached: each call builds a new one through viewModelFactories.
      return viewModelFactories();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
        Fragment fragment;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = fragment;
          return this;
        }

        @Override
        public FragmentComponent build() {
          // The FragmentC keeps ActivityC.this so that fragment injection can read the
          // activity-scoped ShareModel.
          return new FragmentC(ActivityC.this, fragment);
        }
      };
    }

    @Override
    public void injectBczWebActivity(BczWebActivity activity) {
      // BczWebActivity has no @Inject members.
    }

    @Override
    public void injectActivity(HomeActivity activity) {
      // HomeActivity has no @Inject members.
    }

    @Override
    public void injectActivity(IpModeSwitchActivity activity) {
      // IpModeSwitchActivity has no @Inject members.
    }

    @Override
    public void injectBonusActivityDialog(BonusActivityDialog activity) {
      // BonusActivityDialog has no @Inject members.
    }

    @Override
    public void injectWikiSceneActivity(WikiSceneActivity activity) {
      // WikiSceneActivity has no @Inject members.
    }

    @Override
    public void injectProfileCenterActivity(ProfileCenterActivity activity) {
      // ProfileCenterActivity has no @Inject members.
    }

    @Override
    public void injectWordListV2Activity(WordListV2Activity activity) {
      // A new RemoteImpl is made on each injection, so two WordListV2Activity instances do not
      // share one.
      activity.remote = new RemoteImpl();
    }

    @Override
    public void injectFastTestActivity(FastTestActivity activity) {
      // Goes up through Retained to the Singleton, so this is the app-wide repo rather than a new
      // one.
      activity.taskRepo = retained.singleton.taskRepo;
    }

    @Override
    public void inject(EditScheduleActivity activity) {
      // Whichever of this activity or its fragments is injected first creates the ShareModel; the
      // other gets the same instance.
      activity.shareModel = shareModel();
    }
  }

  /** FragmentComponent: injects a Hilt fragment of a Hilt activity; add each fragment's injector here. */
  static final class FragmentC implements FragmentComponent, GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      SwitchScheduleFragment_GeneratedInjector {
    final ActivityC activityComponent;
    final Fragment fragment;

    FragmentC(ActivityC activityComponent, Fragment fragment) {
      this.activityComponent = activityComponent;
      this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return viewModelFactories();
    }

    @Override
    public void injectSwitchScheduleFragment(SwitchScheduleFragment fragment) {
      // Calls the activity component's lazy getter, so this works whether or not the activity was
      // injected first.
      fragment.shareModel = activityComponent.shareModel();
    }
  }

  static DefaultViewModelFactories.InternalFactoryFactory viewModelFactories() {
    // The key map is empty and a new ViewModelBuilder is made per call. No class is marked as
    // having a Hilt view model, so the builder's component is reached only if Hilt asks for one
    // anyway.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        Collections.<Class<?>, Boolean>emptyMap(), new ViewModelBuilder());
  }

  /** ViewModelComponent of a HiltViewModel; the app has none, so its maps are empty. */
  static final class ViewModelBuilder implements ViewModelComponentBuilder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // The handle is ignored and not stored, since ViewModelC holds no state for it to use.
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // Likewise the lifecycle is dropped; returning this keeps the chained builder calls working.
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Every build() returns a new, stateless ViewModelC whose maps are both empty.
      return new ViewModelC();
    }
  }

  static final class ViewModelC implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Collections.emptyMap returns an immutable map, so a caller that tries to add a provider
      // gets an UnsupportedOperationException.
      return Collections.emptyMap();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty for the same reason: there are no assisted view model factories to provide.
      return Collections.emptyMap();
    }
  }
}
