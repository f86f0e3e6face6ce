/*
 * Abstract value type for a patient's numeric id, email, guid and name. Instances are created
 * through a fresh Builder from builder(), whose concrete class holds the values.
 */
package com.garrira.app.feature.prescription.common.data.model;

public abstract class Patient {

  public static Builder builder() {
    return new AutoValue_Patient.Builder();
  }

  public abstract int id();

  public abstract String email();

  public abstract String guid();

  public abstract String name();

  public abstract static class Builder {
    public abstract Builder id(int id);

    public abstract Builder email(String email);

    public abstract Builder guid(String guid);

    public abstract Builder name(String name);

    public abstract Patient build();
  }
}
