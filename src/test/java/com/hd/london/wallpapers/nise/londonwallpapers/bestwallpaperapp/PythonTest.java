/*
 * Tests the python screen, whose layout follows a launch count stored under set_or_save_count, and
 * where each of its buttons leads. Before each test the app is launched so its preferences exist.
 * open(n) then writes the count and builds the screen as launch n. Texts show the rotation:
 * launches 1 and 4 show nouveau, launch 2 shows peppers and launch 3 shows replaces, and turning
 * ads off forces the nouveau layout. Other tests cover freezer, highlights in each layout, madhu
 * against the interstitial caps, and what coming back does for each mack value.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PythonTest {
    private intends gallery;
    private SharedPreferences prefs;

    @Before
    public void launch() throws Exception {
        gallery = (intends) Start.launch().get();
        prefs = gallery.getSharedPreferences("comstocknicholson", 0);
    }

    /** Opens the screen as its launch number {@code launch}. */
    private ActivityController<python> open(long launch) throws Exception {
        // The stored value is launch-1, so that opening, which the tests expect to count itself,
        // lands on launch: open(4) stores 3.
        prefs.edit().putLong("set_or_save_count", launch - 1).apply();
        ActivityController<python> controller = Robolectric.buildActivity(python.class).setup();
        Start.settle();
        return controller;
    }

    private static String text(python screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(python screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void modeRotatesWithTheLaunchCount() throws Exception {
        // Launch 1 shows both slam and madhu, with madhu labelled by synthase and highlights by
        // gonna.
        python first = open(1).get();
        assertEquals(prefs.getString("cecil", ""), text(first, R.id.vaageesh));
        assertEquals(prefs.getString("nouveau", ""), text(first, R.id.injunction));
        assertTrue(shown(first, R.id.slam));
        assertTrue(shown(first, R.id.madhu));
        assertEquals(prefs.getString("synthase", ""), text(first, R.id.madhu));
        assertEquals(prefs.getString("gonna", ""), text(first, R.id.highlights));

        python second = open(2).get();
        assertEquals(prefs.getString("peppers", ""), text(second, R.id.injunction));
        assertFalse(shown(second, R.id.slam));

        python third = open(3).get();
        assertEquals(prefs.getString("replaces", ""), text(third, R.id.injunction));

        // Launch 4 repeats launch 1's injunction text but hides madhu. The text and madhu's
        // visibility therefore do not follow one and the same three-step cycle.
        python fourth = open(4).get();
        assertEquals(prefs.getString("nouveau", ""), text(fourth, R.id.injunction));
        assertFalse(shown(fourth, R.id.madhu));
    }

    @Test
    public void adsOffForcesContractedWithoutTheMadhuButton() throws Exception {
        // With adsEnabled false, launch 2 gives the nouveau layout, showing slam but not madhu, in
        // place of the peppers layout without slam.
        raven.adsEnabled = false;
        python screen = open(2).get();
        assertEquals(prefs.getString("nouveau", ""), text(screen, R.id.injunction));
        assertTrue(shown(screen, R.id.slam));
        assertFalse(shown(screen, R.id.madhu));
    }

    @Test
    public void freezerCloses() throws Exception {
        python screen = open(2).get();
        screen.findViewById(R.id.freezer).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void temporaryHighlightsOpensTheStorePage() throws Exception {
        python screen = open(2).get();
        screen.findViewById(R.id.highlights).performClick();
        // The expected page prefix depends on the another id: quasi when it is all digits, agnes
        // otherwise. The tap must also set mack to fomit.
        String id = prefs.getString("another", "");
        String page = (TextUtils.isDigitsOnly(id) ? prefs.getString("quasi", "") : prefs.getString("agnes", "")) + id;
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getDataString());
        assertEquals(prefs.getString("fomit", ""), prefs.getString("mack", ""));
    }

    @Test
    public void auroraHighlightsOpensComplying() throws Exception {
        // On launch 3, highlights opens the complying screen instead of a web page.
        python screen = open(3).get();
        screen.findViewById(R.id.highlights).performClick();
        assertEquals(complying.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contractedHighlightsAsksForAReviewAndLeavesOneBackButton() throws Exception {
        // On launch 1, highlights raises allergy to 1 and opens command plus the app's own package
        // name. It then leaves only madhu, relabelled BACK, and tapping that finishes the screen.
        ActivityController<python> controller = open(1);
        python screen = controller.get();
        screen.findViewById(R.id.highlights).performClick();
        Start.settle();
        assertEquals(1, prefs.getLong("allergy", 0));
        assertEquals(prefs.getString("command", "") + screen.getPackageName(),
                shadowOf(screen).getNextStartedActivity().getDataString());
        Button back = screen.findViewById(R.id.madhu);
        assertEquals("BACK", back.getText().toString());
        assertTrue(shown(screen, R.id.madhu));
        assertFalse(shown(screen, R.id.slam));
        assertFalse(shown(screen, R.id.injunction));
        assertFalse(shown(screen, R.id.highlights));
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void madhuShowsAnInterstitialThenClosesWhenNoneIsShown() throws Exception {
        python screen = open(2).get();
        // pronounced names the placement that madhu uses. The first tap must show it once, set
        // mack to services and leave the screen up.
        String placement = prefs.getString("pronounced", "");
        screen.findViewById(R.id.madhu).performClick();
        Start.settle();
        assertEquals(1, raven.showCountToday(screen, placement));
        assertEquals(prefs.getString("services", ""), prefs.getString("mack", ""));
        assertFalse(screen.isFinishing());

        // The shown ad is spent, so the next tap loads another, which the counter holds back.
        screen.findViewById(R.id.madhu).performClick();
        Start.settle();
        assertEquals(1, raven.showCountToday(screen, placement));
        assertFalse(screen.isFinishing());

        // With pronounced, tactic and threaded all at 9999 shows today, no placement is left to
        // show, so the tap closes the screen straight away, with no settle needed.
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        for (String key : new String[]{"pronounced", "tactic", "threaded"}) {
            prefs.edit().putLong("plato" + day + prefs.getString(key, ""), 9999).apply();
        }
        screen.findViewById(R.id.madhu).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linksNoAppCanOpenLeaveTheScreenUp() throws Exception {
        // With activity checks on and no resolver registered, highlights on launch 2 and then on
        // launch 1 must start nothing and leave the screen up.
        shadowOf(gallery.getApplication()).checkActivities(true);
        for (long launch : new long[]{2, 1}) {
            python screen = open(launch).get();
            screen.findViewById(R.id.highlights).performClick();
            Start.settle();
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void comingBackFinishesOrPreloadsByMack() throws Exception {
        ActivityController<python> controller = open(2);
        // When mack holds entries, coming back keeps the screen. When it holds services, coming
        // back finishes the screen, which is checked without a settle.
        prefs.edit().putString("mack", prefs.getString("entries", "")).apply();
        controller.pause().resume();
        Start.settle();
        assertFalse(controller.get().isFinishing());

        prefs.edit().putString("mack", prefs.getString("services", "")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
