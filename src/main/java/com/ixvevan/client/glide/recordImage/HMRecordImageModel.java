/*
 * Identifies a recorded event image by device id, local eid and cloud eid, and serves as Glide's
 * cache key through ObjectKey. equals and hashCode both use all three fields, so two models with
 * equal strings share a cache entry. Each field must be set before the model is compared or
 * hashed, since both methods call methods on every field.
 */
package com.ixvevan.client.glide.recordImage;

public class HMRecordImageModel {
  private String deviceId;
  private String localEid;
  private String cloudEid;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HMRecordImageModel that = (HMRecordImageModel) o;
    return deviceId.equals(that.deviceId) && localEid.equals(that.localEid) && cloudEid.equals(that.cloudEid);
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Standard 17/31 combination, so models that are equal per equals also produce equal hashes.
    result = 31 * result + deviceId.hashCode();
    result = 31 * result + localEid.hashCode();
    result = 31 * result + cloudEid.hashCode();
    return result;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getLocalEid() {
    return localEid;
  }

  public void setLocalEid(String localEid) {
    this.localEid = localEid;
  }

  public String getCloudEid() {
    return cloudEid;
  }

  public void setCloudEid(String cloudEid) {
    this.cloudEid = cloudEid;
  }
}
