/*
 * Shows a circular progress indicator with a percentage label, action and description texts, a
 * sensor image and a result image. setProgress(int) animates the indicator from the last value
 * shown and updates the label. setProgress(int, int) seeds a main-thread runnable that steps the
 * value one percent every 100 ms until it reaches a max. The percentage field is shared: it is
 * both the runnable's counter and the value setProgressImage checks before swapping in the result
 * image. Each constructor inflates the layout into this view and then binds the fields with
 * ButterKnife.
 */
package com.garrira.app.common.ui.view.control;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.feature.device.pairing.discovery.helper.ImageExtensionKt;

import java.util.Locale;

public class ProgressView extends RelativeLayout {

  /**
   * Shows the shared percentage, increments it and reposts itself on the main handler while the
   * count is below max.
   */
  public class ProgressRunnable implements Runnable {

    private int max;

    public ProgressRunnable(int percentage, int max) {
      // Writes the outer view's percentage rather than a field of the runnable, so the count is
      // shared with setProgressImage.
      ProgressView.this.percentage = percentage;
      this.max = max;
    }

    @Override
    public void run() {
      // Drops any pending post of this runnable, so calling run directly never leaves two chains
      // ticking at once.
      handler.removeCallbacks(this);

      setProgress(percentage);

      // With a start of 95 and a max of 98, it shows 95, 96 and 97, then the count reaches 98 and
      // posting stops. The field is left one past the last value shown.
      percentage++;
      if (percentage < max) {
        handler.postDelayed(this, 100);
      }
    }

    public void stop() {
      // A max of -1 makes the check in run fail, so a step already running will not post again.
      max = -1;
      handler.removeCallbacks(this);
    }

    public void setMax(int max) {
      this.max = max;
    }

    public void setPercentage(int percentage) {
      ProgressView.this.percentage = percentage;
    }
  }

  private int percentage;
  /**
   * Bound to the main looper, so every later step touches the views on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  @BindView(R.id.progress) CircularLineProgressView progress;
  @BindView(R.id.progress_value) TextView progressPercent;
  @BindView(R.id.current_action) TextView action;
  @BindView(R.id.paring_description) TextView description;
  @BindView(R.id.progress_image) ImageView progressImage;
  @BindView(R.id.result_image) ImageView resultImage;
  @BindView(R.id.progress_text_root) LinearLayout progressRoot;

  private ProgressRunnable progressRunnable;
  /**
   * Last value given to the indicator, used as the start of the next animation so each change
   * continues from where the previous one ended.
   */
  private int currentPercentage = 0;

  public ProgressView(Context context) {
    super(context);
    progressRunnable = new ProgressRunnable(0, 100);
    View root = LayoutInflater.from(context).inflate(R.layout.view_progress, this, true);

    ButterKnife.bind(this, root);
  }

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressRunnable = new ProgressRunnable(0, 100);

    View root = LayoutInflater.from(context).inflate(R.layout.view_progress, this, true);
    ButterKnife.bind(this, root);
  }

  public void animateProgressImage(boolean start) {
    if (start) {
      startBlinkingAnimation();
    } else {
      stopBlinkingAnimation();
    }
  }

  public void removeDescription() {
    description.setVisibility(GONE);
  }

  public void resetView() {
    progressRoot.setVisibility(GONE);
  }

  public void setAnimationImage(@DrawableRes int imageRes) {
    progress.setVisibility(INVISIBLE);
    progressRoot.setVisibility(GONE);
    progressImage.setVisibility(VISIBLE);

    resultImage.setImageResource(imageRes);
    resultImage.setVisibility(VISIBLE);
  }

  public void setCurrentAction(String actionText) {
    if (actionText == null) {
      this.action.setVisibility(GONE);
      // A null action hides the text and also halts the automatic progress count.
      this.progressRunnable.stop();
    } else {
      this.action.setVisibility(VISIBLE);
      this.action.setText(actionText);
    }
  }

  public void setPairingSensorImage(String pairingSensorImage) {
    ImageExtensionKt.setImageResourceByName(progressImage, pairingSensorImage);

    progressImage.setVisibility(View.VISIBLE);
  }

  public void setProgress(int percentage) {
    // Any negative value hides the percentage text instead of animating.
    if (percentage < 0) {
      progressRoot.setVisibility(GONE);
    } else {
      progressRoot.setVisibility(VISIBLE);
      // Drives the indicator's progress property through its setter, linearly, from the previous
      // value to the new one.
      ObjectAnimator animation =
          ObjectAnimator.ofInt(progress, "progress", currentPercentage, percentage);
      animation.setInterpolator(new LinearInterpolator());
      animation.start();
      currentPercentage = percentage;
      progressPercent.setText(String.format(Locale.getDefault(), "%d", percentage));
    }
  }

  public void setProgress(int percentage, int max) {
    this.progressRunnable.setPercentage(percentage);
    this.progressRunnable.setMax(max);

    // The first step runs at once on the calling thread; later steps arrive through the handler.
    this.progressRunnable.run();
  }

  public void setProgressImage(@DrawableRes int imageRes) {
    // A negative id restores the in-progress layout. A valid id only takes effect once the shared
    // percentage has reached 100; before that, the call changes nothing.
    if (imageRes < 0) {
      progress.setVisibility(VISIBLE);
      progressRoot.setVisibility(View.VISIBLE);
      progressImage.setVisibility(VISIBLE);
      resultImage.setVisibility(View.GONE);
    } else if (percentage >= 100) {
      progress.setVisibility(INVISIBLE);
      progressRoot.setVisibility(GONE);
      progressImage.setVisibility(GONE);

      resultImage.setImageResource(imageRes);
      resultImage.setVisibility(VISIBLE);
    }
  }

  public void startBlinkingAnimation() {
    // Blinks only the result image; stopBlinkingAnimation clears it again.
    Animation startAnimation =
        AnimationUtils.loadAnimation(this.getContext(), R.anim.blink);
    resultImage.startAnimation(startAnimation);
  }

  public void stopBlinkingAnimation() {
    resultImage.clearAnimation();
  }
}
