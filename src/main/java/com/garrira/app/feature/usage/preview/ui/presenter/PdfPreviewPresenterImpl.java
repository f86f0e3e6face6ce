/*
 * Presents a PDF report preview and drives sending it by email. Attaching a view starts loading
 * the report file and shows it, and detaching removes the preview first. The send button only
 * shows an alert. Accepting it checks for an email app, fetches the file again and pairs it with
 * the patient's email id into a SharedReport, then hands a subject, body and file to the view.
 * Each Rx chain does its work on the io scheduler and observes on the main thread, so calls to the
 * view happen there.
 */
package com.garrira.app.feature.usage.preview.ui.presenter;

import android.content.Context;

import com.ixrovik.belredex.comms.ActionDispatcher;
import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.sync.domain.SyncEventHandler;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.data.UsageEmailHelper;
import com.garrira.app.feature.usage.common.domain.model.SharedReport;
import com.garrira.app.feature.usage.info.DispatchingCallback;
import com.garrira.app.feature.usage.info.SwitchingCallback;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewMvpView;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewPresenter;

import java.io.File;

import actions.EmailAvailabilityAction;
import actions.LogErrorAction;

import mapping.SharedReportMapper;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PdfPreviewPresenterImpl extends BasePresenter<PdfPreviewMvpView> implements PdfPreviewPresenter {
  private UsageAnalytics usageAnalytics;
  private IsEmailClientAvailableUseCase isEmailClientAvailableUseCase;
  private GetMedicationReportFileUseCase getMedicationReportFileUseCase;
  private GetPatientEmailIdUseCase getPatientEmailIdUseCase;


  public PdfPreviewPresenterImpl(GetMedicationReportFileUseCase getMedicationReportFileUseCase,
                                 IsEmailClientAvailableUseCase isEmailClientAvailableUseCase,
                                 GetPatientEmailIdUseCase getPatientEmailIdUseCase,
                                 UsageAnalytics usageAnalytics) {
    this.getMedicationReportFileUseCase = getMedicationReportFileUseCase;
    this.isEmailClientAvailableUseCase = isEmailClientAvailableUseCase;
    this.getPatientEmailIdUseCase = getPatientEmailIdUseCase;
    this.usageAnalytics = usageAnalytics;
  }


  @Override
  public void onAcceptSendEmailButtonClicked(Context context) {
    usageAnalytics.onEmailTermsAcceptanceClicked();

    // The email-app check runs on the io scheduler, and its result is delivered on the main thread
    // to EmailAvailabilityAction, built with this presenter and the context.
    isEmailClientAvailableUseCase.isEmailAppPresent().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).doOnSuccess(new EmailAvailabilityAction(this, context))
            .doOnError(new LogErrorAction(24))
            .subscribe();
  }

  @Override
  public void onSendEmailButtonClicked() {
    usageAnalytics.onSendEmailClicked();
    // Only shows the alert; sending starts only in onAcceptSendEmailButtonClicked.
    getMvpView().showSendingEmailAlert();
  }

  private void onEmailAcceptedAction(Context context, Boolean isEmailClientAvailable) {
    // Auto-unboxing means a null availability value would throw NullPointerException here. False
    // shows the no-email-app error instead of sharing.
    if (isEmailClientAvailable) {
      shareMedicationReport(context);
    } else {
      getMvpView().showNoEmailAppError();
    }
  }

  private void shareMedicationReport(Context context) {
    // The file is fetched again here rather than reused from renderPdf. flatMap swaps the file for
    // the Single returned by the SwitchingCallback, so ActionDispatcher receives that Single's
    // value. A failure in either step reaches logReportFileFailure.
    getMedicationReportFileUseCase.getMedicationReportFile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap((Func1) new SwitchingCallback(this, 2))
            .doOnSuccess(new ActionDispatcher(8, this, context))
            .subscribe(Actions.empty(), new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                logReportFileFailure(throwable);
              }
            });
  }

  private Single mapFileToEmailSingle(File file) {
    // Waits for the patient email id, then maps it through a SharedReportMapper built with the
    // file. A failure fetching the email id fails this Single too.
    return getPatientEmailIdUseCase.getPatientEmailId().map(new SharedReportMapper(file));
  }

  private void sendSharedReport(Context context, SharedReport sharedReport) {
    // Subject and body are both derived from the patient's email id, and the report file is passed
    // unchanged to the view.
    UsageEmailHelper usageEmailHelper = new UsageEmailHelper(context);
    getMvpView().sendEmail(usageEmailHelper.getEmailSubject(sharedReport.getPatientEmailId()),
            usageEmailHelper.getEmailBody(sharedReport.getPatientEmailId()),
            sharedReport.getSharedReportFile());
  }

  private static void logReportFileFailure(Throwable throwable) {
    Timber.d(throwable, "Could not get report file path", new Object[0]);
  }

  @Override

  public void attachView(PdfPreviewMvpView pdfPreviewMvpView) {
    super.attachView(pdfPreviewMvpView);
    // Rendering starts on every attach, so attaching a view again reloads the file.
    renderPdf();
  }

  private void renderPdf() {
    // Errors here go to SyncEventHandler rather than the presenter's own loggers.
    getMedicationReportFileUseCase.getMedicationReportFile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(new DispatchingCallback(this, 1))
            .doOnError(new SyncEventHandler(2))
            .subscribe();
  }

  private void setPreviewFile(File file) {
    // A null file leaves the view untouched, with no title and no preview. Otherwise the title is
    // the bare file name, such as "report.pdf" for a path ending in that name.
    if (file != null) {
      getMvpView().setTitle(file.getName());
      getMvpView().showPreview(file);
    }
  }

  private static void logEmailIdFailure(Throwable throwable) {
    Timber.d(throwable, "Could not get patient emailID", new Object[0]);
  }

  @Override
  public void detachView() {
    // Runs before super.detachView() so the view is still reachable to drop its preview.
    getMvpView().removePreview();
    super.detachView();
  }

  // Static entry points used by the callback classes of the Rx chains.
  public static void handleEmailClientAvailability(PdfPreviewPresenterImpl pdfPreviewPresenterImpl, Context context, Boolean
          isEmailClientAvailable) {
    pdfPreviewPresenterImpl.onEmailAcceptedAction(context, isEmailClientAvailable);
  }

  public static Single fetchSharedReport(PdfPreviewPresenterImpl pdfPreviewPresenterImpl, File file) {
    return pdfPreviewPresenterImpl.mapFileToEmailSingle(file);
  }

  public static void onEmailIdFailure(Throwable throwable) {
    logEmailIdFailure(throwable);
  }

  public static void showPreviewFile(PdfPreviewPresenterImpl pdfPreviewPresenterImpl, File file) {
    pdfPreviewPresenterImpl.setPreviewFile(file);
  }

  public static void sendReport(PdfPreviewPresenterImpl pdfPreviewPresenterImpl, Context context,
                         SharedReport sharedReport) {
    pdfPreviewPresenterImpl.sendSharedReport(context, sharedReport);
  }

  public static void onReportFileFailure(Throwable throwable) {
    logReportFileFailure(throwable);
  }

  /**
   * Builds a SharedReport from the report file and the patient id string.
   */
  public static SharedReport createSharedReport(File file, String patientId) {
    return new SharedReport(file, patientId);
  }
}
