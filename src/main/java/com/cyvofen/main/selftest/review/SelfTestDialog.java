/*
 * Shows the self-test review prompts and turns the user's button choices into calls on a
 * SelfTestSession, for which this class is the callback. Each constructor builds the session from
 * the application context and registers this object as its listener. The session is built either
 * fresh from the active learn records or rebuilt from an earlier SessionResult. Session callbacks
 * and button presses are relayed to the DialogListener: onLoaded passes straight through, onSaved
 * arrives as onReset, and the continue and exit buttons record the given answers before notifying.
 * start() must be called to get the first onLoaded.
 */
package com.cyvofen.main.selftest.review;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvofen.client.business.widget.CommonDialog;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class SelfTestDialog implements SelfTestSession.SessionCallback {

    private CommonDialog dialog;
    private DialogListener listener;

    private SelfTestSession session;

    /**
     * Rebuilds the session's pending records from the ids in an earlier result instead of
     * reloading every active record.
     */
    public SelfTestDialog(Context context, SelfTestSession.SessionResult result, DialogListener listener) {
        this.listener = listener;
        session = SelfTestSession.create(context.getApplicationContext(), result).setListener(this);
    }

    public SelfTestDialog(Context context, DialogListener listener) {
        this.listener = listener;
        session = SelfTestSession.create(context.getApplicationContext()).setListener(this);
    }

    /**
     * Copies ids from the front until count have been taken; the counter is checked only after an
     * add, so a count of 0 or less never matches and the whole list is copied. A null list yields
     * null.
     */
    public static List<Integer> takeFirst(List<Integer> ids, int count) {
        if (null == ids)
            return null;

        List<Integer> takedIds = new ArrayList<Integer>();

        int i = 0;
        for (Integer id : ids) {
            takedIds.add(id.intValue());
            i++;
            if (i == count)
                break;
        }

        return takedIds;
    }

    /**
     * Copies up to count ids starting at index begin, stopping at the list end; for [5, 6, 7, 8]
     * with begin 1 and count 2 the result is [6, 7], and a begin past the end gives an empty list.
     */
    public static List<Integer> sliceFrom(List<Integer> ids, int begin, int count) {

        if (ids == null) {
            return null;
        }

        List<Integer> sliceIds = new ArrayList<Integer>();
        int idSize = ids.size();

        int i = 0;
        for(int j = begin; j < idSize; j++) {

            sliceIds.add(ids.get(j));
            i++;

            if (i == count) {
                break;
            }
        }

        return sliceIds;
    }


    public SelfTestSession.SessionResult recordAnswers(List<Integer> ids) {
        return session.recordAnswers(ids);
    }


    public void start() {
        session.start();
    }

    /**
     * Asks whether to continue with earlier leftovers, reset today, or exit. Without any record
     * that is not new today there is nothing older to continue, so the all-tested prompt is shown
     * instead.
     */
    public void showTodayDialog(Context context, final List<Integer> ids) {

        if (!session.hasReviewedRecord()) {
            showAllTestedDialog(context, ids);
            return;
        }

        DialogInterface.OnClickListener continueClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Recording removes these ids from the session's pending records, and the
                // remaining items go to the listener; a copy is passed so the session works on its
                // own list.
                SelfTestSession.SessionResult result = recordAnswers(ids != null ? new ArrayList<>(ids) : null);

                if (listener != null) {
                    listener.onContinue(result);
                }
            }
        };

        DialogInterface.OnClickListener resetClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Keeps previously failed older items as pending work; the outcome arrives later
                // through onSaved and then onReset.
                session.keepTodayProgress(ids);
            }
        };

        DialogInterface.OnClickListener exitClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                recordAnswers(ids != null ? new ArrayList<>(ids) : null);

                if (listener != null) {
                    listener.onExit();
                }
            }
        };

        dialog = new CommonDialog.AlertDialogBuilder(context)
                .setMessage(R.string.selftest_today_tested)
                .setPositiveButton(R.string.selftest_continue_history, continueClickListener)
                .setNegativeButton(R.string.selftest_reset_today, resetClickListener)
                .setNeutralButton(R.string.selftest_exit, exitClickListener)
                .create();

        // Neither the back key nor an outside tap closes the prompt, so the user must pick a
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onLoaded(SelfTestSession.SessionResult result) {

        if (listener != null) {
            listener.onLoaded(result);
        }
    }

    public void showAllTestedDialog(Context context, final List<Integer> ids) {

        dialog = new CommonDialog.AlertDialogBuilder(context)
                .setMessage(R.string.selftest_all_tested)
                .setPositiveButton(R.string.selftest_exit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                recordAnswers(ids != null ? new ArrayList<>(ids) : null);

                                if (listener != null) {
                                    listener.onExit();
                                }
                            }
                        })
                .setNegativeButton(R.string.selftest_reset_all,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Drops every stored id for the book; passing null means no new
                                // answers are merged in.
                                session.resetTodayProgress(null);
                            }
                        }
                )
                .create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Both the keep and the reset buttons end here, so the listener's onReset receives the outcome
     * of either.
     */
    @Override
    public void onSaved(SelfTestSession.SessionResult result) {

        if (listener != null) {
            listener.onReset(result);
        }
    }

    public interface DialogListener {
        void onLoaded(SelfTestSession.SessionResult result);
        void onExit();
        void onContinue(SelfTestSession.SessionResult result);
        void onReset(SelfTestSession.SessionResult result);
    }
}
