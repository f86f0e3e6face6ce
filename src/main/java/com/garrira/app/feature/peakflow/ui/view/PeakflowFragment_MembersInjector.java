/*
 * Fills PeakflowFragment's presenter field from a Dagger provider. The presenter comes from the
 * provider each time injection runs.
 */
package com.garrira.app.feature.peakflow.ui.view;

import com.garrira.app.feature.peakflow.ui.presenter.PeakflowPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PeakflowFragment_MembersInjector implements MembersInjector<PeakflowFragment> {
  private final Provider<PeakflowPresenter> peakflowPresenterProvider;

  public PeakflowFragment_MembersInjector(Provider<PeakflowPresenter> peakflowPresenterProvider) {
    this.peakflowPresenterProvider = peakflowPresenterProvider;
  }

  public static MembersInjector<PeakflowFragment> create(
      Provider<PeakflowPresenter> peakflowPresenterProvider) {
    return new PeakflowFragment_MembersInjector(peakflowPresenterProvider);
  }

  @Override
  public void injectMembers(PeakflowFragment instance) {
    // Rejects a null target explicitly instead of failing later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.peakflowPresenter = peakflowPresenterProvider.get();
  }

  /**
   * Static form of the same field write, with no null check on the instance.
   */
  public static void injectPeakflowPresenter(PeakflowFragment instance,
      Provider<PeakflowPresenter> peakflowPresenterProvider) {
    instance.peakflowPresenter = peakflowPresenterProvider.get();
  }
}
