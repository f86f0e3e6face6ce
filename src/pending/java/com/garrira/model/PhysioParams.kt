package com.garrira.model

import com.google.gson.Gson

import o9.b_2

data class PhysioParams(

    @field:b_2("name")
    var name: String,

    @field:b_2("value")
    var value: String,

    @field:b_2("unit")
    val unit: String
) {
    /**
     * Serialized with Gson, so the text follows the JSON field names rather than the data-class
     * format.
     */
    override fun toString(): String = Gson().toJson(this)
}
