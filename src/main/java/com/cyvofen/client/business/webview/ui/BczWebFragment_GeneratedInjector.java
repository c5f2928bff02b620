package com.cyvofen.client.business.webview.ui;

import component.DeviceBondingController;

import codegen.OriginatingElement;

import generated.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BczWebFragment.class
)
@GeneratedEntryPoint
@installer.InstallIn(DeviceBondingController.class)
public interface BczWebFragment_GeneratedInjector {
  /**
   * Fills injected fields of the given fragment from its installed component.
   */
  void injectBczWebFragment(BczWebFragment bczWebFragment);
}
