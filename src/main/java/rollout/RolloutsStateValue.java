/*
 * Holds the assignment set for RolloutsState, rejects a null set, and bases equality, hash and
 * text on that set alone.
 */
package rollout;

import java.util.Set;

/**
 * Auto Value implementation of {@link RolloutsState}.
 */
final class RolloutsStateValue extends RolloutsState {
  private final Set<RolloutAssignment> rolloutAssignments;

  RolloutsStateValue(Set<RolloutAssignment> rolloutAssignments) {
    if (rolloutAssignments == null) {
      throw new NullPointerException("Null rolloutAssignments");
    }
    // The set is stored as given, so later changes to the caller's set show through here.
    this.rolloutAssignments = rolloutAssignments;
  }

  @Override
  public Set<RolloutAssignment> getRolloutAssignments() {
    return rolloutAssignments;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any RolloutsState with an equal set, not only to instances of this class.
    if (o instanceof RolloutsState) {
      RolloutsState that = (RolloutsState) o;
      return this.rolloutAssignments.equals(that.getRolloutAssignments());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked case: an empty set hashes to 0, giving 1 * 1000003 ^ 0 = 1000003; equal sets give
    // equal hashes, which matches equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= rolloutAssignments.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "RolloutsState{"
        + "rolloutAssignments=" + rolloutAssignments
        + "}";
  }

}
