/*
 * Binds a section header row in the inhaler list and shows either the current or the past
 * medications label. ButterKnife binds the TextView in init, and bind() must not run before that.
 */
package com.garrira.app.feature.inhaler.device.ui.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.garrira.R
import com.garrira.app.feature.inhaler.common.domain.model.InhalerItemHeaderModel

class InhalerItemHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.inhaler_item_header)
    internal lateinit var inhalerItemHeader: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(itemHeaderModel: InhalerItemHeaderModel) {
        val headerTitle = if (itemHeaderModel.headerForCurrentInhaler())
                R.string.label_current_medications else R.string.label_past_medications
        // The resource id is resolved to its string by the TextView itself.
        inhalerItemHeader.setText(headerTitle)
    }
}
