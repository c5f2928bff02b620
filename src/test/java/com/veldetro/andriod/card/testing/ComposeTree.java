/*
 * Locates the Compose root view under an activity's decor view, reads its semantics tree, and
 * either collects every shown text or clicks the first clickable node whose text or content
 * description matches. Both public calls read the tree through nodes, which idles the main looper
 * first, so pending recomposition runs before reading. click idles again after the action so its
 * effects settle before the caller checks.
 */
package com.veldetro.andriod.card.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Reads the texts a Compose screen shows and clicks them, through its semantics tree. */
public final class ComposeTree {
  private ComposeTree() {}

  /**
   * A node can carry several Text entries, and each one is added in tree order; content
   * descriptions are not included.
   */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    for (SemanticsNode node : nodes(activity)) {
      if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
        for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
          texts.add(text.getText());
        }
      }
    }
    return texts;
  }

  /** Clicks the clickable node that shows the text or has it as its content description. */
  public static void click(Activity activity, String text) {
    // The first match in tree order is clicked, so of two matching buttons only the earlier one is
    // pressed.
    for (SemanticsNode node : nodes(activity)) {
      if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
          && (shows(node, SemanticsProperties.INSTANCE.getText(), text)
              || shows(node, SemanticsProperties.INSTANCE.getContentDescription(), text))) {
        AccessibilityAction<Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
        ShadowLooper.idleMainLooper();
        return;
      }
    }
    // The message lists every text on screen to show what was there instead.
    throw new AssertionError("no clickable " + text + " in " + texts(activity));
  }

  /**
   * Matching is a substring test on the property's string form, so "Play" also matches a node
   * showing "Play all".
   */
  private static boolean shows(SemanticsNode node, androidx.compose.ui.semantics.SemanticsPropertyKey<?> key, String text) {
    return node.getConfig().contains(key) && node.getConfig().get(key).toString().contains(text);
  }

  private static List<SemanticsNode> nodes(Activity activity) {
    ShadowLooper.idleMainLooper();
    ViewRootForTest root = find(activity.getWindow().getDecorView());
    if (root == null) throw new AssertionError("no Compose content");
    // Reads the merged semantics tree and skips deactivated nodes.
    return SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true);
  }

  /**
   * Searches depth first and returns the first ViewRootForTest found; if there are several Compose
   * roots, only that first one is searched.
   */
  private static ViewRootForTest find(View view) {
    if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        ViewRootForTest found = find(group.getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
