/*
 * Fills the player's score panel. setUserInfo writes the name. refresh fetches the UserScore,
 * stores it in VSManager for the score and share dialogs, and then writes wins, losses, rank, and
 * the book and vocabulary line into child TextViews.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.fight.R;
import com.cyvofen.client.fight.VSManager;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.fight.localbean.UserScore;
import com.cyvofen.client.fight.util.FormatUtil;
import com.cyvofen.client.fight.util.VsNetwork;

/**
 * The player's total score on the PK entry page: name, wins, losses, rank, book and vocabulary,
 * loaded from the fights service; the score is kept in VSManager for sharing.
 */
public class TotalScoreView extends LinearLayout {
    private static final String TAG = "TotalScoreView";

    private UserInfo userInfo;

    public TotalScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up children by id, so it must be called after the layout's children have been
     * inflated.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        ((TextView) findViewById(R.id.total_score_nickname)).setText(userInfo.getBasicInfo().getDisplayName());
    }

    /**
     * Loads the player's score again.
     */
    public void refresh() {
        VsNetwork.getInstance().fetchUserScore(TAG, new VsNetwork.ResultCallback<UserScore>() {
            @Override
            protected void onSuccess(UserScore score) {
                // The score is stored before it is shown, so other screens read the same value
                // that this panel displays.
                VSManager.getInstance().setUserScore(score);
                show(score);
            }

            @Override
            protected void onFailure(Exception e) {
                VsNetwork.getInstance().handleError(TAG, e);
            }
        });
    }

    private void show(UserScore score) {
        // Without a record, the win and loss texts keep whatever they showed before.
        if (score.getScore() != null) {
            ((TextView) findViewById(R.id.total_score_win)).setText(String.valueOf(score.getScore().getWinCount()));
            ((TextView) findViewById(R.id.total_score_lose)).setText(String.valueOf(score.getScore().getLoseCount()));
        }
        ((TextView) findViewById(R.id.total_score_rank)).setText(String.valueOf(score.getRank()));
        ((TextView) findViewById(R.id.total_score_book)).setText(
                (score.getBook() == null ? "" : score.getBook() + "\n") + FormatUtil.formatVocabulary(score.getVocabulary()));
    }
}
