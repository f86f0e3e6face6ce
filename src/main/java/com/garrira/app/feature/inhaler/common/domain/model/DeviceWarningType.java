/*
 * Source-retained annotation grouping two int device warning types, 0 and 1.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceWarningType {
  int CONNECTION_ERROR = 0;
  int NO_RECENT_SYNC = 1;
}
