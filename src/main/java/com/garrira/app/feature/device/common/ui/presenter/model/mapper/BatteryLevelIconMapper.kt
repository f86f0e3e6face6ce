/*
 * Shows a battery icon on an ImageView from a device's battery level code. The input is matched
 * against level indexes 1 to 5, not against percentages, so a value such as 50 matches no branch.
 */
package com.garrira.app.feature.device.common.ui.presenter.model.mapper

import android.widget.ImageView
import com.garrira.R

class BatteryLevelIconMapper {

    companion object {
        private const val BATTERY_10 = 1
        private const val BATTERY_25 = 2
        private const val BATTERY_75 = 3
        private const val BATTERY_98 = 4
        private const val BATTERY_100 = 5

        fun map(batteryPercentage: Int, batteryImage: ImageView) {
            // Levels 4 and 5 share the full icon. Any other value, including 0, clears the image
            // so that an earlier icon does not stay in place.
            when (batteryPercentage) {
                BATTERY_10 -> batteryImage.setImageResource(R.drawable.ic_battery_0)
                BATTERY_25 -> batteryImage.setImageResource(R.drawable.ic_battery_25)
                BATTERY_75 -> batteryImage.setImageResource(R.drawable.ic_battery_75)
                BATTERY_98, BATTERY_100 -> batteryImage.setImageResource(R.drawable.ic_battery_100)
                else -> batteryImage.setImageDrawable(null)
            }
        }
    }
}
