/*
 * Shows a drawable found by its resource name, or the generic inhaler icon when no drawable has
 * that name.
 */
package com.garrira.app.feature.device.pairing.discovery.helper

import android.widget.ImageView
import com.garrira.R

fun ImageView.setImageResourceByName(drawableName: String) {
    val drawableId = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    // getIdentifier returns 0 when no drawable has that name in this package, so 0 leads to the
    // fallback image.
    if (drawableId != 0) {
        setImageResource(drawableId)
    } else {
        setImageResource(R.drawable.ic_device_generic_sensor_inhaler)
    }
}
