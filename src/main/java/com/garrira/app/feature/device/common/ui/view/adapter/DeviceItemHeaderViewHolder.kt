/*
 * Renders a section header in the device list, titled for either paired or unpaired devices.
 * ButterKnife binds the views when the holder is constructed. bind() then sets the title, fills in
 * the tips text and formats it as bullet points. The tips are shown only under the unpaired
 * header.
 */
package com.garrira.app.feature.device.common.ui.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garrira.R
import com.garrira.app.common.util.TextViewUtil
import com.garrira.app.feature.device.common.domain.model.DeviceItemHeaderModel

class DeviceItemHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.device_item_header)
    internal lateinit var deviceItemHeader: TextView

    @BindView(R.id.unpaired_tips)
    internal lateinit var unpairedTips: TextView

    init {
        // This must run before bind(), because the lateinit views are only assigned here.
        ButterKnife.bind(this, itemView)
    }

    fun bind(itemHeaderModel: DeviceItemHeaderModel) {
        deviceItemHeader.setText(if (itemHeaderModel.headerForPaired()) R.string.paired_devices else R.string.unpaired_devices)
        unpairedTips.setText(R.string.unpaired_devices_tips)
        // The text is set again on each bind before it is converted, so a recycled holder does not
        // convert text that was already formatted.
        with(TextViewUtil) { unpairedTips.convertTextToBulletPoints() }

        unpairedTips.visibility = if (itemHeaderModel.headerForPaired()) View.GONE else View.VISIBLE
    }
}
