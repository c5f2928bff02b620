package com.cyvofen.main.home.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
  @Test
  public void startsInjectedThroughTheAppComponent() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    assertTrue(activity.injected);
    assertTrue(activity.generatedComponent() instanceof HomeActivityComponent);
  }
}
