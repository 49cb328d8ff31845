/*
 * Immutable holder for five nullable session settings, with value-based equals, hashCode and
 * toString. Null means the setting is absent, and two configs are equal only when all five fields
 * match. hashCode uses the same fields, so equal configs hash alike.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {

  private final Integer cacheDuration;

  private final Long cacheUpdatedTime;

  private final Boolean sessionEnabled;

  private final Integer restartTimeout;

  private final Double samplingRate;

  public SessionConfigs(
      Boolean sessionEnabled,
      Double samplingRate,
      Integer restartTimeout,
      Integer cacheDuration,
      Long cacheUpdatedTime) {
    this.sessionEnabled = sessionEnabled;
    this.samplingRate = samplingRate;
    this.restartTimeout = restartTimeout;
    this.cacheDuration = cacheDuration;
    this.cacheUpdatedTime = cacheUpdatedTime;
  }

  public Integer getCacheDuration() {
    return cacheDuration;
  }

  public Long getCacheUpdatedTime() {
    return cacheUpdatedTime;
  }

  public Boolean getSessionEnabled() {
    return sessionEnabled;
  }

  public Integer getRestartTimeout() {
    return restartTimeout;
  }

  public Double getSamplingRate() {
    return samplingRate;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    if (!(other instanceof SessionConfigs)) {
      return false;
    }
    SessionConfigs otherConfig = (SessionConfigs) other;
    // Intrinsics.areEqual is null-safe: two nulls compare equal, while null against a value does
    // not.
    if (!Intrinsics.areEqual(this.sessionEnabled, otherConfig.sessionEnabled)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.samplingRate, otherConfig.samplingRate)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.restartTimeout, otherConfig.restartTimeout)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.cacheDuration, otherConfig.cacheDuration)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.cacheUpdatedTime, otherConfig.cacheUpdatedTime)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    // Fields combine as 31 * h + field hash in declaration order, with null adding 0. All nulls
    // give 0; only sessionEnabled = true gives 1231 * 31^4 = 1136854351.
    if (this.sessionEnabled == null) {
      result = 0;
    } else {
      result = this.sessionEnabled.hashCode();
    }
    result = 31 * result;
    if (this.samplingRate != null) {
      result += this.samplingRate.hashCode();
    }
    result = 31 * result;
    if (this.restartTimeout != null) {
      result += this.restartTimeout.hashCode();
    }
    result = 31 * result;
    if (this.cacheDuration != null) {
      result += this.cacheDuration.hashCode();
    }
    result = 31 * result;
    if (this.cacheUpdatedTime != null) {
      result += this.cacheUpdatedTime.hashCode();
    }
    return result;
  }

  @Override
  public String toString() {
    // The labels for samplingRate and restartTimeout are sessionSamplingRate and
    // sessionRestartTimeout, not the field names.
    return "SessionConfigs("
        + "sessionEnabled="
        + this.sessionEnabled
        + ", "
        + "sessionSamplingRate="
        + this.samplingRate
        + ", "
        + "sessionRestartTimeout="
        + this.restartTimeout
        + ", "
        + "cacheDuration="
        + this.cacheDuration
        + ", "
        + "cacheUpdatedTime="
        + this.cacheUpdatedTime
        + ")";
  }
}
