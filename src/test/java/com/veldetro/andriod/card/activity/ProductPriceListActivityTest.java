/*
 * Robolectric test of the course price screen. A product with one month-long price is added to the
 * application's product list, the screen is opened on list index 0, the first price is tapped and
 * the confirm dialog is accepted. The local AppServer records the purchase request but sells
 * nothing, so the screen shows a not-paid toast and stays open.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.PurchaseInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.testing.MainLooper;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ProductPriceListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // No reference is kept here; later AppServer.start() is called again to read the recorded
        // requests, so it must hand back this running server.
        AppServer.start();
    }

    @Test
    public void showsTheCoursePricesAndAConfirmedExchangeIsRefusedUnpaid() throws Exception {
        VeldetroApplication.getInstance().setUserInfoSession("token-1");
        PurchaseInfoRecord month = new PurchaseInfoRecord();
        month.setPurchase_type_id(1);
        month.setStrTitle("一个月");
        month.setStrImgPath("/price_month.png");
        ArrayList<PurchaseInfoRecord> prices = new ArrayList<PurchaseInfoRecord>();
        prices.add(month);
        SeniorProductListRecord course = new SeniorProductListRecord();
        course.setiProductId(3);
        course.setStrTitle("短语精讲");
        course.setPurchaseInfoRecordList(prices);
        VeldetroApplication.getInstance().getSeniorProductListRecordList().add(course);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductPriceListActivity.class);
        // Index 0, passed as a string extra, picks the course just added to the product list.
        intent.putExtra("planIndex", "0");
        ProductPriceListActivity activity = Robolectric.buildActivity(ProductPriceListActivity.class, intent).setup().get();
        assertEquals("短语精讲", ((TextView) activity.findViewById(R.id.producttitletextview)).getText().toString());

        // findViewWithTag compares with equals, so the boxed Integer 2 must match the tag the
        // screen set on the first price view.
        View firstPrice = activity.findViewById(R.id.productPriceScrollView).findViewWithTag(Integer.valueOf(2));
        assertNotNull(firstPrice);
        firstPrice.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("少侠! 斩护卫唠叨一句：你确认要兑换这个课程么？", shadowOf(confirm).getMessage().toString());

        // the server replacement sells nothing: the exchange is refused and the screen stays
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the latest toast reads not paid, which is the server's refusal.
        MainLooper.awaitTrue(() -> "not paid".equals(ShadowToast.getTextOfLatestToast()));
        // The product id 3 set on the course is what the purchase request carries as pid.
        assertEquals("3", AppServer.start().lastRequest("/api/purchase_premium_product").params.get("pid"));
        assertFalse(activity.isFinishing());
    }
}
