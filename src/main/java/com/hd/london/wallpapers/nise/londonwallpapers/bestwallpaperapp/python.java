/*
 * Runs a prompt screen whose texts, link prefixes and ad parameters all come from the
 * "comstocknicholson" preferences. onCreate raises a stored launch counter and picks one of three
 * modes (contracted, temporary, aurora) from that counter, today's show count and the "allergy"
 * counter. It then fills the layout to match and preloads an ad through raven. The mode decides
 * what the highlights button does: open a store page, start complying, or request a review and
 * reduce the screen to a BACK button. The "mack" preference is state shared across these steps:
 * onCreate and onDestroy set it to entriesValue, the highlights button sets it to fomitValue, and
 * onResume reads it to choose between preloading again and finishing.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;

public class python extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * Read once in onCreate from the preference keys of the same stem; pronouncedValue,
     * tacticValue and threadedValue go to the raven calls, while earring, services and fomit are
     * the values onResume checks "mack" against.
     */
    String servicesValue,threadedValue,earringValue,tacticValue,fomitValue,proceduresValue,pronouncedValue,entriesValue;
    /**
     * resumeCount counts onResume calls since onCreate, launchCount is this launch's number, and
     * allergyCount is the stored "allergy" value that grows each time the contracted action runs.
     */
    long resumeCount,launchCount,allergyCount;
    /**
     * Mode flags chosen in onCreate and read by the highlights listener; backOnly changes
     * madhuButton from showing an ad to closing the screen.
     */
    boolean temporary,aurora,contracted,backOnly = false;
    /**
     * Kept so the listeners and the review callbacks can reach this Activity.
     */
    Activity activity;
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = resumeCount+1;

        // The first onResume comes right after onCreate, so it is skipped; only a return to this
        // screen runs the check.
        if (resumeCount > 1){
            boolean preload  = false;
            SharedPreferences preferences = getSharedPreferences("comstocknicholson",MODE_PRIVATE);
            String mack = preferences.getString("mack","");
            // If the stored "mack" value matches none of earringValue, servicesValue or fomitValue,
            // raven.preloadAd is called again; otherwise the screen closes. The button handler
            // writes fomitValue before sending the user out, so coming back from there ends this
            // screen.
            if (!mack.equals(earringValue) && !mack.equals(servicesValue) && !mack.equals(fomitValue)){
                preload = true;
            }
            if (preload){
                // Expects "phase" to hold AdConfig JSON; Gson returns null for an empty string.
                AdConfig model = new Gson().fromJson(preferences.getString("phase",""),AdConfig.class);
                // Repeats the preload made in onCreate with the same arguments, so an ad is ready
                // again after the user comes back.
                raven.preloadAd(activity,pronouncedValue,model.introduces21,tacticValue,model.introduces22,threadedValue,model.introduces23,false);
            }
            if (!preload){
                finish();
            }

        }
    }

    /**
     * Opens the "harvesting" prefix plus the package name in the app stored under "krishnaroop" if
     * that app can handle it, else opens the "command" prefix plus the package name with any
     * handler.
     */
    public void openLink(Context context, String packagename){
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",MODE_PRIVATE);
        String fallbackUrlPrefix = preferences.getString("command","");
        String urlPrefix = preferences.getString("harvesting","");
        String storePackage = preferences.getString("krishnaroop","");
        String address = urlPrefix+packagename;
        Intent mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> allApps = pm.queryIntentActivities(mainIntent, 0);

        boolean placed = false;
        for (ResolveInfo app : allApps) {

            // The first matching resolver is launched and the loop breaks, so later matches are
            // ignored.
            if (app.activityInfo.applicationInfo.packageName.equals(storePackage)){
                placed = true;
                ComponentName componentName = new ComponentName(
                        app.activityInfo.applicationInfo.packageName,app.activityInfo.name);
                // NEW_TASK lets the launch work from a non-Activity context; the other two flags
                // reuse and clear the target task's stack.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.setComponent(componentName);
                context.startActivity(mainIntent);
                break;
            }

        }
        // Also taken when the query returns no resolvers at all; a missing handler ends in a toast
        // with the exception message.
        if (!placed){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix+packagename));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    protected void onDestroy() {
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",MODE_PRIVATE);
        // Puts "mack" back to entriesValue so a button click's value does not carry over to
        // the next launch.
        preferences.edit().putString("mack",entriesValue).apply();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting from 0 makes the onResume that follows this call the first one, which onResume
        // skips.
        resumeCount = 0;
        activity = this;
        prefs = getSharedPreferences("comstocknicholson",MODE_PRIVATE);
        allergyCount = prefs.getLong("allergy",0);
        servicesValue = prefs.getString("services","");

        tacticValue = prefs.getString("tactic","");

        threadedValue = prefs.getString("threaded","");

        earringValue = prefs.getString("earring","");

        fomitValue = prefs.getString("fomit","");

        proceduresValue = prefs.getString("procedures","");

        // Launch counter, raised and saved on every onCreate. launchCount counts this one too, so
        // the first launch gives 1.
        long set_save_time_count = prefs.getLong("set_or_save_count",0);

        pronouncedValue = prefs.getString("pronounced","");

        entriesValue = prefs.getString("entries","");



        launchCount = set_save_time_count + 1;
        prefs.edit().putLong("set_or_save_count",launchCount).apply();
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",MODE_PRIVATE);
        // Each launch starts with "mack" at entriesValue, which onResume takes as no reason to
        // finish.
        preferences.edit().putString("mack",entriesValue).apply();



        setContentView(R.layout.shampoo);
        Button madhuButton = findViewById(R.id.madhu);
        RatingBar rate = findViewById(R.id.slam);
        // Hidden at first; only contracted mode shows it.
        rate.setVisibility(View.GONE);
        TextView titleView = findViewById(R.id.vaageesh);

        TextView messageView = findViewById(R.id.compiled);
        titleView.setText(prefs.getString("cecil",""));
        messageView.setText(prefs.getString("shorter",""));
        temporary = false;
        contracted = false;
        aurora = false;


        // Together with allergyCount, raven's count of today's shows for proceduresValue decides
        // which rotation below applies.
        long showCount = raven.showCountToday(this,proceduresValue);


        // The mode rotates with the launch count. Under 4 total shows today and "allergy" at 0,
        // counts 1, 4, 7 give contracted, 2, 5 give temporary and 3, 6 give aurora. Otherwise odd
        // counts give temporary and even counts give aurora.
        if (showCount < 4 && allergyCount == 0){
            if (launchCount%3 == 1){
                contracted = true;
            }
            if (launchCount%3 == 2){
                temporary = true;
            }
            if (launchCount%3 == 0){
                aurora = true;
            }
        }else {
            // Example: launchCount 8 with showCount 5 is even, so aurora is chosen.
            if (launchCount%2 == 1){
                temporary = true;
            }else {
                aurora = true;
            }
        }

        // Ads being off overrides the rotation when no review action has run yet, forcing
        // contracted and hiding the ad button.
        if (!raven.adsEnabled && allergyCount == 0){
            contracted = true;
            aurora = false;
            temporary = false;
            madhuButton.setVisibility(View.GONE);
        }

        if (contracted == true){
            rate.setVisibility(View.VISIBLE);
            // From the fourth launch on, contracted mode leaves only the rating bar,
            // highlightsButton and closeButton.
            if(launchCount > 3){
                madhuButton.setVisibility(View.GONE);
            }
        }

        TextView modeText = findViewById(R.id.injunction);

        // Set in this order, so if several flags were true the contracted text would be applied
        // last and shown.
        if (temporary == true){
            modeText.setText(prefs.getString("peppers",""));
        }
        if (aurora == true){
            modeText.setText(prefs.getString("replaces",""));
        }
        if (contracted == true){
            modeText.setText(prefs.getString("nouveau",""));
        }

        // The three introduces fields of the parsed config sit between the value strings in each
        // raven call.
        AdConfig model = new Gson().fromJson(prefs.getString("phase",""),AdConfig.class);
        raven.preloadAd(activity,pronouncedValue,model.introduces21,tacticValue,model.introduces22,threadedValue,model.introduces23,false);


        Button closeButton = findViewById(R.id.freezer);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        madhuButton.setText(prefs.getString("synthase",""));
        madhuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backOnly is set once the contracted flow has run; after that this button only
                // closes the screen.
                if (backOnly){
                    activity.finish();
                }else {
                    SharedPreferences preferences = getSharedPreferences("comstocknicholson",MODE_PRIVATE);
                    // "phase" is read again at click time, so a value stored after onCreate is
                    // used here.
                    AdConfig model = new Gson().fromJson(preferences.getString("phase",""),AdConfig.class);
                    // The screen closes only when raven.showAd returns false.
                    boolean shown = raven.showAd(activity,pronouncedValue,model.introduces21,tacticValue,model.introduces22,threadedValue,model.introduces23);
                    if (!shown){
                        activity.finish();
                    }
                }

            }
        });

        Button highlightsButton = findViewById(R.id.highlights);

        highlightsButton.setText(prefs.getString("gonna",""));
        highlightsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (temporary == true){
                    getSharedPreferences("comstocknicholson",MODE_PRIVATE).edit().putString("mack",fomitValue).apply();

                    // openStorePage picks its URL prefix by whether this value is all digits.
                    String pack = prefs.getString("another","");

                    openStorePage(pack);
                }

                if (aurora == true){
                    // Leaves "mack" unchanged, so on return onResume compares whatever value it
                    // holds and usually preloads instead of finishing.
                    activity.startActivity(new Intent(activity,complying.class));
                }


                if (contracted==true){
                    getSharedPreferences("comstocknicholson",MODE_PRIVATE).edit().putString("mack",fomitValue).apply();
                    // With "allergy" above 0, the next onCreate skips both the three-way rotation
                    // and the ads-disabled override and uses the odd/even rotation.
                    getSharedPreferences("comstocknicholson",MODE_PRIVATE).edit().putLong("allergy",allergyCount+1).apply();
                    String packagename = getPackageName();
                    // The in-app review is used on Lollipop and later; older devices go straight
                    // to openLink.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(packagename);
                    }else {
                        openLink(activity,packagename);
                    }


                    // Reduces the screen to a single BACK button, which backOnly makes finish the
                    // activity.
                    madhuButton.setVisibility(View.VISIBLE);
                    // Only the onClick listener sets backOnly, so this label and the finish
                    // behaviour appear only after the contracted action has run.
                    madhuButton.setText("BACK");
                    madhuButton.setBackgroundResource(R.drawable.portable);

                    rate.setVisibility(View.GONE);
                    modeText.setVisibility(View.GONE);
                    highlightsButton.setVisibility(View.GONE);
                    backOnly = true;

                }

            }
        });

    }

    /**
     * Builds a URL from one of two stored prefixes plus pack and opens it with any handler,
     * showing a toast if none exists.
     */
    private void openStorePage(String pack){
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",MODE_PRIVATE);
        String url;

        // isDigitsOnly returns true for an empty string, so an empty pack gets the "quasi" prefix.
        if (TextUtils.isDigitsOnly(pack)){
            url = preferences.getString("quasi","")+pack;
        }else {
            url = preferences.getString("agnes","")+pack;
        }





        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for review info first; if that fails, it shows the exception message and falls back to
     * openLink. The result of launchReviewFlow is not used.
     */
    private void requestReview(String packagename) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Runs when the request task finishes; on success the review flow launches on this same
        // activity.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(result -> {

                });
            }else {
                Toast.makeText(activity,task.getException().getMessage(),Toast.LENGTH_SHORT).show();
                openLink(activity,packagename);

            }
        });
    }


}
