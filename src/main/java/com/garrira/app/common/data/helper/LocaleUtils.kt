/*
 * Exposes the current default locale's two-letter code, read again on every access.
 */
package com.garrira.app.common.data.helper

import java.util.Locale

class LocaleUtils {
    companion object {
        val defaultLocaleCode: String
            get() = Locale.getDefault().getLanguageCode()
    }
}
