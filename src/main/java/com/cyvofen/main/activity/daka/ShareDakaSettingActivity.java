/*
 * Lets the user choose between a classic and a poster share mode and records that choice, along
 * with a flag saying whether this screen still needs to be shown. A caller opens it with start(),
 * passing a daka type that is echoed back in the result whether the user confirms or cancels, and
 * can recover it with readExtra(). Confirming saves the mode through ShareDakaSettingSource and
 * clears the flag in SettingsStore. The two mode views behave as an exclusive pair through their
 * selected state.
 */
package com.cyvofen.main.activity.daka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.main.activity.daka.datasource.ShareDakaSettingSource;
import com.veldetro.andriod.card.R;

import settings.SettingsStore;

public class ShareDakaSettingActivity extends BaseAppCompatActivity implements View.OnClickListener{

    public View mPoster;
    public View mClassic;

    public static final String NEED_SHOW_KEY = "msNeedShowShareDakaSetting";

    public static void setNeedShow(boolean show) {
        SettingsStore.putBoolean(NEED_SHOW_KEY, show);
    }

    /**
     * The daka type is stored under the class name as the extra key, the same key readExtra() and
     * setResultWithExtra() use.
     */
    public static void start(Activity activity, int requestCode, int daka_type) {
        Intent intent = new Intent(activity, ShareDakaSettingActivity.class);
        intent.putExtra(ShareDakaSettingActivity.class.getName(), daka_type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns defaultExtra when the result intent is null, which a cancelled activity result can
     * deliver.
     */
    public static int readExtra(Intent intent, int defaultExtra) {
        if (intent != null) {
            return intent.getIntExtra(ShareDakaSettingActivity.class.getName(), defaultExtra);
        } else {
            return defaultExtra;
        }
    }

    /**
     * Defaults to true, so the screen counts as needed until confirmSetting() stores false.
     */
    public static boolean isNeedShow() {
        return SettingsStore.getBoolean(NEED_SHOW_KEY, true);
    }

    // Hands the extra passed to start() back to the caller together with the result code.
    public final void setResultWithExtra(int resultCode) {
        Intent data = new Intent();
        // If the activity was launched without the extra, 0 is echoed back.
        data.putExtra(ShareDakaSettingActivity.class.getName(), getIntent().getIntExtra(ShareDakaSettingActivity.class.getName(), 0));
        setResult(resultCode, data);
    }

    /**
     * The saved mode is read from mClassic's selected state, so initViews() must already have run.
     */
    public final void confirmSetting() {
        setNeedShow(false);
        ShareDakaSettingSource.saveClassicMode(mClassic.isSelected());
        setResultWithExtra(RESULT_OK);
        finish();
    }

    public final void selectMode(boolean selectClassic) {
        mClassic.setSelected(selectClassic);
        mPoster.setSelected(!selectClassic);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed() finishes the activity.
        setResultWithExtra(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResultWithExtra(RESULT_CANCELED);
                finish();
                break;
            case R.id.setting_daka:
                confirmSetting();
                break;
            case R.id.classic:
            case R.id.poster:
                // A click on classic passes true and a click on poster passes false.
                selectMode(view.getId() == R.id.classic);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_share_daka_poster);
        initViews();
    }

    public final void initViews() {
        mClassic = findViewById(R.id.classic);
        mPoster = findViewById(R.id.poster);

        mClassic.setOnClickListener(this);
        mPoster.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.setting_daka).setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.setting_daka_hint);
        tv.setText(Html.fromHtml(getResources().getString(R.string.share_mode_hint)));

        // Restores the stored mode so that exactly one of the two views starts selected.
        selectMode(ShareDakaSettingSource.isClassicMode());
    }

}
