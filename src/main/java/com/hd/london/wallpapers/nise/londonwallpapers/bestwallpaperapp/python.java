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

/**
 * This screen runs in one of three modes chosen in onCreate: temporary, aurora or contracted. The
 * "highlights" button acts on whichever mode is set.
 */
public class python extends AppCompatActivity {
    SharedPreferences valencia;
    String madhukanta,timir,akin,undef,hannah,beams,yaduraj,arcadia;
    long soybean,shelves,abhra;
    boolean temporary,aurora,contracted,adhikara = false;
    Activity nishok;
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the counter reaches 1 there. Only later
        // resumes, such as coming back from another screen, pass the check below.
        soybean = soybean+1;

        if (soybean > 1){
            boolean removed  = false;
            SharedPreferences preferences = getSharedPreferences("comstocknicholson",0);
            String closed = preferences.getString("mack","");
            // If the stored "mack" value matches none of akin, madhukanta or hannah,
            // raven.preloadAd is called again; otherwise the screen closes. The button handler
            // writes hannah before sending the user out, so coming back from there finishes this
            // screen.
            if (!closed.equals(akin) && !closed.equals(madhukanta) && !closed.equals(hannah)){
                removed = true;
            }
            if (removed){
                // Expects "phase" to hold breeding JSON; Gson returns null for an empty string.
                breeding model = new Gson().fromJson(preferences.getString("phase",""),breeding.class);
                raven.preloadAd(nishok,yaduraj,model.introduces21,undef,model.introduces22,timir,model.introduces23,false);
            }
            if (!removed){
                finish();
            }

        }
    }

    /**
     * Tries the "harvesting" prefix plus packagename, opened only in an activity of the package
     * stored under "krishnaroop". If no such handler is found, it opens the "command" prefix plus
     * packagename and lets the system choose.
     */
    public void greeks(Context context, String packagename){
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",0);
        String tax = preferences.getString("command","");
        String prtcl = preferences.getString("harvesting","");
        String fourteen = preferences.getString("krishnaroop","");
        String sevens = packagename;
        String address = prtcl+sevens;
        Intent inv = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> allApps = pm.queryIntentActivities(inv, 0);

        boolean placed = false;
        for (ResolveInfo app : allApps) {

            if (app.activityInfo.applicationInfo.packageName.equals(fourteen)){
                placed = true;
                ComponentName componentName = new ComponentName(
                        app.activityInfo.applicationInfo.packageName,app.activityInfo.name);
                // NEW_TASK allows starting from any Context and opens the target in its own task;
                // CLEAR_TOP drops activities above it there.
                inv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                inv.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                inv.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                inv.setComponent(componentName);
                context.startActivity(inv);
                break;
            }

        }
        if (!placed){
                Intent ndHPD = new Intent(Intent.ACTION_VIEW, Uri.parse(tax+sevens));
                try {
                    context.startActivity(ndHPD);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    protected void onDestroy() {
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",0);
        // Puts "mack" back to arcadia so a value written by a button click does not carry over to
        // the next launch.
        preferences.edit().putString("mack",arcadia).apply();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soybean = 0;
        nishok = this;
        valencia = getSharedPreferences("comstocknicholson",0);
        abhra = valencia.getLong("allergy",0);
        madhukanta = valencia.getString("services","");

        undef = valencia.getString("tactic","");

        timir = valencia.getString("threaded","");

        akin = valencia.getString("earring","");

        hannah = valencia.getString("fomit","");

        beams = valencia.getString("procedures","");

        // Launch counter, raised and saved on every onCreate. shelves counts this launch too, so
        // the first launch gives 1.
        long set_save_time_count = valencia.getLong("set_or_save_count",0);

        yaduraj = valencia.getString("pronounced","");

        arcadia = valencia.getString("entries","");



        shelves = set_save_time_count + 1;
        valencia.edit().putLong("set_or_save_count",shelves).apply();
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",0);
        // Each launch starts with "mack" at arcadia, which onResume does not treat as a reason to
        // finish.
        preferences.edit().putString("mack",arcadia).apply();



        setContentView(R.layout.shampoo);
        Button Madhu = findViewById(R.id.madhu);
        RatingBar rate = findViewById(R.id.slam);
        rate.setVisibility(View.GONE);
        TextView yaad = findViewById(R.id.vaageesh);

        TextView insc = findViewById(R.id.compiled);
        yaad.setText(valencia.getString("cecil",""));
        insc.setText(valencia.getString("shorter",""));
        temporary = false;
        contracted = false;
        aurora = false;


        long forlo = raven.showCountToday(this,beams);


        // The mode rotates with the launch count. Under 4 total shows today and "allergy" at 0,
        // counts 1, 4, 7 give contracted, 2, 5 give temporary and 3, 6 give aurora. Otherwise odd
        // counts give temporary and even counts give aurora.
        if (forlo < 4 && abhra == 0){
            if (shelves%3 == 1){
                contracted = true;
            }
            if (shelves%3 == 2){
                temporary = true;
            }
            if (shelves%3 == 0){
                aurora = true;
            }
        }else {
            if (shelves%2 == 1){
                temporary = true;
            }else {
                aurora = true;
            }
        }

        // Overrides the rotation: contracted is forced and the Madhu button is hidden.
        if (!raven.adsEnabled && abhra == 0){
            contracted = true;
            aurora = false;
            temporary = false;
            Madhu.setVisibility(View.GONE);
        }

        if (contracted == true){
            rate.setVisibility(View.VISIBLE);
            // From the fourth launch on, the Madhu button stays hidden in contracted mode.
            if(shelves > 3){
                Madhu.setVisibility(View.GONE);
            }
        }

        TextView skip = findViewById(R.id.injunction);

        if (temporary == true){
            skip.setText(valencia.getString("peppers",""));
        }
        if (aurora == true){
            skip.setText(valencia.getString("replaces",""));
        }
        if (contracted == true){
            skip.setText(valencia.getString("nouveau",""));
        }

        breeding model = new Gson().fromJson(valencia.getString("phase",""),breeding.class);
        raven.preloadAd(nishok,yaduraj,model.introduces21,undef,model.introduces22,timir,model.introduces23,false);


        Button lanchi = findViewById(R.id.freezer);
        lanchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nishok.finish();
            }
        });

        Madhu.setText(valencia.getString("synthase",""));
        Madhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adhikara is set once the contracted flow has run; after that this button only
                // closes the screen.
                if (adhikara){
                    nishok.finish();
                }else {
                    SharedPreferences preferences = getSharedPreferences("comstocknicholson",0);
                    breeding model = new Gson().fromJson(preferences.getString("phase",""),breeding.class);
                    // The screen closes only when raven.showAd returns false.
                    boolean vfx = raven.showAd(nishok,yaduraj,model.introduces21,undef,model.introduces22,timir,model.introduces23);
                    if (!vfx){
                        nishok.finish();
                    }
                }

            }
        });

        Button vikas = findViewById(R.id.highlights);

        vikas.setText(valencia.getString("gonna",""));
        vikas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (temporary == true){
                    // Written before leaving so that onResume finishes this screen on return.
                    getSharedPreferences("comstocknicholson",0).edit().putString("mack",hannah).apply();

                    String pack = valencia.getString("another","");

                    comforter(pack);
                }

                if (aurora == true){
                    nishok.startActivity(new Intent(nishok,complying.class));
                }


                if (contracted==true){
                    getSharedPreferences("comstocknicholson",0).edit().putString("mack",hannah).apply();
                    // Once "allergy" is nonzero, later launches use only the two-mode alternation
                    // and skip the forced contracted case.
                    getSharedPreferences("comstocknicholson",0).edit().putLong("allergy",abhra+1).apply();
                    String packagename = getPackageName();
                    // The in-app review is used on Lollipop and later; older devices go straight
                    // to greeks.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        eight(packagename);
                    }else {
                        greeks(nishok,packagename);
                    }


                    // Reduces the screen to a single BACK button, which adhikara makes finish the
                    // activity.
                    Madhu.setVisibility(View.VISIBLE);
                    Madhu.setText("BACK");
                    Madhu.setBackgroundResource(R.drawable.portable);

                    rate.setVisibility(View.GONE);
                    skip.setVisibility(View.GONE);
                    vikas.setVisibility(View.GONE);
                    adhikara = true;

                }

            }
        });

    }

    private void comforter(String pack){
        SharedPreferences preferences = getSharedPreferences("comstocknicholson",0);
        String agnes;

        // An empty pack counts as digits-only, so it takes the "quasi" prefix.
        if (TextUtils.isDigitsOnly(pack)){
            agnes = preferences.getString("quasi","")+pack;
        }else {
            agnes = preferences.getString("agnes","")+pack;
        }





        Uri hrsh = Uri.parse(agnes);
        Intent hnd = new Intent(Intent.ACTION_VIEW,hrsh);
        try {
            startActivity(hnd);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for review info first; if that fails, it shows the exception message and falls back to
     * greeks. The result of launchReviewFlow is not used.
     */
    private void eight(String packagename) {
        ReviewManager manager = ReviewManagerFactory.create(nishok);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(plus -> {
            if (plus.isSuccessful()) {
                ReviewInfo reviewInfo = plus.getResult();
                Task<Void> flow = manager.launchReviewFlow(nishok, reviewInfo);
                flow.addOnCompleteListener(uu -> {

                });
            }else {
                Toast.makeText(nishok,plus.getException().getMessage(),Toast.LENGTH_SHORT).show();
                greeks(nishok,packagename);

            }
        });
    }


}
