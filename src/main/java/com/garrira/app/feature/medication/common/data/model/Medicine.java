/*
 * Mutable bean with an int id and a name and colour string, each read and written through a plain
 * getter and setter.
 */
package com.garrira.app.feature.medication.common.data.model;

public class Medicine {
	private int Id;
	private String Name;
	private String Color;

	public String getColor() {
		return Color;
	}

	public int getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public void setColor(String color) {
		Color = color;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}


}
