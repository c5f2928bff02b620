/*
 * Clickable text span that opens the private protocol page through BczWebActivityIntentFactory
 * when tapped, using the login activity it was built with as the launching context.
 */
package com.cyvofen.main.auth;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;

class PrivateProtocolSpan extends ClickableSpan {

    final CyvofenLoginActivity activity;

    PrivateProtocolSpan(CyvofenLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        BczWebActivityIntentFactory.PrivateProtocol.go(activity);
    }
}
