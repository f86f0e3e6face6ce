package com.garrira.app.feature.incentive.ui.view;

import android.view.View;

/**
 * Shares the same action-code scheme as IncentiveActionClickListener but maps the codes to a
 * different set of handlers.
 */
public final class IncentiveCalendarClickListener implements View.OnClickListener {
  public final int action;
  public final IncentiveFragment fragment;

  public IncentiveCalendarClickListener(IncentiveFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  // action selects which fragment handler this listener forwards to
  @Override public final void onClick(View v) {
    switch (this.action) {
    case 0:
      IncentiveFragment.onPreviousMonthClick(fragment, v);
      break;
    case 1:
      IncentiveFragment.hideIncentiveBottomView(this.fragment, v);
      break;
    // Every action other than 0 or 1 opens the day's info dialog.
    default:
      IncentiveFragment.showInfoDialog(fragment, v);
    }
  }
}
