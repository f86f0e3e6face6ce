/*
 * A compound LinearLayout that inflates a question label, a header, a spinner and a Next button,
 * and binds them through ButterKnife. setSpinnerHint must be called before setOptions, because
 * setOptions reads the hint when it builds a SimpleSpinnerAdapter and picks the initial selection.
 * Each selection change enables Next only when a real option is chosen rather than the hint row,
 * and a Next click is forwarded to the ButtonClickListener. getSelectedIndex shifts positions back
 * by one when a hint occupies row 0, so callers see indexes into their own options array.
 */
package com.garrira.app.common.ui.view.control.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;

public class SpinnerSelectionView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    private ButtonClickListener listener;
    /**
     * This stays null until setOptions is called with a non-null array, and the getters read null
     * as meaning no options are loaded yet.
     */
    private ArrayAdapter adapter;

    @BindView(R.id.medication_spinner)
    Spinner spinner;

    @BindView(R.id.question_label)
    TextView questionLabel;

    @BindView(R.id.btn_next)
    TextView next;

    @BindView(R.id.spinner_header_label)
    TextView spinnerHeader;

    /**
     * A non-empty value makes the next setOptions add a hint row at position 0.
     */
    private String spinnerHint;

    View rootView;

    public interface ButtonClickListener {
        void onNextClicked();

        void onSkipClicked();
    }

    public SpinnerSelectionView(Context context) {
        super(context);
        init(context);
    }

    public SpinnerSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.activity_list_selection, this);
        // Binding must follow inflate so the @BindView fields resolve to children of the inflated
        // layout; next is used right after.
        ButterKnife.bind(this, rootView);
        next.setOnClickListener(this::dispatchNextClick);
    }

    private boolean isSpinnerHintPresent() {
        return !TextUtils.isEmpty(spinnerHint);
    }

    /**
     * A non-empty value takes precedence over the index. For example, with values {"A","B"} and
     * hint "Pick", the list is {"Pick","A","B"}: value "B" gives 2, index 1 also gives 2, and an
     * unknown value gives -1, which falls back to the hint at 0.
     */
    private int selectDefaultElement(boolean spinnerHintPresent, String preselectedValue, int preselectedIndex) {
        int positionToSelect;

        if (!TextUtils.isEmpty(preselectedValue)) {
            // getPosition searches the adapter list, which already contains the hint, so this
            // result needs no shift.
            positionToSelect = adapter.getPosition(preselectedValue);
        } else if (preselectedIndex >= 0) {
            // The index counts options only, so it moves down by one when the hint takes row 0.
            positionToSelect = spinnerHintPresent ?
                    preselectedIndex + 1 :
                    preselectedIndex;
        } else {
            positionToSelect = -1;
        }

        // Nothing matched: fall back to the hint if present, otherwise the first item
        if (positionToSelect < 0) {
            positionToSelect = 0;

            if (spinnerHintPresent) {
                // The hint was inserted at index 0, so this is expected to be 0; the check keeps
                // the first-item fallback if it is not found.
                int hintPosition = adapter.getPosition(spinnerHint);
                if (hintPosition >= 0)
                    positionToSelect = hintPosition;
            }
        }
        return positionToSelect;
    }

    private void setupSpinnerAdapterAndSetDefaultElement(String[] values, String preselectedValue, int preselectedIndex) {
        // A null array leaves the previous adapter and selection untouched.
        if (values == null)
            return;

        boolean spinnerHintPresent = isSpinnerHintPresent();
        adapter = spinnerHintPresent ?
                new SimpleSpinnerAdapter<>(getContext(), values, spinnerHint) :
                new SimpleSpinnerAdapter<>(getContext(), values);

        // The listener is registered before the adapter and selection are set, so the Next
        // button's state follows the initial selection.
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(adapter);

        int positionToSelect = selectDefaultElement(spinnerHintPresent, preselectedValue, preselectedIndex);

        spinner.setSelection(positionToSelect);
    }

    public int getSelectedIndex() {
        // With a hint present, row 0 gives -1 and row 2 gives 1; with no adapter yet, the result
        // is 0.
        return adapter != null
                ? isSpinnerHintPresent()
                ? spinner.getSelectedItemPosition() - 1
                : spinner.getSelectedItemPosition()
                : 0;
    }

    public String getSelectedValue() {
        // This can return the hint text when the hint row is selected.
        return adapter != null ? spinner.getSelectedItem().toString() : null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean isHintSelected = isSpinnerHintPresent() && position == 0;
        this.setNextButtonEnabled(!isHintSelected);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        this.setNextButtonEnabled(false);
    }

    public void setCallbackListener(ButtonClickListener callbackListener) {
        this.listener = callbackListener;
    }

    public void setNextButtonEnabled(boolean enabled) {
        next.setEnabled(enabled);
    }

    public void setQuestion(String text) {
        questionLabel.setText(text);
    }

    public void setOptions(String[] values, String preselectedValue) {
        setupSpinnerAdapterAndSetDefaultElement(values, preselectedValue, -1);
    }

    public void setOptions(String[] values, int preselectedIndex) {
        setupSpinnerAdapterAndSetDefaultElement(values, null, preselectedIndex);
    }

    private void dispatchNextClick(View view) {
        // setCallbackListener must be called before Next can be tapped.
        listener.onNextClicked();
    }

    public void setSpinnerHint(String hint) {
        // The adapter only reads this at the next setOptions, but getSelectedIndex and
        // onItemSelected use the new value immediately.
        spinnerHint = hint;
    }

    public void setSpinnerHeader(String text) {
        spinnerHeader.setText(text);
    }
}
