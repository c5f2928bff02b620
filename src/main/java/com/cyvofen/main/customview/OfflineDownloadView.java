/*
 * Compound view for an offline download button: a state icon, a circular progress indicator and a
 * text label. The constructor inflates the layout into this view, and onFinishInflate binds the
 * three children that every other method uses. Each state method and setProgress switches which of
 * the icon or the progress indicator is visible, so only one of them shows at a time.
 */
package com.cyvofen.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.CircleProgressView;
import com.veldetro.andriod.card.R;

public class OfflineDownloadView extends LinearLayout {

    private ImageView stateImage;

    private CircleProgressView progressView;

    private TextView textView;

    /**
     * The shorter constructors chain to the three-argument one, so the layout is inflated by every
     * constructor path.
     */
    public OfflineDownloadView(Context context) {
        this(context, null);
    }

    public OfflineDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.offline_download_view, this, true);
    }

    /**
     * Progress is reset to 0 so that a later download starts the indicator from empty.
     */
    public void showDownloadState() {
        stateImage.setVisibility(VISIBLE);
        stateImage.setImageResource(ThemeUtil.getThemeResourceIdWithAttr(getContext(), com.cyvofen.gameshow.R.attr.drawable_download));
        progressView.setVisibility(INVISIBLE);
        progressView.setProgress(0);
    }

    /**
     * Unlike showDownloadState, this leaves the stored progress as it was.
     */
    public void showResumeState() {
        stateImage.setVisibility(VISIBLE);
        progressView.setVisibility(INVISIBLE);
        stateImage.setImageResource(ThemeUtil.getThemeResourceIdWithAttr(getContext(), com.cyvofen.gameshow.R.attr.drawable_download_resume));
    }

    /**
     * The complete icon is a fixed drawable, not a themed attribute as in the other two states.
     */
    public void showCompleteState() {
        stateImage.setVisibility(VISIBLE);
        progressView.setVisibility(INVISIBLE);
        stateImage.setImageResource(com.cyvofen.gameshow.R.drawable.download_complete_normal_default);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stateImage = (ImageView) findViewById(R.id.state_image);
        progressView = (CircleProgressView) findViewById(R.id.progress);
        textView = (TextView) findViewById(me.drakeet.multitype.R.id.text);
    }

    /**
     * Hides the icon while progress is shown; any of the state methods makes it visible again.
     */
    public void setProgress(int progress) {
        stateImage.setVisibility(INVISIBLE);
        progressView.setVisibility(VISIBLE);
        progressView.setProgress(progress);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
