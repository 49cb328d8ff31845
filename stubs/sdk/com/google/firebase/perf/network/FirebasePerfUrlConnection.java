// Stand-in for Firebase Performance (not served by any registry): no tracing, the connection is
// handed back as it is, a plain URL connection.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
