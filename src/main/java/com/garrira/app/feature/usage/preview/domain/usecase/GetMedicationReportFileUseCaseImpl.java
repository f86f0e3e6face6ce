/*
 * Use case that supplies the medication usage report file by returning the repository's Single
 * unchanged. Threading and error handling are left to whoever subscribes.
 */
package com.garrira.app.feature.usage.preview.domain.usecase;

import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase;

import java.io.File;

import rx.Single;

public class GetMedicationReportFileUseCaseImpl implements GetMedicationReportFileUseCase {
  private UsageRepository usageRepository;

  public GetMedicationReportFileUseCaseImpl(UsageRepository usageRepository) {
    this.usageRepository = usageRepository;
  }

  @Override
  public Single<File> getMedicationReportFile() {
    return usageRepository.getMedicationUsageReportFile();
  }
}
