// Stand-in for Firebase Performance Monitoring (not served by any registry here): instrument hands the
// connection back unchanged, as the real one does when no performance data is collected.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
