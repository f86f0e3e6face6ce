/*
 * Draws a horizontal row of dots, one per page, with the current page's dot shown in a second
 * colour. The view sizes itself from one dimension resource: each dot gets a slot twice that
 * radius wide. Its wanted width is the slot width times the page count, and its wanted height is
 * one slot plus the top and bottom padding. setPageCount and setCurrentPage store the value and
 * invalidate the view, so onDraw repaints every dot as inactive and then draws the current one
 * over it. Both paints are built lazily on the first draw and cached, so colours must be set
 * before then.
 */
package com.garrira.app.feature.help.onboarding.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garrira.R;

public class PagingIndicator extends View {

    private Context context;
    /**
     * Width of one dot slot in pixels, always twice radius.
     */
    private int size;
    /**
     * Pixel size read from resources; each dot is drawn with half of this as its circle radius, so
     * a dot fills half of its slot.
     */
    private int radius;
    private int currentPage;
    private int pageCount;

    /**
     * Zero means unset, and the colour getters then fall back to a colour resource.
     */
    private int activePageIndicatorColor = 0;
    private int inactivePageIndicatorColor = 0;

    private Paint activePageIndicatorPaint;
    private Paint inactivePageIndicatorPaint;

    public PagingIndicator(Context context) {
        this(context, null);
    }

    public PagingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.radius = getResources().getDimensionPixelSize(R.dimen.page_indicator_size);
        this.size = radius * 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        return measureDimension(measureSpec, size * pageCount);
    }

    private int measureHeight(int measureSpec) {
        return measureDimension(measureSpec, radius * 2 + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Follows the measure spec: EXACTLY takes the parent's size, AT_MOST caps the wanted size at
     * the limit, and UNSPECIFIED uses the wanted size. For example, a wanted 80 under AT_MOST 60
     * gives 60.
     */
    private int measureDimension(int measureSpec, int size) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(size, specSize);
        } else {
            result = size;
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With zero or one page nothing is drawn, so the indicator stays blank.
        if (pageCount < 2) {
            return;
        }

        for (int index = 0; index < pageCount; index++) {
            drawCircle(canvas, index, getInactivePageIndicatorPaint());
        }

        // Drawn after the loop so it covers the inactive dot in the same slot.
        drawCircle(canvas, currentPage, getActivePageIndicatorPaint());
    }

    private void drawCircle(Canvas canvas, int index, Paint paint) {
        // Centre of slot index. With radius 10 the slot is 20, so index 2 gives x = 10 + 40 = 50
        // and y = 10.
        int x = radius + (size * index);
        int y = radius;
        canvas.drawCircle(x, y, radius/2, paint);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Has an effect only if called before the first draw, because the paint built from the colour
     * is cached after that.
     */
    public void setActivePageIndicatorColor(int activePageIndicatorColor) {
        this.activePageIndicatorColor = activePageIndicatorColor;
    }

    public void setInactivePageIndicatorColor(int inactivePageIndicatorColor) {
        this.inactivePageIndicatorColor = inactivePageIndicatorColor;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        this.invalidate();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.invalidate();
    }

    /**
     * Returns either a colour resource id or the value given to the setter. newPaintInstance
     * passes the result to ContextCompat.getColor, so a setter value is also resolved as a
     * resource id.
     */
    private int getActivePageIndicatorColor() {
        return this.activePageIndicatorColor == 0 ? R.color.activePageIndicator : this.activePageIndicatorColor;
    }

    private int getInactivePageIndicatorColor() {
        return this.inactivePageIndicatorColor == 0 ? R.color.inactivePageIndicator : this.inactivePageIndicatorColor;
    }

    private Paint newPaintInstance(Context context, int color) {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, color));
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint getActivePageIndicatorPaint() {
        if (activePageIndicatorPaint == null) {
            activePageIndicatorPaint = newPaintInstance(context, getActivePageIndicatorColor());
        }
        return activePageIndicatorPaint;
    }

    private Paint getInactivePageIndicatorPaint() {
        if (inactivePageIndicatorPaint == null) {
            inactivePageIndicatorPaint = newPaintInstance(context, getInactivePageIndicatorColor());
        }
        return inactivePageIndicatorPaint;
    }
}
