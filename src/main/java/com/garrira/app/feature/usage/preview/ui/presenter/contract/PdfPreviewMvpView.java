/*
 * View operations the PDF preview presenter calls, from showing and removing a preview to handing
 * off the report email.
 */
package com.garrira.app.feature.usage.preview.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

import java.io.File;

public interface PdfPreviewMvpView extends MvpView {
  void showPreview(File pdfFile);

  void removePreview();

  void showSendingEmailAlert();

  void sendEmail(String emailSubject, String emailBody, File reportFile);

  void showNoEmailAppError();

  void setTitle(String title);
}
