/*
 * Holds one app event: a fixed type, plus a value and timestamp that can be changed after
 * creation.
 */
package events;

public class Event {
    private Object value;
    public final EventType type;
    public long timestamp;

    public Event(EventType type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    //setter

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
