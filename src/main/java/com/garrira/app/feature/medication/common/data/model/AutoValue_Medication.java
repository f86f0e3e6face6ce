/*
 * Immutable value holding an integer id, a name and a colour, created through the nested Builder.
 * The builder gathers values in mutable fields, and build() passes them to the private constructor
 * only once id has been set. Equality and hashing then cover all three fields, with name and
 * colour allowed to be null.
 */
package com.garrira.app.feature.medication.common.data.model;

 final class AutoValue_Medication extends Medication {

  private final int id;

  private final String name;

  private final String colour;

  private AutoValue_Medication(
      int id,
      String name,
      String colour) {
    this.id = id;
    this.name = name;
    this.colour = colour;
  }

  @Override
  public int id() {
    return id;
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
  public String toString() {
    // String concatenation prints a null name or colour as the text "null".
    return "Medication{"
        + "id=" + id
        + ", name=" + name
        + ", colour=" + colour
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Medication is accepted, not just this class, and the other side is read through its
    // accessors. Null strings match only null.
    if (o instanceof Medication) {
      Medication that = (Medication) o;
      return (this.id == that.id())
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this.colour == null) ? (that.colour() == null) : this.colour.equals(that.colour()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, in declaration order. A
    // null string adds 0, which keeps the hash in line with equals treating two nulls as equal.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id;
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (colour == null) ? 0 : colour.hashCode();
    return h$;
  }

  public static final class Builder extends Medication.Builder {
    /**
     * Bit 1 records whether id() was called, because a primitive int cannot show "unset" by being
     * null.
     */
    private byte setBits;
    private int id;
    private String name;
    private String colour;
    @Override
    public Medication.Builder id(int id) {
      this.id = id;
      setBits |= (byte) 1;
      return this;
    }
    @Override
    public Medication.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public Medication.Builder colour(String colour) {
      this.colour = colour;
      return this;
    }
    @Override
    public Medication build() {
      // Only id is required. For example, new Builder().name("x").build() throws
      // IllegalStateException with "Missing required properties: id", while name and colour may
      // stay null.
      if (setBits != 1) {
        StringBuilder missing = new StringBuilder();
        if ((setBits & 1) == 0) {
          missing.append(" id");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Medication(
          this.id,
          this.name,
          this.colour);
    }
  }

}
