/*
 * Wraps a set of rollout assignments; of() creates the RolloutsStateValue implementation directly.
 */
package rollout;

import com.google.auto.value.AutoValue;

import java.util.Set;

@AutoValue
public abstract class RolloutsState {

  public static RolloutsState of(Set<RolloutAssignment> set) {
    return new RolloutsStateValue(set);
  }

  public abstract Set<RolloutAssignment> getRolloutAssignments();
}
