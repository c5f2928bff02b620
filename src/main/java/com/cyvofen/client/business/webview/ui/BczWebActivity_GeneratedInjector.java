package com.cyvofen.client.business.webview.ui;

import codegen.OriginatingElement;

import generated.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BczWebActivity.class
)
@GeneratedEntryPoint
@installer.InstallIn(
    component.ActivityComponent.class
)
public interface BczWebActivity_GeneratedInjector {
  /**
   * Hilt_BczWebActivity.inject calls this at most once per activity instance.
   */
  void injectBczWebActivity(BczWebActivity bczWebActivity);
}
