package com.cyvofen.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.main.rx.SchedulePrepareObservables;
import com.cyvofen.study.plan.DailyProgress;
import com.veldetro.andriod.card.R;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Opens a study session: shows today's task (new words and reviews) while it gets ready. Opened
 * with today's progress not laid out (the player home's study button), it reads the book list and
 * prepares the progress as the learn tab does.
 */
public class PrepareLearningActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_learning);
        if (!showTask()) {
            BookListManager.getInstance().load(this).flatMap(count -> SchedulePrepareObservables.prepare())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(prepared -> showTask(), e -> { });
        }
    }

    /** Shows today's task when its progress is laid out; returns whether it is. */
    private boolean showTask() {
        DailyProgress progress = ActivityGuard.getInstance().getStudyPlan().getDailyProgress();
        TextView tip = (TextView) findViewById(R.id.prepare_learning_tip);
        if (progress != null) {
            tip.setText(getString(R.string.prepare_learning_task,
                    progress.getTodayNewLearnCount(), progress.getTodayReviewCount()));
        }
        return progress != null;
    }
}
