/*
 * Shows a dialog fragment where the user types a report about an error in one word, then sends it
 * through a Thrift request. newInstance puts a Word (id and spelling) and an orientation flag into
 * the arguments. onCreate reads them back, preferring saved state over arguments. onCreateView
 * uses them to pick the layout, fill the title and wire buttons, editor action and mask.
 * Submitting hides the keyboard, checks the text and the network, and enqueues the request. Every
 * path ends by dismissing through FeedbackWindowAnimator. An activity that implements
 * OnFeedbackDismissListener is told on detach.
 */
package com.cyvofen.client.business.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.business.R;
import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.online.bs_users.BSUsers;

import org.apache.thrift.TServiceClient;

public class WordErrFeedbackFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Carries only the id and spelling of the word so it can travel in argument and saved-state
     * Bundles.
     */
    public static class Word implements Parcelable {

        private int wordId;

        private String spelling;

        /**
         * default constructor
         */
        public Word() {}

        /**
         * construct from a parcel
         */
        public Word(Parcel parcel) {
            // Reads must follow the order of writeToParcel, int first and then string, or the
            // fields come back swapped or corrupt.
            wordId = parcel.readInt();
            spelling = parcel.readString();
        }

        /**
         * get the word id
         */
        public int getWordId() {
            return wordId;
        }

        /**
         * set the word id
         */
        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        /**
         * set the word spelling
         */
        public void setSpelling(String spelling) {
            this.spelling = spelling;
        }

        /**
         * get the word spelling
         * @return The word spelling
         */
        public String getSpelling() {
            return spelling;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(wordId);
            dest.writeString(spelling);
        }

        /**
         * Lets getParcelable in onCreate rebuild a Word from either Bundle.
         */
        public static final Creator<Word> CREATOR = new Creator<Word>() {
            @Override
            public Word createFromParcel(Parcel source) {
                return new Word(source);
            }

            @Override
            public Word[] newArray(int size) {
                return new Word[size];
            }
        };
    }

    /**
     * A listener that is notified when the feedback fragment is detached
     */
    public interface OnFeedbackDismissListener {
        void onFeedbackDismiss();
    }

    /**
     * Used both for the arguments and for the saved state, so onCreate reads either Bundle with
     * the same keys.
     */
    private static final String KEY_WORD = "word";

    private static final String KEY_PORTRAIT = "portrait";

    /**
     * Passed into the limit text shown to the user and also given to setMaxLines on the edit
     * field.
     */
    private static final int MAX_LENGTH = 400;

    private Word word;

    /**
     * Stays false when there are neither arguments nor saved state, which selects the non-portrait
     * layout.
     */
    private boolean portrait = false;

    private View submitButton;

    private View cancelButton;

    private EditText editText;

    /**
     * Null when the host activity does not implement the interface.
     */
    private OnFeedbackDismissListener listener;

    /**
     * create an instance of {@link WordErrFeedbackFragment}
     * @param word The word that needs feedback
     * @param portrait is portrait screen orientation or not
     * @return The instance
     */
    public static WordErrFeedbackFragment newInstance(Word word, boolean portrait) {
        WordErrFeedbackFragment fragment = new WordErrFeedbackFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_WORD, word);
        args.putBoolean(KEY_PORTRAIT, portrait);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty text or a missing network gives a toast and a dismissal without any request.
     * Otherwise the fragment shows a start toast, enqueues the request and dismisses at once,
     * before any result arrives.
     */
    private void submitFeedback(final int wordId) {
        SystemUtil.hideIME(editText);
        final String feedback = editText.getText().toString();
        if (TextUtils.isEmpty(feedback)) {
            showToast(R.string.word_error_feedback_no_content);
            dismiss();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            showToast(R.string.word_error_feedback_failed_net);
            dismiss();
            return;
        }
        showToast(R.string.word_error_feedback_start);
        // doInBackground casts the generic client to BSUsers.Client and returns the Integer from
        // add_word_friend_feedback; onResult casts it back and passes it to showResult.
        ThriftRequest request = new ThriftRequest("/rpc/users") {
            protected Integer sendFeedback(BSUsers.Client users) throws Exception {
                return users.add_word_friend_feedback(wordId, feedback);
            }

            protected void showResult(Integer result) {
                // A result of 0 counts as success, so a returned 3 gives the failure toast.
                if (result == 0) {
                    showToast(R.string.word_error_feedback_success);
                } else {
                    showToast(R.string.word_error_feedback_failed);
                }
            }

            @Override
            protected Object doInBackground(TServiceClient client) throws Exception {
                return sendFeedback((BSUsers.Client) client);
            }

            @Override
            protected void onError(Exception ex) {
                showToast(R.string.word_error_feedback_failed);
            }

            @Override
            protected void onResult(Object result) {
                showResult((Integer) result);
            }
        };
        ThriftRequestManager.getInstance().enqueue(request);

        // Runs right after enqueueing, so the result toasts appear after the window has gone;
        // showToast therefore does not depend on this fragment.
        dismiss();
    }

    /**
     * Static and built on the application context so it keeps working after dismissal; it shows
     * nothing if the holder returns null.
     */
    private static void showToast(int resId) {
        Application app = AppContextHolder.getApplication();
        if (app != null) {
            Toast.makeText(app, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every dismissal in this class goes through the animator with the root view; super.dismiss is
     * not called here.
     */
    @Override
    public void dismiss() {
        FeedbackWindowAnimator.dismiss(getView());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for activities that do not implement the listener, leaving it null.
        try {
            this.listener = (OnFeedbackDismissListener) activity;
        } catch (ClassCastException ex) {
            // the activity need not listen for dismissal
        }
    }

    @Override
    public void onClick(View view) {
        // fb_window also has this listener but matches neither branch, so clicks inside the window
        // are consumed and do nothing.
        if (view == submitButton) {
            submitFeedback(word.getWordId());
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins so a recreated fragment keeps the same word and orientation.
        if (savedInstanceState != null) {
            word = savedInstanceState.getParcelable(KEY_WORD);
            portrait = savedInstanceState.getBoolean(KEY_PORTRAIT);
        } else {
            word = getArguments() != null ? (Word) getArguments().getParcelable(KEY_WORD) : null;
            portrait = getArguments() != null ? getArguments().getBoolean(KEY_PORTRAIT) : portrait;
        }
        setDismissOnClick(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(portrait ?
                        R.layout.fragment_word_error_feedback_portrait :
                        R.layout.fragment_word_error_feedback,
                container);
        // swallow clicks inside the window
        content.findViewById(R.id.fb_window).setOnClickListener(this);
        // set up title
        TextView title = (TextView) content.findViewById(R.id.fb_title);
        // Needs the word set in onCreate; with no arguments and no saved state it is null here.
        title.setText(getString(R.string.word_error_feedback_title, word.getSpelling()));
        // set up limit
        TextView limit = (TextView) content.findViewById(R.id.fb_limit);
        limit.setText(getString(R.string.word_error_feedback_limit, MAX_LENGTH));
        // submit button
        submitButton = content.findViewById(R.id.fb_submit);
        ThemeResUtil.setSubmitBtnShape(getActivity(), submitButton);

        submitButton.setOnClickListener(this);
        // cancel button
        cancelButton = content.findViewById(R.id.fb_cancel);
        cancelButton.setOnClickListener(this);
        // edittext
        editText = (EditText) content.findViewById(R.id.fb_edit);
        editText.setMaxLines(MAX_LENGTH);
        // The GO action submits just like the submit button, while any other action only hides the
        // keyboard; returning true consumes every action.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitFeedback(word.getWordId());
                } else {
                    SystemUtil.hideIME(textView);
                }
                return true;
            }
        });

        // mask
        View mask = content.findViewById(R.id.fb_bg_mask);
        // The mask is prepared before the show animation starts, and its touch listener is
        // attached afterwards.
        FeedbackWindowAnimator.setupMask(mask);

        FeedbackWindowAnimator.show(content);

        // A touch on the mask hides the keyboard; onTouch returns false, so the event still
        // reaches other handlers.
        mask.setOnTouchListener(this);

        return content;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Notifies the listener once per attach, then drops the reference so the detached activity
        // is not kept.
        if (listener != null) {
            listener.onFeedbackDismiss();
        }
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards each resume to the static animator hook.
        FeedbackWindowAnimator.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate reads on recreation.
        outState.putParcelable(KEY_WORD, word);
        outState.putBoolean(KEY_PORTRAIT, portrait);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SystemUtil.hideIME(view);
        return false;
    }
}
