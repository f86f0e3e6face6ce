package com.garrira.app.feature.auth.socialusers.data.network.model;

import kb.k_2;

/**
 * JSON model of a social user; each field is mapped to the wire key named in its annotation, not
 * to the Java field name.
 */
public class SocialUser {

  @k_2(name = "UserId")
  public String userId;

  @k_2(name = "CreatedAtUtc")
  public String createdAtString;

  @k_2(name = "IsApproved")
  public boolean isApproved;
}
