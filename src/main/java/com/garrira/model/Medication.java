package com.garrira.model;

/**
 * The type Medication.
 */
public class Medication {

    /**
     * Plain holder whose field names match the serialized keys; every field is null or 0 until
     * set.
     */
    private String Color;
    private int Id;
    private String MedicationType;
    private String Name;

    /**
     * Gets color.
     *
     * @return the color
     */
    public String getColor() {
        return Color;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return Id;
    }

    /**
     * Gets medication type.
     *
     * @return the medication type
     */
    public String getMedicationType() {
        return MedicationType;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return Name;
    }

    /**
     * Sets color.
     *
     * @param color the color
     */
    public void setColor(String color) {
        this.Color = color;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.Id = id;
    }

    /**
     * Sets medication type.
     *
     * @param medicationType the medication type
     */
    public void setMedicationType(String medicationType) {
        this.MedicationType = medicationType;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.Name = name;
    }
}
