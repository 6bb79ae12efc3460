/*
 * Shows a fixed list of eight entries whose texts and link targets all come from the private
 * "pathologypeugeot" preferences, and opens the tapped entry's target through openApp. onCreate
 * caches two URI prefixes and a preferred package name in fields, and openApp is only run from
 * click listeners, so it relies on onCreate having finished. openApp first looks for an activity
 * of the preferred package that can view the first URI and starts it directly; when none is found
 * it opens a second URI built from another prefix. onCreate and onDestroy both store the "camel"
 * value under "standard", the key the tolerant screen checks when it resumes.
 */
package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class pack extends AppCompatActivity
{
    /**
     * Value of "camel", copied into "standard" on create and on destroy; tolerant loads the same
     * key into its own flyers and finishes on resume when "standard" matches it.
     */
    String flyers;
    /**
     * Prefix for the URI openApp tries first, loaded from "brushes".
     */
    String charuvindha;
    /**
     * Prefix for openApp's fallback URI, loaded from "catholic".
     */
    String webpage;
    /**
     * Package name, from "gentleman", that a resolved activity must belong to for openApp to
     * launch it directly.
     */
    String monogram;
    /**
     * Default for missing keys in every lookup here except "catholic".
     */
    String highs = "";
    /**
     * Assigned in onCreate; the click listeners read it again at tap time.
     */
    SharedPreferences orthodox;
    @Override
    protected void onCreate(Bundle patstop)
    {
        super.onCreate(patstop);
        setContentView(R.layout.panel);

        // Closes this screen and returns to whichever activity started it.
        Button btn_contno = (Button) findViewById(R.id.deficits);
        btn_contno.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        pack.this.finish();
                    }
                });

        orthodox = getSharedPreferences("pathologypeugeot",
                Context.MODE_PRIVATE);

        webpage = orthodox.getString("catholic", "");

        monogram = orthodox.getString("gentleman", highs);

        flyers = orthodox.getString("camel",highs);

        charuvindha =
                orthodox.getString("brushes", highs);

        // Written as soon as the screen opens, not only in onDestroy, because onDestroy can run
        // after the previous activity has already resumed; with tolerant as the caller, its
        // onResume then finds "standard" equal to its flyers and finishes.
        getSharedPreferences("pathologypeugeot", Context.MODE_PRIVATE)
                .edit().putString("standard", flyers).apply();

        // Each entry is a title key, the shared "leroy" text and an image that opens its own key;
        // the first entry also shows "networks". For example, the first image opens the value
        // stored under "migration".
        String dataJSON = orthodox.getString("networks", highs);
        TextView textview2 = (TextView) findViewById(R.id.homo);
        textview2.setText(dataJSON);

        dataJSON = orthodox.getString("locating", highs);
        TextView textview3 = (TextView) findViewById(R.id.variation);
        textview3.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview4 = (TextView) findViewById(R.id.bones);
        textview4.setText(dataJSON);

        ImageView img_retry = (ImageView) findViewById(R.id.rural);
        img_retry.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The target is read at tap time, so a value stored after onCreate is
                        // still picked up.
                        openApp(pack.this,orthodox.getString("migration",highs));
                    }
                });

        dataJSON = orthodox.getString("freed", highs);
        TextView textview5 = (TextView) findViewById(R.id.flows);
        textview5.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview6 = (TextView) findViewById(R.id.hour);
        textview6.setText(dataJSON);

        ImageView image4 = (ImageView) findViewById(R.id.write);
        image4.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        openApp(pack.this,orthodox.getString("bump", highs));
                    }
                });

        dataJSON = orthodox.getString("ved", highs);
        TextView textview7 = (TextView) findViewById(R.id.volts);
        textview7.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview8 = (TextView) findViewById(R.id.fiery);
        textview8.setText(dataJSON);

        ImageView image5 = (ImageView) findViewById(R.id.daivya);
        image5.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        openApp(pack.this,orthodox.getString("queries", highs));
                    }
                });

        dataJSON = orthodox.getString("meats", highs);
        TextView textview9 = (TextView) findViewById(R.id.streamline);
        textview9.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview10 = (TextView) findViewById(R.id.despite);
        textview10.setText(dataJSON);

        ImageView image6 = (ImageView) findViewById(R.id.compatible);
        image6.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        openApp(pack.this,orthodox.getString("dwaipayan", highs));
                    }
                });

        dataJSON = orthodox.getString("carson", highs);
        TextView textview11 = (TextView) findViewById(R.id.kenwood);
        textview11.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview12 = (TextView) findViewById(R.id.test);
        textview12.setText(dataJSON);

        ImageView image7 = (ImageView) findViewById(R.id.huron);
        image7.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        openApp(pack.this,orthodox.getString("namdev", highs));
                    }
                });

        dataJSON = orthodox.getString("reuse", highs);
        TextView textview13 = (TextView) findViewById(R.id.genie);
        textview13.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview14 = (TextView) findViewById(R.id.shower);
        textview14.setText(dataJSON);

        ImageView image14 = (ImageView) findViewById(R.id.pest);
        image14.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        openApp(pack.this,orthodox.getString("chandramohan", highs));
                    }
                });

        dataJSON = orthodox.getString("obesity", highs);
        TextView textview15 = (TextView) findViewById(R.id.dimage);
        textview15.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview16 = (TextView) findViewById(R.id.recovering);
        textview16.setText(dataJSON);

        ImageView img_reject = (ImageView) findViewById(R.id.onyx);
        img_reject.setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        openApp(pack.this,orthodox.getString("regulatory", highs));

                    }
                });

        dataJSON = orthodox.getString("corridors", highs);
        TextView textview17 = (TextView) findViewById(R.id.tablet);
        textview17.setText(dataJSON);

        dataJSON = orthodox.getString("leroy", highs);
        TextView textview18 = (TextView) findViewById(R.id.parole);
        textview18.setText(dataJSON);

        ImageView btn_more3 = (ImageView) findViewById(R.id.stderr);
        btn_more3.setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        openApp(pack.this,orthodox.getString("escape", highs));
                    }
                });


        RelativeLayout loya = (RelativeLayout) findViewById(R.id.samarendu);
        // Overrides whatever background the layout gives the root.
        loya.setBackgroundColor(Color.rgb(0, 0, 0));

    }

    protected void onPause()
    {
        super.onPause();
    }
    @Override
    protected void onDestroy()
    {

        // The local variable shadows the field; flyers is the value read in onCreate, so a later
        // change to "camel" is not reflected here.
        SharedPreferences orthodox = getSharedPreferences("pathologypeugeot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orthodox.edit();
        editor.putString("standard", flyers).apply();

        super.onDestroy();

    }
    /**
     * Takes a View only so it matches the android:onClick handler signature; it finishes the
     * screen just like the close button.
     */
    public void exits(View view)
    {
        finish();
    }
protected void onResume()
{
    super.onResume();

}
    public void openApp(Context con,String pkg)
    {
        // The URI is plain string concatenation with no separator added: prefix A and package
        // value B give AB.
        Uri uri = Uri.parse(charuvindha+pkg);
        Intent comin = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = con.getPackageManager();
        // Lists every activity able to handle this VIEW intent; flags 0 applies no extra
        // filtering.
        List<ResolveInfo> installedApp = pm.queryIntentActivities(comin, 0);
        boolean available = false;
        for (ResolveInfo resolveInfo : installedApp) {
            // Only the first matching activity in the preferred package is used; break stops the
            // loop once it is started.
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(monogram)) {
                available = true;
                ActivityInfo af = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(af.applicationInfo.packageName, af.name);


                // NEW_TASK lets startActivity succeed when con is not an Activity; the other two
                // flags reset that app's existing task when it is brought forward instead of
                // stacking on top of it.
                comin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                comin.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                comin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                comin.setComponent(name);
                con.startActivity(comin);

                break;
            }
        }

        // Reached when the list is empty or none of its entries belongs to the preferred package;
        // the fallback URI goes to any handler, and startActivity throws ActivityNotFoundException
        // if there is none.
        if (!available)
        {
            uri = Uri.parse(webpage+pkg);

            con.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
