/*
 * Screen with feedback, praise and back buttons, started through start with a flag saying whether
 * the new-item red dot should show. The flag drives both the red dot and a pointer view, which are
 * kept opposite: the pointer is hidden while the dot shows. Feedback opens a web page and clears
 * the dot. Praise opens an app-store bottom sheet and records a button-click stat. onResume
 * re-syncs the pointer with the dot's current state each time the screen comes back.
 */
package com.cyvofen.main.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.BottomSheetUtils;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.fm.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class FeedbackAndPraiseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String ARG_SHOW_NEW = "show_new";

    private BottomSheetLayout mBottomSheetLayout;

    private View mPointerView;
    private RedDotImageView mShowNewView;
    private long mLastClickTime = 0;
    public static void start(Context context, boolean showNew) {
        Intent intent = new Intent(context, FeedbackAndPraiseActivity.class);
        intent.putExtra(ARG_SHOW_NEW, showNew);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When checkRestart returns true, onCreate stops here, before the theme, layout, listeners
        // and view fields are set up.
        if (StudyManager.getInstance().checkRestart(this)) {
            return;
        }

        setTheme(R.style.AppCompatStandardDefault);
        
        setContentView(com.veldetro.andriod.card.R.layout.activity_feedback_and_praise);

        findViewById(com.veldetro.andriod.card.R.id.feedback).setOnClickListener(this);
        findViewById(com.veldetro.andriod.card.R.id.praise).setOnClickListener(this);
        findViewById(com.veldetro.andriod.card.R.id.back).setOnClickListener(this);

        final boolean showNew = getIntent().getBooleanExtra(ARG_SHOW_NEW, false);
        mShowNewView = (RedDotImageView) findViewById(com.veldetro.andriod.card.R.id.show_new);
        mShowNewView.setShowRedDot(showNew);

        mPointerView = findViewById(com.veldetro.andriod.card.R.id.pointer);
        // Pointer and red dot are shown exclusively: showNew true hides the pointer, false shows
        // it.
        mPointerView.setVisibility(showNew ? View.GONE : View.VISIBLE);

        mBottomSheetLayout = (BottomSheetLayout) findViewById(com.veldetro.andriod.card.R.id.bottom_sheet);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-derives the pointer from the dot's current state, so after a feedback click has
        // cleared the dot, the pointer is visible again when the user returns.
        mPointerView.setVisibility(mShowNewView.isRedDotShow() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click within 1000 ms of the last accepted one is ignored: accepted at 5000, dropped at
        // 5600, accepted at 6100. elapsedRealtime is not moved by wall-clock changes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        final int id = v.getId();
        if (id == com.veldetro.andriod.card.R.id.feedback) {
            BczWebActivityIntentFactory.CyvofenFeedback.go(this);
            // Only this screen's dot is cleared here; the drawer clears its own feedback dot
            // before starting this activity.
            mShowNewView.setShowRedDot(false);
        } else if (id == com.veldetro.andriod.card.R.id.praise) {
            BottomSheetUtils.showCyvofenAppStoreBottomSheet(this, mBottomSheetLayout, "", new BottomSheetUtils.PraiseStatsCallback(this));
            StatsManager.getInstance().recordButtonClick(this,
                    1,
                    "drawer_give_praise_entry",
                    "main_study",
                    "btn_click",
                    "b_drawer_give_praise");
        } else if (id == com.veldetro.andriod.card.R.id.back) {
            finish();
        }
    }
}
