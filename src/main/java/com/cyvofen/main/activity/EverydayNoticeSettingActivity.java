/*
 * Binds one switch to a boolean in ConfigHelper under KEY_REMIND_ENABLED. The value is read once
 * when the screen is created, with false if unset, and saved again on every toggle; the back view
 * just finishes.
 */
package com.cyvofen.main.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import android.widget.Switch;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.veldetro.andriod.card.R;

/** The system reminder to study each day: one switch, kept in the app's settings. */
public class EverydayNoticeSettingActivity extends BaseAppCompatActivity {

    public static final String KEY_REMIND_ENABLED = "everyday_notice_enabled";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday_notice_setting);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        Switch remind = findViewById(R.id.remind_switch);
        // Setting the state before the listener is attached keeps this initial load from being
        // written back.
        remind.setChecked(ConfigHelper.getBoolean(KEY_REMIND_ENABLED, false));
        remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                ConfigHelper.putBoolean(KEY_REMIND_ENABLED, checked);
            }
        });
    }
}
