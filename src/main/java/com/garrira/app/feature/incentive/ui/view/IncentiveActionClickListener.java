/*
 * Forwards a click to one of three static IncentiveFragment handlers, chosen by the action code
 * fixed at construction, passing along the stored fragment and the clicked view.
 */
package com.garrira.app.feature.incentive.ui.view;

import android.view.View;

public final class IncentiveActionClickListener implements View.OnClickListener {
  public final int action;
  public final IncentiveFragment fragment;

  public IncentiveActionClickListener(IncentiveFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  // action selects which fragment handler this listener forwards to
  @Override public final void onClick(View v) {
    switch (this.action) {
    case 0:
      IncentiveFragment.onPreviousMonthClickOnError(fragment, v);
      break;
    case 1:
      IncentiveFragment.onNextMonthClick(this.fragment, v);
      break;
    // Any action other than 0 or 1 shows the bottom view.
    default:
      IncentiveFragment.showIncentiveBottomView(this.fragment, v);
    }
  }
}
