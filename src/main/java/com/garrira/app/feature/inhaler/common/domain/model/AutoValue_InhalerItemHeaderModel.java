/*
 * Immutable value holding one boolean flag, with value-based equals, hashCode and toString, plus a
 * builder that refuses to build until the flag has been set explicitly.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

final class AutoValue_InhalerItemHeaderModel extends InhalerItemHeaderModel {

  private final boolean headerForCurrentInhaler;

  private AutoValue_InhalerItemHeaderModel(boolean headerForCurrentInhaler) {
    this.headerForCurrentInhaler = headerForCurrentInhaler;
  }

  @Override
  public boolean headerForCurrentInhaler() {
    return headerForCurrentInhaler;
  }

  @Override
  public String toString() {
    return "InhalerItemHeaderModel{"
        + "headerForCurrentInhaler=" + headerForCurrentInhaler
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any InhalerItemHeaderModel through its accessor, not just this class, so
    // equality rests on the flag alone.
    if (o instanceof InhalerItemHeaderModel) {
      InhalerItemHeaderModel that = (InhalerItemHeaderModel) o;
      return (this.headerForCurrentInhaler == that.headerForCurrentInhaler());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h$ ^= headerForCurrentInhaler ? 1231 : 1237;
    return h$;
  }

  public static final class Builder extends InhalerItemHeaderModel.Builder {
    private boolean headerForCurrentInhaler;
    /**
     * Bit 1 records that headerForCurrentInhaler was called, since a primitive false default
     * cannot show whether it was set.
     */
    private byte set$0;
    @Override
    public InhalerItemHeaderModel.Builder headerForCurrentInhaler(boolean headerForCurrentInhaler) {
      this.headerForCurrentInhaler = headerForCurrentInhaler;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public InhalerItemHeaderModel build() {
      // Calling build() without setting the flag throws IllegalStateException naming the missing
      // property.
      if (set$0 != (byte) 1) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" headerForCurrentInhaler");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_InhalerItemHeaderModel(
          headerForCurrentInhaler);
    }
  }

}
