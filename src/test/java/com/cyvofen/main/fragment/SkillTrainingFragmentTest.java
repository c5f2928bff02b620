/*
 * Checks SkillTrainingFragment, which the in-file comment places as ReviewFragment's first page,
 * in a plain support FragmentActivity. For book 16 with stored done counts, it checks which
 * progress labels and phrase entries are visible. It also checks that the en_mean entry starts
 * DefaultPreloadActivity in its mode, and that the read_cloze entry starts a screen only after the
 * "more" panel has been unfolded.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.plusreview.activity.DefaultPreloadActivity;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillTrainingFragmentTest {

    private static String progressOf(View item) {
        // An entry's child 1 is a group whose child at index 2 is the progress TextView. The
        // visibility check on en_mean follows the same path.
        return ((TextView) ((ViewGroup) ((ViewGroup) item).getChildAt(1)).getChildAt(2)).getText().toString();
    }

    @Test
    public void showsTheTrainingsUnlockedByDoneSessionsAndOpensThem() {
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 16);
        // Counts of 50 under index 3 and 10 under index 24. With these, en_mean's progress label
        // is GONE and cn_word shows "20%".
        PrefsHelper.putInt("training_done.16_3", 50);
        PrefsHelper.putInt("training_done.16_24", 10);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ReviewFragment's first page
        SkillTrainingFragment page = SkillTrainingFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getView();

        assertEquals(View.GONE, ((ViewGroup) ((ViewGroup) root.findViewById(R.id.en_mean)).getChildAt(1)).getChildAt(2).getVisibility());
        assertEquals("20%", progressOf(root.findViewById(R.id.cn_word)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.phrase_train).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.phrase_collocation).getVisibility());

        root.findViewById(R.id.en_mean).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultPreloadActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(DefaultPreloadActivity.MODE_EN_MEAN, review.getIntExtra(DefaultPreloadActivity.EXTRA_MODE, 0));

        // the reading entry sits in the folded "more" panel: a tap there does nothing until it is opened
        root.findViewById(R.id.read_cloze).performClick();
        // Null proves the folded entry started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        root.findViewById(R.id.phrase_more).performClick();
        // After unfolding, the toggle's text switches to review_more_withdraw, and the same
        // read_cloze tap now starts the read mode.
        assertEquals(activity.getString(R.string.review_more_withdraw),
                ((TextView) root.findViewById(R.id.phrase_more)).getText().toString());
        root.findViewById(R.id.read_cloze).performClick();
        assertEquals(DefaultPreloadActivity.MODE_READ,
                shadowOf(activity).getNextStartedActivity().getIntExtra(DefaultPreloadActivity.EXTRA_MODE, 0));
    }
}
