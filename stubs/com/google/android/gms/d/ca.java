// Stand-in for the Tag Manager's hit store: it keeps each hit and sends what it keeps, an HTTP
// GET of each path, dropping each hit that the server answers with 2xx.
package com.google.android.gms.d;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ca implements y {
    private final List<String> hits = new ArrayList<>();

    @Override
    public synchronized void a(long time, String path) {
        hits.add(path);
        a();
    }

    @Override
    public synchronized void a() {
        for (Iterator<String> it = hits.iterator(); it.hasNext(); ) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(it.next()).openConnection();
                int status = connection.getResponseCode();
                connection.disconnect();
                if (status / 100 == 2) {
                    it.remove();
                }
            } catch (Exception e) {
                aj.c("Hit not sent: " + e);
            }
        }
    }
}
