/*
 * Immutable rollout assignment value holding rollout id, group, variant, timestamp and payload,
 * built through the AutoValue builder; defaultConfig is an Encoder configured with
 * RolloutAssignmentEncoderConfig.CONFIG.
 */
package rollout;

import com.google.auto.value.AutoValue;

import encoderbuilder.EncoderBuilder;
import encoding.Encoder;

@AutoValue
public abstract class RolloutAssignment {
  public static final Encoder defaultConfig = new EncoderBuilder()
          .configure(RolloutAssignmentEncoderConfig.CONFIG)
          .build();

  /**
   * build() throws if any property was never set, because AutoValue requires every non-nullable
   * one, the long timestamp included.
   */
  public static Builder builder() {
    return new AutoValue_RolloutAssignment.Builder();
  }

  public abstract String getRolloutId();

  public abstract String getGroupName();

  public abstract String getVariantName();

  public abstract long getTimestamp();

  public abstract String getPayload();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setRolloutId(String rolloutId);

    public abstract Builder setGroupName(String groupName);

    public abstract Builder setVariantName(String variantName);

    public abstract Builder setTimestamp(long value);

    public abstract Builder setPayload(String value);

    public abstract RolloutAssignment build();
  }
}
