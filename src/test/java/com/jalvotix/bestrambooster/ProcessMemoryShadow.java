/*
 * Answers getProcessMemoryInfo from pssByPid, giving each requested pid a fresh MemoryInfo with
 * only otherPss set. It also wraps killBackgroundProcesses to record each package name in call
 * order.
 */
package com.jalvotix.bestrambooster;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's part that Robolectric lacks: the PSS of each process, set by pid, and the list of
 * packages whose background processes were killed.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {
    /**
     * Both are static and outlive a test, so the tests clear them in setUp.
     */
    public static final Map<Integer, Integer> pssByPid = new HashMap<>();
    public static final List<String> killed = new ArrayList<>();

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // A pid with no entry gets 0; the result keeps the order of the pids asked for.
            infos[i].otherPss = pssByPid.getOrDefault(pids[i], 0);
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        // Robolectric's own handling stays in place; the list only adds a record.
        super.killBackgroundProcesses(packageName);
        killed.add(packageName);
    }
}
