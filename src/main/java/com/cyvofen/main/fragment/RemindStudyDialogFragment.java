/*
 * Shows a non-cancelable, untitled dialog about study reminders. OK opens SettingsActivity with
 * argument 1 and then dismisses; cancel only dismisses. Either way onDismiss stores false under
 * pref_remind_study_dialog.
 */
package com.cyvofen.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.gameshow.R;
import com.cyvofen.main.settings.base.SettingsActivity;

public class RemindStudyDialogFragment extends DialogFragment implements View.OnClickListener {

    public static RemindStudyDialogFragment showDialog(@NonNull FragmentManager fragmentManager, String tag) {
        RemindStudyDialogFragment fragment = new RemindStudyDialogFragment();
        // Non-cancelable, so only the two buttons close it and the preference is written only
        // through them.
        fragment.setCancelable(false);
        fragment.show(fragmentManager, tag);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.veldetro.andriod.card.R.layout.remind_study_dialog, container);

        // This id comes from com.cyvofen.gameshow.R while the layout and ok id come from the
        // card R; it must still name a view in remind_study_dialog.
        View cancel = root.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        View ok = root.findViewById(com.veldetro.andriod.card.R.id.ok);
        ok.setOnClickListener(this);

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whichever button was used.
        PrefsHelper.setBoolean("pref_remind_study_dialog", false);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Compares against ids from the same two R classes used to look the buttons up in
        // onCreateView.
        if (vid == R.id.cancel) {
            dismiss();
        } else if (vid == com.veldetro.andriod.card.R.id.ok) {
            // The settings screen is started before dismiss, while getActivity still returns the
            // host.
            SettingsActivity.start(getActivity(), 1);
            dismiss();
        }
    }
}
