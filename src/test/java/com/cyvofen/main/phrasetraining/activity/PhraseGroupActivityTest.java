/*
 * Marks course 2 learnt and starts PhraseGroupActivity from a plain activity. It waits for the
 * grid's adapter and lays the grid out by hand. It then checks the header count and both course
 * cards. Tapping the first card must start PhraseTrainingActivity with both group ids and course
 * index 0.
 */
package com.cyvofen.main.phrasetraining.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.cyvofen.main.phrasetraining.data.loader.PhraseGroupLoader;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhraseGroupActivityTest {

    @Test
    public void listsTheCoursesAndOpensTheOneTapped() {
        PhraseGroupLoader.setLearnt(2);
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // as the skill training page starts it, from its screen
        PhraseGroupActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PhraseGroupActivity activity = Robolectric.buildActivity(PhraseGroupActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.phrase_group_grid);
        // The adapter appears once loading finishes. Each of up to 100 rounds waits through
        // PhraseTrainingRun.idle(20).
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            PhraseTrainingRun.idle(20);
        }
        // An explicit 480 by 1600 measure and layout makes the RecyclerView create child views, so
        // getChildAt returns the header and the cards.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);

        assertEquals(View.VISIBLE, grid.getVisibility());
        // Three items: one header plus the two courses counted in "1 of 2".
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("1 of 2 courses learnt", ((TextView) grid.getChildAt(0)
                .findViewById(R.id.phrase_group_header_count)).getText().toString());
        View first = grid.getChildAt(1);
        assertEquals("Course 01", ((TextView) first.findViewById(R.id.phrase_group_index)).getText().toString());
        assertEquals("give up", ((TextView) first.findViewById(R.id.phrase_group_phrase_1)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.phrase_group_learnt).getVisibility());
        // The second card is course 2, set learnt at the start of the test.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.phrase_group_learnt).getVisibility());

        first.findViewById(R.id.phrase_group_card).performClick();
        Intent training = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhraseTrainingActivity.class.getName(), training.getComponent().getClassName());
        // The intent carries every group id in order, and course_index points at the tapped card,
        // which is 0 for the first.
        assertEquals(Arrays.asList(1, 2), training.getIntegerArrayListExtra("group_ids"));
        assertEquals(0, training.getIntExtra("course_index", -1));
        assertTrue(activity.findViewById(R.id.phrase_group_load_progress).getVisibility() != View.VISIBLE);
    }
}
