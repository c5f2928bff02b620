/*
 * Asks one problem at a time. showProblem sets the title, rebuilds one button per option and
 * resets the answered flag. A tap goes through choose, which reports 0 or −1 to the listener.
 * showAnswerResult then marks the right option and posts onNext after a delay. The answered flag
 * makes only the first answer count until the next showProblem.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.fight.localbean.Option;
import com.cyvofen.client.fight.localbean.Problem;

import java.util.ArrayList;
import java.util.List;

/**
 * One problem of a fight: the word and a button per option. A tap answers it (0 right, -1 wrong),
 * the buttons show the right option and the choice, and a moment later the next problem is asked
 * for.
 */
public class VSAnswerView extends LinearLayout {
    /**
     * The time, in ms, that the marked answer stays visible before onNext is called.
     */
    private static final int NEXT_DELAY_MS = 1000;
    private static final int COLOR_OPTION = 0xFF3949AB;
    private static final int COLOR_RIGHT = 0xFF01B1A7;
    private static final int COLOR_WRONG = 0xFFB02B28;

    /**
     * onAnswered receives 0 for right or −1 for wrong. onNext asks the host to show the following
     * problem.
     */
    public interface AnswerListener {
        void onAnswered(int result);

        void onNext();
    }

    private final TextView titleView;
    private final List<Button> optionViews = new ArrayList<>();
    private Problem problem;
    private AnswerListener listener;
    /**
     * Blocks further taps once the problem is answered, whether by a choice or by a timeout
     * through showAnswerResult.
     */
    private boolean answered;

    /**
     * A single shared instance, so onDetachedFromWindow can remove it from the queue.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onNext();
            }
        }
    };

    public VSAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(28);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showProblem(Problem problem, AnswerListener listener) {
        this.problem = problem;
        this.listener = listener;
        answered = false;
        titleView.setText(problem.getTitle());
        // Removes only the option buttons, so the title view added in the constructor stays.
        for (Button b : optionViews) {
            removeView(b);
        }
        optionViews.clear();
        List<Option> options = problem.getOptions();
        // A problem whose options are null gets no buttons, and only a timeout can answer it.
        for (int i = 0; options != null && i < options.size(); i++) {
            // A final copy of the index, so each click listener keeps its own option.
            final int choice = i;
            Button b = new Button(getContext());
            b.setText(options.get(i).getMeanCn());
            b.setTextColor(0xFFFFFFFF);
            b.setBackgroundColor(COLOR_OPTION);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(choice);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
            addView(b, lp);
            optionViews.add(b);
        }
    }

    private void choose(int choice) {
        if (answered) {
            return;
        }
        // The option's position is compared with the problem's answer index. For example, tapping
        // option 2 when the answer is 2 gives 0; any other option gives −1.
        int result = choice == problem.getAnswer() ? 0 : -1;
        if (result != 0) {
            optionViews.get(choice).setBackgroundColor(COLOR_WRONG);
        }
        // The listener hears the result before the buttons change and the delay is posted.
        listener.onAnswered(result);
        showAnswerResult(result);
    }

    /**
     * Shows the right option, then asks for the next problem; -1 with no choice is a timeout.
     */
    public void showAnswerResult(int result) {
        answered = true;
        int right = problem.getAnswer();
        // An answer index outside the buttons, for example −1 or a problem with no options, marks
        // nothing but still moves on.
        if (right >= 0 && right < optionViews.size()) {
            optionViews.get(right).setBackgroundColor(COLOR_RIGHT);
        }
        postDelayed(next, NEXT_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the pending runnable stops onNext from firing after the view has left the
        // window.
        removeCallbacks(next);
    }
}
