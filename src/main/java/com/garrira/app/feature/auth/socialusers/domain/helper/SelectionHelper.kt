/*
 * Builds the app's selection dialogs: a wheel-style bottom sheet, a styled date picker and a
 * single-choice alert builder. The methods hold no state; callers show what they get back and
 * receive results through the listener they pass in.
 */
package com.garrira.app.feature.auth.socialusers.domain.helper

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garrira.R
import com.garrira.app.feature.register.ui.SpinnerDoneOnClick
import com.weigan.loopview.LoopView

class SelectionHelper {
    companion object {

        /**
         * Inflates the selector layout, fills the LoopView with the items and starts it at
         * selectedItem. When Done is tapped, it passes the LoopView's selectedItem to the listener
         * and then dismisses the sheet.
         */
        fun createBottomSheetDialog(context: Context, title:String, items:Array<String>, selectedItem:Int,  listener: SpinnerDoneOnClick):BottomSheetDialog {
            val dialog = BottomSheetDialog(context)
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.bottom_sheet_selector_dialog_view, null);
            val loopView = view.findViewById<LoopView>(R.id.selector)
            view.findViewById<TextView>(R.id.title).text = title
            val items=items.toMutableList() as java.util.ArrayList<String>
            loopView.setItems(items)
            loopView.setInitPosition(selectedItem)
            view.findViewById<Button>(R.id.done).setOnClickListener {
                listener.onDoneClicked(loopView.selectedItem)
                dialog.dismiss()
            }
            // Back presses and outside taps are ignored, so in this code Done is the only way to
            // close the sheet.
            dialog.setCancelable(false)
            dialog.setContentView(view)
            return dialog
        }

        fun createDatePicker(context: Context, listener:DatePickerDialog.OnDateSetListener,year:Int, month:Int,
                             dayOfTheMonth:Int): DatePickerDialog {
            // The year, month and day go straight to DatePickerDialog, whose month is zero-based,
            // so 0 is January.
            return DatePickerDialog(context, R.style.Hailie_DatePicker, listener, year, month, dayOfTheMonth)
        }

        fun createSelectionDialog(context: Context, items: Array<String>, listener: DialogInterface.OnClickListener): AlertDialog.Builder {
                // Returns only a builder with index 0 already chosen; the caller must create and
                // show it.
                val dialog = AlertDialog.Builder(context, R.style.Hailie_DatePicker)
                dialog.setSingleChoiceItems(items, 0,listener);
                return dialog
            }

    }
}
