/*
 * Shows a fatal-error screen from a data-binding layout, filled with fixed title, message and
 * button text, whose button closes the hosting activity. onCreateView inflates and keeps the
 * binding, and onViewCreated fills it, so the inflate must come first.
 */
package com.cyvofen.gameshow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.gameshow.binding.FragmentFatalErrorBinding;

public class GameOverFragment extends Fragment {

  /**
   * Set in onCreateView and read in onViewCreated; null until the view is inflated.
   */
  private FragmentFatalErrorBinding binding;

  public GameOverFragment() {
  }

  public static GameOverFragment newInstance() {
    return new GameOverFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Passes false for attachToRoot because the fragment manager adds the returned root to the
    // container itself.
    binding = FragmentFatalErrorBinding.inflate(inflater, container, false);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.setTitle("Bug大魔王，袭来");
    binding.setMessage("下面请斩护卫表演一波原地360度旋转跳跃猛虎掉落平阳式道歉！我、我们下次再见好不好(\u00b4\u00b0\u0325\u0325\u0325\u0325\u0325\u0325\u0325\u0325\u03c9\u00b0\u0325\u0325\u0325\u0325\u0325\u0325\u0325\u0325\uff40)");
    binding.setButtonText("安全退出");

    binding.setClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getActivity returns null once the fragment is detached, so a late click does nothing
        // instead of crashing.
        FragmentActivity act = getActivity();
        if (act != null) {
          act.finish();
        }
      }
    });
  }
}
