package com.garrira.app.feature.usage.common.injection.module;

import a3.u_2;

import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewActivityPresenter;

import qb.b_2;

/**
 * Dependency injection factory that gets the PDF preview activity presenter from
 * UsageActivityModule.
 */
public final class UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory implements b_2<PdfPreviewActivityPresenter> {
  private final UsageActivityModule module;

  public UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory(UsageActivityModule module) {
    this.module = module;
  }

  @Override
  public PdfPreviewActivityPresenter get() {
    PdfPreviewActivityPresenter provided = module.providePdfPreviewActivityPresenter();
    // Fails at once if the module returns null, because this provider is not marked nullable.
    u_2.A(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static b_2<PdfPreviewActivityPresenter> create(UsageActivityModule module) {
    return new UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory(module);
  }
}
