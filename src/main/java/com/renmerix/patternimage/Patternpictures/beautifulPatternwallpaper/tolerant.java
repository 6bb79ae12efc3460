/*
 * Runs a one-screen prompt whose main action, picked fresh on each creation, is one of three
 * modes: opening a link, starting pack, or asking for a review. The mode depends on a persisted
 * visit counter, a persisted rating counter and AdManager's count for the day. Labels, URI
 * prefixes and ad parameters come from the "pathologypeugeot" preferences, the ad parameters as
 * JSON read by Gson into AdSettings. The "standard" key works as a handshake: onCreate resets it,
 * outgoing actions write a marker, and any later onResume finishes the screen when a marker is
 * found, otherwise loads another interstitial.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
import java.util.Objects;

public class tolerant extends AppCompatActivity {

    /**
     * Value of "shivesh"; one of the three markers that make onResume finish the screen.
     */
    String manifesto;
    /**
     * Value of "camel", the same key pack stores under "standard", so returning from pack closes
     * this screen.
     */
    String flyers;

    /**
     * Value of "little", written to "standard" before the link and rate actions leave the screen.
     */
    String modeled;

    /**
     * Value of "chronicles", written to "standard" in onCreate and onDestroy to reset the
     * handshake.
     */
    String arivoli;
    /**
     * Passed to AdManager.todayShowCount when the mode is chosen.
     */
    String less;
    /**
     * torres, spending and subchapter are passed unchanged, together with the AdSettings fields,
     * to every AdManager load and show call.
     */
    String torres;
    String spending;
    SharedPreferences orthodox;
    String subchapter;
    /**
     * Set to 0 in onCreate, so the first onResume after creation counts 1 and skips the check.
     */
    long resumeCount;

    /**
     * Value of "fund" at creation; the rate action stores rateCount+1 but this field is not
     * updated, so the change applies from the next creation.
     */
    long rateCount;

    /**
     * Persisted count of creations, this one included.
     */
    long visitCount;

    /**
     * Set to this in onCreate; listeners and lambdas use it as the Activity.
     */
    Activity popped;

    /**
     * Mode flags; for a positive visitCount, mode selection in onCreate sets exactly one of them.
     */
    boolean moreAppsMode;
    boolean linkMode;
    boolean rateMode;
    /**
     * Set after the rate action, making the back button finish without an interstitial.
     */
    boolean rated = false;

    @Override
    protected void onDestroy()
    {
        SharedPreferences preferences = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clears any marker an action left in "standard", so nothing is left behind once this
        // screen is gone.
        editor.putString("standard", arivoli).apply();


        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Trace: onCreate sets 0, the first resume makes 1 and is skipped; returning from pack, a
        // browser or the review flow makes 2, so the check runs.
        resumeCount++;
        if(resumeCount>1l) {

            boolean unreviewed = true;
            SharedPreferences preferences = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);
            String review = preferences.getString("standard", "");
            // Any of the three markers means an action left the screen and came back, so the
            // screen finishes instead of loading an ad.
            if (review.equals(flyers)
                    || review.equals(manifesto)
                    || review.equals(modeled)
            ) {
                unreviewed = false;
            }

            if (unreviewed) {
                // Requires "quinn" to hold JSON for an AdSettings object; its three fields are
                // read right away.
                AdSettings gesi = new Gson().fromJson(
                        preferences.getString("quinn", ""), AdSettings.class);

                AdManager.loadInterstitial(
                        popped,
                        subchapter,
                        gesi.winme21,
                        torres,
                        gesi.winme22,
                        spending,
                        gesi.winme23,
                        false);
            }

            if(!unreviewed)
                finish();
        }
    }

    private void openLink(String activity_to_open) {

        String permalink;
        SharedPreferences defSet =
                getSharedPreferences("pathologypeugeot",
                        Context.MODE_PRIVATE);
        // A value made only of digits takes the "pari" prefix, anything else takes "widget":
        // "12345" gets the first and "abc" the second. The result is opened with a VIEW intent.
        if (TextUtils.isDigitsOnly(activity_to_open))
            permalink =
                    defSet.getString("pari", "")
                            + activity_to_open;
        else
            permalink =
                    defSet.getString("widget", "")
                            + activity_to_open;

        startActivity(new Intent
                (Intent.ACTION_VIEW, Uri.parse(permalink)));
    }

    // Google in-app review, falling back to the store page on failure
    private void requestReview(String activity_to_open) {

        // Created with popped, so the review UI is tied to this activity.
        ReviewManager manager = ReviewManagerFactory.create(popped);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The listener runs later, once the request completes, not within this call.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(popped, reviewInfo);
                // The flow's completion is ignored; the screen changes after the rate tap happen
                // at once in the click handler.
                flow.addOnCompleteListener(task1 -> {
                });
            } else {
                // On failure the exception message is shown as a toast, then the store page for
                // the same package opens instead.
                Toast.makeText(popped, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                openStorePage(popped, activity_to_open);
            }
        });
    }

    public void openStorePage(Context con,String pkg)
    {
        // Same lookup as pack.openApp, but the prefixes and the package name are read fresh on
        // each call rather than from cached fields.
        SharedPreferences orthodox = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);
        String monogram = orthodox.getString("gentleman", "");
        String webpage= orthodox.getString("catholic", "");
        String charuvindha= orthodox.getString("brushes", "");
        Uri uri = Uri.parse(charuvindha+ pkg);
        Intent comin = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = con.getPackageManager();
        List<ResolveInfo> installedApp = pm.queryIntentActivities(comin, 0);
        boolean available = false;
        for (ResolveInfo resolveInfo : installedApp) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(monogram)) {
                available = true;
                ActivityInfo af = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(af.applicationInfo.packageName, af.name);

                comin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                comin.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                comin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                comin.setComponent(name);
                con.startActivity(comin);

                break;
            }
        }

        // Fallback taken when no resolved activity belongs to the preferred package.
        if (!available)
        {
            uri = Uri.parse(webpage+pkg);

            con.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    protected void onCreate(Bundle _abo)
    {
        super.onCreate(_abo);

        popped = this;

        resumeCount = 0;


        orthodox = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);

        spending = orthodox.getString("athletics", "");
        manifesto = orthodox.getString("shivesh", "");
        flyers = orthodox.getString("camel", "");

        subchapter = orthodox.getString("alive", "");
        modeled = orthodox.getString("little", "");
        arivoli = orthodox.getString("chronicles", "");
        less = orthodox.getString("ships", "");
        torres = orthodox.getString("plato", "");

        rateCount = orthodox.getLong("fund", 0);

        // The counter is stored right away, so every creation counts even if the screen is left
        // early; a first run gives 1.
        visitCount = orthodox.getLong("set_or_save_count", 0)+1l;
        orthodox.edit().putLong("set_or_save_count", visitCount).apply();

        SharedPreferences preferences = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Resets the handshake so a marker from an earlier visit cannot close this screen on its
        // next resume.
        editor.putString("standard", arivoli).apply();

        setContentView(R.layout.musician);
        Button btn_logout = (Button) findViewById(R.id.worldsex);
        RatingBar mutiny = (RatingBar) findViewById(R.id.underwear);
        // The rating bar stays hidden unless rate mode is picked below.
        mutiny.setVisibility(View.GONE);

        String dataJSON = orthodox.getString("lady",
                "");
        TextView textview1 = (TextView) findViewById(R.id.emacs);
        textview1.setText(dataJSON);


        dataJSON = orthodox.getString("citing",
                "");
        TextView textview2 = (TextView) findViewById(R.id.ceilings);
        textview2.setText(dataJSON);


        moreAppsMode = false; linkMode = false; rateMode = false;

        // Once four or more were shown today, or a rating was recorded, odd visits get link mode
        // and even visits get more apps; otherwise visits cycle rate, link, rate, more apps.
        // Example: visit 7 with rateCount 0 and a count of 2 gives 7%4=3, rate mode; with
        // rateCount 1 it gives link mode.
        if (AdManager.todayShowCount(this, less) >= 4 || rateCount != 0) {

            if(visitCount%2 == 1)
                linkMode = true;
            else
                moreAppsMode = true;

        } else {

            if(visitCount%4 == 1)
                rateMode = true;
            if(visitCount%4 == 2)
                linkMode = true;
            if(visitCount%4 == 3)
                rateMode = true;
            if(visitCount%4 == 0)
                moreAppsMode = true;
        }

        // With AdManager.adsEnabled false and no rating recorded, rate mode overrides the choice
        // above and the back button is hidden.
        if(!AdManager.adsEnabled && rateCount == 0) {
            rateMode = true;
            moreAppsMode = false;
            linkMode = false;
            btn_logout.setVisibility(View.GONE);
        }

        if(rateMode) {
            mutiny.setVisibility(View.VISIBLE);
            // From the fifth visit on, rate mode also hides the back button, so the exit button is
            // the only way out without acting.
            if(visitCount > 4) {
                btn_logout.setVisibility(View.GONE);
            }
        }

        TextView ziya = (TextView) findViewById(R.id.nicht);
        // Only the label of the chosen mode is set, since a single flag is true.
        if(linkMode)
            ziya.setText(
                    orthodox.getString("bodhan", ""));

        if(moreAppsMode)
            ziya.setText(
                    orthodox.getString("bdsm", ""));

        if(rateMode)
            ziya.setText(
                    orthodox.getString("they", ""));

        // Preloads an interstitial with the same parameters the back button later uses to show it.
        AdSettings gesi = new Gson().fromJson(orthodox.getString("quinn", ""),
                AdSettings.class);
        AdManager.loadInterstitial
                (popped,
                        subchapter,
                        gesi.winme21,
                        torres,
                        gesi.winme22,
                        spending,
                        gesi.winme23,
                        false);

        // Closes the screen directly, with no interstitial.
        Button exit = (Button) findViewById(R.id.thumbnail);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popped.finish();
            }
        });

        btn_logout.setText(orthodox.getString("ziya",""));
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After rating, the screen finishes without an interstitial.
                if(rated) {

                    popped.finish();
                }
                else
                {
                    SharedPreferences orthodox = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);

                    AdSettings gesi = new Gson().fromJson(orthodox.getString("quinn", ""), AdSettings.class);


                    // When showInterstitial returns true the screen stays open; only false
                    // finishes it here.
                    boolean next_activity = AdManager.showInterstitial
                            (popped,
                                    subchapter,
                                    gesi.winme21,
                                    torres,
                                    gesi.winme22,
                                    spending,
                                    gesi.winme23);

                    if(!next_activity) {

                        popped.finish();
                    }
                }
            }
        });

        Button ung = (Button) findViewById(R.id.chalk);
        ung.setText(orthodox.getString("owning",""));
        ung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The marker is written before leaving, so the next onResume finishes this screen.
                if(linkMode) {
                    getSharedPreferences("pathologypeugeot", MODE_PRIVATE)
                            .edit().putString("standard", modeled).apply();
                    String activity_to_open = orthodox.getString("hectares",
                            "");
                    openLink(activity_to_open);
                }

                if(moreAppsMode) {
                    // No marker is written here; pack itself writes the "camel" value that matches
                    // flyers.
                    popped.startActivity(new Intent(popped, pack.class));
                }

                if (rateMode) {

                    SharedPreferences preferences = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("standard", modeled).apply();

                    SharedPreferences defSet = getSharedPreferences("pathologypeugeot", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = defSet.edit();
                    // Recording the rating moves later visits into the odd/even branch of mode
                    // selection.
                    editor2.putLong("fund", rateCount+1).apply();
                    String activity_to_open =
                            getPackageName();
                    // Below Lollipop the store page opens directly; otherwise the in-app review is
                    // tried first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(activity_to_open);
                    } else {
                        openStorePage(popped,activity_to_open);
                    }

                    // Turns the screen into a back-only view: the action button, rating bar and
                    // label are hidden, the back button shows new text and background, and rated
                    // makes it finish on tap.
                    btn_logout.setVisibility(View.VISIBLE);
                    btn_logout.setText("BACK");
                    btn_logout.setBackgroundResource(R.drawable.territory);
                    mutiny.setVisibility(View.GONE);
                    ziya.setVisibility(View.GONE);
                    ung.setVisibility(View.GONE);
                    rated = true;
                }
            }
        });


    }
}
