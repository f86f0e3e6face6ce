/*
 * Carries a medication name and its list of strength variants, which Moshi fills from the JSON
 * keys Name and Variants. Both the outer class and the nested Variants class implement Parcelable
 * so the whole tree can travel in an Android Parcel. Writing the outer object writes the name and
 * then the list, and the list writes each Variants through its own writeToParcel. Reading mirrors
 * this: each Variants is rebuilt by its CREATOR.
 */
package com.garrira.app.feature.medication.common.data.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.squareup.moshi.Json;

public class MedicationInfo implements Parcelable {
    @Json(name = "Name")
    public String name;

    @Json(name = "Variants")
    public List<Variants> variants;

    public MedicationInfo(String name, List<Variants> variants) {
        this.name = name;
        this.variants = variants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // writeList stores each element as a Parcelable tagged with its class, so the
        // Parcel(Parcel) constructor needs the Variants class loader to read it back.
        dest.writeList(variants);
    }

    public static final Parcelable.Creator<MedicationInfo> CREATOR = new Parcelable.Creator<MedicationInfo>() {
        @Override
        public MedicationInfo createFromParcel(Parcel parcel) {
            return new MedicationInfo(parcel);
        }

        @Override
        public MedicationInfo[] newArray(int size) {
            return new MedicationInfo[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them; changing one order without the
     * other shifts every later value.
     */
    public MedicationInfo(Parcel in) {
        name = in.readString();
        // readList appends into the list it is given, so a fresh empty list is created first.
        variants = new ArrayList<>();
        in.readList(variants, Variants.class.getClassLoader());
    }

    public static class Variants implements Parcelable {
        @Json(name = "Strength")
        public String strength;

        @Json(name = "CanBeAsNeeded")
        public boolean canBeAsNeeded;

        @Json(name = "CanBeScheduled")
        public boolean canBeScheduled;

        public Variants(String strength, boolean canBeAsNeeded, boolean canBeScheduled) {
            this.strength = strength;
            this.canBeAsNeeded = canBeAsNeeded;
            this.canBeScheduled = canBeScheduled;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(strength);
            // Booleans go in as one byte each (1 or 0) and come back as true for any nonzero byte.
            dest.writeByte((byte) (canBeAsNeeded ? 1 : 0));
            dest.writeByte((byte) (canBeScheduled ? 1 : 0));
        }

        public static final Parcelable.Creator<Variants> CREATOR = new Parcelable.Creator<Variants>() {
            @Override
            public Variants createFromParcel(Parcel parcel) {
                return new Variants(parcel);
            }

            @Override
            public Variants[] newArray(int size) {
                return new Variants[size];
            }
        };

        public Variants(Parcel in) {
            strength = in.readString();
            canBeAsNeeded = in.readByte() != 0;
            canBeScheduled = in.readByte() != 0;

        }
    }
}
