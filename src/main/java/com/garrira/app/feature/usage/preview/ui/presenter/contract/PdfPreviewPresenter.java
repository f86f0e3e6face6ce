/*
 * Presenter contract for the PDF preview; accepting the send needs a Context to check for email
 * apps.
 */
package com.garrira.app.feature.usage.preview.ui.presenter.contract;

import android.content.Context;

import com.garrira.app.common.ui.presenter.contract.Presenter;

public interface PdfPreviewPresenter extends Presenter<PdfPreviewMvpView> {
  void onSendEmailButtonClicked();

  void onAcceptSendEmailButtonClicked(Context context);
}
