// Stands in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk), which the registry does not
// serve. No payment can be made here: every order answers unpaid, as the SDK answers an order the
// user leaves (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the order; answers in the SDK's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
