/*
 * Wraps UsageApi so that callers get the document's base64 payload as a String instead of the
 * response model.
 */
package com.garrira.app.feature.usage.common.network;

import com.garrira.app.feature.usage.common.data.api.model.PdfResponseModel;

import rx.Single;

public class UsageNetworkAgentImpl implements UsageNetworkAgent {
  private UsageApi apiService;

  public UsageNetworkAgentImpl(final UsageApi apiService) {
    this.apiService = apiService;
  }

  @Override
  public Single<String> getUsageDocument(final int patientId, final String startDate,
      final String endDate) {
    // flatMap passes each emitted PdfResponseModel to documentToSingle, which turns it into a
    // Single of its base64 data.
    return apiService.getUsageDocument(patientId, startDate, endDate)
        .flatMap(UsageNetworkAgentImpl::documentToSingle);
  }

  /**
   * For a non-null model, the Single emits getBase64Data() unchanged, without decoding it.
   */
  private static Single documentToSingle(final PdfResponseModel pdfResponseModel) {
    if (pdfResponseModel != null) {
      String base64Data = pdfResponseModel.getBase64Data();
      return Single.just(base64Data);
    } else {
      return Single.error(null);
    }
  }
}
