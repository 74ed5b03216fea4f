/*
 * Drives the complying screen under Robolectric and checks it against strings from the
 * comstocknicholson preferences, so no text or link is written into the test. It launches the app
 * first through Start.launch, then builds the screen. It registers a fake store app for the first
 * entry's link and walks all eight entries, checking each title, shared label and opened link. It
 * ends by turning on activity checks so that a link nothing can open starts nothing, and by
 * tapping viper, which must finish the screen.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplyingTest {
    /**
     * Eight rows of view ids: the title view, the label view and the clickable view, in that
     * order. Row i lines up with TITLES[i] and APPS[i].
     */
    private static final int[][] ENTRIES = {
            {R.id.arrest, R.id.mature, R.id.researcher}, {R.id.recipes, R.id.attn, R.id.tibet},
            {R.id.parenting, R.id.tokelau, R.id.arkansas}, {R.id.sire, R.id.crop, R.id.preserve},
            {R.id.relatives, R.id.seite, R.id.monument}, {R.id.peer, R.id.ganendra, R.id.haynes},
            {R.id.sabarinathan, R.id.calendar, R.id.elected}, {R.id.pravir, R.id.rajak, R.id.cliffs}};
    /**
     * These are preference keys, not the shown texts: TITLES[i] names the stored string that row
     * i's title view must show.
     */
    private static final String[] TITLES = {"appraisal", "sharply", "ariel", "stanley", "bhaumik", "furry", "site", "author"};
    /**
     * Preference keys for each row's app id. Only APPS[0] is joined to the harvesting prefix; the
     * other seven are joined to the command prefix.
     */
    private static final String[] APPS = {"pipe", "dinanath", "boyz", "wilder", "mythology", "grower", "whistler", "musheer"};

    @Test
    public void entriesShowTheirTextsAndOpenTheirAppsInTheStoreOrOnTheWeb() throws Exception {
        // The launch must run before the screen is built, because every expected value below is
        // read from the preferences it leaves behind.
        Start.launch();
        complying screen = Robolectric.buildActivity(complying.class).setup().get();
        SharedPreferences prefs = screen.getSharedPreferences("comstocknicholson", 0);
        // Opening this screen must have set mack to the earring value.
        assertEquals(prefs.getString("earring", ""), prefs.getString("mack", ""));
        assertEquals(prefs.getString("compromise", ""), ((TextView) screen.findViewById(R.id.trustee)).getText().toString());

        // The fake store app is a ResolveInfo whose package is the krishnaroop string. It is
        // registered only for the ACTION_VIEW intent of the first entry's link, so that is the
        // only link that resolves to a store component.
        String store = prefs.getString("krishnaroop", "");
        String inStore = prefs.getString("harvesting", "") + prefs.getString(APPS[0], "");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = store + ".Main";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = store;
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(inStore)), storeApp);

        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(prefs.getString(TITLES[i], ""), ((TextView) screen.findViewById(ENTRIES[i][0])).getText().toString());
            assertEquals(prefs.getString("athens", ""), ((TextView) screen.findViewById(ENTRIES[i][1])).getText().toString());
            screen.findViewById(ENTRIES[i][2]).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            // Entry 0 has the registered resolver, so its intent must carry the store's package.
            // The other entries have none, so they must go out as plain command-prefixed links
            // with no component.
            if (i == 0) {
                assertEquals(inStore, opened.getDataString());
                assertEquals(store, opened.getComponent().getPackageName());
            } else {
                assertEquals(prefs.getString("command", "") + prefs.getString(APPS[i], ""), opened.getDataString());
                assertNull(opened.getComponent());
            }
        }
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The second entry's link has no resolver, so its click must
        // start nothing, and the test goes on only if the screen does not crash.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(ENTRIES[1][2]).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // viper is the close control: one tap must leave the screen finishing.
        screen.findViewById(R.id.viper).performClick();
        assertTrue(screen.isFinishing());
    }
}
