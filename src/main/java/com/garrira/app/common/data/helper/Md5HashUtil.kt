/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes. It returns an empty string for null or
 * empty input, or when the algorithm is missing.
 */
package com.garrira.app.common.data.helper

import android.text.TextUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Md5HashUtil {
    companion object {
        fun md5Hash(text: String?): String {
            if (TextUtils.isEmpty(text)) {
                return ""
            }
            try {
                val instance = MessageDigest.getInstance("md5")
                val digest = instance.digest(text?.toByteArray())
                val buffer = StringBuffer()
                for (element in digest) {
                    // %02x gives two lowercase hex digits per byte, so byte 10 becomes "0a" and -1
                    // becomes "ff", and the 16-byte digest becomes 32 characters.
                    buffer.append(String.format("%02x", element))
                }
                return buffer.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return ""
            }

        }
    }
}
