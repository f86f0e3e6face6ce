/*
 * Header row for the inhaler list whose only value is the headerForCurrentInhaler flag; create()
 * builds it through the AutoValue builder, and getItemType always reports TYPE_HEADER_INHALER.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

public abstract class InhalerItemHeaderModel implements InhalerDeviceListItemModel {
  public static InhalerItemHeaderModel create(boolean headerForCurrentInhaler) {
    return builder()
        .headerForCurrentInhaler(headerForCurrentInhaler)
        .build();
  }

  public static Builder builder() {
    return new AutoValue_InhalerItemHeaderModel.Builder();
  }

  public abstract boolean headerForCurrentInhaler();


  @Override
  public int getItemType() {
    return TYPE_HEADER_INHALER;
  }

  public abstract static class Builder {
    public abstract Builder headerForCurrentInhaler(boolean headerForCurrentInhaler);

    public abstract InhalerItemHeaderModel build();
  }
}
