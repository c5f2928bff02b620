/*
 * Checks that NewMallActivity.openMall starts NewMallActivity from another activity for a
 * signed-in user. The activity is then built from that same intent and is expected to show the
 * title 单词商城 and load NewMallActivity.mallUrl in its WebView.
 */
package com.cyvofen.client.business.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.dataset.models.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMallActivityTest {
    @Test
    public void opensTheMallPage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        UserRecord user = new UserRecord();
        user.setToken("t1");
        NewMallActivity.openMall(host, user);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewMallActivity.class.getName(), intent.getComponent().getClassName());

        NewMallActivity mall = Robolectric.buildActivity(NewMallActivity.class, intent).setup().get();

        assertEquals("单词商城", ((TextView) mall.findViewById(R.id.title)).getText().toString());
        assertEquals(NewMallActivity.mallUrl, shadowOf((WebView) mall.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
