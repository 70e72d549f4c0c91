// Stand-in for Pubmatic's POBExternalUserId (com.pubmatic.sdk.common.models): a user id, its source and agent type.
package com.pubmatic.sdk.common.models;

public class POBExternalUserId {
  private final String source;
  private final String id;
  private int atype;

  public POBExternalUserId(String source, String id) {
    this.source = source;
    this.id = id;
  }

  public int getAtype() {
    return atype;
  }

  public void setAtype(int atype) {
    this.atype = atype;
  }
}
