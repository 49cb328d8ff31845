/*
 * Parcelable record of one performance-monitoring session: its id, the Timer taken at creation,
 * and whether gauges are collected for it. createSession builds one with a sampled gauge flag, and
 * toProto turns it into a PerfSession. buildSessionArray converts a list and moves the first
 * gauge-enabled session after index 0 to the front. isExpired compares the Timer's elapsed
 * duration with the configured maximum.
 */
package app.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.firebase.perf.util.Timer;

import com.google.firebase.perf.v1.PerfSession;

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
    private final Timer sessionMetadata;
    private boolean gaugeEnabled = false;

    public static boolean shouldCollectGauges() {
        com.google.firebase.perf.config.ConfigResolver config = com.google.firebase.perf.config.ConfigResolver.getInstance();
        // Sampling: with a rate of 0.01, about 1 in 100 sessions enables gauges; nothing is
        // collected while monitoring is disabled.
        return config.isPerformanceMonitoringEnabled() && Math.random() < config.getSessionsSamplingRate();
    }

    public static SessionData createSession(String sessionId) {
        // Dashes are removed, so "ab-12-cd" becomes "ab12cd".
        sessionId = sessionId.replace("-", "");
        SessionData sessionData = new SessionData(sessionId, new com.google.firebase.perf.util.Clock());
        sessionData.setGaugeEnabled(shouldCollectGauges());
        return sessionData;
    }

    public static PerfSession[] buildSessionArray(List<SessionData> sessionDataList) {
        // An empty list yields null rather than an empty array.
        if (sessionDataList.isEmpty()) {
            return null;
        }

        PerfSession[] sessionArray = new PerfSession[sessionDataList.size()];
        PerfSession firstSession = sessionDataList.get(0).toProto();
        boolean alreadyEncodeGauges = false;
        int i = 1;
        while (i < sessionDataList.size()) {
            PerfSession it = sessionDataList.get(i).toProto();
            // Only the first gauge-enabled entry from index 1 on is swapped, and index 0's own
            // flag is never checked. Example: [A, B, C(gauges), D(gauges)] becomes [C, B, A, D].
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
        // With no swap, slot 0 is still empty and gets the first session.
        if (!alreadyEncodeGauges) {
            sessionArray[0] = firstSession;
        }

        return sessionArray;
    }

    public PerfSession toProto() {
        PerfSession.Builder builder =
                PerfSession.newBuilder()
                        .setSessionId(sessionId);

        if (gaugeEnabled) {
            builder.addSessionVerbosity(com.google.firebase.perf.v1.SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS);
        }

        return builder.build();
    }

    public Timer getSessionMetadata() {
        return sessionMetadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isGaugeEnabled() {
        return gaugeEnabled;
    }

    public boolean isExpired() {
        long durationInMinutes =
                TimeUnit.MICROSECONDS.toMinutes(sessionMetadata.getDurationMicros());
        // Microseconds are truncated to whole minutes before the strict comparison, so with a
        // 240-minute limit a session of 240 minutes 59 seconds is not yet expired.
        return durationInMinutes > com.google.firebase.perf.config.ConfigResolver.getInstance().getSessionsMaxDurationMinutes();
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

    public SessionData(String sessionId, com.google.firebase.perf.util.Clock perfMetadataBuilder) {
        this.sessionId = sessionId;
        this.sessionMetadata = perfMetadataBuilder.getTime();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of string, byte, then parcelable must match the read order in the Parcel
        // constructor.
        dest.writeString(this.sessionId);
        dest.writeByte(gaugeEnabled ? (byte) 1 : 0);
        dest.writeParcelable(this.sessionMetadata, 0);
    }

    private SessionData(Parcel in) {
        this.sessionId = in.readString();
        // The gauge flag travels as one byte, 1 for true and 0 for false.
        this.gaugeEnabled = in.readByte() != 0;
        this.sessionMetadata = in.readParcelable(Timer.class.getClassLoader());
    }
}
