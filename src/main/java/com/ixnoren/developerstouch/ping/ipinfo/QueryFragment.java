/*
 * onCreateView starts QueryTask. Its doInBackground calls fetchJson to read the reply body on a
 * worker thread, and its onPostExecute passes the result to showResult on the UI thread. The
 * reply's query field is displayed. A null body shows "No Network", and a JSONException from bad
 * or incomplete JSON is only printed.
 */
package com.ixnoren.developerstouch.ping.ipinfo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.Pristine.developerstouch.ping.R;

/**
 * Shows the public address that ip-api.com reports for the device.
 */
public class QueryFragment extends Fragment {

    View queryView;
    TextView queryText;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        queryView = inflator.inflate(R.layout.query, container, false);
        queryText = (TextView) queryView.findViewById(R.id.text);
        // Each creation of the view sends a fresh request; fetchJson ignores the zero-length
        // array.
        new QueryTask().execute(new String[0]);
        return queryView;
    }

    class QueryTask extends AsyncTask {

        protected String fetchJson(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            InputStreamReader isr = null;
            try {
                // This is a plain GET with default timeouts; any failure from here to the end of
                // the read falls through to the catch and ends in null.
                connection = (HttpURLConnection) new URL("http://ip-api.com/json").openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // getInputStream throws for error statuses, so those also yield null.
                isr = new InputStreamReader(connection.getInputStream());
                reader = new BufferedReader(isr);
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line+"\n");
                    Log.d("response", " >"+line);
                }

                return stringBuffer.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                try {
                    if (connection != null) {
                        connection.disconnect();
                    }

                    if (reader != null) {
                        reader.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        protected void showResult(String json) {
            super.onPostExecute(json);

            try {

                // null stands for any failed download, not only a missing network.
                if(json == null) {
                    queryText.setText("No Network");
                } else {
                    JSONObject jObject = new JSONObject(json);
                    // A missing "query" key makes getString throw, so queryText keeps its previous
                    // text.
                    String queryName = jObject.getString("query");
                    queryText.setText(queryName);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.fetchJson((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, where touching queryText is allowed.
            showResult((String)result);
        }
    }
}
