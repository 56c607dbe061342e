/*
 * Static helpers: a case-insensitive package-name lookup over a list of App entries, and
 * conversions from dp and sp to pixels using the display metrics.
 */
package com.jalvotix.bestrambooster;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.ArrayList;

public class Utils {

    public static boolean isBoosted = false;

   // Returns 2 if the package name is already in the list, otherwise 1
   public static int duplicateCheck(ArrayList<App> arr, String str){
        // The answer is kept in the static result field shared by all calls. For a list holding
        // "com.a", the query "COM.A" gives 2 and "com.b" gives 1.
        for(int i =0; i<arr.size(); i++)
        {
            if(arr.get(i).getPackageName().equalsIgnoreCase(str))
            {
                result = 2;
                break;
            }
            else
            {
                result = 1;
                lastIndex = i;
            }
        }

        // An empty list skips the loop, so result is set to 1 here.
        if(arr.size()==0)
        {
            result = 1;
        }
        return result;
    }


    private static int result;
    private static int lastIndex;

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the dp scale, so at 480 dpi, 10 dp becomes 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }


    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round to nearest: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp){
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so 10 sp at density 3 with font
        // scale 1.1 gives 33 px.
        return sp * scale;
    }
}
