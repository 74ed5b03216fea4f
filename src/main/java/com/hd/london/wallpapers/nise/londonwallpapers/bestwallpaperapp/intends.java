/*
 * Shows a gallery of wallpaper images with a larger preview of the selected one, and lets the user
 * save it to Downloads, share it, or set it as wallpaper. onCreate reads settings from the
 * "comstocknicholson" preferences and resolves the resource name arrays into drawable IDs. It then
 * wires the gallery and three buttons to this activity. Selecting an item starts a background
 * decode of the full image into the preview, and each button action reads the selected image again
 * from raw resources. Ad calls go through raven: the gallery adapter counts views to pace them,
 * and onResume preloads from the second resume on. After a save or a wallpaper set, the "shorter"
 * key is written and python is started; wallpaper sets also raise two counters.
 */
package com.hd.london.wallpapers.nise.londonwallpapers.bestwallpaperapp;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own gallery selection listener and as the click listener for the three action
 * buttons, so onItemSelected and onClick below receive those events.
 */
public class intends extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;

    /**
     * Drawable IDs of the full-size images in array order; the preview decode and every button
     * action index this list by the gallery position.
     */
    private ArrayList<Integer> imageIds;
    /**
     * Drawable IDs of the small images; its size is the adapter's count, so the gallery shows one
     * item per ID that resolved here.
     */
    private ArrayList<Integer> thumbnailIds;

    private ImageView previewView;
    /**
     * The bitmap now shown in previewView; the activity keeps it and recycles it before a newer
     * one replaces it.
     */
    private Bitmap previewBitmap;
    /**
     * The preview decode last started, cleared to null once its result has been shown.
     */
    private ThumbnailLoadTask thumbnailTask;
    boolean thumbnailsPaused;
    /**
     * Views handed out by the adapter since the last ad or resume; getView compares it with the
     * pacing thresholds.
     */
    int  viewCount ;
    String obsceneValue,servicesValue,formValue,defaultValue,supremeValue,chandraprakashValue,entriesValue,appname,strictValue;
    /**
     * resumeCount gates preloading in onResume; interstitialCount counts ads shown and picks which
     * of the two thresholds getView uses.
     */
    long resumeCount,interstitialCount;
    /**
     * The stored app name with every space removed, used to start saved file names.
     */
    String filePrefix;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    AppCompatActivity activity;
    /**
     * Passed to getIdentifier as the resource type, so it must match the type the named images are
     * stored under.
     */
    String resourceType;
    /**
     * JPEG quality used by both save and share; Bitmap.compress takes a value from 0 to 100.
     */
    int jpegQuality;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Both counters restart with each new activity instance, so ad pacing and the resume check
        // are not carried across recreation.
        resumeCount=0;
        interstitialCount = 0;
        raven.storeConfig(this);
        raven.initialize(this);
        raven.syncConfig(intends.this, false);


        // Every setting below comes from this one private preferences file, and missing keys fall
        // back to defaultValue.
        prefs = getSharedPreferences("comstocknicholson", MODE_PRIVATE);
        editor = prefs.edit();
        defaultValue = "";
         strictValue = prefs.getString("strict",defaultValue);
        obsceneValue = prefs.getString("obscene",defaultValue);
        formValue = prefs.getString("form",defaultValue);
        supremeValue = prefs.getString("supreme",defaultValue);
        viewCount = 0;
        chandraprakashValue = prefs.getString("chandraprakash",defaultValue);
        entriesValue = prefs.getString("entries",defaultValue);
        appname = prefs.getString("dummy",defaultValue);
        filePrefix = appname.replace(" ", "");
        // The "singles" value falls back to the "strict" value; Integer.parseInt throws
        // NumberFormatException if the text is not a whole number, which ends onCreate.
        jpegQuality = Integer.parseInt(prefs.getString("singles",strictValue));
          resourceType = prefs.getString("javed",defaultValue);

        servicesValue = prefs.getString("services",defaultValue);
        // Records formValue under "mack" and adds one to the "nordic" count on every onCreate;
        // apply writes in the background.
        editor = prefs.edit();
        editor.putString("mack",formValue);
        editor.putLong("nordic",1+prefs.getLong("nordic",0));
        editor.apply();
        prefs = getSharedPreferences("comstocknicholson", MODE_PRIVATE);



        // 24 is only a starting capacity; the list grows to fit however many names resolve.
        imageIds = new ArrayList<Integer>(24);

        final String packageName = getApplication().getPackageName();
        // The layout has to be in place before the findViewById calls below can find the ad view,
        // gallery and buttons.
        setContentView(R.layout.authors);

        final Resources resources = getResources();
        thumbnailIds = new ArrayList<Integer>(24);


        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Both ID lists are filled before the adapter is set, so the gallery sees its full count
        // from the start.
        loadResourceIds(resources, packageName, R.array.feminist, R.array.sail);
        gallery = findViewById(R.id.commence);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires once the gallery settles rather
        // than for each item passed, which limits preview decodes.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.pits).setOnClickListener(this);
        findViewById(R.id.likely).setOnClickListener(this);findViewById(R.id.indicated).setOnClickListener(this);

        previewView = findViewById(R.id.pilgrim);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a preview decode still running so its result is not posted to a destroyed
        // activity; a finished task is left alone.
        if(thumbnailTask != null) {
            if(thumbnailTask.getStatus() != AsyncTask.Status.FINISHED) {
                thumbnailTask.cancel(true);
                thumbnailTask = null;
            }
        }
    }




    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // A new selection supersedes a running decode: cancelLoad asks BitmapFactory to stop and
        // cancels the task.
        if(thumbnailTask != null) {
            if(thumbnailTask.getStatus() != AsyncTask.Status.FINISHED) {
                thumbnailTask.cancelLoad();
            }
        }

        // Unless thumbnailsPaused is set, each selection starts a fresh task for the new position,
        // and the field keeps only the latest one.
        if(!thumbnailsPaused) {
            thumbnailTask = (ThumbnailLoadTask) new ThumbnailLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Feeds the gallery one image view per thumbnail ID; a position doubles as the item object and
     * as the item ID.
     */
    private class ImageAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        intends owner;

        ImageAdapter(intends context)
        {
            owner = context;
            inflater = context.getLayoutInflater();
        }

        public int getCount()
        {
            return owner.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position)
        {

            return position;
        }

        /**
         * The gallery calls this for each view it draws, so the pacing count rises with scrolling
         * and redraws, not only with new items.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            // viewCount belongs to the activity. The first raven.showAd call comes on the 33rd
            // view; each later one comes on the 26th view after a reset. onResume also resets the
            // count.
            viewCount++;
                if((interstitialCount == 0 && (owner.viewCount > 32)) || (interstitialCount != 0 && (owner.viewCount > 25)  ) ) {
                    SharedPreferences prefs = getSharedPreferences("comstocknicholson",  MODE_PRIVATE);
                    Gson gson = new Gson();
                    // The "phase" preference must hold JSON that Gson maps to AdConfig; its three
                    // introduces fields go to showAd paired with the stored strings.
                    AdConfig config = gson.fromJson(prefs.getString("phase", ""),  AdConfig.class);
                    raven.showAd(activity,obsceneValue,config.introduces11,supremeValue,config.introduces12,chandraprakashValue,config.introduces13);


                    interstitialCount++;
                    owner.viewCount = 0;
                }

            // The gallery shows thumbnailIds; the preview and the buttons use imageIds at the same
            // position.
            int resId = thumbnailIds.get(position).intValue();
            ImageView imageView;

            // Reuses a recycled view when the gallery offers one, otherwise inflates the
            // single-ImageView layout.
            if(convertView == null) {
                imageView = (ImageView)inflater.inflate(R.layout.gaelic, parent, false);
            } else {
                imageView = (ImageView)convertView;
            }

            imageView.setImageResource(resId);

            Drawable d = imageView.getDrawable();
            // A null drawable means setImageResource could not load the ID; it is logged and the
            // empty view is still returned.
            if( d == null) {
                Log.e("watt", String.format("fool", resId, position));
            } else {
                d.setDither(true);
            }

            return imageView;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        viewCount  = 0;
        resumeCount ++;
        // The first onResume follows onCreate and brings resumeCount to 1, so preloading starts
        // only on the second resume, after the user returns to this screen.
        if( resumeCount > 1 ) {

            SharedPreferences prefs = getSharedPreferences("comstocknicholson",  MODE_PRIVATE);
            Gson gson = new Gson();
            AdConfig config =  gson.fromJson(prefs.getString("phase", ""),  AdConfig.class);
            raven.preloadAd(activity,obsceneValue,config.introduces11,supremeValue,config.introduces12,chandraprakashValue,config.introduces13,false);

        }
    }

    /**
     * Decodes the full-size image from imageIds at one position on a background thread and shows
     * it in the preview.
     */
    class ThumbnailLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        intends owner;
        BitmapFactory.Options options;

        ThumbnailLoadTask(intends owner) {
            this.owner = owner;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // ARGB_8888 keeps full colour depth; dithering is applied later on the drawable
            // instead of during decode.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelLoad() {
            // requestCancelDecode makes an in-progress decode return early and sets
            // options.mCancel; cancel(true) also interrupts the worker thread.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            int position;
            Bitmap bm;

            // A task cancelled before it started skips the decode entirely.
            if(isCancelled()) {
                return null;
            }

            try {
                position = params[0].intValue();
                bm = BitmapFactory.decodeResource(owner.getResources(), owner.imageIds.get(position).intValue(), options);
            } catch(OutOfMemoryError e) {
                // Running out of memory yields null, which onPostExecute treats as nothing to
                // show, so the old preview stays.
                bm = null;
            }

            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            if(bm == null) {
                return;
            }

            // A bitmap from a decode that was asked to stop is not shown; it is recycled so its
            // memory is freed at once.
            if(isCancelled() || options.mCancel) {
                bm.recycle();
            } else {
                // The old preview is recycled before the swap, since previewBitmap is the
                // activity's only reference to it.
                if(previewBitmap != null) {
                    previewBitmap.recycle();
                }

                ImageView view = previewView;
                view.setImageBitmap(bm);
                previewBitmap = bm;
                Drawable d = view.getDrawable();
                // Filtering smooths the scaling of the large bitmap down to the view size.
                d.setFilterBitmap(true);
                d.setDither(true);
                view.postInvalidate();

                // Only a shown result clears the field; a cancelled task stays referenced until
                // the next selection or onDestroy.
                thumbnailTask = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pits:
            {
                 // Save needs a selected gallery item, because the position indexes both imageIds
                 // and the name array.
                 int position = gallery.getSelectedItemPosition();
                 String fileSuffix = prefs.getString("ample", defaultValue);
                final int imgId;
                  imgId = imageIds.get(position).intValue();
                String separator = prefs.getString("waiting", defaultValue);
                final Bitmap bitmap;
                InputStream imageStream = activity.getResources().openRawResource(imgId);
                // The bitmap is decoded once here, before the permission check, and the listener
                // later uses that same bitmap.
                bitmap = BitmapFactory.decodeStream(imageStream);
                try { imageStream.close(); } catch (IOException e) { Log.e("russia", e.getMessage()); }

                // The name at this position matches the image only if every name in the array
                // resolved in loadResourceIds.
                String[] imageNames = getResources().getStringArray(R.array.feminist);

                // Example: app name "My App", separator "_", image name "bridge" and suffix ".jpg"
                // give "MyApp_bridge.jpg".
                final String fileName = filePrefix + separator + imageNames[position] + fileSuffix;
                // Dexter asks for both storage permissions; if any is refused,
                // onPermissionsChecked does nothing and no file is written.
                Dexter.withContext(activity)
                        .withPermissions(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            // An empty directory argument writes straight into Downloads. A failed
                            // save stays on this screen.
                            if (!saveToDownloads(bitmap, fileName,"")) return;
                            SharedPreferences prefs = activity.getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                            SharedPreferences.Editor       editor = prefs.edit();

                                // Stores the "hamid" value with the file name appended under
                                // "shorter" before python is started.
                                editor.putString("shorter",prefs.getString("hamid",defaultValue)+fileName);
                                editor.apply();
                            Intent i = new Intent(activity, python.class);
                            activity.startActivity(i);
                        }

                    }

                    // Continuing the request lets the system dialog show again instead of waiting
                    // on an explanation screen.
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest();}
                }).check();

            }
                break;
            case R.id.likely:

            {
                // Share follows the same decode and permission flow as save, but hands the bitmap
                // to shareImage and changes no preferences.
                int position = gallery.getSelectedItemPosition();
                int imgId = imageIds.get(position).intValue();
                final Bitmap bitmap;
                InputStream imageStream = activity.getResources().openRawResource(imgId);
                bitmap = BitmapFactory.decodeStream(imageStream);
                try { imageStream.close(); } catch (IOException e) { Log.e("russia", e.getMessage()); }
                Dexter.withContext(activity)
                        .withPermissions(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {


                        if (report.areAllPermissionsGranted()) {
                            shareImage(bitmap);
                        }

                    }

                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest();}
                }).check();


            }
                break;
            case R.id.indicated:
                // From API 24 the user picks home, lock or both in a dialog; older versions set
                // the home wallpaper straight from the raw stream.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showSetDialog();

                }else {
                    int position = gallery.getSelectedItemPosition();
                    InputStream stream = null;
                    try {
                        Resources resources = getResources();
                        stream = resources.openRawResource(imageIds.get(position).intValue());
                        setWallpaper(stream);
                        setResult(RESULT_OK);

                    } catch(IOException e) {
                        Log.e("russia", e.getMessage());
                        // break leaves the switch at once, and the finally block still closes the
                        // stream.
                        break;
                    } finally {
                        try { if (stream != null) stream.close(); } catch (IOException e) { Log.e("russia", e.getMessage()); }
                    }
                    // As in applyWallpaper, the counters go up only when setWallpaper returned.
                    editor = prefs.edit();
                    editor.putString("shorter", prefs.getString("cookbooks", defaultValue));
                    editor.putLong("rivera",prefs.getLong("rivera",0)+1);
                    editor.putLong("sponsor",prefs.getLong("sponsor",0)+1);
                    editor.apply();

                    prefs =  getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                    Intent i = new Intent(this, python.class);
                    startActivity(i);
                }
                break;
            default:
                break;
        }

    }


    private void loadResourceIds(Resources resources, String packageName, int fullResId, int thumbId) {
        String[] fulls = resources.getStringArray(fullResId);

        for(String full : fulls) {
            // getIdentifier returns 0 for an unknown name; such names are skipped, so each list
            // holds only resolved IDs, in array order.
            int resid = resources.getIdentifier(full,  resourceType, packageName);
            if(resid != 0) {
                imageIds.add(resid);
            }
        }

        String[] thumbs = resources.getStringArray(thumbId);

        for(String thumb : thumbs) {
            int resid = resources.getIdentifier(thumb,  resourceType, packageName);
            if(resid != 0) {
                thumbnailIds.add(resid);
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into a new MediaStore image row, then offers that row's URI to a
     * share chooser. If the row can't be made or written, no chooser opens.
     */
    private void shareImage(Bitmap bitmap) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ContentValues values = new ContentValues();
        // Each share inserts a new row with the same fixed title; earlier rows are never reused.
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri =
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream out = getContentResolver().openOutputStream(uri);
            // Uses the same preference-driven quality as saveToDownloads.
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
            out.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick the receiving app each time rather than using a default.
        startActivity(Intent.createChooser(share, "Share Image"));
    }


    /**
     * Each of the three target buttons applies the selected image and then dismisses the dialog;
     * the close icon only dismisses.
     */
    private void showSetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.sanctions);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show, and wrap_content sizes
        // the dialog to that layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        final Button lockButton = dialog.findViewById(R.id.lock_screen);
        final Button homeButton = dialog.findViewById(R.id.home_screen);
        final ImageView iv = dialog.findViewById(R.id.close);
        final Button homeLockButton = dialog.findViewById(R.id.home_and_lock_screen);

        lockButton.setOnClickListener(v -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });

        homeButton.setOnClickListener(v -> {
            applyWallpaper("home");
            dialog.dismiss();
        });

        iv.setOnClickListener(v -> dialog.dismiss());

        homeLockButton.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });
    }


    /**
     * Writes the bitmap as a JPEG to Downloads, or to a subfolder of it when a non-blank directory
     * is given. A failure is printed and shown, and returns false.
     */
    private boolean saveToDownloads(Bitmap bitmap, String filename, String directory) {
        // Define the download directory
        String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Example: "pics" gives Downloads/pics, while null, empty or blank-only text leaves the
        // path at Downloads.
        if (directory != null && !directory.equals("") && !directory.trim().equals("")) {
            downloadDir += "/" + directory;
        }

        File f = new File(downloadDir);
        try {
            // Ensure the directory exists
            if (!f.exists()) {
                // mkdirs' result is not checked; a folder that cannot be made shows up as the
                // write below failing.
                f.mkdirs(); // Create the directory
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Create the file object
            File file = new File(f, filename);
            if (file.exists()) {
                file.delete(); // Ensure the old file is deleted
            }

            // Write the bitmap to the file
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out); // Compress bitmap
            out.flush();
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }




    /**
     * Sets the selected image as wallpaper for "home", "lock" or "home_and_lock"; any other value
     * only decodes the image and closes the stream.
     */
    private void applyWallpaper(String setType) {


        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        int position = gallery.getSelectedItemPosition();
        InputStream stream = getResources().openRawResource(imageIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(stream);

        try {
            stream.close();
            switch (setType) {
                case "home":
                    // A null crop hint uses the whole bitmap, allowBackup false keeps it out of
                    // backups, and FLAG_SYSTEM targets the home screen.
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    // Each branch stores the "cookbooks" value under "shorter", adds one to
                    // "rivera" and "sponsor", and then starts python.
                    editor = prefs.edit();
                    editor.putString("shorter", prefs.getString("cookbooks", defaultValue));
                    editor.putLong("rivera",prefs.getLong("rivera",0)+1);
                    editor.putLong("sponsor",prefs.getLong("sponsor",0)+1);
                    editor.apply();
                    prefs =  getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                    Intent i1 = new Intent(this, python.class);
                    startActivity(i1);
                    break;
                case "lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("rivera",prefs.getLong("rivera",0)+1);
                    editor.putString("shorter", prefs.getString("cookbooks", defaultValue));
                    editor.putLong("sponsor",prefs.getLong("sponsor",0)+1);
                    editor.apply();
                    prefs =  getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                    Intent i2 = new Intent(this, python.class);
                    startActivity(i2);
                    break;
                case "home_and_lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    // One call per flag gives both screens the same bitmap; if the second call
                    // throws, the home screen has already changed and no counter moves.
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putString("shorter", prefs.getString("cookbooks", defaultValue));
                    editor.putLong("rivera",prefs.getLong("rivera",0)+1);
                    editor.putLong("sponsor",prefs.getLong("sponsor",0)+1);
                    editor.apply();
                    prefs =  getSharedPreferences("comstocknicholson", MODE_PRIVATE);
                    Intent i3 = new Intent(this, python.class);
                    startActivity(i3);
                    break;
            }
        } catch (IOException e) {
            // An IOException from closing the stream or from any setBitmap call skips the
            // preference update and the python start, and shows its message instead.
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }



}
