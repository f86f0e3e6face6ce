/*
 * Immutable implementation of DeviceItemHeaderModel that holds a single flag. It gives value
 * equality against any DeviceItemHeaderModel, and its Builder refuses to build until the flag has
 * been set. DeviceItemHeaderModel.builder() returns this Builder, so callers only ever see the
 * abstract type.
 */
package com.garrira.app.feature.device.common.domain.model;

final class AutoValue_DeviceItemHeaderModel extends DeviceItemHeaderModel {

  private final boolean headerForPaired;

  private AutoValue_DeviceItemHeaderModel(
      final boolean headerForPaired) {
    this.headerForPaired = headerForPaired;
  }

  @Override
  public boolean headerForPaired() {
    return headerForPaired;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceItemHeaderModel) {
      DeviceItemHeaderModel that = (DeviceItemHeaderModel) o;
      return (this.headerForPaired == that.headerForPaired());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Adds 1231 for true or 1237 for false, the values Boolean.hashCode uses, after multiplying by
    // the prime 1000003.
    h ^= headerForPaired ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    return "DeviceItemHeaderModel{"
        + "headerForPaired=" + headerForPaired
        + "}";
  }

  public static final class Builder extends DeviceItemHeaderModel.Builder {
    private boolean headerForPaired;
    /**
     * Bit 0 records whether headerForPaired was called, because a boolean field alone cannot tell
     * false apart from unset.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public DeviceItemHeaderModel.Builder headerForPaired(boolean headerForPaired) {
      this.headerForPaired = headerForPaired;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public DeviceItemHeaderModel build() {
      if (set$0 != (byte) 1) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" headerForPaired");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DeviceItemHeaderModel(
          this.headerForPaired);
    }
  }

}
