/*
 * Shows a horizontally scrolling gallery of thumbnails, decodes the matching full-size image in
 * the background as a preview, and lets the user set it as wallpaper, share it, or save it as a
 * JPEG in the Downloads folder. Resource ids are resolved by name from two string arrays in
 * onCreate, and each action indexes imageIds with the gallery's selected position. Settings and
 * counters live in the "pathologypeugeot" SharedPreferences file. After a wallpaper is set or an
 * image is saved, a "citing" value is written there and the tolerant activity is started. Ad calls
 * run in onCreate, in onResume on returns to the activity, and in the adapter once enough
 * thumbnails have been bound.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.Gravity;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the gallery's selection listener and as the click listener for the three
 * action buttons, so onClick and onItemSelected serve all of them.
 */
public class harith extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ImageView previewView;
    private Gallery gallery;
    /**
     * Both lists are filled by loadResourceIds; the gallery's item count comes from thumbnailIds,
     * while every action looks up imageIds with the same position.
     */
    private ArrayList<Integer> thumbnailIds, imageIds;
    /**
     * Bitmap currently shown in previewView; PreviewLoader recycles it before putting a new one in
     * its place.
     */
    private Bitmap previewBitmap;
    Activity activeActivity;
    /**
     * Task decoding the current preview; onPostExecute sets it back to null once its bitmap is
     * shown.
     */
    PreviewLoader previewLoader;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Filled from preferences in onCreate; placementKey1 to placementKey3 are passed to every
     * AdManager call, and namePrefix is appName with its spaces removed, used to start saved file
     * names.
     */
    String emptyString,resourceType,insight,chronicles,appName,namePrefix,placementKey1, manifesto, placementKey2, placementKey3,grounded;

    /**
     * Not assigned anywhere in this class, so it stays false and every selection starts a preview
     * load.
     */
    boolean suppressPreview;
    /**
     * Compression quality for both saved and shared JPEGs, parsed from the "abhrakasin"
     * preference, which falls back to the "grounded" string.
     */
    int jpegQuality;
    /**
     * Writes the bitmap as a JPEG to the public Downloads directory, or to a subfolder of it when
     * folder_name has non-blank text. It returns false only when opening or writing the file
     * throws; a failed mkdirs is only logged. The name is used exactly as given, with no extension
     * added.
     */
    private boolean saveBitmap(Bitmap bitmap, String some_name, String folder_name) {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File storageDirectory = null;
        // The trim check treats a whitespace-only name such as "  " as empty, so the image goes
        // straight into Downloads, as it does for the "" the save button passes.
        if (folder_name != null && !folder_name.equals("") && !folder_name.trim().equals("")) {
            storageDirectory = new File(path + "/" + folder_name);
        } else {
            storageDirectory = new File(path);
        }
        try {
            if (!storageDirectory.exists()) {
                storageDirectory.mkdirs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            File imageFile = new File(storageDirectory, some_name);
            // An existing file with the same name is deleted, so saving the same image again
            // replaces it.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Set to this in onCreate; the permission listeners and the adapter use it to start activities
     * and for the ad calls.
     */
    AppCompatActivity context;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets the wallpaper. On API 24 and up, a dialog lets the user pick home, lock or
            // both, which needs the flag-taking WallpaperManager.setBitmap. Older versions use the
            // deprecated setWallpaper with the raw image stream, which always targets the home
            // screen.
            case R.id.adjunct:
                if (Build.VERSION.SDK_INT >= 24)
                    showSetDialog();
                else {
                    int position = gallery.getSelectedItemPosition();

                    try {
                        setWallpaper(getResources().openRawResource(imageIds.get(position)));
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("shaun", e.getMessage());
                        // On failure this break skips the preference updates and the navigation
                        // below.
                        break;
                    }
                    // Copies "fellow" into "citing" and raises "briefs" and "remarked" by one each
                    // (for example 3 becomes 4), the same bookkeeping as setWallpaperTarget.
                    editor = prefs.edit();
                    editor.putString("citing", prefs.getString("fellow",emptyString));
                    editor.putLong("briefs", prefs.getLong("briefs", 0)+1);
                    editor.putLong("remarked", prefs.getLong("remarked", 0)+1);
                    editor.apply();
                    prefs = getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
                    startActivity(new Intent(harith.this, tolerant.class));

                }

                break;
            // Shares the selected image. It is decoded on the UI thread before permissions are
            // asked; if either storage permission is denied, nothing happens.
            case R.id.maximizing:
                final int position = gallery.getSelectedItemPosition();
                final int img = imageIds.get(position);
                final Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(img));
                Dexter.withContext(context)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    shareBitmap(bitmap);
                                }
                            }
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues the request without showing any rationale, so the
                                // system permission dialog appears straight away.
                                token.continuePermissionRequest();
                            }
                        }).check();

                break;
            // Saves the selected image. The file name is namePrefix, then "pugal", then the price
            // entry at the selected position, then "makul". For example, "My App", "_", "p3" and
            // ".jpg" give "MyApp_p3.jpg".
            case R.id.ordered:{
                int position1 = gallery.getSelectedItemPosition();
                final int img1 = imageIds.get(position1);
                String age = this.prefs.getString("pugal", emptyString);
                String amendment = this.prefs.getString("makul", emptyString);
                final Bitmap bitmap1 = BitmapFactory.decodeStream(context.getResources().openRawResource(img1));

                // R.array.price is the same array loadResourceIds used to build imageIds, so the
                // name comes from the entry behind the selected image.
                String[] price = getResources().getStringArray(R.array.price);
                final String var_less_file = namePrefix +age+price[position1] +amendment;
                Dexter.withContext(context)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    // When the write fails, it returns before touching preferences
                                    // or starting the next screen.
                                    if (!saveBitmap(bitmap1, var_less_file, "")) return;
                                    SharedPreferences prfsi = context.getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor member_edit3 = prfsi.edit();
                                    // Reads "cervical" through the activity's prefs but writes
                                    // through prfsi; both refer to the same preferences file.
                                    member_edit3.putString("citing", prefs.getString("cervical",emptyString) + var_less_file);
                                    member_edit3.apply();
                                    context.startActivity(new Intent(context, tolerant.class));
                                }
                            }
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

            }
        }
    }

    /**
     * Resets viewCount so the adapter's ad threshold starts fresh each time the activity comes to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewCount =0;
        resumeCount++;

        // resumeCount is 0 after onCreate, so the first resume makes it 1 and skips this. Only
        // returns to the activity, at counts of 2 and up, reach AdManager.loadInterstitial.
        if(resumeCount>1){
            SharedPreferences prfs= context.getSharedPreferences("pathologypeugeot" , MODE_PRIVATE);

            Gson gson = new Gson();
            String json = prfs.getString("quinn", "");
            // Ad settings are stored as JSON under "quinn" and parsed into AdSettings; its three
            // fields go to AdManager together with the matching placement keys.
            AdSettings obj = gson.fromJson(json,AdSettings.class);
            AdManager.loadInterstitial(context,placementKey1,obj.winme11,placementKey2,obj.winme12,placementKey3,obj.winme13,false);
        }
    }

    /**
     * adShownCount counts the interstitial calls made from the adapter and picks the lower
     * threshold after the first; resumeCount counts onResume calls since onCreate.
     */
    long adShownCount,resumeCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adShownCount=0;
        context=this;
        resumeCount=0;

        // The AdManager calls run before prefs are read here.
        AdManager.loadPackedSettings(this);
        AdManager.setUp(this);
        AdManager.start(this,false);
        prefs = getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
        editor = prefs.edit();
        emptyString="";
        grounded = this.prefs.getString("grounded", "");
        resourceType= this.prefs.getString("rainy", emptyString);
        placementKey2= this.prefs.getString("regiment", emptyString);
        placementKey3= this.prefs.getString("fans", emptyString);
        placementKey1= this.prefs.getString("canoe", emptyString);
        viewCount=0;
        chronicles= this.prefs.getString("chronicles", emptyString);
        appName= this.prefs.getString("francs", emptyString);
        namePrefix=appName.replace(" ","");
        manifesto= this.prefs.getString("shivesh", emptyString);
        insight= this.prefs.getString("insight", emptyString);
        // The preference holds the quality as a string, so it is parsed here once and reused by
        // every save and share.
        jpegQuality=Integer.parseInt(this.prefs.getString("abhrakasin", grounded));

        editor = prefs.edit();
        // Stores insight under "standard" and raises "exactly" by one on each creation of this
        // activity.
        editor.putString("standard", insight);
        editor.putLong("exactly", prefs.getLong("exactly", 0)+1);

        editor.apply();
        prefs = getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
        Resources origRes = getResources();

        // 24 is only the starting capacity; the lists grow to however many names resolve.
        thumbnailIds = new ArrayList<>(24);
        imageIds = new ArrayList<>(24);

        setContentView(R.layout.creme);

        String packageName = getApplication().getPackageName();

        AdView adView = findViewById(R.id.mystical);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
        // Must run before the adapter is attached, because getCount reads thumbnailIds, and after
        // resourceType is read from preferences, because the lookup uses it.
        loadResourceIds(origRes, packageName,  R.array.price, R.array.thakur);
        gallery = (Gallery) findViewById(R.id.timirbaran);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only when the gallery settles,
        // so a preview decode is not started for every item scrolled past.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.adjunct).setOnClickListener(this);
        findViewById(R.id.maximizing).setOnClickListener(this);
        findViewById(R.id.ordered).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.svcd);
    }

    /**
     * Cancels an unfinished preview decode so that its result is not delivered to this activity's
     * views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.cancel(true);
            previewLoader = null;
        }
    }

    /**
     * Decodes the selected image and applies it to the lock screen, the home screen or both,
     * depending on the target string; any other string does nothing after decoding. An IOException
     * shows its message in a toast and skips the preference updates and navigation.
     */
    private void setWallpaperTarget(String wallpaperTarget) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        int position = gallery.getSelectedItemPosition();

        final Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(imageIds.get(position)));
        try {
            switch (wallpaperTarget) {
                case "lock":

                    // A null crop hint applies the whole bitmap, and false turns off backup of
                    // this wallpaper.
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("briefs", prefs.getLong("briefs", 0)+1);
                    editor.putLong("remarked", prefs.getLong("remarked", 0)+1);
                    editor.putString("citing", prefs.getString("fellow",emptyString));
                    editor.apply();
                    prefs = getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
                    startActivity(new Intent(harith.this, tolerant.class));

                    break;
                case "home":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putString("citing", prefs.getString("fellow",emptyString));
                    editor.putLong("remarked", prefs.getLong("remarked", 0)+1);
                    editor.putLong("briefs", prefs.getLong("briefs", 0)+1);
                    editor.apply();
                    prefs = getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
                    startActivity(new Intent(harith.this, tolerant.class));

                    break;
                // Two separate calls, each with its own flag, set the same bitmap on both screens.
                case "home_and_lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("briefs", prefs.getLong("briefs", 0)+1);
                    editor.putLong("remarked", prefs.getLong("remarked", 0)+1);
                    editor.putString("citing", prefs.getString("fellow",emptyString));
                    editor.apply();
                    prefs = getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE);
                    startActivity(new Intent(harith.this, tolerant.class));

                    break;
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows a full-width dialog with no title and a transparent background, anchored to the bottom
     * of the screen. Each target button applies the wallpaper and then dismisses it. The cancel
     * icon, a tap outside or Back only close it.
     */
    private void showSetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.lineup);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button home = (Button) dialog.findViewById(R.id.bunny);
        Button lock = (Button) dialog.findViewById(R.id.themed);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.sameen);
        Button homeLock = (Button) dialog.findViewById(R.id.deeper);

        lock.setOnClickListener(v -> {
            setWallpaperTarget("lock");
            dialog.dismiss();
        });
        home.setOnClickListener(v -> {
            setWallpaperTarget("home");
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        homeLock.setOnClickListener(v -> {
            setWallpaperTarget("home_and_lock");
            dialog.dismiss();
        });
    }

    /**
     * Inserts a new MediaStore image entry, writes the bitmap into it as a JPEG and opens a
     * chooser with that content URI as the stream. Each call adds another entry titled "title". If
     * opening or writing the stream throws, it returns without showing the chooser.
     */
    private void shareBitmap(final Bitmap bmp) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        final Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            bmp.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Stops any decode still in progress before starting one for the new position, so only the
     * latest selection reaches the preview.
     */
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.cancelDecoding();
        }
        if (!suppressPreview)
            previewLoader = (PreviewLoader) new PreviewLoader(this).execute(position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Turns each name in the two arrays into a resource id of type resourceType in this package.
     * Names that don't resolve give 0 and are skipped, so a list can end up shorter than its
     * array.
     */
    private void loadResourceIds(Resources res, String pkg, int sourceNameId, int thumbnailNameId) {

        String[] thumbnailNames = res.getStringArray(thumbnailNameId);
        for (String name : thumbnailNames) {
            int id = res.getIdentifier(name, resourceType, pkg);
            if (id != 0)
                thumbnailIds.add(id);
        }

        String[] sourceNames = res.getStringArray(sourceNameId);
        for (String name : sourceNames) {
            int id = res.getIdentifier(name, resourceType, pkg);
            if (id != 0)
                imageIds.add(id);
        }
    }
    /**
     * Counts adapter views bound since the last reset; it is cleared in onResume and whenever an
     * interstitial is requested.
     */
    int viewCount;

    /**
     * Serves the thumbnail ids to the gallery; items and ids are just their positions.
     */
    private class ImageAdapter extends BaseAdapter {
        harith activity;
        private LayoutInflater inflater;

        ImageAdapter(harith activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This is the activity's field, the same one read as activity.viewCount below, because
            // the adapter is created with the activity itself.
            viewCount++;
            // After enough thumbnails have been bound, hand off to AdManager.showInterstitial and restart the count
            if((adShownCount==0 && activity.viewCount>32) || (adShownCount!=0 && activity.viewCount>25)) {
                SharedPreferences prfs= getSharedPreferences("pathologypeugeot" , MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prfs.getString("quinn", "");
                AdSettings obj = gson.fromJson(json,AdSettings.class);
                activity.viewCount=0;
                adShownCount++;
                AdManager.showInterstitial(context,placementKey1,obj.winme11,placementKey2,obj.winme12,placementKey3,obj.winme13);
            }
            int thumbnailResId = activity.thumbnailIds.get(position);

            ImageView imageView;
            // Reuses a recycled view when the gallery offers one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(
                        R.layout.contacting, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(thumbnailResId);

            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("unsecured",
                        String.format("says",
                                thumbnailResId, position));
            }

            return imageView;
        }
    }

    /**
     * Decodes a full-size image in ARGB_8888 off the UI thread for the preview. It can be stopped
     * either through the shared Options or through AsyncTask cancellation.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options = new BitmapFactory.Options();
        harith activity;

        PreviewLoader(harith activity) {
            this.activity = activity;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks a decode using these options to stop early and sets
         * options.mCancel; cancel(true) also marks the task cancelled and interrupts its thread.
         */
        void cancelDecoding() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled())
                return null;

            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(), activity.imageIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null)
                return;

            // Both flags are checked, so a bitmap whose decode finished just as it was cancelled
            // is recycled instead of shown.
            if (!isCancelled() && !options.mCancel) {
                if (activity.previewBitmap != null)
                    activity.previewBitmap.recycle();

                ImageView view = activity.previewView;
                view.setImageBitmap(b);

                activity.previewBitmap = b;
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Cleared once shown, so the next selection finds no running task to cancel.
                activity.previewLoader = null;
            } else {
                b.recycle();
            }
        }
    }
}
