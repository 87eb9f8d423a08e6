// Stand-in for XUpdate's UpdateEntity (XUpdate is not served): what a check found.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {

  public boolean hasUpdate;
  public boolean isIgnorable;
  public boolean isForce;
  public int versionCode;
  public String versionName;
  public String updateContent;
  public String downloadUrl;
  public long size;

  public UpdateEntity setHasUpdate(boolean hasUpdate) {
    this.hasUpdate = hasUpdate;
    return this;
  }

  public UpdateEntity setIsIgnorable(boolean isIgnorable) {
    this.isIgnorable = isIgnorable;
    return this;
  }
}
