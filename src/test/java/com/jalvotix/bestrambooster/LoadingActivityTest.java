/*
 * Runs LoadingActivity under Robolectric against a faked package list and running-services list.
 * The tests check which apps the scan keeps, their sizes and total, the hand-off to RamBooster and
 * the loading animations. The scan's work finishes across looper time and real threads, so each
 * test advances the main looper clock with idleFor and then polls with Phone.waitFor.
 */
package com.jalvotix.bestrambooster;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Before
    public void setUp() {
        // runningList and pssByPid are static, so entries left by another test would add to this
        // one's results.
        LoadingActivity.runningList.clear();
        ProcessMemoryShadow.pssByPid.clear();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void scanListsEachInstalledOtherAppOnceWithItsSizeThenOpensRamBooster() throws Exception {
        Phone.install("com.example.mail", "Mail");
        Phone.install("com.example.maps", "Maps");
        // The list mixes the cases the scan must drop: a second service of pid 11, a service of
        // this app itself, and com.example.gone, which is not installed; only Mail and Maps should
        // remain.
        Phone.setServices(asList(
                Phone.service("com.example.mail", 11, 52000),
                Phone.service("com.example.mail", 11, 52000),
                Phone.service("com.jalvotix.bestrambooster", 12, 9000),
                Phone.service("com.example.gone", 13, 7000),
                Phone.service("com.example.maps", 14, 81000)));

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advances the looper clock by 2 s, then polls for up to about 15 s until the activity is
        // finishing.
        idleFor(2000);
        Phone.waitFor(loading::isFinishing);

        List<String> found = new ArrayList<>();
        for (App app : LoadingActivity.runningList)
            found.add(app.getPackageName() + " " + app.getTitle() + " " + app.getSize());
        assertEquals(asList("com.example.mail Mail 52000", "com.example.maps Maps 81000"), found);
        // 52000 + 81000 = 133000 kB; the duplicate, own and uninstalled services add nothing.
        assertEquals(133000f, LoadingActivity.ramUsedByApps, 0);
        assertEquals(RamBooster.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // Once finished, the loading text stops alternating.
        TextView text = (TextView) loading.findViewById(R.id.loadingText);
        String shown = text.getText().toString();
        // Fourteen steps of 50 ms watch 700 ms of looper time.
        for (int i = 0; i < 14; i++) {
            idleFor(50);
            assertEquals(shown, text.getText().toString());
        }
    }

    @Test
    public void loadingTextAlternatesAndTheRingReachesOneHundred() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView text = (TextView) loading.findViewById(R.id.loadingText);
        TextView percentage = (TextView) loading.findViewById(R.id.loadingPercentage);

        idleFor(500);
        assertEquals(View.VISIBLE, text.getVisibility());
        // Animations move the looper's clock too, so each text is waited for in small steps.
        for (int id : new int[]{R.string.loading, R.string.loading1, R.string.loading}) {
            // At most 100 steps, 5 s of looper time, before the assertion below reports whatever
            // text was found.
            for (int i = 0; i < 100 && !loading.getString(id).equals(text.getText().toString()); i++)
                idleFor(50);
            assertEquals(loading.getString(id), text.getText().toString());
        }

        idleFor(500);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progress1).getVisibility());
        Phone.waitFor(() -> percentage.getText().toString().equals("Loading.. 100%"));
        assertEquals("Loading.. 100%", percentage.getText().toString());
    }
}
