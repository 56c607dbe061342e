/*
 * Opens with one of two texts, the RAM figure from the last scan or the boosted figure, chosen by
 * the static Utils.isBoosted flag. Boost kills the background processes of the selected apps in
 * LoadingActivity.runningList, then sets that flag and shows the freed figure; settings starts
 * SettingActivity.
 */
package com.jalvotix.bestrambooster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Main screen: shows the RAM that the scanned apps use, kills the selected ones on Boost and opens
 * the settings.
 */
public class RamBooster extends AppCompatActivity implements View.OnClickListener {

    private TextView ramUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_booster);
        ramUsed = (TextView) findViewById(R.id.ramUsed);
        ramUsed.setTypeface(Application.RobotoRegular);
        findViewById(R.id.boost).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);

        // The flag is static, so a RamBooster opened again after a Boost still shows the freed
        // figure. Otherwise the scanned kB total becomes MB, e.g. 3072 kB over 2 apps reads "3.0
        // MB used by 2 apps".
        if (Utils.isBoosted)
            showBoosted();
        else
            ramUsed.setText(getString(R.string.ram_used, LoadingActivity.ramUsedByApps / 1024f,
                    LoadingActivity.runningList.size()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boost:
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                for (App app : LoadingActivity.runningList) {
                    if (app.isSelected())
                        manager.killBackgroundProcesses(app.getPackageName());
                }
                // Set after the kills, so showBoosted and every later RamBooster sum only the
                // selected apps.
                Utils.isBoosted = true;
                showBoosted();
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    // The freed figure is the sum of the selected apps' sizes, so it is the same when the screen opens again.
    private void showBoosted() {
        float freed = 0;
        for (App app : LoadingActivity.runningList) {
            if (app.isSelected())
                freed += app.getSize();
        }
        // Dividing by 1024 turns kB into MB: one selected app of 2048 kB shows 2.0 MB.
        ramUsed.setText(getString(R.string.boosted, freed / 1024f));
    }
}
