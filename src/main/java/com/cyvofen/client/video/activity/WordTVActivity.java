package com.cyvofen.client.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/** The word TV screen (its clips are not in this build: it shows its title). */
public class WordTVActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_training_entry);
        ((TextView) findViewById(R.id.title)).setText(R.string.skill_training_tv);
    }
}
