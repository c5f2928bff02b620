/*
 * Builds a bottom sheet that lists the app stores able to open this app's market page, then opens
 * the one the user taps. showCyvofenAppStoreBottomSheet asks the package manager which activities
 * handle a market intent and adds one tappable row per store. It hands the chosen store's package
 * to a StoreCallback; PraiseStatsCallback is one such callback, and it records the choice as a
 * button click.
 */
package com.cyvofen.client.business.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.stats.StatsManager;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.List;

/**
 * Sheets shown in a screen's BottomSheetLayout.
 */
public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    /** Told which app store the user chose. */
    public interface StoreCallback {
        void onStoreChosen(String storePackage);
    }

    /** Records that the user went to a store to praise the app. */
    public static class PraiseStatsCallback implements StoreCallback {
        private final Context context;

        public PraiseStatsCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onStoreChosen(String storePackage) {
            // The event label carries the chosen store, e.g. "b_praise_" followed by that store's
            // package name.
            StatsManager.getInstance().recordButtonClick(context, 1,
                    "drawer_give_praise", "main_study", "btn_click", "b_praise_" + storePackage);
        }
    }

    /**
     * Lists the app stores on the device that open this app's page; the one tapped opens it.
     */
    public static void showCyvofenAppStoreBottomSheet(final Context context, final BottomSheetLayout layout,
                                                      String title, final StoreCallback callback) {
        // The market address names this app's own package, so each store listed opens this app's
        // page.
        final Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // With flags 0 every handling activity is returned; an empty list leaves a sheet with only
        // the title, or nothing at all.
        List<ResolveInfo> stores = context.getPackageManager().queryIntentActivities(market, 0);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setPadding(32, 24, 32, 24);
            titleView.setText(title);
            sheet.addView(titleView);
        }
        for (ResolveInfo store : stores) {
            // Captured per row so that each click handler opens and reports the store its row
            // shows.
            final String storePackage = store.activityInfo.packageName;
            TextView row = new TextView(context);
            row.setPadding(32, 24, 32, 24);
            row.setText(store.loadLabel(context.getPackageManager()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the store starts, so it is gone when the user
                    // returns.
                    layout.dismissSheet();
                    // Setting the package on a copy of the market intent sends it straight to the
                    // tapped store instead of a chooser.
                    context.startActivity(new Intent(market).setPackage(storePackage));
                    // The callback may be null; the store still opens, but the choice is not
                    // reported.
                    if (callback != null) {
                        callback.onStoreChosen(storePackage);
                    }
                }
            });
            sheet.addView(row);
        }
        layout.showWithSheetView(sheet);
    }
}
