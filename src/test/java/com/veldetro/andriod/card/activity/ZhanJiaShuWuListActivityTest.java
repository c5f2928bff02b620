/*
 * Checks the shop list. Once set up, its progress bar is hidden and the application holds ten
 * records. Tapping the item tagged 1 must start an activity in the package com.taobao.taobao that
 * carries the item's id as the "item_id" extra.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhanJiaShuWuListActivityTest {

    @Test
    public void showsTheShopAndATappedItemOpensItInTheShopApp() {
        ZhanJiaShuWuListActivity activity = Robolectric.buildActivity(ZhanJiaShuWuListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZhanJiaShuWuListActivity.class)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.LoadingPageprogressbar).getVisibility());
        assertEquals(10, VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList().size());

        // Items are looked up by tag within the scroll view, and the tag is compared as the
        // Integer 1.
        View firstItem = activity.findViewById(R.id.commodityScrollView).findViewWithTag(Integer.valueOf(1));
        assertNotNull(firstItem);
        firstItem.performClick();
        // Runs posted work so the start caused by the click is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.taobao", shop.getComponent().getPackageName());
        assertEquals("20882815792", shop.getStringExtra("item_id"));
    }
}
