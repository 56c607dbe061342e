/*
 * Drives the real activities as a scripted session. It fakes installed packages, running services
 * and their PSS, starts LoadingActivity, then replays each tap against the dialog or activity on
 * top. A stack of live activities tracks the top one; after every step follow opens the activities
 * the app started, drops finished ones and hands over to show. The static helpers also set up the
 * phone for LoadingActivityTest, and service must run before the scan reads memory, since it is
 * the only place PSS is recorded.
 */
package com.jalvotix.bestrambooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone: runs the app as a user would, from -Drunning=package:Label:pssKb,... (the running
 * apps) and -Dtaps=idName,...,back (the taps, in order). Each screen and dialog is saved to
 * target/screens/ and its visible texts are printed, with each intent that leaves the app and
 * each toast. Not part of the test run: mvn -q test -Dtest=Phone -Drunning=... -Dtaps=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    /**
     * Activities in the order they opened, top first; taps and captures go to the top one unless a
     * dialog shows.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Counts captures, so the file names sort in the order they were taken.
     */
    private int shots;
    /**
     * How many toasts are already printed, so follow prints only newer ones.
     */
    private int toasts;

    /** Installs a package with its label, as the phone's package manager would list it. */
    static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The scan reports this label as the app's title, as LoadingActivityTest expects.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A running service of the process with that pid, which uses pss kB. */
    static ActivityManager.RunningServiceInfo service(String process, int pid, int pss) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.process = process;
        info.pid = pid;
        // Recording the PSS by pid lets ProcessMemoryShadow answer getProcessMemoryInfo for this
        // pid; pids with no entry report 0.
        ProcessMemoryShadow.pssByPid.put(pid, pss);
        return info;
    }

    static void setServices(List<ActivityManager.RunningServiceInfo> services) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    /** Lets the main looper run what is due until done holds, while the app's threads work. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms real sleep, about 15 s. On timeout it returns quietly, so
        // the caller's assertions report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        // Each entry must be package:Label:pssKb. Pids start at 1000 and grow with the list, so
        // each service gets its own pid; e.g. the second entry gets 1001.
        for (String app : System.getProperty("running", "").split(",")) {
            if (app.isEmpty()) continue;
            String[] part = app.split(":");
            install(part[0], part[1]);
            services.add(service(part[0], 1000 + services.size(), Integer.parseInt(part[2])));
        }
        setServices(services);

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        screens.push(loading);
        // Moves the looper clock 3.5 s for animations and delayed posts, then sleeps 1.5 s of real
        // time for the scan's threads before running what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        show();
        waitFor(loading::isFinishing);
        follow();

        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty() || screens.isEmpty()) continue;
            System.out.println("> tap " + tap);
            Dialog dialog = shownDialog();
            if (tap.equals("back")) {
                if (dialog != null) dialog.onBackPressed();
                else screens.peek().onBackPressed();
            } else {
                // A showing dialog takes the tap instead of the screen under it.
                View root = (dialog != null ? dialog.getWindow() : screens.peek().getWindow()).getDecorView();
                // getIdentifier turns the id name into its resource id; an unknown name finds no
                // view.
                View view = root.findViewById(root.getResources().getIdentifier(tap, "id", root.getContext().getPackageName()));
                if (view == null) {
                    System.out.println("  no view " + tap + " on this screen");
                    continue;
                }
                view.performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
    }

    // Opens each activity that the app starts, prints intents that leave the app, drops finished screens.
    private void follow() throws Exception {
        // Each activity opened becomes the top, so the intents it starts are followed in turn.
        for (Activity top = screens.peek(); top != null; ) {
            Intent intent = shadowOf(top).getNextStartedActivity();
            if (intent == null) break;
            // An intent is opened only when its component belongs to the same package as the
            // screen that sent it.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(top.getPackageName())) {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                top = (Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
                screens.push(top);
            } else {
                System.out.println("  intent leaves the app: " + intent.getAction() + " " + intent.getData());
            }
        }
        screens.removeIf(Activity::isFinishing);
        for (; toasts < ShadowToast.shownToastCount(); toasts++)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        if (!screens.isEmpty()) show();
    }

    // Saves the screen or dialog on top as a PNG and prints its visible texts.
    private void show() throws Exception {
        Dialog dialog = shownDialog();
        View root = (dialog != null ? dialog.getWindow() : screens.peek().getWindow()).getDecorView();
        String name = dialog != null ? "dialog" : screens.peek().getClass().getSimpleName();
        // E.g. the third capture, taken of a RamBooster screen, is saved as
        // target/screens/03-RamBooster.png.
        File file = new File("target/screens/" + String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        // The native graphics mode set on the class lets this draw real pixels; the bitmap takes
        // the laid-out root's size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + name + "] " + file);
        printTexts(root);
    }

    // The dialog on top of the screen, or null when none shows.
    private static Dialog shownDialog() {
        // Only the latest dialog is checked; once it is dismissed, null sends taps and captures
        // back to the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void printTexts(View view) {
        // Walks depth first, printing text views that are shown and not empty, buttons included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
