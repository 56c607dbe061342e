/*
 * Shows a timed loading screen while a background task gathers the running apps or services,
 * measures their memory, and then opens RamBooster. onCreate schedules each step on one
 * main-thread Handler at a fixed delay: the fading label, two counting threads, the alternating
 * text, the progress ring and the scan task. LongOperation fills the static runningList and
 * briefly shows each app it finds through onProgressUpdate. process_memory then adds each listed
 * process's PSS to the static ramUsedByApps. When the task ends it starts RamBooster, finishes
 * this screen and drops every pending post from the shared handler.
 */
package com.jalvotix.bestrambooster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends AppCompatActivity {
    private TextView processTitle;
    private ImageView appIcon;
    private ImageView mScanner;
    private TranslateAnimation mAnimation;

    /**
     * Main-thread handler that carries every timed step of this screen; onPostExecute clears all
     * of its pending posts.
     */
    private Handler handler;
    private SharedPreferences pref;

    private ImageView rippleEffect;
    Animation pulse;
    Animation rotationAnim;

    /**
     * Total PSS of all listed processes, in kilobytes as reported by Debug.MemoryInfo. It is
     * static, so it keeps its value after this screen is finished, and it is reset to 0 at the
     * start of each process_memory call.
     */
    static public   float ramUsedByApps;
    private Context context;

    List<ActivityManager.RunningAppProcessInfo> running;

    private ActivityManager localActivityManager;

    /**
     * Step counter advanced only by dummyRunnable, from 0 up to 360.
     */
    int wheelProgress;

    SharedPreferences.Editor editor;


    RelativeLayout scanAppLay;

    /**
     * Static list filled by LongOperation. onPreExecute clears it, so each scan starts empty, and
     * process_memory relies on its order matching the pid array it builds.
     */
    public static ArrayList<App> runningList = new ArrayList<App>();

    /**
     * Ring progress view driven by coloredRunnable; it stays hidden until the 3000 ms post in
     * onCreate.
     */
    ColorfulRingProgressView cprv;

    /**
     * Runs on its own thread, walking wheelProgress2 from 1 to 360 and mapping each step to a
     * percentage: 90 gives round(25.0) = 25, and 360 gives 100. Steps below 70 and above 290 pause
     * 30 ms and the middle steps pause 2 ms, so the ring moves slowly, then rushes, then slows
     * again, taking about 2.1 s, 0.4 s and 2.1 s.
     */
    final Runnable coloredRunnable = new Runnable() {
        private int percent;

        @Override
        public void run() {
            while (wheelProgress2<361) {
                wheelProgress2++;

                // percent is a field that the posted runnable reads only when it runs on the UI
                // thread, so a post may show the value of a later step than the one that queued
                // it.
                percent = (int) Math.round(wheelProgress2 / 3.6);
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingPercentage.setText("Loading.. "+percent + "%");
                            cprv.setPercent(percent);
                        }
                    });
                }catch (NullPointerException e)
                {
                    e.printStackTrace();

                }

                // The update for step 360 is posted before this check, so the ring and label reach
                // 100% before the loop exits.
                if (wheelProgress2 >= 360)
                    break;
                else
                {
                    if (wheelProgress2<70)
                    {
                        try {
                            Thread.sleep(30);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    else if(wheelProgress2>290)
                    {
                        try {
                            Thread.sleep(30);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            Thread.sleep(2);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
    /**
     * Same shape as coloredRunnable but on wheelProgress, with 20 ms and 1 ms pauses, and it posts
     * nothing to the UI.
     */
    final Runnable dummyRunnable = new Runnable() {
        private int percent;

        @Override
        public void run() {
            while (wheelProgress < 361) {
                wheelProgress++;
                percent = (int) Math.round(wheelProgress / 3.6);

                // Stops exactly at 360, so wheelProgress never goes past 360.
                if (wheelProgress == 360)
                    break;
                else
                {
                    if(wheelProgress<70)
                    {
                        try {
                            Thread.sleep(20);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    else if(wheelProgress>290)
                    {
                        try {
                            Thread.sleep(20);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            Thread.sleep(1);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * loadingRunnableOne and loadingRunnableTwo reschedule each other, so the loading text
     * alternates every 300 ms until the scan ends and the handler's posts are removed.
     */
    public Runnable loadingRunnableOne = new Runnable() {
        @Override
        public void run() {
            loadingText.setText(getResources().getString(R.string.loading));
            handler.postDelayed(loadingRunnableTwo,300);
        }
    };


    public Runnable loadingRunnableTwo = new Runnable() {
        @Override
        public void run() {
            loadingText.setText(getResources().getString(R.string.loading1));
            handler.postDelayed(loadingRunnableOne,300);
        }
    };

    private ImageView barImage;
    private TextView loadingText;
    private TextView loadingPercentage;

    /**
     * Step counter for coloredRunnable, running from 0 to 360.
     */
    int wheelProgress2=0;
    /**
     * adview becomes visible once its ad loads, while newAd is hidden once its ad loads.
     */
    private AdView adview;
    private AdView newAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_loading);

        // A failure in view lookup or ad setup is logged here instead of crashing. The remaining
        // steps inside the block are then skipped, but the two posts after the block still run.
        try {
            handler = new Handler();
            context = LoadingActivity.this;
            pref = PreferenceManager.getDefaultSharedPreferences(context);
            editor = pref.edit();

            scanAppLay = (RelativeLayout) findViewById(R.id.scanAppLay);
            appIcon = (ImageView) findViewById(R.id.appIcon);
            processTitle = (TextView)findViewById(R.id.processTitle);
            processTitle.setTypeface(Application.RobotoRegular);

            pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
            rippleEffect = (ImageView) findViewById(R.id.rippleEffect);
            cprv = (ColorfulRingProgressView) findViewById(R.id.progress1);

            loadingPercentage = (TextView)findViewById(R.id.loadingPercentage);
            loadingPercentage.setTypeface(Application.RobotoRegular);
            loadingText = (TextView)findViewById(R.id.loadingText);
            loadingText.setTypeface(Application.RobotoRegular);

            // Timeline on the handler, in ms after onCreate: 500 the label fades in, 800
            // dummyRunnable starts, 2000 the scan task starts, 2500 the text starts alternating,
            // 3000 the ring and pulse appear, and 3500 the app row appears. Every delay counts
            // from this moment, not from the previous post.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation postoup = AnimationUtils.loadAnimation(context, R.anim.postoup);
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.startAnimation(postoup);
                }
            },500);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.post(loadingRunnableOne);
                }
            },2500);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanAppLay.setVisibility(View.VISIBLE);
                }
            },3500);

            adview = (AdView)findViewById(R.id.loadingAd);
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adview.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
            // Both ad requests mark the device whose id is stored in R.string.testdeviceid as a
            // test device.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.testdeviceid)).build();
            adview.loadAd(adRequest);

            newAd = (AdView)findViewById(R.id.newad);
            newAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    newAd.setVisibility(View.GONE);

                }
            });
            AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(getString(R.string.testdeviceid)).build();
            newAd.loadAd(adRequest2);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An AsyncTask must be created and executed on the main thread, which this
                    // handler post ensures. A new task object is needed each time because a task
                    // can run only once.
                    new LongOperation().execute();
                }
            },2000);
        }catch (Exception e)
        {
            Log.e("HomeScreen", "Exception: "+e.getMessage());
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(dummyRunnable).start();
            }
        },800);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cprv.setVisibility(View.VISIBLE);
                new Thread(coloredRunnable).start();
                rippleEffect.startAnimation(pulse);
                rippleEffect.setVisibility(View.VISIBLE);
            }
        },3000);

    }

    /**
     * Count of processes from the pre-Lollipop path. It stays 0 on Lollipop and later, and it sets
     * how long the closing wait in doInBackground lasts.
     */
    private int noOfApplications;

    ActivityManager manager;
    PackageManager mPackManager;

    private ActivityManager.RunningServiceInfo serviceInfo;

    // Sums the PSS of every listed process and stores each size on its App
    public int process_memory() {

        // Resetting first keeps repeated calls from adding to an earlier total.
        ramUsedByApps = 0;
        try {
            localActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

            // The pid array keeps runningList's order, and getProcessMemoryInfo returns one entry
            // per pid in that same order, which lets idx address both the results and the list
            // below.
            int[] pids = new int[runningList.size()];
            for (int i = 0; i < runningList.size(); i++) {
                pids[i] = runningList.get(i).pId;
            }

            Debug.MemoryInfo[] procsMemInfo = localActivityManager.getProcessMemoryInfo(pids);

            int idx = 0;
            for ( idx=0; idx < procsMemInfo.length;  idx++) {


                // getTotalPss is in kilobytes, so both the sum and each stored size are in kB.
                ramUsedByApps += procsMemInfo[idx].getTotalPss(); // Memory Used by Each Application
                runningList.get(idx).setSize(procsMemInfo[idx].getTotalPss());

            }
        }
        catch (Throwable t) {
        }

        // Any failure above is swallowed, leaving ramUsedByApps at whatever had been summed so
        // far; the method returns 0 whether or not it succeeded.
        return 0;
    }




    /**
     * Performs the scan off the main thread. onPreExecute empties runningList, doInBackground
     * fills it and publishes each App, and onPostExecute moves on to RamBooster. Progress values
     * are App objects, and onPostExecute does not read the String result.
     */
    public class LongOperation extends AsyncTask<String, App, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the main thread before doInBackground, so the list is empty before any
                // background add.
                runningList.clear();
            }catch (Exception e)
            {
                Log.e("HomeScreen", "LongOperation onPreExecute() Exception: "+e.getMessage());
            }
        }

        @Override
        protected String doInBackground(String... params) {
            manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            mPackManager = context.getPackageManager();

            // Lollipop and later list running services; earlier versions list running app
            // processes.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            {

                // Integer.MAX_VALUE asks for every running service, with no cap.
                List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

                if (runningServices!=null)
                {

                    for (int k = 0; k<runningServices.size();k++) {
                        serviceInfo = runningServices.get(k);

                        App app = new App();
                        PackageInfo packageInfo = null;
                        try {
                            // A service process name that is not an installed package name, such
                            // as one with a ':' suffix, throws here and leaves packageInfo null,
                            // so that service is skipped.
                            packageInfo = getPackageManager().getPackageInfo(serviceInfo.process, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                            if (packageInfo!=null) {
                                // The app's own process is never listed.
                                if (!serviceInfo.process.equalsIgnoreCase("com.jalvotix.bestrambooster")) {

                                    app.setPackageName(serviceInfo.process);
                                    // A pid of 0 means the service has no running process, so
                                    // no pid is stored and getProcessMemoryInfo gives it no memory.
                                    if (serviceInfo.pid != 0)
                                        app.pId = serviceInfo.pid;
                                    else
                                        app.pId = 0;

                                    CharSequence label = null;

                                    try {
                                        label = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(serviceInfo.process, PackageManager.GET_META_DATA));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }


                                    // A missing label becomes the text "null", because
                                    // concatenating "" + null produces that word.
                                    app.setTitle("" + label);

                                    try {

                                        app.setIcon(mPackManager.getApplicationIcon(mPackManager.getApplicationInfo(serviceInfo.process, PackageManager.GET_META_DATA)));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // duplicateCheck returns 1 when no entry has this package
                                    // name, compared case-insensitively, so a package with several
                                    // services is added only once. Each added entry is
                                    // preselected.
                                    if (Utils.duplicateCheck(runningList, serviceInfo.process) == 1) {
                                        app.setSelected(true);
                                        runningList.add(app);
                                        try {
                                            // The 100 ms pause comes before each publish, so 20
                                            // new apps add about 2 s to the scan.
                                            Thread.sleep(100);
                                            publishProgress(app);
                                        } catch (Exception e) {
                                            Log.i("makemachine", e.getMessage());
                                        }
                                    }
                                }
                            }

                    }
                    // Memory is measured once the whole list is built, so every App gets its size
                    // from a single system call; a 1500 ms hold follows.
                    process_memory();

                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }else {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
                noOfApplications = runningProcesses.size();

                if (runningProcesses != null) {
                    for (int k = 0; k < runningProcesses.size(); k++) {

                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            Log.i("makemachine", e.getMessage());
                        }
                        final ActivityManager.RunningAppProcessInfo pInfo = runningProcesses.get(k);
                        App app = new App();

                        app.setPackageName(pInfo.processName);
                        app.pId = pInfo.pid;
                        // Unlike the Lollipop path, this path makes no duplicate check, and it
                        // publishes every process, even ones it does not add to the list.
                        app.setSelected(true);

                        CharSequence label = null;

                        try {
                            label = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(runningProcesses.get(k).processName, PackageManager.GET_META_DATA));
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        app.setTitle("" + label);
                        try {

                            app.icon = mPackManager.getApplicationIcon(mPackManager.getApplicationInfo(runningProcesses.get(k).processName, PackageManager.GET_META_DATA));
                        } catch (PackageManager.NameNotFoundException e) {
                        }

                        // Only labelled processes other than this app are kept; unlabelled ones
                        // are still shown through publishProgress below.
                        if (!pInfo.processName.equalsIgnoreCase("com.jalvotix.bestrambooster")) {
                            if (label != null) {
                                runningList.add(app);
                            }
                        }
                        try {
                            Thread.sleep(100);
                            publishProgress(app);
                        } catch (Exception e) {
                            Log.i("makemachine", e.getMessage());
                        }
                    }
                    process_memory();
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }


            // Final wait of 30 ms per step from noOfApplications up to 100 inclusive. With 0
            // processes that is 101 steps, about 3 s; with 40 it is 61 steps, about 1.8 s; above
            // 100 processes the loop is skipped.
            for (int i=noOfApplications;i<=100;i++)
            {
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                    Log.i("makemachine", e.getMessage());
                }
            }

            return "COMPLETE!";

        }
        @Override
        protected void onProgressUpdate(App... values) {
            super.onProgressUpdate(values);

            // Runs on the main thread. values holds one App, because each publishProgress call
            // passes one; its title and icon are shown, and a handler post clears them 200 ms
            // later.
            try {
                App item = values[0];
                processTitle.setText(""+item.getTitle());
                appIcon.setBackgroundDrawable(item.getIcon());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processTitle.setText("");
                        appIcon.setBackgroundDrawable(null);
                    }
                },200);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Opens RamBooster. overridePendingTransition must directly follow startActivity
                // to replace the default animation with the left push.
                Intent i = new Intent(context, RamBooster.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // finish() removes the loading screen, so Back from RamBooster does not return to
                // it. Nothing this screen posted runs after it, so the loading text stops
                // alternating.
                finish();
                handler.removeCallbacksAndMessages(null);
            }catch (Exception e)
            {
                Log.e("HomeScreen", "LongOperation onPostExecute Exception: "+e.getMessage());
            }
        }
    }



}
