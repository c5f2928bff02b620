package com.cyvofen.main.selftest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/** The self test's screen (its test engine is not in this build: it shows its title). */
public class SelfTestActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelfTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_training_entry);
        ((TextView) findViewById(R.id.title)).setText(R.string.self_check_title);
    }
}
