// Stand-in for MaterialShowcaseView, written for this project: hands on to plain Android views.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

/**
 * A dark overlay over the activity with a hole over the target view, a line of text beside the
 * hole and a dismiss button. Touching the overlay (when set to) or the button dismisses it.
 */
public class MaterialShowcaseView extends FrameLayout
{
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable attach = this::attach;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayout contentBox;
    private final TextView contentText;
    private final TextView dismissButton;
    private ViewTarget target;
    private boolean circleShape = true;
    private boolean fullWidth;
    private boolean dismissOnTouch;
    private boolean overNavigationBar;
    private int delay;
    private final Rect hole = new Rect();
    MaterialShowcaseSequence sequence;

    public MaterialShowcaseView(Activity activity)
    {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(Color.argb(0xDD, 0x10, 0x18, 0x28));

        contentBox = new LinearLayout(activity);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(dp(24), dp(16), dp(24), dp(16));
        contentText = new TextView(activity);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentBox.addView(contentText);
        dismissButton = new TextView(activity);
        dismissButton.setTextColor(Color.rgb(0x8E, 0xC8, 0xFF));
        dismissButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissButton.setTypeface(Typeface.DEFAULT_BOLD);
        dismissButton.setPadding(0, dp(12), dp(12), dp(12));
        dismissButton.setVisibility(GONE);
        dismissButton.setOnClickListener(v -> dismiss(true));
        contentBox.addView(dismissButton);
        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the overlay after the delay; an item that is hidden first never shows. */
    void show()
    {
        // Package-private and without arguments, so only a sequence can show this view; the
        // library's show is public, takes the activity, and can skip a single-use view already
        // seen.
        handler.removeCallbacks(attach);
        handler.postDelayed(attach, delay);
    }

    private void attach()
    {
        if (getParent() != null || activity.isFinishing())
        {
            return;
        }
        ViewGroup root = overNavigationBar
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        // Appears at once, while the library's view fades in by default.
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the overlay away, or stops it from showing, without telling the sequence. */
    public void hide()
    {
        // Removed at once, while the library's view fades out by default.
        handler.removeCallbacks(attach);
        if (getParent() instanceof ViewGroup)
        {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void dismiss(boolean byButton)
    {
        hide();
        if (sequence != null)
        {
            sequence.onItemDismissed(this, byButton);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP)
        {
            dismiss(false);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        hole.setEmpty();
        if (target != null && target.getView() != null)
        {
            int[] location = new int[2];
            getLocationInWindow(location);
            hole.set(target.getBounds());
            hole.offset(-location[0], -location[1]);
            hole.inset(-dp(8), -dp(8));
            if (fullWidth)
            {
                hole.left = 0;
                hole.right = right - left;
            }
        }
        int boxHeight = contentBox.getMeasuredHeight();
        int y;
        if (hole.isEmpty())
        {
            y = (height - boxHeight) / 2;
        }
        else if (hole.centerY() < height / 2)
        {
            y = holeBottom() + dp(8);
        }
        else
        {
            y = holeTop() - dp(8) - boxHeight;
        }
        y = Math.max(0, Math.min(y, height - boxHeight));
        contentBox.layout(0, y, right - left, y + boxHeight);
    }

    private int radius()
    {
        return (int) Math.hypot(hole.width(), hole.height()) / 2;
    }

    private int holeTop()
    {
        return circleShape ? hole.centerY() - radius() : hole.top;
    }

    private int holeBottom()
    {
        return circleShape ? hole.centerY() + radius() : hole.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty())
        {
            if (circleShape)
            {
                mask.addCircle(hole.centerX(), hole.centerY(), radius(), Path.Direction.CW);
            }
            else
            {
                mask.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
            }
        }
        canvas.drawPath(mask, maskPaint);
    }

    private int dp(float value)
    {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder
    {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity)
        {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(ViewTarget target)
        {
            showcaseView.target = target;
            return this;
        }

        public Builder withCircleShape()
        {
            showcaseView.circleShape = true;
            return this;
        }

        /** With fullWidth the highlight spans the whole width of the screen. */
        public Builder withRectangleShape(boolean fullWidth)
        {
            showcaseView.circleShape = false;
            showcaseView.fullWidth = fullWidth;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch)
        {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** Milliseconds between the call to show and the overlay appearing. */
        public Builder setDelay(int delayMillis)
        {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder setContentText(CharSequence text)
        {
            showcaseView.contentText.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text)
        {
            showcaseView.dismissButton.setText(text);
            showcaseView.dismissButton.setVisibility(VISIBLE);
            return this;
        }

        /** Covers the whole window, the navigation bar too, rather than the content view only. */
        public Builder renderOverNavigationBar()
        {
            showcaseView.overNavigationBar = true;
            return this;
        }

        public MaterialShowcaseView build()
        {
            return showcaseView;
        }
    }
}
