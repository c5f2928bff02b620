/*
 * Settings screen where the user picks classic or poster sharing; callers start it for a result
 * with a type value. The choice is held in the two views' selected state, preloaded from
 * ShareDakaPrefs. Only saveAndFinish writes the choice back, and it also clears the need-show
 * flag. The back paths set RESULT_CANCELED, and every result echoes the type the caller passed in.
 */
package com.cyvofen.main.settings.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.veldetro.andriod.card.R;

public class ShareDakaSettingActivity extends BaseAppCompatActivity
        implements View.OnClickListener {

    /**
     * Need-show flag; isNeedShow treats a missing value as true, so the screen counts as needed
     * until something writes false.
     */
    private static final String KEY_NEED_SHOW = "msNeedShowShareDakaSetting";

    private View classicView;
    private View posterView;

    /**
     * Reads the type extra from an intent; a null intent or a missing extra gives def.
     */
    public static int getSelectedMode(Intent intent, int def) {
        return intent != null
                ? intent.getIntExtra(ShareDakaSettingActivity.class.getName(), def)
                : def;
    }

    /**
     * Only sets the result and does not finish. The data carries the type from the start intent,
     * or 0 if none, not the chosen mode.
     */
    private void finishWithResult(int result) {
        Intent data = new Intent();
        data.putExtra(ShareDakaSettingActivity.class.getName(),
                getIntent().getIntExtra(ShareDakaSettingActivity.class.getName(), 0));
        setResult(result, data);
    }

    public static void start(Activity from, int requestCode, int type) {
        Intent it = new Intent(from, ShareDakaSettingActivity.class);
        it.putExtra(ShareDakaSettingActivity.class.getName(), type);
        from.startActivityForResult(it, requestCode);
    }

    public static void setNeedShow(boolean needShow) {
        ConfigHelper.putBoolean(KEY_NEED_SHOW, needShow);
    }

    public static boolean isNeedShow() {
        return ConfigHelper.getBoolean(KEY_NEED_SHOW, true);
    }

    private void initViews() {
        classicView = findViewById(R.id.classic);
        posterView = findViewById(R.id.poster);

        classicView.setOnClickListener(this);
        posterView.setOnClickListener(this);
        findViewById(com.cyvofen.gameshow.R.id.back).setOnClickListener(this);
        findViewById(R.id.setting_daka).setOnClickListener(this);

        TextView hintView = (TextView) findViewById(R.id.setting_daka_hint);
        // The hint string resource is parsed as HTML so its markup is rendered.
        hintView.setText(Html.fromHtml(getResources().getString(R.string.share_mode_hint)));

        selectMode(ShareDakaPrefs.isClassicMode());
    }

    /**
     * Exactly one of the two views is selected at a time; saveAndFinish reads classicView to store
     * the mode.
     */
    private void selectMode(boolean classicMode) {
        classicView.setSelected(classicMode);
        posterView.setSelected(!classicMode);
    }

    private void saveAndFinish() {
        ConfigHelper.putBoolean(KEY_NEED_SHOW, false);
        ShareDakaPrefs.setClassicMode(classicView.isSelected());

        finishWithResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes
        finishWithResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_daka:
                saveAndFinish();
                break;
            case com.cyvofen.gameshow.R.id.back:
                finishWithResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.classic:
            case R.id.poster:
                selectMode(v.getId() == R.id.classic);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareDakaPrefs decides which of two layouts is inflated; both must provide the ids used
        // in initViews.
        setContentView(ShareDakaPrefs.isPosterFirst()
                ? R.layout.activity_settings_share_daka_poster
                : R.layout.activity_settings_share_daka);
        initViews();
    }
}
