/*
 * Takes the first two characters of Locale.toString(), so "en_US" gives "en".
 */
@file:JvmName("LocaleUtilsKt")

package com.garrira.app.common.data.helper

import java.util.Locale

fun Locale.getLanguageCode() = this.toString().substring(0,2)
