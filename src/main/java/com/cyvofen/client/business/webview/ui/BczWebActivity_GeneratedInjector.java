/*
 * Hilt entry point installed in the activity component; calling injectBczWebActivity on that
 * component fills a BczWebActivity's injected members.
 */
package com.cyvofen.client.business.webview.ui;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BczWebActivity.class
)
@GeneratedEntryPoint
@dagger.hilt.InstallIn(
    dagger.hilt.android.components.ActivityComponent.class
)
public interface BczWebActivity_GeneratedInjector {
  void injectBczWebActivity(BczWebActivity bczWebActivity);
}
