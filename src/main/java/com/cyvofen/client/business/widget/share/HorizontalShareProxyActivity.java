package com.cyvofen.client.business.widget.share;

import com.cyvofen.client.business.widget.DialogFragmentActivity;

/**
 * Shows a share dialog over the screen that opened it, held in landscape (the manifest sets it).
 */
public class HorizontalShareProxyActivity extends DialogFragmentActivity {
}
