/*
 * Shows a reminders screen whose back button closes it, one row opening the local reminder
 * settings screen and one opening a web page through the intent factory. Setup applies the theme,
 * stops early when the activity guard reports an invalid state, wires the three click targets to
 * the shared onClick, and gives the rows container theme-coloured dividers; pause and resume are
 * reported to the page stats tracker.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.gameshow.R;
import com.cyvofen.main.utils.DialogUtils;

public class EverydayNoticeActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Starts the screen only when DialogUtils.checkBeforeStart returns true; otherwise the call
     * does nothing.
     */
    public static void launch(Context ctx) {
        if (DialogUtils.checkBeforeStart(ctx)) {
            ctx.startActivity(new Intent(ctx, EverydayNoticeActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.veldetro.andriod.card.R.id.native_remind) {
            startActivity(new Intent(this, EverydayNoticeSettingActivity.class));
        } else if (id == com.veldetro.andriod.card.R.id.weixin_remind) {
            BczWebActivityIntentFactory.WeixinRemind.go(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, the point at which a theme still affects
        // views inflated afterwards.
        ThemeUtil.setThemeOnAppCompatActivityCreate(this);
        super.onCreate(savedInstanceState);
        // 页面状态无效时由管理器处理，不再初始化界面
        if(ActivityGuard.getInstance().handleInvalidState(this)){
            return;
        }
        setContentView(com.veldetro.andriod.card.R.layout.activity_everyday_notice);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(com.veldetro.andriod.card.R.id.native_remind).setOnClickListener(this);
        findViewById(com.veldetro.andriod.card.R.id.weixin_remind).setOnClickListener(this);

        LinearLayout linearLayout = (LinearLayout)findViewById(com.veldetro.andriod.card.R.id.lines);
        // Dividers appear between rows and after the last row, but not above the first one.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE|LinearLayout.SHOW_DIVIDER_END);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(ThemeUtil.getThemeColorWithAttr(this, R.attr.color_friend_line));
        // LinearLayout takes a divider's thickness from the drawable's intrinsic size, so this
        // gives a 2-pixel line with width left to the layout.
        gradientDrawable.setSize(0,2);
        linearLayout.setDividerDrawable(gradientDrawable);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PageStatsTracker.onPagePause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PageStatsTracker.onPageResume(this);
    }
}
