package com.makeramen.roundedimageview;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

/**
 * The transformation from a() reads these fields when it runs, not when it is created. Setter
 * calls made afterwards change both its output and its key.
 */
public final class d {
  /**
   * The four corner radii, in pixels, are passed by index 0 to 3 to RoundedDrawable.
   */
  private float[] b = new float[] { 0, 0, 0, 0 };
  private boolean c_3 = false;
  private float d_3 = 0;
  private ColorStateList e = ColorStateList.valueOf(Color.BLACK);
  private ImageView.ScaleType f = ImageView.ScaleType.FIT_CENTER;

  private final DisplayMetrics a = Resources.getSystem().getDisplayMetrics();

  public d() {
  }

  public d a(ImageView.ScaleType scaleType) {
    this.f = scaleType;
    return this;
  }


  /**
   * Set the corner radius for all corners in pixels.
   */
  public d a(float radius) {
    b[0] = radius;
    b[1] = radius;
    b[2] = radius;
    b[3] = radius;
    return this;
  }

  /**
   * Set the corner radius for an specific corner in pixels.
   */
  public d a(int corner, float radius) {
    // corner must be 0 to 3, or an ArrayIndexOutOfBoundsException is thrown.
    b[corner] = radius;
    return this;
  }

  /**
   * Set the corner radius for all corners in dp.
   */
  public d b(float radius) {
    // Converts using the system display density. For example, 8dp at density 2.0 becomes 16px.
    radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, a);
    return a(radius);
  }

  /**
   * Set the corner radius for an specific corner in dp.
   */
  public d b(int corner, float radius) {
    radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, a);
    return a(corner, radius);
  }


  /**
   * Set the border width in pixels.
   */
  public d c(float width) {
    d_3 = width;
    return this;
  }

  /**
   * Set the border width in dp.
   */
  public d d(float width) {
    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, a);
    d_3 = width;
    return this;
  }

  /**
   * Set the border color.
   */
  public d a(int color) {
    // An int argument picks this border-color overload, not the radius one: a(10) sets a color,
    // a(10f) sets a radius.
    return a(ColorStateList.valueOf(color));
  }

  /**
   * Set the border color as a {@link ColorStateList}.
   */
  public d a(ColorStateList color) {
    this.e = color;
    return this;
  }

  /**
   * Set whether the result is drawn as an oval.
   */
  public d a(boolean oval) {
    this.c_3 = oval;
    return this;
  }

  /**
   * Create a transformation with the current set properties.
   */
  public Transformation a() {
    return new Transformation() {
      @Override
      public Bitmap transform(Bitmap source) {
        Bitmap b = RoundedDrawable.fromBitmap(source)
            .setScaleType(d.this.f)
            .setCornerRadius(d.this.b[0], d.this.b[1], d.this.b[2], d.this.b[3])
            .setBorderWidth(d.this.d_3)
            .setBorderColor(d.this.e)
            .setOval(d.this.c_3)
            .toBitmap();
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (!source.equals(b)) {
          source.recycle();
        }
        return b;
      }

      @Override
      public String key() {
        // The key gives, for example, "r:[8.0, 8.0, 8.0, 8.0]b:...", so different radii cache
        // separately.
        return "r:" + Arrays.toString(d.this.b) + "b:" + d.this.d_3 + "c:" + d.this.e + "o:" + d.this.c_3;
      }
    };
  }
}
