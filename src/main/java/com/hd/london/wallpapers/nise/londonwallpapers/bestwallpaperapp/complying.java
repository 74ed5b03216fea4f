/*
 * Builds a screen of eight rows from text stored in shared preferences, where tapping a row opens
 * a link for that row. Each link is a stored prefix plus a per-row key, and all of them go through
 * openLink. openLink first looks for an activity from one stored package and otherwise opens a
 * fallback prefix with the same key. The prefixes and the package name are read into fields in
 * onCreate before any listener can fire. The stored "earring" value is copied to "mack" both on
 * create and on destroy.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class complying extends AppCompatActivity {

    SharedPreferences prefs;
    /**
     * Read once in onCreate and never changed afterwards, so both writes of "mack" store the same
     * value.
     */
    String earring;
    String emptyString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whenever);

        // The viper view closes the screen, the same as exits.
        findViewById(R.id.viper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every read and write in this class uses this same file.
        prefs = getSharedPreferences("comstocknicholson", MODE_PRIVATE);

        // Default for every lookup, so a missing key gives an empty label or an empty link key
        // rather than null.
        emptyString = "";

        earring = prefs.getString("earring", emptyString);

        // These three fields feed openLink, so they must be loaded before the click listeners
        // below run.
        storePackage = prefs.getString("krishnaroop", emptyString);

        urlPrefix = prefs.getString("harvesting", emptyString);

        fallbackUrlPrefix = prefs.getString("command", emptyString);

        // apply() writes in the background, so this call does not wait for the disk write to
        // finish.
        SharedPreferences.Editor editor = getSharedPreferences("comstocknicholson", MODE_PRIVATE).edit();
        editor.putString("mack", earring);
        editor.apply();

        ((TextView) findViewById(R.id.trustee)).setText(prefs.getString("compromise", emptyString));
        ((TextView) findViewById(R.id.arrest)).setText(prefs.getString("appraisal", emptyString));
        ((TextView) findViewById(R.id.mature)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.researcher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("pipe", emptyString));
            }
        });

        ((TextView) findViewById(R.id.recipes)).setText(prefs.getString("sharply", emptyString));
        ((TextView) findViewById(R.id.attn)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.tibet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("dinanath", emptyString));
            }
        });

        ((TextView) findViewById(R.id.parenting)).setText(prefs.getString("ariel", emptyString));
        ((TextView) findViewById(R.id.tokelau)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.arkansas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("boyz", emptyString));
            }
        });

        ((TextView) findViewById(R.id.sire)).setText(prefs.getString("stanley", emptyString));
        ((TextView) findViewById(R.id.crop)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.preserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("wilder", emptyString));
            }
        });

        ((TextView) findViewById(R.id.relatives)).setText(prefs.getString("bhaumik", emptyString));
        ((TextView) findViewById(R.id.seite)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.monument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("mythology", emptyString));
            }
        });

        ((TextView) findViewById(R.id.peer)).setText(prefs.getString("furry", emptyString));
        ((TextView) findViewById(R.id.ganendra)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.haynes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("grower", emptyString));
            }
        });

        ((TextView) findViewById(R.id.sabarinathan)).setText(prefs.getString("site", emptyString));
        ((TextView) findViewById(R.id.calendar)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.elected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("whistler", emptyString));
            }
        });

        ((TextView) findViewById(R.id.pravir)).setText(prefs.getString("author", emptyString));
        ((TextView) findViewById(R.id.rajak)).setText(prefs.getString("athens", emptyString));
        findViewById(R.id.cliffs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(complying.this, prefs.getString("musheer", emptyString));
            }
        });

        // Sets the background colour in code, which overrides any background the layout sets on
        // mainLL.
        findViewById(R.id.mainLL).setBackgroundColor(Color.rgb(0, 0, 0));

    }

    /**
     * Declared after onCreate but assigned in it, so these three fields stay null until onCreate
     * runs.
     */
    String storePackage;

    String urlPrefix;

    String fallbackUrlPrefix;

    // Opens the link in the preferred app if it is installed, otherwise through the fallback URL.
    public void openLink(Context context, String key) {
        // The key is appended as it is, so with an empty prefix the URI is the key alone, and with
        // an empty key it is the prefix alone.
        Intent mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + key));

        final PackageManager packageManager = context.getPackageManager();
        // The query uses no flags. An empty list skips the loop, so the fallback link is opened.
        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);

        boolean resolved = false;

        for (int index = 0; index < resolveInfos.size(); index++) {
            ActivityInfo info = resolveInfos.get(index).activityInfo;

            // Only an activity from the stored package is used. If storePackage is empty, none
            // matches, so the fallback always runs.
            if (!info.applicationInfo.packageName.equals(storePackage))
                continue;

            ComponentName componentName = new ComponentName(info.applicationInfo.packageName, info.name);

            // These flags make the activity start in its own task, bring an existing task to the
            // front, and clear any activities above it.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mainIntent.setComponent(componentName);
            context.startActivity(mainIntent);

            resolved = true;
            // Only the first matching activity is started, and the flag stops the fallback from
            // also running.
            break;
        }

        if (!resolved) {
            // No component or flags are set, so the system picks the handler. If none exists,
            // the error is shown and the screen stays.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix + key));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The toast shows the exception's own message text.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Writes the same "mack" value as onCreate. Android does not promise to call onDestroy, so
        // the earlier write is the one that is certain to happen.
        SharedPreferences.Editor editor = getSharedPreferences("comstocknicholson", MODE_PRIVATE).edit();
        editor.putString("mack", earring);
        editor.apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Takes a View parameter, which is the signature an XML android:onClick handler needs, and
     * closes the screen like the viper listener.
     */
    public void exits(View v) {
        finish();
    }
}
