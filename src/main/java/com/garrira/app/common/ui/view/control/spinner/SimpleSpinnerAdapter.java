/*
 * An ArrayAdapter for spinners that can hold a hint entry at position 0 of its item list. The hint
 * shows like any item in the closed spinner but is collapsed to a zero-height, gone view in the
 * drop-down. The array constructors copy the items into a new ArrayList so that setHint can insert
 * into and remove from the list the adapter shares.
 */
package com.garrira.app.common.ui.view.control.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleSpinnerAdapter<T> extends ArrayAdapter<T> {

    private final List<T> items;
    /**
     * Once set, this value sits at index 0 of items, and isHintPosition depends on that; null
     * means there is no hint row.
     */
    private T hint;

    public SimpleSpinnerAdapter(Context context, T[] items) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to let insert
        // and remove in setHint change it.
        this(context, new ArrayList<>(Arrays.asList(items)));
    }

    public SimpleSpinnerAdapter(Context context, T[] items, T hint) {
        this(context, new ArrayList<>(Arrays.asList(items)));
        setHint(hint);
    }

    public SimpleSpinnerAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.items = items;
    }

    private boolean isHintPosition(int position) {
        return hint != null && position == 0;
    }

    private View getInvisibleHintView() {
        TextView view = new TextView(getContext());
        // Zero height together with GONE keeps the hidden hint row from taking any space in the
        // drop-down.
        view.setHeight(0);
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Passing null instead of convertView makes the base class build a fresh row, so the
        // invisible hint view is never recycled as a real item.
        View dropDownView = isHintPosition(position) ? // The hint row is hidden in the drop-down list
                getInvisibleHintView() :
                super.getDropDownView(position, null, parent);

        parent.setVerticalScrollBarEnabled(false);
        return dropDownView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The view shown in the closed spinner is made non-clickable so it does not handle clicks
        // itself.
        view.setClickable(false);
        return view;
    }

    public void setHint(T hint) {
        // A null hint is ignored, so an existing hint cannot be cleared through this method.
        if (hint == null)
            return;
        // Removing the previous hint first means a second call replaces it, and only one hint
        // stays at index 0.
        super.remove(this.hint);
        this.hint = hint;
        super.insert(hint, 0);
    }
}
