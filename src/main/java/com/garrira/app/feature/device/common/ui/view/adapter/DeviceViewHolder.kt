/*
 * Renders one device row in a RecyclerView list and forwards taps on it. Views are bound once in
 * init, then each bind call stores the model and listener and fills the views: device image,
 * battery, pairing symbol and last sync first, then serial number, issue icon, background colour
 * and registered state, in that order. Later steps can override earlier ones, for example the
 * device type visibility. A click on the row layout passes the stored model to the stored
 * listener, so bind must run before any click reaches onDeviceClick.
 */
package com.garrira.app.feature.device.common.ui.view.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garrira.R
import com.garrira.app.SmartinhalerApplication
import com.garrira.app.common.data.Util
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel
import com.garrira.app.feature.device.common.ui.presenter.model.mapper.BatteryLevelIconMapper
import com.garrira.model.SmartinhalerReminder

class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.reminder_icon)
    internal lateinit var reminderIcon: ImageView

    @BindView(R.id.img_issue)
    internal lateinit var issueIcon: ImageView
    @BindView(R.id.device_icon)
    internal lateinit var imgDeviceType: ImageView

    @BindView(R.id.txtDeviceType)
    internal lateinit var txtDeviceType: TextView

    @BindView(R.id.imgBluetoothSymbol)
    internal lateinit var imgBluetoothSymbol: ImageView

    @BindView(R.id.txtDeviceSerialNumber)
    internal lateinit var txtDeviceSerialNumber: TextView

    @BindView(R.id.medication_name)
    internal lateinit var txtMedicationName: TextView

    @BindView(R.id.imgBatteryLevel)
    internal lateinit var imgBatteryLevel: ImageView

    @BindView(R.id.img_serial_number)
    internal lateinit var serialNumberIcon: ImageView

    @BindView(R.id.txtLastSync)
    internal lateinit var txtLastSync: TextView

    @BindView(R.id.device_view_layout) internal lateinit var device_view_layout: ViewGroup
    @BindView(R.id.device_view) internal lateinit var deviceView: ImageView

    /**
     * A medication id equal to this value makes the row show the not_set string instead of the
     * medication name, in both the registered and unregistered layouts.
     */
    private val INVALID_MEDICATION_ID = -1

    /**
     * Both fields are replaced on every bind, so a recycled holder reports the device it last
     * showed.
     */
    private var callback: OnDeviceClickListener? = null
    private lateinit var device: DevicePresentationModel
    private val context = itemView.context

    interface OnDeviceClickListener {
        fun onDeviceClick(device: DevicePresentationModel)
    }

    init {
        // Binding here fills the lateinit view fields before bind can touch them.
        ButterKnife.bind(this, itemView)
    }

    fun bind(device: DevicePresentationModel, callback: OnDeviceClickListener) {
        this.callback = callback
        this.device = device

        bindDeviceImage(imgDeviceType, device.name(), device.hardwareModel())
        BatteryLevelIconMapper.map(device.batteryLevel(), imgBatteryLevel)
        imgBluetoothSymbol.setImageResource(if (device.isPaired()) R.drawable.ic_paired else R.drawable.ic_not_paired)
        // A null lastSync is passed on as 0L, so getReadableDate receives epoch zero rather than
        // null.
        txtLastSync.text = Util.getReadableDate(context, device.lastSync()?.time ?: 0L)

        initSerialNumberView(device)
        initIssueIcon(device)
        initDeviceBackgroundColor(device)
        initRegisteredState(device)
    }

    private fun areRemindersSupported(device: DevicePresentationModel): Boolean {
        // All three conditions must hold. For example, a preventer that supports reminders still
        // gets no reminder icon when the lite-app flag is set.
        return (device.supportsReminders() &&
                device.isPreventer() &&
                !SmartinhalerApplication.get(context).component.dataManager().isLiteApp)
    }

    private fun bindDeviceImage(view: ImageView, name: String?, hardwareModel: String?) {
        view.setImageResource(Util.getDeviceIconResource(name, hardwareModel))
        // The view is only hidden here. For registered devices, showRegisteredDeviceView runs
        // later in bind and makes txtDeviceType visible again, even when the name is empty.
        if (TextUtils.isEmpty(name)) {
            txtDeviceType.visibility = View.GONE
        }
    }

    private fun initDeviceBackgroundColor(device: DevicePresentationModel) {
        // The colour is stored without a leading '#', so a value such as FF0000 is parsed as
        // #FF0000; Color.parseColor throws IllegalArgumentException on a malformed string. An
        // unpaired device is shown grey even when a colour is set.
        if (device.medicationColour() != null && device.isPaired()) {
            setDeviceBackgroundColor(Color.parseColor("#" + device.medicationColour()))
        } else {
            setDeviceBackgroundColor(deviceView.context.getColor(R.color.disabledGrey))
        }
    }

    private fun initIssueIcon(
        device: DevicePresentationModel
    ) {
        // A null warnings list counts as zero, so the issue icon is hidden.
        if ((device.warnings()?.size ?: 0) > 0) {
            issueIcon.setImageResource(R.drawable.ic_issue)
            issueIcon.visibility = View.VISIBLE
        } else {
            issueIcon.visibility = View.GONE
        }
    }

    private fun initRegisteredState(device: DevicePresentationModel) {
        if (device.isRegistered()) {
            showRegisteredDeviceView(device)
        } else {
            showUnregisteredDeviceView(device)
        }
    }

    private fun initSerialNumberView(device: DevicePresentationModel) {
        serialNumberIcon.setImageResource(R.drawable.ic_serial_number)
        txtDeviceSerialNumber.text = device.serialNumber()
    }

    private fun setDeviceBackgroundColor(color: Int) {
        // The cast assumes the device_view drawable is a GradientDrawable; any other drawable type
        // throws ClassCastException here. The drawable is mutated first, so setting its color
        // recolors only this view and not others built from the same resource.
        val drawable = deviceView.drawable.mutate() as GradientDrawable
        drawable.setColor(color)
    }

    private fun showRegisteredDeviceView(device: DevicePresentationModel) {
        // updateIconStatus runs only when reminders are supported, so unsupported rows keep
        // whatever image the icon had before and simply hide it.
        reminderIcon.visibility = if (areRemindersSupported(device)) {
            updateIconStatus(device)
            View.VISIBLE
        } else {
            View.GONE
        }
        txtMedicationName.text = if (device.medicationId() == INVALID_MEDICATION_ID)
            context.getString(R.string.not_set) else device.medicationName()
        txtDeviceType.visibility = View.VISIBLE
    }

    private fun showUnregisteredDeviceView(device: DevicePresentationModel) {
        reminderIcon.visibility = View.GONE
        txtDeviceType.visibility = View.GONE
        txtMedicationName.text = if (device.medicationId() == INVALID_MEDICATION_ID)
            context.getString(R.string.not_set) else device.medicationName()
    }

    private fun updateIconStatus(device: DevicePresentationModel) {
        val imgId: Int

        val reminder = device.reminder()
        // A pending reminder takes precedence over the anyRemindersSet check; a null reminder
        // fails this test and falls through to it. So a pending reminder shows the pending icon,
        // otherwise no reminders set shows disabled, and anything else shows active.
        if (reminder?.reminderStatus == SmartinhalerReminder.ReminderStatus.Pending) {
            imgId = R.drawable.ic_reminders_pending
        } else if (!device.anyRemindersSet()) {
            imgId = R.drawable.ic_reminders_disabled
        } else {
            imgId = R.drawable.ic_reminders_active
        }

        reminderIcon.setImageResource(imgId)
    }

    @OnClick(R.id.device_view_layout)
    fun onDeviceClick(view: View) {
        // The listener receives the model from the latest bind. A null callback makes the click a
        // no-op.
        callback?.onDeviceClick(device)
    }
}
