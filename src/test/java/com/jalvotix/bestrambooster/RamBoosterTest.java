/*
 * Opens RamBooster over a hand-built scan result of two apps, one selected. The tests check the
 * texts it shows, which packages Boost kills, and that settings starts SettingActivity.
 */
package com.jalvotix.bestrambooster;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RamBoosterTest {

    @Before
    public void setUp() {
        // isBoosted is static; if an earlier test left it true, the screen would open on the freed
        // figure.
        Utils.isBoosted = false;
        ProcessMemoryShadow.killed.clear();
        LoadingActivity.runningList.clear();
        LoadingActivity.runningList.add(app("com.example.mail", 2048, true));
        LoadingActivity.runningList.add(app("com.example.maps", 1024, false));
        // Set to the two sizes' sum, 2048 + 1024 kB, since the screen reads this field rather than
        // summing the list.
        LoadingActivity.ramUsedByApps = 3072;
    }

    private static App app(String packageName, int size, boolean selected) {
        App app = new App();
        app.setPackageName(packageName);
        app.setSize(size);
        app.setSelected(selected);
        return app;
    }

    private static String shown(RamBooster screen) {
        return ((TextView) screen.findViewById(R.id.ramUsed)).getText().toString();
    }

    @Test
    public void boostKillsTheSelectedAppsAndTheBoostedStateStays() {
        RamBooster screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        // 3072 / 1024 = 3.0 MB, over the list's 2 entries.
        assertEquals("3.0 MB used by 2 apps", shown(screen));

        screen.findViewById(R.id.boost).performClick();
        assertEquals(asList("com.example.mail"), ProcessMemoryShadow.killed);
        assertTrue(Utils.isBoosted);
        // Only mail's 2048 kB count: 2048 / 1024 = 2.0 MB.
        assertEquals("Boosted: 2.0 MB freed", shown(screen));
        // A new screen reads the static flag and shows the same figure.
        assertEquals("Boosted: 2.0 MB freed", shown(Robolectric.buildActivity(RamBooster.class).setup().get()));
    }

    @Test
    public void settingsOpensSettingActivity() {
        RamBooster screen = Robolectric.buildActivity(RamBooster.class).setup().get();
        screen.findViewById(R.id.settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
