/*
 * Dagger Factory that obtains the PDF preview activity presenter from UsageActivityModule on each
 * get() call, taking no dependencies, and rejects a null return through
 * Preconditions.checkNotNull. create() is a static shortcut for the constructor.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewActivityPresenter;

import dagger.internal.Factory;

public final class UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory implements Factory<PdfPreviewActivityPresenter> {
  private final UsageActivityModule module;

  public UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory(UsageActivityModule module) {
    this.module = module;
  }

  @Override
  public PdfPreviewActivityPresenter get() {
    // Each get() calls the module method again, so any reuse of one presenter depends on that
    // method.
    PdfPreviewActivityPresenter provided = module.providePdfPreviewActivityPresenter();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<PdfPreviewActivityPresenter> create(UsageActivityModule module) {
    return new UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory(module);
  }
}
