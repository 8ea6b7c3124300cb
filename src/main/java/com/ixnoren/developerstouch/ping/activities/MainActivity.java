/*
 * Pings a host typed by the user once per second and appends each result to a scrolling text view,
 * with a tab strip of IP-related fragments beside it. The start button creates a Timer that runs
 * PingTask; each run calls pingHost on the timer thread, which starts the ping process through
 * execCommand, and then posts the text back to the UI thread, where an error result ends the loop
 * through stopPinging. The running flag, timer and pingError are shared between the click handler,
 * stopPinging and PingTask, and stopPinging needs a timer created by an earlier start. The current
 * host and up to ten recent hosts are kept in shared preferences, while a separate preference file
 * counts launches to decide when an interstitial ad is shown.
 */
package com.ixnoren.developerstouch.ping.activities;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Pristine.developerstouch.ping.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixnoren.developerstouch.ping.ipinfo.PrivateIpFragment;
import com.ixnoren.developerstouch.ping.ipinfo.CityFragment;
import com.ixnoren.developerstouch.ping.ipinfo.CountryFragment;
import com.ixnoren.developerstouch.ping.ipinfo.QueryFragment;
import com.ixnoren.developerstouch.ping.ipinfo.RegionFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    EditText hostEditText;
    ArrayList<String> hostHistory = new ArrayList<String>();
    TextView resultText;
    /**
     * pingError is written by pingHost on the timer thread and read on the UI thread once the
     * result is posted; running decides whether the button starts or stops pinging.
     */
    boolean pingError = false, running = false;
    Button startButton;
    Context context;
    RelativeLayout backLayout;
    SharedPreferences hostPrefs;
    Timer timer;
    PingTask pingTask;
    ScrollView scrollView;
    int permissionRequestCode = 1;
    TabLayout tabLayout;
    ViewPager viewPager;
    String[] tabTitles = new String[]{"Public IP", "Private IP", "City", "Country", "Region Name"};
    /**
     * Built once with the activity and handed out by index in TabPagerAdapter, so the order must
     * match tabTitles and the tab texts set in onCreate.
     */
    Fragment[] tabFragments = {new QueryFragment(), new PrivateIpFragment(), new CityFragment(), new CountryFragment(), new RegionFragment()};
    private InterstitialAd interstitialAd;
    private SharedPreferences launchPrefs;
    private int launchCount;

    /**
     * With rootAccess the command runs through su -c; if that throws IOException, control falls
     * through and the plain command is tried. Null comes back only when the plain exec also
     * throws.
     */
    public static Process execCommand(String command, boolean rootAccess) {
        if (rootAccess) {
            try {
                return Runtime.getRuntime().exec(new String[]{"su", "-c", command});
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            return Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String pingHost(String host) {
        String result = "";
        try {
            Process process;
            BufferedReader reader = null;
            BufferedReader errorReader = null;


            // -c 1 sends a single echo request and -w 5 sets a five second deadline, so one call
            // can block for several seconds, longer than the one second timer period.
            process = execCommand("ping -c 1 -w 5 " + host, false);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            // Waits for the process to exit before reading anything; by ping's exit codes, 0 means
            // a reply came back, 1 means no reply, and anything else is an error.
            int status = process.waitFor();
            pingError = false;

            if (status == 0) {
                // keep only the second line of the output (the reply line)
                int i = 0;
                // First pass reads the header line and sets i to 1; the second pass reads the
                // reply line and stops the loop, leaving that line in result.
                while ((result = reader.readLine()) != null && i != 1) {
                    i += 1;
                }
                result += "\n";
            } else if (status == 1) {
                result += "Request timed out\n";
            } else {
                // Marks the failure so the UI-thread callback in PingTask stops the timer; the
                // shown text becomes the process's error output.
                pingError = true;
                result = "";

                String line;
                while ((line = errorReader.readLine()) != null) {
                    result += (line + "\n");
                }
            }

            process.destroy();

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch-down outside the focused text field's visible rectangle, focus is cleared and
        // the keyboard hidden; the event is always passed on to super so the touch still reaches
        // its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void showAd() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /**
     * Restores the last host into the field and fills hostHistory from the comma-separated hosts
     * preference, using the built-in list when none is stored. Needs hostPrefs and hostEditText
     * assigned first, which is why onCreate calls it last.
     */
    public void loadHosts() {
        hostEditText.setText(hostPrefs.getString("host", ""));
        String hosts = hostPrefs.getString("hosts", "");
        if (hosts == "")
            hosts = "192.168.1.1,192.168.0.1,8.8.8.8,8.8.4.4,4.2.2.4";

        for (String s : hosts.split(","))
            hostHistory.add(s);
    }

    public void stopPinging() {
        running = false;
        // Timer.cancel lets a run already in progress finish but schedules no more, so one last
        // result may still be appended.
        timer.cancel();
        startButton.setText(context.getResources().getString(R.string.start));
        hostPrefs.edit().putString("host", hostEditText.getText().toString()).commit();

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_);
        context = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permissions are requested as a group when any one of the three checked ones is
            // missing.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) { //Can add more as per requirement
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.SYSTEM_ALERT_WINDOW
                        }
                        , permissionRequestCode);

            }
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // A file separate from hostPrefs, which is named after the package.
        launchPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        launchCount = launchPrefs.getInt("launchCount", 0);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(adRequest);

        mAdView.loadAd(adRequest);
        // every few launches the interstitial is shown shortly after it is ready
        if (launchCount >= 3) {
            // Trace: launches read 0, 1, 2 and store 1, 2, 3; the fourth launch reads 3, resets,
            // attaches the listener and stores 1, so after the first three launches the ad is
            // armed on every third launch.
            launchCount = 0;
            Log.i("baba", "onCreate: " + launchCount);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Waits ten seconds after the ad loads; showAd checks isLoaded again before
                    // showing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAd();
                        }
                    }, 10000);
                }
            });
        }
        launchPrefs.edit().putInt("launchCount", ++launchCount).apply();

        backLayout = (RelativeLayout) findViewById(R.id.back);
        hostPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        hostEditText = (EditText) findViewById(R.id.editTextHost);
        startButton = (Button) findViewById(R.id.btnStart);
        resultText = (TextView) findViewById(R.id.txtResult);
        scrollView = (ScrollView) findViewById(R.id.scrollViewMain);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // The page count passed here is stored but getCount reads tabTitles.length instead; both
        // are five.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles.length));
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager takes titles from getPageTitle, which returns the base adapter's
        // value, so the texts are set by hand; one tab exists per page, so indexes 0 to 4 are
        // present.
        tabLayout.getTabAt(0).setText("Public IP");
        tabLayout.getTabAt(1).setText("Private IP");
        tabLayout.getTabAt(2).setText("City");
        tabLayout.getTabAt(3).setText("Country");
        tabLayout.getTabAt(4).setText("Region Name");

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (running) {
                        stopPinging();
                    } else {
                        if (hostEditText.getText().toString().equals("")) {
                            Toast.makeText(getBaseContext(), "this field cannot be empty", Toast.LENGTH_LONG).show();
                        } else {
                            resultText.setText("");
                            running = true;
                            // A new Timer on each start, since a cancelled Timer cannot schedule
                            // again; the first ping runs after one second and later runs follow
                            // one second after each start, one at a time on the timer's single
                            // thread.
                            timer = new Timer();
                            pingTask = new PingTask();
                            timer.schedule(pingTask, 1000, 1000);
                            Button btn = (Button) v;
                            btn.setText(context.getResources().getString(R.string.stop));

                            String host = hostEditText.getText().toString();
                            hostPrefs.edit().putString("host", host).commit();

                            String history = "";
                            // Moves the host to the front without duplicates and stores only the
                            // first ten. Example: history a, b, c with b entered becomes b, a, c,
                            // built as ",b,a,c" and saved as "b,a,c"; the list in memory is not
                            // trimmed.
                            if (hostHistory.contains(host))
                                hostHistory.remove(host);

                            hostHistory.add(0, host);

                            for (int i = 0; i < hostHistory.size(); i++) {
                                if (i < 10)
                                    history += "," + hostHistory.get(i);
                            }

                            if (history != "")
                                history = history.substring(1);

                            hostPrefs.edit().putString("hosts", history).commit();

                        }
                    }
                } catch (Exception e) {

                }

            }
        });


        loadHosts();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled, whatever the super call returns.
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Hands the activity's prebuilt fragments to the ViewPager by position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    class PingTask extends TimerTask {

        @Override
        public void run() {

            // Runs on the timer thread, so the blocking ping never holds the UI thread; the host
            // is read again on each run.
            final String result = pingHost(hostEditText.getText().toString());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Text accumulates across runs until the next start clears it.
                    resultText.setText(resultText.getText() + result);
                    if (pingError)
                        stopPinging();

                    // Posted so the scroll happens after the new text is laid out; scrolling at
                    // once would stop short of the last line.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            });

        }
    }
}
