package com.cyvofen.client.friend.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.friend.R;
import com.squareup.picasso.Picasso;

/**
 * One entry of the friends' feed on a time line: a dot in the entry's colour on the line (the
 * line ends at the first and the last entry), its text, its picture and when it happened.
 */
public class FriendFeedView extends RelativeLayout {

    /** Marker mode bit: the first entry, the line starts at its dot. */
    public static final int MARKER_HEAD = 1;
    /** Marker mode bit: the last entry, the line ends at its dot. */
    public static final int MARKER_TAIL = 2;

    private TextView contentView;
    private TextView dateTimeView;
    private ImageView thumbView;
    private View markerView;
    private View lineTopView;
    private View lineBottomView;

    public FriendFeedView(Context context) {
        super(context);
    }

    public FriendFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (TextView) findViewById(R.id.feed_content);
        dateTimeView = (TextView) findViewById(R.id.feed_time);
        thumbView = (ImageView) findViewById(R.id.feed_thumb);
        markerView = findViewById(R.id.feed_marker);
        lineTopView = findViewById(R.id.feed_line_top);
        lineBottomView = findViewById(R.id.feed_line_bottom);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setDateTime(String dateTime) {
        dateTimeView.setText(dateTime);
    }

    public void setMarkerColor(int color) {
        markerView.setBackgroundColor(color);
    }

    public void setMarkerMode(int mode) {
        lineTopView.setVisibility((mode & MARKER_HEAD) != 0 ? View.INVISIBLE : View.VISIBLE);
        lineBottomView.setVisibility((mode & MARKER_TAIL) != 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /** The entry's picture from its address; none hides it. */
    public void setThumb(String url) {
        if (TextUtils.isEmpty(url)) {
            thumbView.setVisibility(View.GONE);
            return;
        }
        thumbView.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(url).into(thumbView);
    }
}
