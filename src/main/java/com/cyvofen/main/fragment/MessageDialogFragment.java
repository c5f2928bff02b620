/*
 * Shows a title and a text in an AlertDialog built from the fragment's arguments, and reports its
 * dismissal to an optional listener. show() stores both strings, shows the fragment and returns
 * it, so the caller can set that listener afterwards.
 */
package com.cyvofen.main.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A message from the server (an emergency notice): its title, its text and an OK button. */
public class MessageDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    /**
     * Held only in a field and not in the arguments, so a dialog re-created by the fragment
     * manager has no listener until one is set again.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public static MessageDialogFragment show(FragmentManager fragmentManager, String title, String content, String tag) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        fragment.show(fragmentManager, tag);
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The OK button has no listener of its own; AlertDialog closes on it, and that close
        // reaches onDismiss like any other dismissal.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_CONTENT))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
