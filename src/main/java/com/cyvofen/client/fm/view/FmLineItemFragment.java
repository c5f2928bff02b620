/*
 * Shows one FM word card: the word, its word type and meaning, and an example sentence, with the
 * word highlighted in the example. FmData arrives as a parcelable argument through newInstance, is
 * read back in onCreate, and is bound to views in onCreateView. setHighlighted and setRetryVisible
 * only touch view fields assigned in onCreateView, so they must be called after it. Clicks are
 * broadcast on the default EventBus, and the error button also opens a word feedback dialog.
 */
package com.cyvofen.client.fm.view;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.WordErrFeedbackFragment;
import com.cyvofen.client.fm.core.event.FmCardClickEvent;
import com.cyvofen.client.fm.core.event.FmRetryEvent;
import com.cyvofen.client.fm.core.event.FmSendErrEvent;
import com.cyvofen.client.fm.data.FmData;
import com.cyvofen.gameshow.R;
import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.main.utils.TextStyler;
import android.support.v4.view.ViewCompat;

import de.greenrobot.event.EventBus;

public class FmLineItemFragment extends Fragment implements View.OnClickListener, FmLineStateListener {
    /**
     * Bundle key shared by newInstance, which writes the data, and onCreate, which reads it back.
     */
    private static final String FM_DATA_ARG = "fmdata";

    /**
     * Null when the fragment has no arguments, yet onCreateView and the error-button click
     * dereference it, so the card must be built through newInstance with real data.
     */
    private FmData fmData;

    private TextView wordView;
    private TextView cnmeanView;
    private TextView exampleView;
    private Button sendErrButton;
    private View retryView;
    private View retryProgressView;
    private View dividerView;

    /**
     * Storing the data in the arguments Bundle rather than a field lets the framework restore it
     * when it recreates the fragment.
     */
    public static FmLineItemFragment newInstance(FmData data) {
        FmLineItemFragment fragment = new FmLineItemFragment();
        Bundle args = new Bundle();
        args.putParcelable(FM_DATA_ARG, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every themed color comes from a theme attribute; in the dimmed state all four views share
     * the disabled color. The whole update is skipped when the activity is gone or finishing.
     */
    @Override
    public void setHighlighted(boolean isHighlighted) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            dividerView.setBackgroundColor(ThemeUtil.getThemeColorWithAttr(getActivity(), isHighlighted ? R.attr.color_line_fm : R.attr.color_fm_disabled));
            wordView.setTextColor(ThemeUtil.getThemeColorWithAttr(getActivity(), isHighlighted ? R.attr.color_fm_deep_blue : R.attr.color_fm_disabled));
            cnmeanView.setTextColor(ThemeUtil.getThemeColorWithAttr(getActivity(), isHighlighted ? R.attr.color_fm_firstcard : R.attr.color_fm_disabled));
            exampleView.setTextColor(ThemeUtil.getThemeColorWithAttr(getActivity(), isHighlighted ? R.attr.color_fm_firstcard : R.attr.color_fm_disabled));
            // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift as
            // highlighting changes.
            sendErrButton.setVisibility(isHighlighted ? View.VISIBLE : View.INVISIBLE);
            if (!isHighlighted) {
                // A dimmed card never offers retry, but highlighting again does not bring the
                // retry view back; only setRetryVisible does.
                retryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The spinner is hidden whichever value is passed, ending the loading state that a retry click
     * starts in onClick.
     */
    public void setRetryVisible(boolean isVisible) {
        retryView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        retryProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every click on the card is announced, before the specific button handling
        FmCardClickEvent event = new FmCardClickEvent();
        event.setType(0);
        EventBus.getDefault().post(event);
        if (v == sendErrButton) {
            FmSendErrEvent fmSendErrEvent = new FmSendErrEvent();
            fmSendErrEvent.setType(0);
            EventBus.getDefault().post(fmSendErrEvent);

            WordErrFeedbackFragment.Word word = new WordErrFeedbackFragment.Word();
            word.setWordId(Integer.valueOf(fmData.getWordid()));
            word.setSpelling(fmData.getWord());
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            WordErrFeedbackFragment.newInstance(word, true).show(fragmentManager, "feedback");

        } else if (v == retryView) {
            FmRetryEvent fmRetryEvent = new FmRetryEvent();
            EventBus.getDefault().post(fmRetryEvent);
            // Retry is swapped for the progress view until setRetryVisible is called again.
            retryView.setVisibility(View.GONE);
            retryProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is needed because getParcelable returns Parcelable; with no arguments the data
        // stays null.
        fmData = getArguments() != null ? (FmData) getArguments().getParcelable(FM_DATA_ARG) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout parameters.
        ViewGroup contentView = (ViewGroup) inflater.inflate(com.veldetro.andriod.card.R.layout.fm_line_item_normal, container, false);
        contentView.setOnClickListener(this);
        dividerView = contentView.findViewById(com.veldetro.andriod.card.R.id.fm_line_normal_divider);
        wordView = (TextView) contentView.findViewById(com.veldetro.andriod.card.R.id.fm_line_word);
        cnmeanView = (TextView) contentView.findViewById(com.veldetro.andriod.card.R.id.fm_line_cnmean);
        exampleView = (TextView) contentView.findViewById(com.veldetro.andriod.card.R.id.fm_line_example);
        sendErrButton = (Button) contentView.findViewById(com.veldetro.andriod.card.R.id.fm_line_send_err);
        sendErrButton.setOnClickListener(this);
        retryView = contentView.findViewById(com.veldetro.andriod.card.R.id.fm_line_retry);
        retryView.setOnClickListener(this);
        retryProgressView = contentView.findViewById(com.veldetro.andriod.card.R.id.retry_progress);

        // The button background is built in code so its stroke color follows the current theme
        // attribute.
        ThemeResUtil.ShapeDrawableBuilder builder = new ThemeResUtil.ShapeDrawableBuilder();
        GradientDrawable drawable = builder.with(getActivity())
                .setStroke(1,  R.attr.color_button_oval)
                .setColor(0xFF0000)
                .setCorner(10)
                .build();
        ViewCompat.setBackground(sendErrButton, drawable);

        wordView.setText(fmData.getWord());
        // For example, a word type of "n" and a meaning of "apple" give "n: apple".
        cnmeanView.setText(fmData.getWordType() + ": " + fmData.getCnmean());
        // The example sentence is styled with the card's word as the target, colored in main_blue,
        // with matchAll requested before the result is written into exampleView.
        TextStyler.StyledTextBuilder.from(fmData.getExample())
                .color(AppContextHolder.getApplication().getResources().getColor(R.color.main_blue))
                .word(fmData.getWord())
                .highlight()
                .matchAll()
                .into(exampleView);
        return contentView;
    }

}
