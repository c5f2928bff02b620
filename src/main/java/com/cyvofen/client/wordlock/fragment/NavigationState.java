/*
 * Process-wide navigation state shared by fragments, kept as a static bit set of three flags:
 * wiki, detail and poster. Every write goes through a check that throws a RuntimeException off the
 * main thread, while reads are not checked. isIdle, isClear and isInactive each return true only
 * when no flag is set, and MoreInfoFragment consults isIdle before opening the wiki.
 */
package com.cyvofen.client.wordlock.fragment;

import android.os.Looper;

public class NavigationState {

  private static final int FLAG_WIKI = 0x1;

  private static final int FLAG_DETAIL = 0x2;

  private static final int FLAG_POSTER = 0x4;

  /**
   * One value per process; clearFlags resets all bits at once.
   */
  private static int flags = 0x0;

  private NavigationState() {

  }

  public static void clearFlags() {
    ensureMainThread();
    flags = 0x0;
  }

  public static void setWikiActive(boolean active) {
    setFlag(active, FLAG_WIKI);
  }

  /**
   * OR sets the bit, and AND with its complement clears only that bit. For example, flags 0x3
   * followed by setDetailActive(false) gives 0x1.
   */
  private static void setFlag(boolean active, int flag) {
    ensureMainThread();
    if (active) {
      flags |= flag;
    } else {
      flags &= (~flag);
    }
  }

  private static boolean hasFlag(int flag) {
    return (flags & flag) == flag;
  }

  public static void setDetailActive(boolean active) {
    setFlag(active, FLAG_DETAIL);
  }

  public static boolean isWikiActive() {
    return hasFlag(FLAG_WIKI);
  }

  public static void setPosterActive(boolean active) {
    setFlag(active, FLAG_POSTER);
  }

  public static boolean isIdle() {
    return !isWikiActive() && !isPosterActive() && !isDetailActive();
  }

  public static boolean isDetailActive() {
    return hasFlag(FLAG_DETAIL);
  }

  public static boolean isClear() {
    return !isDetailActive() && !isPosterActive() && !isWikiActive();
  }

  public static boolean isPosterActive() {
    return hasFlag(FLAG_POSTER);
  }

  public static boolean isInactive() {
    return !isPosterActive() && !isWikiActive() && !isDetailActive();
  }

  /**
   * Compares the calling thread's looper with the main looper; a background thread without a
   * looper fails too.
   */
  private static final void ensureMainThread() {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new RuntimeException("fatal error: "
        + "navigation manager can only be used in main thread.");
    }
  }
}
