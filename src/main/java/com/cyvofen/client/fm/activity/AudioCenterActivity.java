package com.cyvofen.client.fm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/** The word radio's centre (its programme list is not in this build: it shows its title). */
public class AudioCenterActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AudioCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_training_entry);
        ((TextView) findViewById(R.id.title)).setText(R.string.skill_training_fm);
    }
}
