/*
 * Builds the result heading from a Result, the player and the rival. It shows the outcome text and
 * one line with both names and both right-answer counts.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.fight.R;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.client.fight.localbean.UserInfo;

/**
 * The head of the result screen: the outcome, and each side's name and right answers.
 */
public class VSScoreView extends LinearLayout {
    private final TextView outcomeView;
    private final TextView scoreView;

    public VSScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        outcomeView = new TextView(context);
        outcomeView.setTextSize(28);
        outcomeView.setTextColor(0xFFFFEB3B);
        scoreView = new TextView(context);
        scoreView.setTextColor(0xFFFFFFFF);
        addView(outcomeView);
        addView(scoreView);
    }

    public void setResult(Result result, UserInfo me, CandidateInfo rival) {
        // Any value other than WIN or LOSE, including Result.UNKNOWN, shows the draw text.
        int outcome = result.getRes() == Result.WIN ? R.string.fight_result_win
                : result.getRes() == Result.LOSE ? R.string.fight_result_lose : R.string.fight_result_draw;
        outcomeView.setText(outcome);
        // Format arguments in order: player's name, player's right count, rival's right count,
        // rival's name. Both answers and both basic infos must be non-null.
        scoreView.setText(getContext().getString(R.string.fight_result_score,
                me.getBasicInfo().getDisplayName(), result.getMyAnswer().getCorrectCount(),
                result.getRivalAnswer().getCorrectCount(), rival.getBasicInfo().getDisplayName()));
    }
}
