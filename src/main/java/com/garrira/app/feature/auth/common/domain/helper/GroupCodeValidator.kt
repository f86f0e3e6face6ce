/*
 * Accepts a group code only if the whole string is exactly six ASCII letters or digits: "ab12CD"
 * passes, while "ab12C" or "ab12C!" fail.
 */
package com.garrira.app.feature.auth.common.domain.helper

import java.util.regex.Pattern

class GroupCodeValidator {

    companion object {
        private const val GROUP_CODE_PATTERN = "[a-zA-Z0-9]{6}"
        private val groupCodePattern: Pattern = Pattern.compile(GROUP_CODE_PATTERN)

        fun validate(groupCode: String): Boolean {
            return groupCodePattern.matcher(groupCode).matches()
        }
    }
}
