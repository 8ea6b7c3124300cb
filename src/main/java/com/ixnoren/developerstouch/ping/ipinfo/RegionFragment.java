/*
 * onCreateView inflates the regionname layout, keeps its text view and starts RegionTask. The task
 * reads the full JSON reply in doInBackground and, back on the UI thread, puts the regionName
 * field into the text view. Failed downloads show "No Network", while replies that cannot be
 * parsed, or that lack the key, leave the text as it was.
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
 * Shows the region name that ip-api.com reports for the device's public address.
 */
public class RegionFragment extends Fragment{
    /**
     * Assigned in onCreateView and read by the task when it finishes.
     */
    View regionView;
    TextView regionText;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        regionView = inflator.inflate(R.layout.regionname, container, false);
        regionText = (TextView) regionView.findViewById(R.id.text);
        new RegionTask().execute(new String[0]);
        return regionView;
    }

    class RegionTask extends AsyncTask {

        protected String fetchJson(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            InputStreamReader isr = null;
            try {
                connection = (HttpURLConnection) new URL("http://ip-api.com/json").openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // An error status makes getInputStream throw; that and any read error are printed,
                // and the method returns null.
                isr = new InputStreamReader(connection.getInputStream());
                reader = new BufferedReader(isr);
                // Example: a reply of lines A and B is returned as "A\nB\n".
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

                // Cleanup runs on success and failure alike; any close error is printed and
                // swallowed.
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

                if(json == null) {
                    regionText.setText("No Network");
                } else {
                    JSONObject jObject = new JSONObject(json);
                    // getString throws JSONException for an absent regionName key, which is caught
                    // below, so the text is left unchanged.
                    String regionName = jObject.getString("regionName");
                    regionText.setText(regionName);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The execute argument arrives as this array, so the String[] cast holds.
            return this.fetchJson((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String)result);
        }
    }
}
