package widgetmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the widget guide: its text and picture. Parcelable so a page fragment can take it
 * as an argument.
 */
public class GuideStep implements Parcelable {
    public final String description;
    public final int imageResId;

    public GuideStep(String description, int imageResId) {
        this.description = description;
        this.imageResId = imageResId;
    }

    protected GuideStep(Parcel in) {
        description = in.readString();
        imageResId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeInt(imageResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuideStep> CREATOR = new Creator<GuideStep>() {
        @Override
        public GuideStep createFromParcel(Parcel in) {
            return new GuideStep(in);
        }

        @Override
        public GuideStep[] newArray(int size) {
            return new GuideStep[size];
        }
    };
}
