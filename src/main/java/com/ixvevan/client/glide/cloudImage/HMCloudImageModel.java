package com.ixvevan.client.glide.cloudImage;

/**
 * Cache key for cloud event images. Equality and hash cover deviceId and cloudEid, so both must be
 * non-null before the model is compared or hashed.
 */
public class HMCloudImageModel {
  private String deviceId;
  private String cloudEid;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HMCloudImageModel that = (HMCloudImageModel) o;
    return deviceId.equals(that.deviceId) && cloudEid.equals(that.cloudEid);
  }

  @Override
  public int hashCode() {
    return 31 * (17 * 31 + deviceId.hashCode()) + cloudEid.hashCode();
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public String getCloudEid() {
    return cloudEid;
  }

  public void setCloudEid(String cloudEid) {
    this.cloudEid = cloudEid;
  }
}
