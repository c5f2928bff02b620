// Stand-in for the Renren Connect SDK: there is no Renren account here, so an authorization ends
// at once as a cancelled login.
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;

import com.renren.api.connect.android.view.RenrenAuthListener;

public class Renren {
    public Renren(String apiKey, String secretKey, String appId, Context context) {
    }

    public void init(Context context) {
    }

    public void logout(Context context) {
    }

    public void authorize(Activity activity, RenrenAuthListener listener) {
        listener.onCancelLogin();
    }
}
