/*
 * Holds one social user as Moshi reads it from JSON, mapping capitalized keys onto fields.
 */
package com.garrira.app.feature.auth.socialusers.data.network.model;

import com.squareup.moshi.Json;

public class SocialUser {

  @Json(name = "UserId")
  public String userId;

  @Json(name = "CreatedAtUtc")
  public String createdAtString;

  @Json(name = "IsApproved")
  public boolean isApproved;
}
