/*
 * Plays a BPG image, still or animated, as an Android Drawable by decoding frames through a native
 * library into one reused ARGB bitmap. start() marks the drawable running and schedules a tick on
 * a single-thread executor. The tick renders the next frame, stores when the following frame is
 * due in nextFrameTime, and posts an invalidate to the main thread. draw() paints the bitmap and,
 * seeing a due time, schedules the next tick, so decoding and drawing alternate. At the last frame
 * the decoder is reopened when looping, stop() and recycle() break the cycle, and recycle() frees
 * native memory on the executor thread.
 */
package com.cyvofen.client.bpg;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.cyvofen.client.framework.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class BPGDrawable extends Drawable implements Animatable {

  public static final String TAG = "BPGDrawable";
  /**
   * 全局加载是否成功
   */
  public static boolean libraryLoaded = true;

  static {
    try {
      System.loadLibrary("bpg_decoder");
      libraryLoaded = true;
    } catch (Throwable ex) {
      Log.d("BPG", "bpg_decoder failed " + Log.getStackTraceString(ex));
      Logger2.d("", "bpg_decoder.so load failed");
      libraryLoaded = false;
    }
  }

  /**
   * Encoded image bytes, kept so the decoder can be reopened from the first frame when an
   * animation loops.
   */
  private byte[] data;
  /**
   * Single worker thread on which frame renders, loop restarts and the final native close all run
   * in submission order.
   */
  private ScheduledThreadPoolExecutor executor;
  private ScheduledFuture<?> pendingFuture;

  private NativeInfo nativeInfo;
  private Bitmap bitmap;

  /**
   * Uptime at which the next frame should be shown; Long.MIN_VALUE means no freshly rendered frame
   * is waiting for draw().
   */
  private AtomicLong nextFrameTime = new AtomicLong(Long.MIN_VALUE); // milliseconds

  private float cornerRadius;
  private boolean loop = true;
  private boolean running;
  private boolean recycled;
  private Rect bitmapRect = new Rect();
  protected final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG
      | Paint.DITHER_FLAG);

  /**
   * Posts invalidations to the main thread, because ticks run on the executor thread.
   */
  private FrameHandler handler = new FrameHandler(this);
  RectF boundsF = new RectF();

  public BPGDrawable(byte[] data) {

    if (!libraryLoaded) {
      throw new IllegalStateException("bpg not enabled");
    }

    if (data == null || data.length == 0) {
      throw new IllegalArgumentException("empty bpg data");
    }
    this.data = data;
    this.executor = new ScheduledThreadPoolExecutor(1);
    initDecoder();
  }

  /**
   * Clears the due time before queueing onFrameTick, so a draw() that comes before the tick
   * renders does not schedule another tick. purge() drops cancelled tasks from the queue.
   * Exceptions, such as RejectedExecutionException once recycle() has shut the executor down, are
   * swallowed.
   */
  private void scheduleRender(long delay) {
    try {
      nextFrameTime.set(Long.MIN_VALUE);
      Runnable r = new Runnable() {
        @Override
        public void run() {
          onFrameTick();
        }
      };
      executor.purge();
      pendingFuture = executor.schedule(r, delay, TimeUnit.MILLISECONDS);
    } catch (Throwable e) {
      // Do nothing
    }
  }

  /**
   * Closes any previous decoder first, so loop restarts do not leave native contexts open. The
   * bitmap is sized from the first open and reused afterwards.
   */
  private void initDecoder() {
    Log.e(TAG, "=====> reset");
    releaseDecoder();
    nextFrameTime.set(Long.MIN_VALUE);
    nativeInfo = nativeOpen(this, data, data.length);

    if (nativeInfo == null) {
      throw new RuntimeException("nativeOpen bpg failed");
    }
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(nativeInfo.width, nativeInfo.height, Bitmap.Config.ARGB_8888);
      bitmapRect.set(0, 0, nativeInfo.width, nativeInfo.height);
    }
  }

  private void releaseDecoder() {
    if (nativeInfo != null) {
      nativeClose(nativeInfo.decoderContext);
      nativeInfo = null;
    }
  }

  private void onFrameTick() {
    if (!isRunning() || recycled) {
      return;
    }
    // A rendered frame has not yet been consumed by draw(), so this only asks for another
    // invalidate instead of rendering over it.
    if (nextFrameTime.get() != Long.MIN_VALUE){
      handler.sendEmptyMessage(FrameHandler.WHAT_INVALIDATE);
    } else if (!nativeHasNext(nativeInfo.decoderContext)) {
      
      // No frames remain, so pending invalidates are dropped. When looping, playback restarts from
      // the first frame at once; without loop nothing is scheduled and the last frame stays on
      // screen.
      handler.removeMessages(FrameHandler.WHAT_INVALIDATE);
      synchronized (BPGDrawable.this) {
        if (isRunning() && !recycled && loop) {
          initDecoder();
          scheduleRender(0);
        }
      }
    } else {
      // The due time counts from before rendering, so decoding time is part of the frame delay.
      // With then = 1000 and a returned duration of 40 the frame is due at 1040, and a draw() at
      // 1010 schedules the next tick after 30 ms.
      long then = SystemClock.uptimeMillis();
      int frameDuration = nativeRenderFrame(nativeInfo.decoderContext, bitmap);
      Log.d(TAG, "render " + frameDuration);
      // Re-checked under the lock because stop() or recycle() may have run during the render;
      // setting the due time anyway would let draw() revive a stopped cycle.
      synchronized (BPGDrawable.this) {
        if (isRunning() && !recycled) {
          nextFrameTime.set(then + frameDuration);
          handler.sendEmptyMessage(FrameHandler.WHAT_INVALIDATE);
        }
      }
    }
  }

  private static native NativeInfo nativeOpen(BPGDrawable drawable, byte[] data, final int length);

  private static native void nativeClose(long decoderContext);

  private static native boolean nativeHasNext(long decoderContext);

  private static native int nativeRenderFrame(long decoderContext, Bitmap bitmap);

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    recycle();
  }

  /**
   * Runs only once. It stops animation, then queues the native close and bitmap recycle behind any
   * task already on the single executor thread, so they run after a render in progress. shutdown()
   * still lets that queued cleanup run; shutdownNow() is used if submitting fails.
   */
  public void recycle() {
    if (!recycled) {
      Log.w(TAG, "recycle " + nativeInfo);
      recycled = true;
      setCallback(null);

      try {
        stop();
        executor.submit(new Runnable() {
          @Override
          public void run() {
            Log.w(TAG, "recycle close " + nativeInfo);
            releaseDecoder();
            bitmap.recycle();
            data = null;
          }
        });
        executor.shutdown();
      } catch (Exception e) {
        executor.shutdownNow();
      }
    }
  }

  /**
   * A positive radius switches draw() to a rounded rectangle filled by a clamped shader over the
   * bitmap. Zero or less removes the shader and restores plain drawing of the bitmap into the
   * bounds.
   */
  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
    BitmapShader shader = null;
    if (cornerRadius > 0) {
      shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }
    paint.setShader(shader);
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
  }

  @Override
  public void draw(Canvas canvas) {
    if(paint.getShader() == null) {
      canvas.drawBitmap(bitmap, bitmapRect, getBounds(), paint);
    } else {
      canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, paint);
    }

    // Having drawn a fresh frame, this schedules the next tick for the frame's remaining delay,
    // which is zero when the frame is already late.
    if (isRunning() && nextFrameTime.get() != Long.MIN_VALUE) {
      long now = SystemClock.uptimeMillis();
      scheduleRender(Math.max(0, nextFrameTime.get() - now));
    }
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    boundsF.set(bounds);
  }

  @Override
  public int getIntrinsicWidth() {
    // Zero when no decoder is open, such as after recycle() has released it.
    return nativeInfo == null ? 0 : nativeInfo.width;
  }

  @Override
  public int getIntrinsicHeight() {
    return nativeInfo == null ? 0 : nativeInfo.height;
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter cf) {

  }

  @Override
  public int getOpacity() {
    // Translucent because the ARGB_8888 frames may contain transparency.
    return PixelFormat.TRANSLUCENT;
  }

  /**
   * Synchronized on the same monitor as the blocks in start(), stop() and onFrameTick(), so the
   * running flag is read consistently on the main and executor threads.
   */
  @Override
  public synchronized boolean isRunning() {
    return running;
  }

  @Override
  public void start() {
    Log.d(TAG, "start");
    synchronized (BPGDrawable.this) {
      // Only the first call while stopped schedules a tick; repeat calls return without starting a
      // second render chain.
      if (running) {
        return;
      }
      running = true;
    }

    scheduleRender(0);
  }

  @Override
  public void stop() {
    Log.d(TAG, "stop");
    synchronized (BPGDrawable.this) {
      // running is cleared first, so a tick already executing bails out at its locked checks. Then
      // the pending tick is cancelled, the due time is cleared so draw() stops rescheduling, and
      // queued invalidates are dropped.
      running = false;
    }
    try {
      executor.purge();
      if (pendingFuture != null) {
        pendingFuture.cancel(true);
      }
    } catch (Throwable ex) {
      // Do nothing
    }
    nextFrameTime.set(Long.MIN_VALUE);
    handler.removeCallbacksAndMessages(null);
  }

  /**
   * Decoder handle and frame size returned by nativeOpen. The fields are volatile because they are
   * read on both the main and executor threads.
   */
  public static class NativeInfo {
    volatile long decoderContext;
    volatile int width;
    volatile int height;


    public NativeInfo(long decoderContext, int width, int height) {
      this.decoderContext = decoderContext;
      this.width = width;
      this.height = height;
    }

    @Override
    public String toString() {
      return "NativeInfo{" +
          "decoderContext=" + decoderContext +
          ", width=" + width +
          ", height=" + height +
          '}';
    }
  }

  /**
   * Runs on the main looper and holds the drawable weakly, so queued messages do not keep a
   * discarded drawable alive. It invalidates only while the drawable is running.
   */
  private static class FrameHandler extends Handler {

    public static int WHAT_INVALIDATE = 0;
    private WeakReference<BPGDrawable> drawableRef;

    public FrameHandler(BPGDrawable drawable) {
      super(Looper.getMainLooper());
      this.drawableRef = new WeakReference<BPGDrawable>(drawable);
    }

    @Override
    public void handleMessage(Message msg) {
      BPGDrawable drawable = drawableRef.get();
      if (drawable != null && drawable.isRunning()) {
        drawable.invalidateSelf();
      } else {
        Log.e(TAG, "isRunning false msg canceled");
      }
    }
  }
}
