/*
 * Holds one weather alert, made up of a title, description, uri and a time/expires pair. The
 * fields move to the database through AlertDao, and to and from a Parcel in one fixed order.
 */
package com.studio.weather.data.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One entry of the forecast's "alerts", linked to its WeatherEntity by weatherEntityId. time and
 * expires are epoch seconds. Parcelable so it can travel in an Intent extra.
 */
@Entity
public class Alert implements Parcelable {

    /**
     * Null until the row is inserted, which is why the parcel form puts a presence byte before it.
     */
    @Id(autoincrement = true)
    private Long id;
    private long weatherEntityId;
    private String title;
    private long time;
    private long expires;
    private String description;
    private String uri;

    public Alert(Long id, long weatherEntityId, String title, long time, long expires, String description, String uri) {
        this.id = id;
        this.weatherEntityId = weatherEntityId;
        this.title = title;
        this.time = time;
        this.expires = expires;
        this.description = description;
        this.uri = uri;
    }

    public Alert() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getWeatherEntityId() {
        return this.weatherEntityId;
    }

    public void setWeatherEntityId(long weatherEntityId) {
        this.weatherEntityId = weatherEntityId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpires() {
        return this.expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A flag byte of 0 means the
     * id was null and no long follows. For example, a saved alert with id 7 is parcelled as byte
     * 1, then long 7, then weatherEntityId.
     */
    protected Alert(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        weatherEntityId = in.readLong();
        title = in.readString();
        time = in.readLong();
        expires = in.readLong();
        description = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no nullable long, so a 0 or 1 byte records whether an id long follows.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(weatherEntityId);
        dest.writeString(title);
        dest.writeLong(time);
        dest.writeLong(expires);
        dest.writeString(description);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android uses this to rebuild Alerts, and arrays of them, from a Parcel.
     */
    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            return new Alert(in);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };
}
