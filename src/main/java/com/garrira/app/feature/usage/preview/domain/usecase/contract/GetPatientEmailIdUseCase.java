/*
 * Contract for fetching the patient's email id as a one-value Single.
 */
package com.garrira.app.feature.usage.preview.domain.usecase.contract;

import rx.Single;

public interface GetPatientEmailIdUseCase {
  Single<String> getPatientEmailId();
}
