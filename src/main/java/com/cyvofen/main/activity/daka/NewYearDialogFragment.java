/*
 * Builds its dialog in onCreateDialog, so the DialogFragment can show it and rebuild it after the
 * screen is recreated. The single button passes no listener of its own.
 */
package com.cyvofen.main.activity.daka;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.cyvofen.client.business.widget.CommonDialog;
import com.veldetro.andriod.card.R;

/**
 * The New Year greeting the check-in screen shows at the Spring Festival.
 */
public class NewYearDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommonDialog.AlertDialogBuilder(requireActivity())
                .setMessage(getString(R.string.daka_new_year))
                .setPositiveButton("好", null)
                .create();
    }
}
