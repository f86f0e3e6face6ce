/*
 * Fills PdfPreviewFragment's presenter field from a Provider kept since construction.
 * injectMembers rejects a null fragment with a NullPointerException. The static
 * injectPdfPreviewPresenter assigns the same field with no null check. Every call asks the
 * provider for a value, so whether instances repeat depends on the scope of the provider's
 * binding.
 */
package com.garrira.app.feature.usage.preview.ui.view;

import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PdfPreviewFragment_MembersInjector
    implements MembersInjector<PdfPreviewFragment> {
  private final Provider<PdfPreviewPresenter> pdfPreviewPresenterProvider;

  public PdfPreviewFragment_MembersInjector(
      Provider<PdfPreviewPresenter> pdfPreviewPresenterProvider) {
    this.pdfPreviewPresenterProvider = pdfPreviewPresenterProvider;
  }

  public static MembersInjector<PdfPreviewFragment> create(
      Provider<PdfPreviewPresenter> pdfPreviewPresenterProvider) {
    return new PdfPreviewFragment_MembersInjector(pdfPreviewPresenterProvider);
  }

  @Override
  public void injectMembers(PdfPreviewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field write, possible because the field is package-private in the same package.
    instance.pdfPreviewPresenter = pdfPreviewPresenterProvider.get();
  }

  public static void injectPdfPreviewPresenter(
      PdfPreviewFragment instance, Provider<PdfPreviewPresenter> pdfPreviewPresenterProvider) {
    instance.pdfPreviewPresenter = pdfPreviewPresenterProvider.get();
  }
}
