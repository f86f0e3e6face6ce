/*
 * Resolves string and string-array resource ids through the given Context's resources. An unknown
 * id makes Resources throw Resources.NotFoundException.
 */
package com.garrira.app.common.data.resource

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

class StringResourceProviderImpl(private val context: Context) : StringResourceProvider {

    override fun getString(@StringRes stringId: Int): String = context.resources.getString(stringId)

    override fun getStringArray(@ArrayRes stringArrayId: Int): Array<String> = context.resources.getStringArray(stringArrayId)
}
