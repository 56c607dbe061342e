/*
 * Checks two helpers of Utils: the duplicate check over scanned apps, and the dp and sp
 * conversions at a fixed density.
 */
package com.jalvotix.bestrambooster;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void duplicateCheckFindsPackageIgnoringCase() {
        ArrayList<App> list = new ArrayList<>();
        // 1 means the package is absent and 2 means it is present; the match ignores case.
        assertEquals(1, Utils.duplicateCheck(list, "com.example.mail"));
        App mail = new App();
        mail.setPackageName("com.example.mail");
        list.add(mail);
        assertEquals(2, Utils.duplicateCheck(list, "COM.Example.Mail"));
        assertEquals(1, Utils.duplicateCheck(list, "com.example.maps"));
    }

    /**
     * xxhdpi gives density 3, and scaled density 3 at the default font scale.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpAndSpConvertAtTheScreenDensity() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(30f, Utils.convertDpToPixel(10, RuntimeEnvironment.getApplication()), 0);
        // 9.5 is 3 dp × 3 plus 0.5, while sp2px gives 2 × 3 = 6 with no offset.
        assertEquals(9.5f, Utils.dp2px(resources, 3), 0);
        assertEquals(6f, Utils.sp2px(resources, 2), 0);
    }
}
