/*
 * Tracks how many times the app has been launched and, from the third launch on, shows a rating
 * dialog built in code. The launch count, first-launch time and an opt-out flag live in a private
 * preferences file. rateIfNeeded updates them on each call and hands its editor to showRateDialog,
 * so the rate button can set the opt-out flag through the same editor.
 */
package com.renlazo.braintest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    
    /**
     * Package name of this class, appended to the store link that the rate button opens.
     */
    private final static String packageName = AppRater.class.getPackage().getName();
 
    public static void rateIfNeeded(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the rate button has stored dontshowagain, every later call stops here without
        // counting the launch.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
         
        SharedPreferences.Editor editor = prefs.edit();
         
        // Each call counts as one launch: a stored 2 becomes 3 and is saved, and 3 is the first
        // count to pass the check below.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
 
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero marks a first launch with no saved time, so the current time is recorded once and
        // kept from then on.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
 
                if (launch_count >= 3) {
                        if (System.currentTimeMillis() >= date_firstLaunch + 
                                        0) {
                                showRateDialog(context, editor);
                        }
                }
         
        // Commits the count and first-launch time whether or not the dialog opened; the rate
        // button commits its flag separately, later.
        editor.commit();
    }
     
    /**
     * The editor may be null, in which case rating opens the store but nothing stops the next
     * prompt.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Brain Test");
 
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
 
        TextView tv = new TextView(context);
        tv.setText("If you enjoy using Brain Test, please take a moment to rate it. Thanks for your support!");
        tv.setPadding(4, 0, 4, 10);
        tv.setTextColor(Color.WHITE);
        ll.addView(tv);
         
        Button b1 = new Button(context);
        b1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        b1.setText("Rate Brain Test");
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" +packageName)));
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });        
        ll.addView(b1);
         
        Button b3 = new Button(context);
        b3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        b3.setText("Remind me later");
        // Only dismisses and stores no flag, so the dialog returns on the next launch because the
        // count keeps rising past 3.
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b3);
 
        dialog.setContentView(ll);        
        dialog.show();        
    }
}
