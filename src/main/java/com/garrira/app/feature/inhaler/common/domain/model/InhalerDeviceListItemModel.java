/*
 * Common list-row contract; getItemType returns one of the four view-type constants 0 to 3.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

public interface InhalerDeviceListItemModel {
  int TYPE_DEVICE = 0;
  int TYPE_HEADER_DEVICE = 1;
  int TYPE_INHALER = 2;
  int TYPE_HEADER_INHALER = 3;

  int getItemType();
}
