package com.cyvofen.main.phrasetraining.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

/**
 * One step of a phrase course. Its host (PhraseTrainingActivity) listens: it hears each answer,
 * and when the step ends, what comes next.
 */
public abstract class PhraseTrainingFragment extends Fragment {

    /** How long a finished step stays on screen, so the user sees the result of the answer. */
    private static final long STEP_DELAY = 800L;

    protected StepListener listener;

    private final Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StepListener) {
            listener = (StepListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /**
     * A step the system brings back after its host was killed has no course to show (the host
     * starts its course over), so it builds no view.
     */
    protected boolean isRestored(Bundle savedInstanceState) {
        return savedInstanceState != null;
    }

    protected void finishStep(boolean finishCourse) {
        finishStepWithDelay(finishCourse, STEP_DELAY);
    }

    protected void finishStepWithDelay(final boolean finishCourse, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onStepDone(finishCourse);
            }
        }, delay);
    }

    protected abstract void onStepDone(boolean finishCourse);

    public interface StepListener {
        /**
         * @param result 0: go on to the next question; 1: answered wrong, show the word's wiki;
         *               2: the wiki shown after a wrong answer (the fragment given) is done
         */
        void onStepFinished(int result, Fragment fragment);

        void onAnswer(boolean right);

        void onBackToList();

        void onContinueNextCourse(Fragment fragment);
    }
}
