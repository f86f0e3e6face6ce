/*
 * Holds the "Base64" JSON field, which Moshi maps onto base64Data.
 */
package com.garrira.app.feature.usage.common.data.api.model;

import com.squareup.moshi.Json;

public class PdfResponseModel {

    @Json(name = "Base64")
    String base64Data;

    public String getBase64Data() {
        return base64Data;
    }
}
