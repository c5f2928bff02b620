/*
 * Shows a non-cancelable, untitled dialog offering praise, criticism or refusal. The host activity
 * is taken as the listener in onAttach; praise and criticism notify it, then every button
 * dismisses the dialog and records its own click event. Whichever button closes it, onDismiss
 * applies mode flag 8192.
 */
package com.cyvofen.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.utils.ModeFlags;
import com.veldetro.andriod.card.R;

public class PraiseSelectDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by the host activity; onAttach casts the activity to it.
     */
    public interface OnPraiseSelectInteractionListener {
        void onPraise();
        void onCriticism();
    }

    /**
     * Stays null when the activity does not implement the interface, in which case the praise and
     * criticism calls are skipped.
     */
    private OnPraiseSelectInteractionListener listener;

    public static PraiseSelectDialogFragment showDialog(@NonNull FragmentManager fragmentManager, String tag) {
        PraiseSelectDialogFragment fragment = new PraiseSelectDialogFragment();
        // Non-cancelable, so back and outside touches do nothing and only the three buttons close
        // the dialog.
        fragment.setCancelable(false);
        fragment.show(fragmentManager, tag);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.praise_select_dialog, container);

        View praise =  root.findViewById(R.id.give_praise);
        praise.setOnClickListener(this);

        View criticism = root.findViewById(R.id.give_criticism);
        criticism.setOnClickListener(this);

        View refuse = root.findViewById(R.id.refuse);
        refuse.setOnClickListener(this);

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, so the flag is applied after any of the three choices.
        ModeFlags.applyFlag(8192);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the listener is only logged, and the dialog still
        // works with listener left null.
        try {
            this.listener = (OnPraiseSelectInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "PraiseSelectDialogFragment's activity does not implement OnPraiseSelectInteractionListener...");
        }
    }

    private void onPraiseClicked() {
        // The listener is told before dismiss and before the stats call, so it acts while the
        // dialog is still attached.
        if (listener != null)
            listener.onPraise();
        dismiss();

        // Each button logs a distinct event name under the same page and category, so the three
        // choices can be told apart.
        StatsManager.getInstance().recordButtonClick(getActivity(), 1,
                "praise_option_praise", "main_study", "btn_click", "b_praise_option_praise");
    }

    private void onCriticismClicked() {
        // track usr feedback
        if (listener != null)
            listener.onCriticism();
        dismiss();

        StatsManager.getInstance().recordButtonClick(getActivity(), 1,
                "praise_option_criticism", "main_study", "btn_click", "b_praise_option_criticism");
    }

    private void onRefuseClicked() {
        dismiss();
        StatsManager.getInstance().recordButtonClick(getActivity(), 1,
                "praise_option_refuse", "main_study", "btn_click", "b_praise_option_refuse");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.give_praise:
                onPraiseClicked();
                break;

            case R.id.give_criticism:
                onCriticismClicked();
                break;

            case R.id.refuse:
                onRefuseClicked();
                break;
        }
    }
}
