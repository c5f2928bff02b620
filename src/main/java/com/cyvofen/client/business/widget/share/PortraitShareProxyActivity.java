package com.cyvofen.client.business.widget.share;

import com.cyvofen.client.business.widget.DialogFragmentActivity;

/**
 * Shows a share dialog over the screen that opened it, held in portrait (the manifest sets it).
 */
public class PortraitShareProxyActivity extends DialogFragmentActivity {
}
