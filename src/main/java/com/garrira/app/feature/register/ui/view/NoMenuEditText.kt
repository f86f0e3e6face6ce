/*
 * Blocks the text menus through two stateless callbacks that refuse to start any action mode. It
 * also closes the other ways in: long click is turned off and isSuggestionsEnabled reports false.
 */
package com.garrira.app.feature.register.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/**
 * An edit field that opens no cut, copy or paste menu and offers no suggestions, for the password
 * fields of registration.
 */
class NoMenuEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    /**
     * Runs for every constructor overload, so a field inflated from XML is blocked the same way as
     * one built in code.
     */
    init {
        // The insertion handle's paste menu is refused the same way as the selection menu.
        customInsertionActionModeCallback = NoMenuCallback()
        customSelectionActionModeCallback = NoMenuCallback()
        isLongClickable = false
    }

    override fun isSuggestionsEnabled(): Boolean = false

    private class NoMenuCallback : ActionMode.Callback {
        /**
         * Returning false from create cancels the action mode before any menu is shown.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

        override fun onDestroyActionMode(mode: ActionMode?) {
        }
    }
}
