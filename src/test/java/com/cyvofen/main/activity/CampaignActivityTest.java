/*
 * Builds CampaignActivity from newIntent with a title and a page URL. It checks that the title
 * shows, that a BczWebFragment fills the container and that the back view finishes the activity.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvofen.client.business.fragment.BczWebFragment;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {

    @Test
    public void showsTheCampaignPageUnderItsTitleAndBackCloses() {
        // The intent is made with the application context because the activity is built directly,
        // not started by a caller.
        Intent intent = CampaignActivity.newIntent(RuntimeEnvironment.getApplication(), "双十一活动",
                "https://campaign.example/page");
        CampaignActivity activity = Robolectric.buildActivity(CampaignActivity.class, intent).setup().get();

        assertEquals("双十一活动", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BczWebFragment);

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
