/*
 * Fills PdfPreviewActivity's presenter field from a Provider held since construction.
 * injectMembers throws a NullPointerException for a null instance before it touches the provider.
 * The static injectPdfPreviewActivityPresenter does the same assignment without that check. Each
 * call asks the provider again with get(), so whether repeated injections share one presenter
 * depends on how the provider's binding is scoped.
 */
package com.garrira.app.feature.usage.preview.ui.view;

import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewActivityPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PdfPreviewActivity_MembersInjector
    implements MembersInjector<PdfPreviewActivity> {
  private final Provider<PdfPreviewActivityPresenter> pdfPreviewActivityPresenterProvider;

  public PdfPreviewActivity_MembersInjector(
      Provider<PdfPreviewActivityPresenter> pdfPreviewActivityPresenterProvider) {
    this.pdfPreviewActivityPresenterProvider = pdfPreviewActivityPresenterProvider;
  }

  public static MembersInjector<PdfPreviewActivity> create(
      Provider<PdfPreviewActivityPresenter> pdfPreviewActivityPresenterProvider) {
    return new PdfPreviewActivity_MembersInjector(pdfPreviewActivityPresenterProvider);
  }

  @Override
  public void injectMembers(PdfPreviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pdfPreviewActivityPresenter = pdfPreviewActivityPresenterProvider.get();
  }

  /**
   * Here a null instance fails on the field write, not on the explicit check.
   */
  public static void injectPdfPreviewActivityPresenter(
      PdfPreviewActivity instance,
      Provider<PdfPreviewActivityPresenter> pdfPreviewActivityPresenterProvider) {
    instance.pdfPreviewActivityPresenter = pdfPreviewActivityPresenterProvider.get();
  }
}
