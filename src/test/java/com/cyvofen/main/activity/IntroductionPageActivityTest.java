/*
 * Opens the introduction page for a returning user and checks its bottom group of views, which it
 * finds by position rather than by id. Child 0 is a title showing the last account, taken from the
 * extra that start puts in the intent. Child 1 starts the login screen. Child 2 starts
 * registration and passes the previous account as "default_account".
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.main.auth.CyvofenLoginActivity;
import com.cyvofen.main.auth.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductionPageActivityTest {

    @Test
    public void showsTheLastSignInAndSignsInOrUpAgain() {
        UserRecord last = new UserRecord();
        last.setUser("me@example.com");
        last.setLoginType(0);
        Activity caller = Robolectric.setupActivity(Activity.class);
        // start packs the last record into the intent, so the activity under test is built from
        // that recorded intent.
        IntroductionPageActivity.start(caller, last);
        Intent started = shadowOf(caller).getNextStartedActivity();
        IntroductionPageActivity activity = Robolectric.buildActivity(IntroductionPageActivity.class, started).setup().get();

        // The layout's root is the first child of the content frame, and its third child holds the
        // bottom group.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bottom = (ViewGroup) buttons.getChildAt(2);
        TextView title = (TextView) bottom.getChildAt(0);
        assertEquals(View.VISIBLE, title.getVisibility());
        // The title is compared with the extra that start wrote, so the test does not fix how that
        // text is formed from the record.
        assertEquals(started.getStringExtra(IntroductionPageActivity.EXTRA_LAST_ACCOUNT), title.getText().toString());

        bottom.getChildAt(1).performClick();
        assertEquals(CyvofenLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bottom.getChildAt(2).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("me@example.com", register.getStringExtra("default_account"));
    }
}
