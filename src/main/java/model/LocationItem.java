package model;

/**
 * A location offered in a picker: the address id as text and the name shown.
 */
public class LocationItem {
    public String id;
    public String name;

    public LocationItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
