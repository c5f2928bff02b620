/*
 * Checks that a trial user's profile screen shows a trial name and offers mail binding. A record
 * with login type 3 is put on the application singleton before the activity is built, because the
 * screen reads the current user while it is set up. A tap on the mail login control must then
 * start the binding screen for a result with request code 109.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.UserInformationRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TryUserInfoPageActivityTest {

    @Test
    public void aTrialUserIsOfferedToBindAMailAddress() {
        UserInformationRecord trial = new UserInformationRecord();
        trial.setStrUser("guest42@example.com");
        trial.setiLoginType(3);
        VeldetroApplication.getInstance().setUserInfo(trial);
        TryUserInfoPageActivity activity = Robolectric.buildActivity(TryUserInfoPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TryUserInfoPageActivity.class)).setup().get();
        assertEquals("tryguest42", ((TextView) activity.findViewById(R.id.userinfousernametextview)).getText().toString());

        activity.findViewById(R.id.loginEmail).performClick();

        ShadowActivity.IntentForResult bind = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NormalRegisterBangdingPageActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(109, bind.requestCode);
    }
}
