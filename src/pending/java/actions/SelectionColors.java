/*
 * Holds a selection handle color and a background color as packed long values, with value
 * equality, a matching hash code and a readable string form. Two instances are equal only when
 * both colors match pairwise.
 */
package actions;

import androidx.fragment.app.r0_2;

import androidx.compose.ui.graphics.Color;

/**
 * Colors are packed longs, compared with Color.equals-impl0 (written areEqual here) rather than ==.
 */
public final class SelectionColors {
    public final long handleColor;
    public final long backgroundColor;

    public SelectionColors(long handleColor, long backgroundColor) {
        this.handleColor = handleColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument also returns false here, because instanceof is false for null.
        if (!(other instanceof SelectionColors)) {
            return false;
        }
        SelectionColors selectionColors = (SelectionColors) other;
        // The comparison is positional, so an object with the two colors swapped is not equal to
        // this one.
        return Color.areEqual(this.handleColor, selectionColors.handleColor) && Color.areEqual(this.backgroundColor, selectionColors.backgroundColor);
    }

    @Override
    public final int hashCode() {
        int flags = Color.flags;
        // Combines as 31 * hash(handle) + hash(background), so swapping the two colors usually
        // changes the hash.
        return Long.hashCode(this.backgroundColor) + (Long.hashCode(this.handleColor) * 31);
    }

    @Override
    public final String toString() {
        // Output looks like SelectionColors(selectionHandleColor=...,
        // selectionBackgroundColor=...).
        StringBuilder sb2 = new StringBuilder("SelectionColors(selectionHandleColor=");
        r0_2.i(this.handleColor, sb2, ", selectionBackgroundColor=");
        // The background color is appended last, followed by the closing parenthesis.
        sb2.append((Object) Color.format(this.backgroundColor));
        sb2.append(')');
        return sb2.toString();
    }
}
