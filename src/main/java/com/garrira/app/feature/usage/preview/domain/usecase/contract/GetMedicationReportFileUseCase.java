/*
 * Contract for fetching the medication report file as a one-value Single.
 */
package com.garrira.app.feature.usage.preview.domain.usecase.contract;

import java.io.File;

import rx.Single;

public interface GetMedicationReportFileUseCase {
  Single<File> getMedicationReportFile();
}
