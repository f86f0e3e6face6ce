/*
 * Holds one immutable legend entry made of a name, a colour string and a prescribed flag, built
 * only through the nested Builder. The Builder rejects a null name or colour as soon as it is
 * given, and build() refuses to create an instance until all three values are supplied. Equality
 * and hashing compare all three values against any PrescriptionLegendModel, so instances from
 * other subclasses also match by content.
 */
package com.garrira.app.feature.prescription.common.domain.model;

final class AutoValue_PrescriptionLegendModel extends PrescriptionLegendModel {

  private final String name;

  private final String colour;

  private final boolean isPrescribed;

  /**
   * Private, so the Builder is the only way to create an instance; it stores its arguments without
   * checks because build() has already verified them.
   */
  private AutoValue_PrescriptionLegendModel(
      String name,
      String colour,
      boolean isPrescribed) {
    this.name = name;
    this.colour = colour;
    this.isPrescribed = isPrescribed;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String colour() {
    return colour;
  }

  @Override
  public boolean isPrescribed() {
    return isPrescribed;
  }

  @Override
  public String toString() {
    return "PrescriptionLegendModel{"
        + "name=" + name
        + ", colour=" + colour
        + ", isPrescribed=" + isPrescribed
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other object through its accessors rather than its fields, so any
    // PrescriptionLegendModel can match; the strings use plain equals because the Builder never
    // lets them be null.
    if (o instanceof PrescriptionLegendModel) {
      PrescriptionLegendModel that = (PrescriptionLegendModel) o;
      return (this.name.equals(that.name()))
           && (this.colour.equals(that.colour()))
           && (this.isPrescribed == that.isPrescribed());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each value by multiplying by 1000003 and XOR-ing in the next value's hash; the boolean
    // contributes 1231 for true and 1237 for false, as Boolean.hashCode does, so equal models hash
    // alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= colour.hashCode();
    h$ *= 1000003;
    h$ ^= isPrescribed ? 1231 : 1237;
    return h$;
  }

  public static final class Builder extends PrescriptionLegendModel.Builder {
    private String name;
    private String colour;
    private boolean isPrescribed;
    /**
     * Bit mask of primitive properties that have been set; bit 1 is isPrescribed, because a
     * default false can't show whether the value was given.
     */
    private byte set$0;
    @Override
    public PrescriptionLegendModel.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public PrescriptionLegendModel.Builder colour(String colour) {
      if (colour == null) {
        throw new NullPointerException("Null colour");
      }
      this.colour = colour;
      return this;
    }
    @Override
    public PrescriptionLegendModel.Builder isPrescribed(boolean isPrescribed) {
      this.isPrescribed = isPrescribed;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public PrescriptionLegendModel build() {
      // set$0 == 1 means the only tracked primitive was set, and together with the null checks
      // this guarantees every property was supplied.
      if (set$0 == 1
          && name != null
          && colour != null) {
        return new AutoValue_PrescriptionLegendModel(
            this.name,
            this.colour,
            this.isPrescribed);
      }
      // Reports every missing property at once; e.g. a builder given only a name throws "Missing
      // required properties: colour isPrescribed".
      StringBuilder missing = new StringBuilder();
      if (name == null) {
        missing.append(" name");
      }
      if (colour == null) {
        missing.append(" colour");
      }
      if ((set$0 & 1) == 0) {
        missing.append(" isPrescribed");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}
