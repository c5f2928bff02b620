/*
 * Hosts a frame holding a black fade mask whose opacity callers set, and which they can remove.
 * Both views are found in onCreateView, so the fragment's view must exist before removeFadeMask is
 * called.
 */
package com.cyvofen.client.wordlock.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvofen.client.wordlock.R;

public class TailFragment extends Fragment {

  private FrameLayout tailFrame;

  private View fadeMask;

  public void removeFadeMask() {
    tailFrame.removeView(fadeMask);
  }

  /**
   * Alpha runs from 0 (transparent) to 255 (opaque black). The call is skipped before the view
   * exists, and after removeFadeMask it still colors the detached mask.
   */
  public void setMaskAlpha(int alpha) {
    if (fadeMask != null) {
      fadeMask.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(
      R.layout.wordlock_tail_fragment, container, false);
    tailFrame = (FrameLayout) root.findViewById(R.id.wordlock_tail_frame);
    fadeMask = tailFrame.findViewById(R.id.wordlock_fade_mask);
    return root;
  }
}
