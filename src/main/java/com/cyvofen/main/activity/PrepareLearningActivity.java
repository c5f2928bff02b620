package com.cyvofen.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.study.plan.DailyProgress;
import com.veldetro.andriod.card.R;

/**
 * Opens a study session: shows today's task (new words and reviews) while it gets ready.
 */
public class PrepareLearningActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_learning);
        DailyProgress progress = ActivityGuard.getInstance().getStudyPlan().getDailyProgress();
        TextView tip = (TextView) findViewById(R.id.prepare_learning_tip);
        if (progress != null) {
            tip.setText(getString(R.string.prepare_learning_task,
                    progress.getTodayNewLearnCount(), progress.getTodayReviewCount()));
        }
    }
}
