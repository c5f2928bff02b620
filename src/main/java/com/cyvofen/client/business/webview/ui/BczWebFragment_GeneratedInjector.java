/*
 * Hilt entry point installed in the fragment component; calling injectBczWebFragment through it
 * supplies a BczWebFragment with its injected dependencies.
 */
package com.cyvofen.client.business.webview.ui;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BczWebFragment.class
)
@GeneratedEntryPoint
@dagger.hilt.InstallIn(FragmentComponent.class)
public interface BczWebFragment_GeneratedInjector {
  void injectBczWebFragment(BczWebFragment bczWebFragment);
}
