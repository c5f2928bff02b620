package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HurdleListActivityTest {

    @Test
    public void showsTheExamTitleAndWaitsForTheHurdles() {
        HurdleListActivity activity = Robolectric.buildActivity(HurdleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HurdleListActivity.class)).setup().get();

        assertEquals("大学英语四级", ((TextView) activity.findViewById(R.id.hurdlelisttoptextview)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LoadingHurdleprogressbar).getVisibility());
        assertEquals(0, ((GridView) activity.findViewById(R.id.hurdlelistgridlview)).getAdapter().getCount());
    }
}
