/*
 * Named measurement with a value and unit, whose toString serializes it to JSON with the keys
 * name, value and unit.
 */
package com.garrira.model

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

data class PhysioParams(

    @field:SerializedName("name")
    var name: String,

    @field:SerializedName("value")
    var value: String,

    @field:SerializedName("unit")
    val unit: String
) {
    override fun toString(): String = Gson().toJson(this)
}
