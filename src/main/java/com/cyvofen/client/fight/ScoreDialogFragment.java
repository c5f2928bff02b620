/*
 * Builds an OK-only alert with the player's wins, losses and rank, read from the score in the
 * VSManager singleton when the dialog is created. When there is no score yet, or the score has no
 * win/loss record, it shows a fixed "none" text instead.
 */
package com.cyvofen.client.fight;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import com.cyvofen.client.fight.localbean.UserScore;

/**
 * The player's fight record (wins, losses, rank), from the score VSManager holds.
 */
public class ScoreDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UserScore score = VSManager.getInstance().getUserScore();
        // Both checks are needed because a UserScore can exist without its record, and formatting
        // would then dereference null.
        String message = score == null || score.getScore() == null
                ? getString(R.string.fight_score_none)
                : getString(R.string.fight_score_format, score.getScore().getWinCount(),
                        score.getScore().getLoseCount(), score.getRank());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fight_score_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
