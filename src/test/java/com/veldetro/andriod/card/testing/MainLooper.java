package com.veldetro.andriod.card.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Runs the main looper while a screen's background work finishes. */
public final class MainLooper {
  private MainLooper() {}

  /** Idles the main looper until done holds, for five seconds at most. */
  public static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Idles the main looper until done holds, for thirty seconds at most, and fails if it never does. */
  public static void awaitTrue(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /**
   * Runs the main looper with its clock going on (50 ms a step) until the condition holds, and
   * fails if it doesn't within a minute (a loaded machine runs the background work slowly).
   */
  public static void waitFor(Supplier<Boolean> condition) {
    long end = System.currentTimeMillis() + 60_000;
    while (!condition.get()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
