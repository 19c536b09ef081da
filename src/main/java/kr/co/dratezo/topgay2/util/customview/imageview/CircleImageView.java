/*
 * Draws its image as a circle in the largest square that fits centred inside the padding, with an
 * optional ring border and an overlay while a touch inside the circle is held. Each setImage call
 * runs loadBitmap, which turns the current drawable into a Bitmap (painting non-bitmap drawables
 * onto a new one) and wraps it in a BitmapShader on bitmapPaint. onSizeChanged computes imageRect,
 * insets borderRect by half the stroke, and scales the shader so the bitmap covers the circle.
 * onDraw fills ovals with these paints instead of letting ImageView draw the drawable.
 */
package kr.co.dratezo.topgay2.util.customview.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import kr.co.dratezo.topgay2.R;

public class CircleImageView extends AppCompatImageView {
  /**
   * The overlay is drawn only while this and pressed are both true.
   */
  public boolean highlightEnable;
  public boolean initialized;
  /**
   * True from an ACTION_DOWN inside the circle until the next up or cancel.
   */
  public boolean pressed;

  /**
   * Bitmap behind the shader; it is null when no drawable is set.
   */
  public Bitmap image;
  public Matrix shaderMatrix;
  public Paint bitmapPaint;
  public Paint borderPaint;
  /**
   * imageRect inset by half the stroke width, so the centred stroke's outer edge lies on
   * imageRect.
   */
  public RectF borderRect;
  public Shader shader;
  public Paint highlightPaint;
  public RectF imageRect;

  public CircleImageView(Context context) {
    this(context, null);
  }

  public void drawImage(Canvas canvas) {
    canvas.drawOval(imageRect, bitmapPaint);
  }

  public void drawHighlight(Canvas canvas) {
    // Drawn last in onDraw, so the overlay covers both the image and the border.
    if (highlightEnable && pressed) {
      canvas.drawOval(imageRect, highlightPaint);
    }
  }

  public void drawBorder(Canvas canvas) {
    // A stroke of width 0 would draw a hairline, so a zero width skips the border altogether.
    if (borderPaint.getStrokeWidth() > 0) {
      canvas.drawOval(borderRect, borderPaint);
    }
  }

  /**
   * Example: a 200x100 view with no padding has width 200 and height 100, so left moves by 50 and
   * bounds become (50, 0, 150, 100).
   */
  public void computeBounds(RectF bounds) {
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();

    float left = getPaddingLeft();
    float top = getPaddingTop();
    if (width > height) {
      left += (width - height) / 2.0F;
    } else {
      top += (height - width) / 2.0F;
    }

    float diameter = Math.min(width, height);
    bounds.set(left, top, left + diameter, top + diameter);
  }

  /**
   * True when the distance from the centre is at most the radius; corners of the view's bounding
   * square count as outside.
   */
  public final boolean isInsideCircle(float x, float y) {
    return Math.sqrt(Math.pow(x - imageRect.centerX(), 2.0D) + Math.pow(y - imageRect.centerY(),
        2.0D)) <= imageRect.width() / 2;
  }

  public final void loadBitmap() {
    // The superclass constructor may set an image before the paints exist.
    if (!initialized) return;
    Drawable drawable = getDrawable();
    if (drawable == null) {
      image = null;
    } else if (drawable instanceof BitmapDrawable) {
      image = ((BitmapDrawable) drawable).getBitmap();
    } else {
      // createBitmap rejects sizes of 0 or less, which colour and shape drawables report, so
      // each side is at least 1.
      image = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1),
          Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(image);
      drawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
      drawable.draw(localCanvas);
    }
    if (image == null) {
      // Nothing is drawn once the image is cleared.
      bitmapPaint.setShader(null);
      return;
    }

    // CLAMP extends the edge pixels outside the bitmap; the matrix still scales the bitmap to
    // cover the whole circle.
    this.shader = new BitmapShader(this.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    this.bitmapPaint.setShader(this.shader);
    updateShaderMatrix();
  }

  public final void updateShaderMatrix() {
    if (image == null) {
      return;
    }

    float scale;
    float left;
    float top;

    // The shorter side is scaled to the circle's diameter and the longer side is centred. Example:
    // a 100x200 bitmap in imageRect (0, 0, 50, 50) gives scale 0.5 and top 0 - 50 + 25 = -25, so
    // the middle 50 pixels show.
    if (image.getWidth() < image.getHeight()) {
      scale = imageRect.width() / image.getWidth();
      left = imageRect.left;
      top = imageRect.top - image.getHeight() * scale / 2.0F + imageRect.width() / 2.0F;
    } else {
      scale = imageRect.height() / image.getHeight();
      // Square bitmaps also take this branch; imageRect.width stands in for the diameter because
      // imageRect is square.
      left = imageRect.left - image.getWidth() * scale / 2.0F + imageRect.width() / 2.0F;
      top = imageRect.top;
    }

    // Because postTranslate comes after setScale, the offsets are in view pixels, not in bitmap
    // pixels.
    this.shaderMatrix.setScale(scale, scale);
    this.shaderMatrix.postTranslate(left, top);
    this.shader.setLocalMatrix(shaderMatrix);
  }

  public int getHighlightColor() {
    return highlightPaint.getColor();
  }

  public int getStrokeColor() {
    return borderPaint.getColor();
  }

  public float getStrokeWidth() {
    return borderPaint.getStrokeWidth();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // super.onDraw is not called, so the drawable is visible only through the shader.
    drawImage(canvas);
    drawBorder(canvas);
    drawHighlight(canvas);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    float offset = borderPaint.getStrokeWidth() / 2.0F;

    computeBounds(imageRect);

    borderRect.set(imageRect);
    borderRect.inset(offset, offset);
    // The bitmap is refitted to the new circle; until a size is known imageRect is empty and the
    // scale comes out as 0.
    updateShaderMatrix();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean consumed = false;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (isInsideCircle(event.getX(), event.getY())) {
          consumed = true;
          pressed = true;
          invalidate();
        } else {
          // Returning false on a down outside the circle declines the gesture, so super never
          // starts a press or click.
          return false;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // pressed is cleared on both up and cancel, wherever the pointer is.
        consumed = true;
        pressed = false;
        invalidate();

        // A release outside the circle returns before super sees the up, so no click is performed.
        if (!isInsideCircle(event.getX(), event.getY())) {
          return false;
        }
        break;
    }

    // super may perform a click; consumed keeps the gesture even when the view is not clickable.
    return super.onTouchEvent(event) || consumed;
  }

  public void setHighlightColor(int color) {
    highlightPaint.setColor(color);
    invalidate();
  }

  public void setHighlightEnable(boolean enable) {
    highlightEnable = enable;
    invalidate();
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    super.setImageBitmap(bitmap);
    loadBitmap();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    // super stores the drawable first, because loadBitmap reads it back through getDrawable.
    super.setImageDrawable(drawable);
    loadBitmap();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    loadBitmap();
  }

  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    loadBitmap();
  }

  public void setStrokeColor(int color) {
    borderPaint.setColor(color);
    invalidate();
  }

  public void setStrokeWidth(float width) {
    borderPaint.setStrokeWidth(width);
    // The border keeps its inset of half the stroke, as onSizeChanged sets it.
    borderRect.set(imageRect);
    borderRect.inset(width / 2.0F, width / 2.0F);
    invalidate();
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // These defaults apply when there are no attributes: no border, highlight on, and the same
    // highlight colour that getColor falls back to.
    boolean highlightEnable = true;
    int strokeColor = 0;
    int highlightColor = 0x32000000;
    float strokeWidth = 0F;

    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);

      // The raw indexes are positions in R.styleable.CircleImageView, so they must match the
      // attribute order declared there.
      strokeColor      = typedArray.getColor(2, 0);
      // getDimensionPixelSize rounds to whole pixels before the width is stored as a float.
      strokeWidth      = typedArray.getDimensionPixelSize(3, 0);
      highlightEnable  = typedArray.getBoolean(1, true);
      highlightColor   = typedArray.getColor(0, 0x32000000);

      typedArray.recycle();
    }

    shaderMatrix = new Matrix();
    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderRect = new RectF();
    imageRect = new RectF();

    borderPaint.setColor(strokeColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(strokeWidth);

    highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    highlightPaint.setColor(highlightColor);
    highlightPaint.setStyle(Paint.Style.FILL);
    this.highlightEnable = highlightEnable;

    // Set only once every paint exists; the loadBitmap call after it picks up any drawable that
    // the superclass constructor set before this point.
    initialized = true;

    loadBitmap();
  }
}
