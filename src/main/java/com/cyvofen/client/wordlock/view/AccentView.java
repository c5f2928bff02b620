/*
 * Shows a word's accent text in a child TextView and, when the word has playable audio, a speaker
 * icon and a click that plays it. Playback runs on a HandlerThread that exists only while
 * attached: onAttachedToWindow builds the player, thread and handler, and onDetachedFromWindow
 * releases and quits them and nulls the handler. onFinishInflate must find the TextView before
 * setWordAccent or setAccentIconDisplayable is called. When the icon is hidden, setWordAccent
 * keeps the drawable in speakerDrawable so setAccentIconDisplayable can show it later.
 */
package com.cyvofen.client.wordlock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.business.lookup.WordLookupManager;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.stat.WordLockStats;
import com.cyvofen.client.wordlock.util.TextSizeHelper;
import com.cyvofen.client.wordlock.util.TextStyleUtil;

public class AccentView extends RelativeLayout {

	private AudioPlayer audioPlayer;
	private TextView accentTextView;
	private Word word;
	private Drawable speakerDrawable;
	private boolean accentIconDisplayable = true;
	private HandlerThread handlerThread;
	private Handler handler;

	public AccentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccentView(Context context) {
		super(context);
	}

	public void playAccentAudio() {
        // The handler is null before attach and after detach, so a click then plays nothing;
        // posting keeps playback off the UI thread.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WordLookupManager.play(audioPlayer, AccentView.this.word);
                }
            });
        }
	}

	public void setWordAccent(final String accent, final Word word, final boolean highlight) {
		this.word = word;
		// Cleared on every call so an icon kept for an earlier word is never shown for this one.
		speakerDrawable = null;
		final String audio = (word != null ? word.getAudio() : null);
		if (TextUtils.isEmpty(accent) && TextUtils.isEmpty(audio)) {
			// INVISIBLE, so the view keeps its layout space.
			setVisibility(View.INVISIBLE);
		} else {
			setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(audio)) {
				// Text is rewritten only when its characters differ, which leaves an existing red
				// span in place.
				if (!TextUtils.equals(accent, accentTextView.getText())) {
					if (highlight) {
						TextStyleUtil.setHighlightedText(accentTextView, accent);
					} else {
						accentTextView.setText(accent);
					}
				}
				accentTextView.setCompoundDrawables(null, null, null, null);
				setOnClickListener(null);
			} else {
				if (!TextUtils.equals(accent, accentTextView.getText())) {
					if (highlight) {
						TextStyleUtil.setHighlightedText(accentTextView, accent);
					} else {
						accentTextView.setText(accent);
					}
				}
				// Audio alone is not enough: without WordLookupManager.hasAccent there is no icon
				// or click, and the view hides when there is no accent text either.
				if (!WordLookupManager.hasAccent(word)) {
					accentTextView.setCompoundDrawables(null, null, null, null);
					setOnClickListener(null);
					if (TextUtils.isEmpty(accent)) {
						setVisibility(View.INVISIBLE);
					}
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.wordlock_speaker_selector);
					// Compound drawables are drawn at their bounds, so the bounds are set from the
					// drawable's minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					if (accentIconDisplayable) {
						accentTextView.setCompoundDrawables(null, null, drawable, null);
					} else {
						accentTextView.setCompoundDrawables(null, null, null, null);
						speakerDrawable = drawable;
					}
					setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							WordLockStats.getInstance().addValue("click_accent", 1, true);
							playAccentAudio();
						}
					});
				}
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		audioPlayer = new AudioPlayer(getContext());

        // Guards a repeated attach: a thread still running is quit before a new one replaces it.
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quit();
        }

        handlerThread = new HandlerThread("AccentView");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		audioPlayer.release();
        // Quitting drops plays still queued; nulling the handler makes playAccentAudio stop
        // posting.
        handlerThread.quit();
        handler = null;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		accentTextView = (TextView) findViewById(R.id.wordlock_accent);
		TextSizeHelper.applyTextSize(accentTextView, 3);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Copies the pressed state to the TextView so its drawables show pressed while the
			// whole view is touched; the super call keeps click handling.
			accentTextView.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			accentTextView.setPressed(false);
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setAccentIconDisplayable(boolean setAndDisplay) {
		// Only a drawable saved while the icon was hidden can be shown here; every other call
		// clears the icon. The flag, stored last, decides how the next setWordAccent shows the
		// icon.
		if (setAndDisplay && speakerDrawable != null) {
			accentTextView.setCompoundDrawables(null, null, speakerDrawable, null);
		} else {
			accentTextView.setCompoundDrawables(null, null, null, null);
		}

		accentIconDisplayable = setAndDisplay;
	}
}
