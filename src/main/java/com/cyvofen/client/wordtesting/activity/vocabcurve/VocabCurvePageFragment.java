/*
 * Shows a vocabulary curve for the most recent five weeks or fewer, plus a score estimate for the
 * current book. statType, set at creation and kept across recreation, picks green colouring and
 * the read test for 0, and orange colouring and the listen test for 1. showStats scales the points
 * into 0..1 between thousand-rounded bounds before handing them to VocabStatsCurveView, and
 * interpolates the score from the data's end points. showStats and showError use views found in
 * bindViews, so they can only be called after onCreateView. Week labels are positioned after
 * layout, once the curve's point spacing is known.
 */
package com.cyvofen.client.wordtesting.activity.vocabcurve;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.business.book.BookUtil;
import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.bean.VocabStats;
import com.cyvofen.client.wordtesting.view.VocabStatsCurveView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VocabCurvePageFragment extends Fragment {

    private static final String KEY_STAT_TYPE = "stat_type";

    private TextView vocabText;
    private TextView topVocabText;
    private TextView bottomVocabText;
    private TextView[] weekLabels;
    private VocabStatsCurveView curveView;
    private TextView scoreText;
    private View emptyView;
    private TextView failedText;

    /**
     * Largest number of points drawn; older points are dropped.
     */
    private static final int MAX_POINTS = 5;
    private int statType = 0;

    /**
     * Normal theme colour for the stat type: green for 0, orange for any other value.
     */
    private static int themeColor(Context context, int statType) {
        return themeColorState(context, statType, false);
    }

    /**
     * isHighlight selects the pressed variant, used for the test button's pressed state.
     */
    private static int themeColorState(Context context, int statType, boolean isHighlight) {
        return (statType == 0)
                ? ThemeUtil.getThemeColorWithAttr(context,
                                                  isHighlight ? R.attr.color_green1_pressed
                                                              : R.attr.color_green1)
                : ThemeUtil.getThemeColorWithAttr(context,
                                                  isHighlight ? R.attr.color_orange1_pressed
                                                              : R.attr.color_orange1);
    }

    public static VocabCurvePageFragment newInstance(int statType) {
        VocabCurvePageFragment fragment = new VocabCurvePageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STAT_TYPE, statType);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View root) {
        int themeColor = themeColor(getActivity(), statType);

        TextView tip = (TextView) root.findViewById(R.id.vocab_tip);
        tip.setTextColor(themeColor);

        vocabText = (TextView) root.findViewById(R.id.vocab);
        vocabText.setTextColor(themeColor);

        topVocabText = (TextView) root.findViewById(R.id.top_vocab);
        topVocabText.setTextColor(themeColor);

        bottomVocabText = (TextView) root.findViewById(R.id.bottom_vocab);
        bottomVocabText.setTextColor(themeColor);

        View topVocabDivider = root.findViewById(R.id.top_vocab_divider);
        topVocabDivider.setBackgroundColor(themeColor);

        View bottomVocabDivider = root.findViewById(R.id.bottom_vocab_divider);
        bottomVocabDivider.setBackgroundColor(themeColor);

        TextView week1 = (TextView) root.findViewById(R.id.week_1);
        week1.setTextColor(themeColor);

        weekLabels = new TextView[] {
                (TextView) root.findViewById(R.id.week_2),
                (TextView) root.findViewById(R.id.week_3),
                (TextView) root.findViewById(R.id.week_4),
                (TextView) root.findViewById(R.id.week_5),
        };
        for (TextView textView : weekLabels) {
            textView.setTextColor(themeColor);
            textView.setVisibility(View.INVISIBLE); /* 先隐藏，后面布局完再显示 */
        }

        curveView = (VocabStatsCurveView) root.findViewById(R.id.curve);
        curveView.setLastMarkEnabled(false);
        curveView.setCurveHighlighted(false);
        // Posted so the curve and labels have been measured; before layout, spaceWidth and label
        // widths would be zero.
        curveView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                int spaceWidth = curveView.getSpaceWidth();
                int offset = DensityUtil.dip2px(getActivity(), 22.0f);

                // 按曲线间距把每个周标签居中对齐到对应的点下方
                for (int i = 0; i < weekLabels.length; i++) {
                    TextView textView = weekLabels[i];
                    // A label whose width is still zero is treated as at least 2 dp wide, so its
                    // margin stays consistent.
                    int labelHalfWidth = Math.max(textView.getWidth() / 2,
                                                  DensityUtil.dip2px(getActivity(), 2.0f));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            textView.getLayoutParams();
                    // week_1 is not in the array, so label i sits under point i+1. Example:
                    // spaceWidth 100 px, offset 66 px (22 dp at density 3) and a 40 px label give
                    // i=0 a margin of 100+66-20 = 146 px, centering the label on the second point.
                    params.leftMargin = (i + 1) * spaceWidth + offset - labelHalfWidth;
                    textView.setLayoutParams(params);

                    textView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only types 0 and 1 set a curve colour; any other value leaves the view's default.
        if (statType == 0) {
            curveView.setMainColor(ThemeUtil.getThemeColorWithAttr(getActivity(),
                                                                   R.attr.color_green1));
        } else if (1 == statType) {
            curveView.setMainColor(ThemeUtil.getThemeColorWithAttr(getActivity(),
                                                                   R.attr.color_orange1));
        }

        Button goTest = (Button) root.findViewById(R.id.go_test);
        ThemeResUtil.setBackgroundColorShape(getActivity(),
                                             goTest,
                                             themeColor,
                                             themeColorState(getActivity(), statType, true),
                                             4);
        goTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statType == 0) {
                    BczWebActivityIntentFactory.BcziReadTest.go(getActivity());
                } else if (statType == 1) {
                    BczWebActivityIntentFactory.BcziListenerTest.go(getActivity());
                }
            }
        });

        scoreText = (TextView) root.findViewById(R.id.score_evaluation);

        View curveBox = root.findViewById(R.id.curve_box);
        ThemeResUtil.setBackgroundShape(getActivity(), curveBox, R.attr.color_box1_bg, 2.0f);

        emptyView = root.findViewById(R.id.empty);

        failedText = (TextView) root.findViewById(R.id.failed);
        failedText.setTextColor(themeColor);
    }

    private static boolean isTargetBook(BookRecord bookRecord) {
        // True only for a known record whose book type is 5; such books show the score with two
        // decimals.
        return bookRecord != null && 5 == BookUtil.getBookType(bookRecord.bookId);
    }

    /**
     * Invalid or missing stats show the empty view and leave the curve and labels untouched. Valid
     * stats replace the curve, the latest value, the bounds and the score text.
     */
    public void showStats(VocabStats curveStats) {
        failedText.setVisibility(View.GONE);

        if (curveStats == null || !curveStats.isValid()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);

        // 选择显示最近的5周数据
        VocabStats.StatsContent content = curveStats.getData();
        List<Integer> rawPoints = content.getVocabCurve();
        if (rawPoints == null) {
            rawPoints = new ArrayList<>();
        }
        if (rawPoints.size() > MAX_POINTS) {
            // subList keeps the last five entries, for example weeks 3 to 7 of seven.
            rawPoints = rawPoints.subList(rawPoints.size() - MAX_POINTS, rawPoints.size());
        }

        int minVocab = Integer.MAX_VALUE;
        int maxVocab = Integer.MIN_VALUE;
        for (int vocab : rawPoints) {
            if (vocab < minVocab) {
                minVocab = vocab;
            }

            if (vocab > maxVocab) {
                maxVocab = vocab;
            }
        }

        // Bounds snap to thousands, and the upper one always moves past the maximum. Example:
        // points 3200, 4100 and 5600 give 3000 and 6000, and 5000 would also give 6000 since
        // (5000+1000)/1000*1000.
        minVocab = minVocab / 1000 * 1000; // 向下取整
        maxVocab = (maxVocab + 1000) / 1000 * 1000; // 向上取整

        List<Float> normalizedPoints = new ArrayList<>(MAX_POINTS);
        for (int vocab : rawPoints) {
            // Maps each value to its fraction of the bound range. With the example bounds, 4100
            // becomes 1100/3000 = 0.3666…
            float normVocab = (maxVocab != minVocab) ? (vocab - minVocab) * 1.0f / (maxVocab - minVocab) : 0.0f;
            BigDecimal b = BigDecimal.valueOf(normVocab);
            // The fraction is truncated, not rounded, to three decimals: 0.3666… becomes 0.366.
            normVocab = b.setScale(3, BigDecimal.ROUND_DOWN).floatValue();
            normalizedPoints.add(normVocab);
        }

        curveView.reset();
        // The curve is labelled with the latest raw value, which is also shown in vocabText.
        curveView.playCurve(normalizedPoints, String.valueOf(rawPoints.get(rawPoints.size() - 1)));

        vocabText.setText(String.valueOf(rawPoints.get(rawPoints.size() - 1)));
        topVocabText.setText(String.valueOf(maxVocab));
        bottomVocabText.setText(String.valueOf(minVocab));

        // 显示分数评语
        List<VocabStats.VocabEndPoint> endPoints = content.getCoordinate();
        // A single end point is duplicated into the data's own list, so the scores compare equal
        // below and that point's score is used directly.
        if (endPoints != null && 1 == endPoints.size()) {
            endPoints.add(endPoints.get(0));
        }

        BookRecord bookRecord = ActivityGuard.getInstance().getCurrentBookRecord();
        String bookName = BookUtil.getBookName(bookRecord.bookId);
        if (endPoints != null && 2 == endPoints.size() && !TextUtils.isEmpty(bookName)) {
            int x1 = endPoints.get(0).getVocabulary();
            int x2 = endPoints.get(1).getVocabulary();

            float score1 = endPoints.get(0).getScore();
            float score2 = endPoints.get(1).getScore();
            // With two different scores, the score is linearly interpolated at the latest
            // vocabulary. Example: end points (3000, 60) and (6000, 90) with latest 4500 give
            // 1500*30/3000+60 = 75.
            if (score1 != score2) {
                int vocab = rawPoints.get(rawPoints.size() - 1);
                score1 = (vocab - x1) * (score2 - score1) / (x2 - x1) + score1;
            }

            // The integer form truncates, so 75.9 shows as "75". Book type 5 instead uses "#.00",
            // so 75.3 shows as "75.30".
            String scoreFormatted = "" + (int) score1;
            if (isTargetBook(bookRecord)) {
                scoreFormatted = new DecimalFormat("#.00").format(score1);
            }
            scoreText.setText(getString(R.string.score_evaluation, bookName, scoreFormatted));
            scoreText.setVisibility(View.VISIBLE);
        } else {
            // The score line is hidden without exactly two end points or when the book name is
            // empty.
            scoreText.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the curve and shows the message in place of both the chart and the empty view.
     */
    public void showError(String error) {
        curveView.reset();
        emptyView.setVisibility(View.GONE);
        failedText.setVisibility(View.VISIBLE);

        failedText.setText(error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Saved state wins over the creation arguments; with neither, statType stays 0.
        if (savedInstanceState != null) {
            statType = savedInstanceState.getInt(KEY_STAT_TYPE);
        } else if (args != null) {
            statType = args.getInt(KEY_STAT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vocab_curve, container, false);
        bindViews(root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (curveView != null) {
            // Stops curve animations that would otherwise keep running against a view that is
            // being torn down.
            curveView.cancelAnimations();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_STAT_TYPE, statType);
    }
}
