/*
 * Measures an image view so its width keeps the drawable's aspect ratio at the height it is given.
 * With no drawable, it measures as a plain ImageView.
 */
package com.garrira.app.common.ui.view.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicImageView extends ImageView {
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable d = getDrawable();

    if(d!=null){
      int height = MeasureSpec.getSize(heightMeasureSpec);
      // Width is the height scaled by the drawable's width-to-height ratio and rounded down; for
      // example, height 200 with a 300x150 drawable gives width 400.
      int width = (int) Math.floor((float)height * (float)d.getIntrinsicWidth() / (float)d.getIntrinsicHeight());
      setMeasuredDimension(width, height);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public DynamicImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
