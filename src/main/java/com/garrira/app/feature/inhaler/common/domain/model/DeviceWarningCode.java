/*
 * Source-retained annotation grouping three int warning-code constants, 0 to 2; it is discarded
 * after compilation.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceWarningCode {
  int OUT_OF_SYNC = 0;
  int FUTURE_SYNC_TIME = 1;
  int CANNOT_CONNECT = 2;
}
