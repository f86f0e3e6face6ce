/*
 * afterTextChanged calls gotoNextEmptyEditText while the watched field has text and
 * networkToggleMethod once it is empty; onTextChanged, which fires before it, blanks nextEditText
 * when the first character is outside A–Z and not a digit.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CodeTextWatcher(private val nextEditText: EditText,private val emptyString: String, private val gotoNextEmptyEditText: () -> Unit, private var networkToggleMethod: () -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
            gotoNextEmptyEditText()
        }else{
            networkToggleMethod()
        }
    }


    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clear the field when the first character is neither an uppercase letter nor a digit
        if (s.isNotBlank() && (s[0].code < 65 || s[0].code > 90) && !Character.isDigit(s[0])) {
            // Clears nextEditText, not s; e.g. 'a' (code 97) is above 90 and not a digit, so it
            // triggers this.
            nextEditText.setText(emptyString)
        }
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }
}
