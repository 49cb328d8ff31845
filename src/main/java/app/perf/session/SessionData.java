package app.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import w9.l_2;

import x9.k_2;

/**
 * Parcelable record holding a session id, a gauge flag and the metadata object from w9.a_2.
 */
public class SessionData implements Parcelable {
    public static final Parcelable.Creator<SessionData> CREATOR =
            new Parcelable.Creator<SessionData>() {
                @Override
                public SessionData createFromParcel(Parcel source) {
                    return new SessionData(source);
                }

                @Override
                public SessionData[] newArray(int size) {
                    return new SessionData[size];
                }
            };

    private final String sessionId;
    private final l_2 sessionMetadata;
    private boolean gaugeEnabled = false;

    /**
     * Sampling: when K() is true and D() returns 0.25, about one call in four returns true. When
     * K() is false, D() is not read.
     */
    public static boolean shouldCollectGauges() {
        com.google.firebase.perf.config.a_2 config = com.google.firebase.perf.config.a_2.g();
        return config.K() && Math.random() < config.D();
    }

    public static SessionData createSession(String sessionId) {
        // Hyphens are removed, e.g. "ab-12-cd" becomes "ab12cd". A null id throws here.
        sessionId = sessionId.replace("-", "");
        SessionData sessionData = new SessionData(sessionId, new w9.a_2());
        sessionData.setGaugeEnabled(shouldCollectGauges());
        return sessionData;
    }

    /**
     * An empty list gives null, not an empty array.
     */
    public static k_2[] buildSessionArray(List<SessionData> sessionDataList) {
        if (sessionDataList.isEmpty()) {
            return null;
        }

        k_2[] sessionArray = new k_2[sessionDataList.size()];
        k_2 firstSession = sessionDataList.get(0).toProto();
        boolean alreadyEncodeGauges = false;
        int i = 1;
        while (i < sessionDataList.size()) {
            k_2 it = sessionDataList.get(i).toProto();
            // Only indexes from 1 on are checked. The first gauge-enabled one trades places with
            // element 0, e.g. [A, B, C] with only C enabled gives [C, B, A].
            if (!alreadyEncodeGauges && sessionDataList.get(i).getGaugeEnabled()) {
                // swap first element with gauge enabled item
                sessionArray[0] = it;
                sessionArray[i] = firstSession;
                alreadyEncodeGauges = true;
            } else {
                sessionArray[i] = it;
            }
            i++;
        }
        // No swap happened, so the first session keeps slot 0.
        if (!alreadyEncodeGauges) {
            sessionArray[0] = firstSession;
        }

        return sessionArray;
    }

    public k_2 toProto() {
        k_2.c_2 builder =
                k_2.h0()
                        .W(sessionId);

        if (gaugeEnabled) {
            builder.V(x9.l_2.GAUGES_AND_SYSTEM_EVENTS);
        }

        return builder.i();
    }

    public l_2 getSessionMetadata() {
        return sessionMetadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isGaugeEnabled() {
        return gaugeEnabled;
    }

    /**
     * toMinutes truncates: 239 999 999 µs counts as 3 minutes, so the session expires only once
     * the count is above A().
     */
    public boolean isExpired() {
        long durationInMinutes =
                TimeUnit.MICROSECONDS.toMinutes(sessionMetadata.c());
        return durationInMinutes > com.google.firebase.perf.config.a_2.g().A();
    }

    public boolean getGaugeEnabled() {
        return gaugeEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setGaugeEnabled(boolean gaugeEnabled) {
        this.gaugeEnabled = gaugeEnabled;
    }

    public SessionData(String sessionId, w9.a_2 perfMetadataBuilder) {
        this.sessionId = sessionId;
        this.sessionMetadata = perfMetadataBuilder.a();
    }

    /**
     * The write order must match the Parcel constructor's read order: string, byte, parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeByte(gaugeEnabled ? (byte) 1 : 0);
        dest.writeParcelable(this.sessionMetadata, 0);
    }

    private SessionData(Parcel in) {
        this.sessionId = in.readString();
        this.gaugeEnabled = in.readByte() != 0;
        this.sessionMetadata = in.readParcelable(l_2.class.getClassLoader());
    }
}
