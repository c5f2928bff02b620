/*
 * Lets the user choose between rank PK and normal PK during the PK period. onCreate asks
 * PkEnterManager first. Outside the period it opens PKEntryActivity and finishes without showing
 * its own layout. Inside it, bindViews routes the three buttons to onClick and fills the date text
 * from the period bounds.
 */
package com.cyvofen.client.fight;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.fight.util.PkEnterManager;

import java.util.Calendar;
import java.util.Locale;

public class PKListActivity extends BaseActivity implements View.OnClickListener {

    private void bindViews() {
        findViewById(R.id.rank_pk).setOnClickListener(this);
        findViewById(R.id.normal_pk).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.time)).setText(getDateRangeText());
    }

    /**
     * Reads pkPeriod as start and end epoch millis at indexes 0 and 1. Each is formatted as
     * month.day in the default time zone, so a period from March 5 to March 12 gives "3.5 - 3.12".
     */
    private String getDateRangeText() {
        final long [] pkPeriod = PkEnterManager.getInstance().getPkPeriod();

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(pkPeriod[0]);
        // Calendar.MONTH is zero-based, so January is 0; hence the +1.
        final int startMonth = calendar.get(Calendar.MONTH) + 1;
        final int startDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(pkPeriod[1]);
        final int endMonth = calendar.get(Calendar.MONTH) + 1;
        final int endDay = calendar.get(Calendar.DAY_OF_MONTH);

        return String.format(Locale.getDefault(), "%d.%d - %d.%d", startMonth, startDay, endMonth, endDay);
    }

    private void openNormalPk() {
        final Intent intent = new Intent(this, PKEntryActivity.class);
        startActivity(intent);
    }

    private void openRankPk() {
        // Rank PK opens in a web activity at the URL supplied by PkEnterManager.
        BczWebActivityIntentFactory.RankPk.go(this, PkEnterManager.getInstance().getPkUrl());
    }

    @Override
    public void onClick(View v) {
        final int vid = v.getId();
        if (vid == R.id.rank_pk) {
            openRankPk();
        } else if (vid == R.id.normal_pk) {
            openNormalPk();
        }else if (vid == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside the period the list is skipped. Normal PK opens and this activity finishes
        // before setContentView, so bindViews never runs.
        if (!PkEnterManager.getInstance().isInPkPeriod()) {
            openNormalPk();
            finish();
            return;
        }

        setContentView(R.layout.activity_pklist);
        bindViews();
    }
}
