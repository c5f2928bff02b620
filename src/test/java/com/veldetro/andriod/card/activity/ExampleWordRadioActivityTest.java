package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExampleWordRadioActivityTest {

    @Test
    public void startsAsTheHomeScreenStartsIt() {
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.signIn(app, "token");
        ActivityController<ExampleWordRadioActivity> controller = Robolectric.buildActivity(ExampleWordRadioActivity.class,
                new Intent(app, ExampleWordRadioActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(controller.get()).getContentView() != null);
        // no word radio audio on storage yet: the space it takes reads as nothing (the folder is missing)
        android.widget.TextView used = controller.get().findViewById(com.veldetro.andriod.card.R.id.wordRadioSettingClearTextView2);
        assertTrue(used.getText().toString(), used.getText().toString().startsWith("大约0"));
    }
}
