package com.garrira.app.feature.usage.common.data.api.model;

import kb.k_2;

/**
 * Response body holding the report as Base64 text, read from the JSON field "Base64".
 */
public class PdfResponseModel {

    @k_2(name = "Base64")
    String base64Data;

    public String getBase64Data() {
        return base64Data;
    }
}
