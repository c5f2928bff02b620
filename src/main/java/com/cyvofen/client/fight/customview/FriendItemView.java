/*
 * Renders one ranked row of a friend list inside a SwipeLayout whose swiping is turned off.
 * onFinishInflate looks up the child views, bind fills them from a FriendInfo and an alpha, and
 * dispatchDraw paints a divider line along the bottom edge after the children are drawn. The
 * current user's row is tinted with the theme color and shows the name held by VSManager instead
 * of the item's own name.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.CircleImageView;
import com.cyvofen.client.fight.R;
import com.cyvofen.client.fight.VSManager;
import com.cyvofen.client.fight.localbean.FriendInfo;
import com.daimajia.swipe.SwipeLayout;

public class FriendItemView extends SwipeLayout {
    public TextView rankView;
    public CircleImageView avatarView;
    public TextView nicknameView;
    public TextView winCountView;
    public TextView loseCountView;
    public Button deleteButton;

    /**
     * The divider's color and width come from the theme and resources in the constructor; bind
     * changes only its alpha.
     */
    Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int themeColor;
    int grayColor;

    public FriendItemView(Context context) {
        this(context, null);
    }

    public FriendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint.setColor(ThemeUtil.getThemeColorWithAttr(context, R.attr.color_progress));
        dividerPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.fight_friend_rank_divider_height));
        themeColor = ThemeUtil.getThemeColorWithAttr(context, R.attr.color_progress);
        grayColor = context.getResources().getColor(R.color.fight_def_gray_color);

        setSwipeEnabled(false);
    }

    /**
     * Requires onFinishInflate to have run first, since every child view field is assigned there.
     */
    public void bind(int position, int alpha, FriendInfo item) {
        // 主题色加上指定透明度作为排名背景
        int alphaColor = ThemeUtil.getThemeColorWithAttr(getContext(), R.attr.color_progress);
        // Keeps the theme color's RGB and swaps in the given alpha; for example, alpha 128 gives a
        // half-transparent theme background behind the rank, and the divider gets the same alpha
        // below.
        alphaColor = Color.argb(alpha, Color.red(alphaColor), Color.green(alphaColor), Color.blue(alphaColor));
        rankView.setBackgroundColor(alphaColor);

        rankView.setText(Integer.toString(item.getRank()));

        dividerPaint.setAlpha(alpha);

        PicassoUtil.loadUserImage(getContext(), avatarView, item.getBasicInfo().getImage());

        winCountView.setText(Integer.toString(item.getScore().getWinCount()));
        loseCountView.setText(Integer.toString(item.getScore().getLoseCount()));

        if (item.isSelf()) {
            setBackgroundColor(themeColor);
            // The color drawable set just above is faded to 20 of 255, about 8% opacity, so the
            // self row is only lightly tinted.
            getBackground().setAlpha(20);
            nicknameView.setText(VSManager.getInstance().getUserInfo().getBasicInfo().getDisplayName());
            nicknameView.setTextColor(themeColor);
            avatarView.setBorderColor(themeColor);
            rankView.setTextColor(themeColor);
        } else {
            // Both branches set the same properties, so a view that was bound earlier as the self
            // row loses its tint and theme colors when bound to another friend.
            setBackgroundColor(0);
            nicknameView.setText(item.getDisplayName());
            nicknameView.setTextColor(grayColor);
            avatarView.setBorderColor(grayColor);
            rankView.setTextColor(grayColor);
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        // The stroke is centered on y, so with a 2 px stroke on a 100 px row, y is 98 and the line
        // covers 97 to 99, staying inside the view.
        float y = getHeight() - dividerPaint.getStrokeWidth();
        canvas.drawLine(0, y, getWidth(), y, dividerPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rankView = (TextView) findViewById(R.id.friend_ranking_number);
        avatarView = (CircleImageView) findViewById(R.id.friend_image);
        nicknameView = (TextView) findViewById(R.id.friend_nickname);
        winCountView = (TextView) findViewById(R.id.friend_score_win_count);
        loseCountView = (TextView) findViewById(R.id.friend_score_lose_count);

        deleteButton = (Button) findViewById(R.id.delete_friend);
    }
}
