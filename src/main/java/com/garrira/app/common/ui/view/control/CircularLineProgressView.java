/*
 * Keeps a clamped progress value and draws it as two arcs on one square: a full track first, then
 * a round-capped progress arc over it. setProgress invalidates the view, so onDraw runs again with
 * the new value.
 */
package com.garrira.app.common.ui.view.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garrira.R;

/**
 * A ring with an arc drawn over it from the top, clockwise, for progress out of 100. ProgressView
 * animates it through setProgress.
 */
public class CircularLineProgressView extends View {
  private static final int MAX = 100;

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private int progress;

  public CircularLineProgressView(Context context) {
    this(context, null);
  }

  public CircularLineProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 4 dp converted to pixels: at density 2 both strokes are 8 px wide.
    float strokeWidth = 4 * getResources().getDisplayMetrics().density;

    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(strokeWidth);
    trackPaint.setColor(ContextCompat.getColor(context, R.color.disabledGrey));

    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(strokeWidth);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    progressPaint.setColor(ContextCompat.getColor(context, R.color.PrimaryColour));
  }

  public int getProgress() {
    return progress;
  }

  /**
   * Values outside 0 to 100 are clamped.
   */
  public void setProgress(int progress) {
    this.progress = Math.max(0, Math.min(MAX, progress));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Inset by half the stroke because a stroke is centred on its path; without it the outer half
    // would be clipped at the edges.
    float inset = progressPaint.getStrokeWidth() / 2;
    float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
    // Centres the largest square that fits: a 200 by 100 view without padding gives size 100, left
    // 50 and top 0, and with an 8 px stroke the bounds become 54, 4, 146, 96.
    float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
    float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
    bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

    canvas.drawArc(bounds, 0, 360, false, trackPaint);
    // Starts at -90, the top, and sweeps clockwise; 360f keeps the division in float, so progress
    // 33 gives 118.8 degrees instead of 118.
    canvas.drawArc(bounds, -90, 360f * progress / MAX, false, progressPaint);
  }
}
