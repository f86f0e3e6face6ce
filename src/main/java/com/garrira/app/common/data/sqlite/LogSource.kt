/*
 * Names two log origins, each mapped to a fixed integer code.
 */
package com.garrira.app.common.data.sqlite

enum class LogSource(val value: Int) {
    API(0),
    SDK(1)
}
