/*
 * Abstracts reading and writing the stored last-seen EULA version string.
 */
package com.garrira.app.feature.auth.legal.data

interface EulaRepository {
    fun getEulaVersion(): String
    fun setEulaVersion(version: String?)
}
