/*
 * Clickable text span that opens the Bcz protocol page through BczWebActivityIntentFactory when
 * tapped, using the login activity it was built with as the launching context.
 */
package com.cyvofen.main.auth;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;

class BczProtocolSpan extends ClickableSpan {

    final CyvofenLoginActivity activity;

    BczProtocolSpan(CyvofenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        BczWebActivityIntentFactory.BczProtocol.go(activity);
    }
}
