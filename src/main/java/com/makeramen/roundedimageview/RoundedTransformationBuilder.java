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
 * The transformation from build() reads these fields when it runs, not when it is created. Setter
 * calls made afterwards change both its output and its key.
 */
public final class RoundedTransformationBuilder {
  /**
   * The four corner radii, in pixels, are passed by index 0 to 3 to RoundedDrawable.
   */
  private float[] mCornerRadii = new float[] { 0, 0, 0, 0 };
  private boolean mOval = false;
  private float mBorderWidth = 0;
  private ColorStateList mBorderColor = ColorStateList.valueOf(Color.BLACK);
  private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

  private final DisplayMetrics mDisplayMetrics = Resources.getSystem().getDisplayMetrics();

  public RoundedTransformationBuilder() {
  }

  public RoundedTransformationBuilder scaleType(ImageView.ScaleType scaleType) {
    this.mScaleType = scaleType;
    return this;
  }


  /**
   * Set the corner radius for all corners in pixels.
   */
  public RoundedTransformationBuilder cornerRadius(float radius) {
    mCornerRadii[0] = radius;
    mCornerRadii[1] = radius;
    mCornerRadii[2] = radius;
    mCornerRadii[3] = radius;
    return this;
  }

  /**
   * Set the corner radius for an specific corner in pixels.
   */
  public RoundedTransformationBuilder cornerRadius(int corner, float radius) {
    // corner must be 0 to 3, or an ArrayIndexOutOfBoundsException is thrown.
    mCornerRadii[corner] = radius;
    return this;
  }

  /**
   * Set the corner radius for all corners in dp.
   */
  public RoundedTransformationBuilder cornerRadiusDp(float radius) {
    // Converts using the system display density. For example, 8dp at density 2.0 becomes 16px.
    radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, mDisplayMetrics);
    return cornerRadius(radius);
  }

  /**
   * Set the corner radius for an specific corner in dp.
   */
  public RoundedTransformationBuilder cornerRadiusDp(int corner, float radius) {
    radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, mDisplayMetrics);
    return cornerRadius(corner, radius);
  }


  /**
   * Set the border width in pixels.
   */
  public RoundedTransformationBuilder borderWidth(float width) {
    mBorderWidth = width;
    return this;
  }

  /**
   * Set the border width in dp.
   */
  public RoundedTransformationBuilder borderWidthDp(float width) {
    width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mDisplayMetrics);
    mBorderWidth = width;
    return this;
  }

  /**
   * Set the border color.
   */
  public RoundedTransformationBuilder borderColor(int color) {
    return borderColor(ColorStateList.valueOf(color));
  }

  /**
   * Set the border color as a {@link ColorStateList}.
   */
  public RoundedTransformationBuilder borderColor(ColorStateList color) {
    this.mBorderColor = color;
    return this;
  }

  /**
   * Set whether the result is drawn as an oval.
   */
  public RoundedTransformationBuilder oval(boolean oval) {
    this.mOval = oval;
    return this;
  }

  /**
   * Create a transformation with the current set properties.
   */
  public Transformation build() {
    return new Transformation() {
      @Override
      public Bitmap transform(Bitmap source) {
        Bitmap b = RoundedDrawable.fromBitmap(source)
            .setScaleType(mScaleType)
            .setCornerRadius(mCornerRadii[0], mCornerRadii[1], mCornerRadii[2], mCornerRadii[3])
            .setBorderWidth(mBorderWidth)
            .setBorderColor(mBorderColor)
            .setOval(mOval)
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
        return "r:" + Arrays.toString(mCornerRadii) + "b:" + mBorderWidth + "c:" + mBorderColor + "o:" + mOval;
      }
    };
  }
}
