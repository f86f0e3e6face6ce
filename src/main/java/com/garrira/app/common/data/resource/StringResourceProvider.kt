/*
 * Looks up Android string and string-array resources by id for callers that have no Context.
 */
package com.garrira.app.common.data.resource

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

interface StringResourceProvider {

    fun getString(@StringRes stringId: Int): String

    fun getStringArray(@ArrayRes stringArrayId: Int): Array<String>
}
