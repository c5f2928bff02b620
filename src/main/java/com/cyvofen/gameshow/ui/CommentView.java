/*
 * Shows a scrolling feed of comments with an input box, rendering every kept comment as one HTML
 * line in a single text view. addComment appends a line, trims the oldest lines once 80 are held
 * and animates the scroll view to the bottom. submit feeds it the user's own text and notifies the
 * listener. enqueueComments loads a batch that DispatchHandler posts one item at a time, at random
 * delays, keeping shown items in history and replaying them when the batch runs out. Attach and
 * detach recreate or drop that handler, whose presence decides whether dispatch can run.
 */
package com.cyvofen.gameshow.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.gameshow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CommentView extends LinearLayout {
    private static final boolean ENABLED = true;
    private static final String COMMENT_FORMAT = "<font color=\"#F1DC2C\">%s</font>"
            + "&nbsp;&nbsp;<font color=\"#FFFFFF\">%s</font>";

    /**
     * When 80 lines are held, the 20 oldest are dropped before adding, so 61 remain after the new
     * line.
     */
    private static final int MAX_COMMENTS = 80;
    private static final int TRIM_COUNT = 20;

    private TextView commentText;
    private Queue<String> pendingComments = new ConcurrentLinkedQueue<>();
    private ScrollView scrollView;
    private View popButton;
    private EditText inputEdit;
    private View editLayout;

    /**
     * incomingQueue holds the batch still to be shown. history keeps shown items for replay and
     * stops growing at 201 entries.
     */
    private Queue<CommentItem> incomingQueue = new ConcurrentLinkedQueue<>();
    private List<CommentItem> history = new ArrayList<>();

    public static class CommentItem {
        String user;
        String text;

        public CommentItem(String user, String text) {
            this.user = user;
            this.text = text;
        }
    }

    private String userName = "我";
    private OnCommentSubmitListener listener = null;

    private Random random = new Random(System.currentTimeMillis());
    /**
     * True while a delayed dispatch message is pending.
     */
    private volatile boolean dispatching = false;
    private Handler dispatchHandler = new DispatchHandler(Looper.getMainLooper());

    /**
     * True between the start and end of a scroll animation; while set, new comments start no
     * further animation.
     */
    private volatile boolean scrolling = false;
    /**
     * Upper bound on where the next scroll animation starts. MAX_VALUE leaves the start at the
     * current scroll position.
     */
    private int scrollLimit;

    public interface OnCommentSubmitListener {
        void onSubmit(String text);
    }

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.ui_comment_view, this, true);
        commentText = root.findViewById(R.id.tv_comments);
        scrollView = root.findViewById(R.id.sv);
        View goButton = findViewById(R.id.go);
        inputEdit = findViewById(R.id.et_comment);
        popButton = findViewById(R.id.iv_pop);
        editLayout = findViewById(R.id.rl_edit);

        // Send stays disabled until the text watcher sees non-blank input.
        goButton.setEnabled(false);

        popButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editLayout.getVisibility() != View.VISIBLE) {
                    editLayout.setVisibility(View.VISIBLE);
                    inputEdit.requestFocus();
                    SystemUtil.showIME(inputEdit);

                    v.setVisibility(View.GONE);
                }
            }
        });

        commentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
            }
        });

        findViewById(R.id.comment_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
            }
        });

        inputEdit.setBackgroundColor(Color.TRANSPARENT);
        inputEdit.setImeActionLabel("确认", EditorInfo.IME_ACTION_DONE);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                return false;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    goButton.setEnabled(false);
                } else {
                    goButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Text prefixed with html: passes through as markup, with every html: occurrence removed.
     * Anything else is entity-escaped so it renders literally. Null or empty text gives an empty
     * string.
     */
    private String toHtml(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        } else if (plain.startsWith("html:")) {
            return plain.replace("html:", "");
        } else {
            return TextUtils.htmlEncode(plain);
        }
    }

    /**
     * Acts only while the input is open, that is, while the pop button is hidden. It then restores
     * the pop button, hides the edit row, clears the draft and hides the keyboard.
     */
    private void hideInput() {
        if (popButton.getVisibility() != View.VISIBLE) {
            popButton.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);

            inputEdit.setText("");
            SystemUtil.hideIME(inputEdit);
        }
    }

    private void submit() {
        // The trimmed text is both shown locally under userName and passed to the listener. Blank
        // input does nothing.
        String text = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            addComment(userName, text);
            inputEdit.setText("");
            if (listener != null) {
                listener.onSubmit(text);
            }
            hideInput();
        }
    }

    private Spanned getSpanned() {
        final StringBuilder sb = new StringBuilder();
        // Rebuilds the whole feed from every held line on each call, joining them with line
        // breaks.
        for (String comment : pendingComments) {
            sb.append(comment).append("<br>");
        }

        return Html.fromHtml(sb.toString());
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setUserAndListener(String user, @Nullable OnCommentSubmitListener l) {
        userName = user;
        listener = l;
    }

    public void addComment(String user, String text) {
        if (!ENABLED) {
            return;
        }

        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(text)) {
            return;
        }

        // User name in yellow and text in white, separated by two non-breaking spaces.
        final String line = String.format(COMMENT_FORMAT, toHtml(user), toHtml(text));

        // Reset on every call, so only a call that trims caps the scroll start.
        scrollLimit = Integer.MAX_VALUE;
        if (pendingComments.size() >= MAX_COMMENTS) {
            for (int i = 0; i < TRIM_COUNT; i++) {
                pendingComments.poll();
            }
            // The trimmed feed is rendered first, so the bottom read next belongs to the shorter
            // text. When the current scroll position lies past that bottom, the animation starts
            // from the bottom instead.
            commentText.setText(getSpanned());
            scrollLimit = commentText.getBottom();
        }

        pendingComments.offer(line);
        commentText.setText(getSpanned());
        if (!scrolling) {
            // Posted so the scroll runs later; the bottom of the scroll view's last child is read
            // at that time.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    int bottom = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
                    int start = Math.min(scrollView.getScrollY(), scrollLimit);
                    // Scrolls at 600 px per second: a 300 px distance takes 500 ms.
                    int dur = Math.abs(start - bottom) * 1000 / 600;
                    ObjectAnimator ani = ObjectAnimator.ofInt(scrollView, "scrollY", start, bottom);
                    ani.setDuration(dur);
                    ani.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            scrolling = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scrolling = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            scrolling = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) { }
                    });
                    ani.start();
                }
            });
        }
    }

    public void enqueueComments(List<CommentItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // A new batch replaces any items not yet shown rather than adding to them. While detached
        // the handler is null, so dispatch waits for onAttachedToWindow.
        incomingQueue.clear();
        incomingQueue.addAll(items);
        if (!dispatching && dispatchHandler != null) {
            dispatchHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // True only after a detach; on the first attach the view keeps the handler made at
        // construction.
        if (dispatchHandler == null) {
            dispatchHandler = new DispatchHandler(Looper.getMainLooper());
            random = new Random(System.currentTimeMillis());
            if (!incomingQueue.isEmpty()) {
                dispatchHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pending dispatch is cancelled but incomingQueue is kept, so a reattach resumes it.
        if (dispatchHandler != null) {
            dispatchHandler.removeMessages(0);
            dispatchHandler = null;
        }

        dispatching = false;

        listener = null;
        random = null;
    }

    private class DispatchHandler extends Handler {
        DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the batch runs out, history is loaded back as the next batch, and because
            // dispatching is now false, dispatch restarts. It stops only when history is empty.
            // Replayed items are added to history again until the cap is reached.
            if (incomingQueue.isEmpty()) {
                dispatching = false;
                // replay what has been shown so far
                CommentView.this.enqueueComments(history);

            } else {
                dispatching = true;
                CommentItem item = incomingQueue.poll();
                if (history.size() <= 200) {
                    history.add(item);
                }
                addComment(item.user, item.text);

                // nextInt() % 12 lies in -11..11, so after +6 and abs the delay is 0 to 1700 ms in
                // 100 ms steps; for example, -9 gives 300 ms.
                sendEmptyMessageDelayed(0,
                        Math.abs(random.nextInt() % 12 + 6) * 100);
            }
        }
    }
}
