/*
 * Abstract value type for a medication with an id, a name and a colour. builder() returns the
 * concrete AutoValue_Medication builder, whose build() creates the instance.
 */
package com.garrira.app.feature.medication.common.data.model;

public abstract class Medication {

  public abstract int id();

  public abstract String name();

  public abstract String colour();

  public static Builder builder() {
    return new AutoValue_Medication.Builder();
  }

  public abstract static class Builder {

    public abstract Builder id(int id);

    public abstract Builder name(String name);

    public abstract Builder colour(String colour);

    public abstract  Medication build();
  }
}
