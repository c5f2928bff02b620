package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingPageActivityTest {

    static Intent waitForNext(LoadingPageActivity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void launcherShowsLoadingAndHandsOnToIntroducePageWithoutUser() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingPageActivity.class);
        ActivityController<LoadingPageActivity> controller =
                Robolectric.buildActivity(LoadingPageActivity.class, launch).setup();
        LoadingPageActivity activity = controller.get();
        assertEquals("正在准备词库…",
                ((TextView) activity.findViewById(R.id.loading_page_status)).getText().toString());

        Intent next = waitForNext(activity);
        assertNotNull(next);
        assertEquals(LoadingPageActivity.INTRODUCE_PAGE, next.getComponent().getClassName());
    }
}
