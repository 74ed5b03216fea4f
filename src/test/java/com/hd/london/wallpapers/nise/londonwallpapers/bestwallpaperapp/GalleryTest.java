/*
 * Exercises the gallery screen that the launch opens: the stored config, the thumbnail strip and
 * preview, the interstitial cadence, and the save, share and set-wallpaper actions. Before each
 * test, launch() starts the app afresh. It keeps the controller, the screen cast to intends, its
 * preferences and the R.array.feminist names, and grants both storage permissions so the file
 * paths can run. Expected values come from the preferences the launch wrote. Images are compared
 * by their top-left pixel, one decoded straight from resources and one read from what the screen
 * shows. Start.settle follows each step that hands work to the background pool or posts to the
 * main looper.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The controller is kept so that a test can drive the screen's lifecycle by hand, as the
     * preload test does.
     */
    private ActivityController<?> controller;
    private intends gallery;
    private SharedPreferences prefs;
    /**
     * Resource names in gallery order, so thumbnail position p stands for names[p].
     */
    private String[] names;

    @Before
    public void launch() throws Exception {
        controller = Start.launch();
        gallery = (intends) controller.get();
        prefs = gallery.getSharedPreferences("comstocknicholson", 0);
        names = gallery.getResources().getStringArray(R.array.feminist);
        shadowOf(gallery.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Looks up names[position] as a resource of the type stored under javed and decodes it,
     * returning only the pixel at (0, 0). One sample is enough to tell two images apart when their
     * corners differ.
     */
    private int imagePixel(int position) {
        Resources res = gallery.getResources();
        int id = res.getIdentifier(names[position], prefs.getString("javed", ""), gallery.getPackageName());
        return BitmapFactory.decodeResource(res, id).getPixel(0, 0);
    }

    /**
     * The cast holds only while the pilgrim preview is set from a BitmapDrawable.
     */
    private int previewPixel() {
        ImageView preview = gallery.findViewById(R.id.pilgrim);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * setSelection alone does not finish the preview, so settle waits for the background decode
     * before any caller reads a pixel.
     */
    private Gallery select(int position) throws Exception {
        Gallery thumbnails = gallery.findViewById(R.id.commence);
        thumbnails.setSelection(position);
        Start.settle();
        return thumbnails;
    }

    @Test
    public void startStoresTheConfigAndFillsTheGallery() {
        // trembl holds the config version as a long, and it must match the number that the singles
        // string parses to.
        assertEquals(Long.parseLong(prefs.getString("singles", "")), prefs.getLong("trembl", 0));
        // phase holds the AdConfig as Gson JSON, and its first placement line must equal
        // temples11.
        AdConfig phase = new Gson().fromJson(prefs.getString("phase", ""), AdConfig.class);
        assertEquals(prefs.getString("temples11", ""), phase.introduces11);
        // The value under troll plus the obscene id must lie in the range 1 to singles, with both
        // ends included.
        long wait = prefs.getLong("troll" + prefs.getString("obscene", ""), 0);
        assertTrue(wait >= 1 && wait <= Long.parseLong(prefs.getString("singles", "")));
        Gallery thumbnails = gallery.findViewById(R.id.commence);
        assertEquals(names.length, thumbnails.getAdapter().getCount());
        // The preview starts on position 0.
        assertEquals(imagePixel(0), previewPixel());
    }

    @Test
    public void selectingAThumbnailPreviewsItsImage() throws Exception {
        select(2);
        assertEquals(imagePixel(2), previewPixel());
        // Checks the test itself: if images 0 and 2 had the same corner pixel, the check above
        // would pass even if the preview never changed.
        assertTrue(imagePixel(2) != imagePixel(0));
    }

    @Test
    public void everyThirtyThirdThenTwentySixthViewAsksForAnInterstitial() throws Exception {
        Gallery thumbnails = select(0);
        // The key day is today's date as eight digits, year, month and day, taken from
        // java.sql.Date with the dashes removed. Setting the first two placements to 9999 shows
        // today leaves only the third (chandraprakash) placement free, and the test reads its
        // asgar counter.
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong("plato" + day + prefs.getString("obscene", ""), 9999)
                .putLong("plato" + day + prefs.getString("supreme", ""), 9999).apply();
        String third = prefs.getString("chandraprakash", "");
        String counter = "asgar" + third;
        // viewCount is reset so the cadence is counted from zero, whatever views the launch itself
        // made.
        gallery.viewCount = 0;
        // 32 views is one short of 33, so the counter stays at 0 and the 33rd view raises it to 1.
        // Then 25 more views leave it at 1, and the 26th, view 59 in all, raises it to 2.
        for (int i = 0; i < 32; i++) thumbnails.getAdapter().getView(0, null, thumbnails);
        Start.settle();
        assertEquals(0, prefs.getLong(counter, 0));
        thumbnails.getAdapter().getView(0, null, thumbnails);
        Start.settle();
        assertEquals(1, prefs.getLong(counter, 0));
        assertTrue(raven.showCountToday(gallery, third) > 0);
        for (int i = 0; i < 25; i++) thumbnails.getAdapter().getView(0, null, thumbnails);
        Start.settle();
        assertEquals(1, prefs.getLong(counter, 0));
        thumbnails.getAdapter().getView(0, null, thumbnails);
        Start.settle();
        assertEquals(2, prefs.getLong(counter, 0));
    }

    @Test
    public void saveWritesTheJpegToDownloadsAndOpensPython() throws Exception {
        // The expected file name is dummy with its spaces removed, then waiting, then the name at
        // position 1, then ample. The file goes in the public Downloads directory.
        select(1);
        String name = prefs.getString("dummy", "").replace(" ", "") + prefs.getString("waiting", "")
                + names[1] + prefs.getString("ample", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // mkdirs turns the target path into a directory that holds a child. The first save then
        // cannot write its file: nothing starts and shorter stays unset.
        File taken = new File(saved, "taken");
        assertTrue(taken.mkdirs());
        gallery.findViewById(R.id.pits).performClick();
        Start.settle();
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(prefs.contains("shorter"));

        // Once both directories are deleted, the second save writes a real file, whose first two
        // bytes must be FF D8, the JPEG start-of-image marker.
        assertTrue(taken.delete() && saved.delete());
        gallery.findViewById(R.id.pits).performClick();
        Start.settle();
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // A save that works stores hamid plus the file name in shorter and opens the python
        // screen.
        assertEquals(prefs.getString("hamid", "") + name, prefs.getString("shorter", ""));
        assertEquals(python.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareInsertsAJpegRowAndOffersItToAChooser() throws Exception {
        // The chooser's inner intent must be image/jpeg, with a stream under the external images
        // content URI. The first MediaStore insert must carry the same MIME type.
        gallery.findViewById(R.id.likely).performClick();
        Start.settle();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals("image/jpeg", shadowOf(gallery.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void setWallpaperDialogSetsTheChosenScreensOrCloses() throws Exception {
        // Tapping close must hide the dialog, set no system wallpaper and start nothing.
        WallpaperManager wallpapers = WallpaperManager.getInstance(gallery);
        gallery.findViewById(R.id.indicated).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Each row gives the positions expected on the system and lock screens; a 0 in the lock
        // slot skips the lock check. State carries over between rows: home on position 1 gives
        // {1,0}. Lock on position 2 leaves home at 1 and sets lock to 2, and both screens on
        // position 3 gives {3,3}.
        int[] choices = {R.id.home_screen, R.id.lock_screen, R.id.home_and_lock_screen};
        int[][] expected = {{1, 0}, {1, 2}, {3, 3}};
        for (int i = 0; i < choices.length; i++) {
            select(i + 1);
            gallery.findViewById(R.id.indicated).performClick();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(imagePixel(expected[i][0]), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
            if (expected[i][1] > 0) {
                assertEquals(imagePixel(expected[i][1]), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
            }
            // Each set writes cookbooks into shorter and raises rivera by one, so after row i it
            // reads i+1.
            assertEquals(prefs.getString("cookbooks", ""), prefs.getString("shorter", ""));
            assertEquals(i + 1, prefs.getLong("rivera", 0));
            assertEquals(python.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void comingBackToTheGalleryPreloadsAgain() throws Exception {
        // The launch must already have preloaded raven.adMobInterstitial. A full stop and restart
        // must replace it with a different object rather than keep the old one.
        Object preloaded = raven.adMobInterstitial;
        assertNotNull(preloaded);
        controller.pause().stop().restart().start().resume();
        Start.settle();
        assertNotNull(raven.adMobInterstitial);
        assertNotSame(preloaded, raven.adMobInterstitial);
    }
}
