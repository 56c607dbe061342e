/*
 * Settings screen whose rows lead to rating, more apps, a feedback mail, an about dialog and a way
 * back to RamBooster. onCreate loads the layout, logs a page view to Answers and routes all five
 * rows' clicks to this activity's onClick. It also loads a banner that becomes visible only after
 * an ad arrives and sets the Roboto typeface on the row labels. onClick logs a custom Answers
 * event for the tapped row, then acts on it. back() and the system Back key both end on
 * RamBooster.
 */
package com.jalvotix.bestrambooster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout morelay;
    private RelativeLayout rateLay;
    private RelativeLayout aboutLay;
    private RelativeLayout backLay;
    Context context;
    private AdView newAd;
    private RelativeLayout feedbacklay;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Logs one content-view event each time this screen is created.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId("page-view")
                .putContentName("Acesso a página configurações")
                .putContentType("Page view"));
        context = SettingActivity.this;

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        backLay = (RelativeLayout)findViewById(R.id.backlay);
        rateLay = (RelativeLayout)findViewById(R.id.RateUslay);
        aboutLay = (RelativeLayout)findViewById(R.id.aboutuslay);
        morelay = (RelativeLayout)findViewById(R.id.moreappsLay);
        feedbacklay = (RelativeLayout)findViewById(R.id.feedbackLay);


        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        backLay.setOnClickListener(this);
        rateLay.setOnClickListener(this);
        aboutLay.setOnClickListener(this);
        morelay.setOnClickListener(this);
        feedbacklay.setOnClickListener(this);

        newAd = (AdView)findViewById(R.id.newad);
        // The banner stays hidden until an ad has loaded.
        newAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                newAd.setVisibility(View.VISIBLE);

            }
        });

        AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(getString(R.string.testdeviceid)).build();
        newAd.loadAd(adRequest2);


        TextView tit1 = (TextView)findViewById(R.id.textView10);
        TextView tit2 = (TextView)findViewById(R.id.textView11);
        TextView tit3 = (TextView)findViewById(R.id.moreappTxt);
        TextView tit4 = (TextView)findViewById(R.id.feedbackTxt);
        TextView tit5 = (TextView)findViewById(R.id.textView8);

        tit5.setTypeface(Application.RobotoRegular);
        tit1.setTypeface(Application.RobotoRegular);
        tit2.setTypeface(Application.RobotoRegular);
        tit3.setTypeface(Application.RobotoRegular);
        tit4.setTypeface(Application.RobotoRegular);


    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        newAd.destroy();
        super.onDestroy();
    }

    public static int count = 1;
    private boolean val;

    private int tempUnit;
    private InterstitialAd interstitialAd;

    @Override
    public void onClick(View view) {
        // Each case records a custom Answers event first and then acts; an id not listed here does
        // nothing.
        switch (view.getId())
        {
            case R.id.backlay:
                Answers.getInstance().logCustom(new CustomEvent("Clicou voltar")
                        .putCustomAttribute("Página", "Configurações"));
                back();
                break;
            case R.id.aboutuslay:
                Answers.getInstance().logCustom(new CustomEvent("Clicou link sobre nós")
                        .putCustomAttribute("Página", "Configurações"));
                dialog();
                break;
            case R.id.RateUslay:
                Answers.getInstance().logCustom(new CustomEvent("Clicou link votar")
                        .putCustomAttribute("Página", "Configurações"));
                // ACTION_VIEW with a web URL lets the system choose which app opens the store
                // page.
                Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.jalvotix.bestrambooster&hl=en"));
                startActivity(i);
                break;
            case R.id.moreappsLay:
                Answers.getInstance().logCustom(new CustomEvent("Clicou link mais apps")
                        .putCustomAttribute("Página", "Configurações"));
                Intent i1 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en_GB"));
                startActivity(i1);
                break;
            case R.id.feedbackLay:
                Answers.getInstance().logCustom(new CustomEvent("Clicou link feedback")
                        .putCustomAttribute("Página", "Configurações"));
                try
                {
                // The subject ends in "[model-release]".
                osRelease = Build.VERSION.RELEASE;
                model = Build.MODEL;
                // With model X1 and release 9, the text in brackets reads "X1-9".
                String subject="Feedback - RAM Booster PRO 5.0 ["+model+"-"+osRelease+"]";
                Intent email_intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW on a mailto URI opens a mail app with the subject filled in and an
                // empty body.
                Uri uri = Uri.parse("mailto:support@mail.example?subject="+ subject + "&body=");
                email_intent.setData(uri);
                startActivity(email_intent);
                }catch(Exception e)
                {
                    // Reached when startActivity finds no app for the mailto intent, or on any
                    // other failure in the block.
                    Toast.makeText(context,"Please Install app for email",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    private String osRelease;
    private String model;

    public void back() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {

        }
        // Starts RamBooster, applies the right push transition straight after startActivity, and
        // finishes this screen.
        Intent i = new Intent(context, RamBooster.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and back() then still starts
        // RamBooster, so Back leads there with the right push transition.
        super.onBackPressed();
        back();
    }

    public void dialog()
    {
        // The window has no title bar and a transparent background, so only the inflated layout's
        // own drawing shows; its button cancels the dialog.
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LayoutInflater layoutinflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog takes this view as its content below.
        View promptsView = layoutinflater.inflate(R.layout.alert_aboutus, null);


        TextView tit = (TextView)promptsView.findViewById(R.id.textView4);
        TextView tit2 = (TextView)promptsView.findViewById(R.id.textView2);

        tit2.setTypeface(Application.RobotoRegular);
        tit.setTypeface(Application.RobotoRegular);

        View button = promptsView.findViewById(R.id.dialogButton);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        dialog.setContentView(promptsView);
        dialog.show();
    }
}
