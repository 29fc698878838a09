/*
 * Plays a bundled intro video as the launch screen, then opens MainActivity or LoginActivity
 * depending on GlobalFunctions.isLoggedIn. Before playback, onCreate reads the saved language
 * preference, writes "en" when none is stored, and applies the matching locale to the base
 * context's resources. The same routing runs from two places: onCompletion when the video ends,
 * and onPause when the user leaves before it ends. The isFinishing check in onPause stops the
 * routing from running a second time after onCompletion has already finished the activity.
 */
package com.cyvalia.stallion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.login.LoginActivity;

import java.util.Locale;

public class VideoSplashScreen extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    Context context;
    Activity activity;

    SharedPreferences shared_preference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        this.shared_preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());




        // The "null" default doubles as the not-set marker, so a missing key, or a stored literal
        // "null", is replaced with "en" and committed synchronously before the read below.
        if (this.shared_preference.getString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, "null").equalsIgnoreCase("null")) {
            SharedPreferences.Editor editor = this.shared_preference.edit();
            editor.putString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, "en");
            editor.commit();
        }

        String langugetoset = "en";

        // Any stored value other than "en", compared case-insensitively, selects Arabic; e.g. "EN"
        // gives en, while "fr" gives ar.
        if (this.shared_preference.getString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, "null").equalsIgnoreCase("en")) {
            langugetoset = "en";
        } else {
            langugetoset = "ar";
        }

        Locale myLocale = new Locale(langugetoset);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


        VideoView videoview = (VideoView) findViewById(R.id.videoView);
        Uri uri=Uri.parse("android.resource://" + getPackageName() + "/" +R.raw.omnistallion);
        videoview.setVideoURI(uri);
        videoview.animate()
                .alpha(1.0F);
        videoview.seekTo(0);
        videoview.start();
        videoview.setOnCompletionListener(this);

        // onCompletion and onPause read these fields for the login check and the finish call.
        context = this;
        activity = this;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        if (GlobalFunctions.isLoggedIn(context)) {
            startActivity(new Intent(VideoSplashScreen.this, MainActivity.class));
            activity.finish();
        } else {
            startActivity(new Intent(VideoSplashScreen.this, LoginActivity.class));
            activity.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onCompletion has already opened the next screen and finished this one.
        if (isFinishing()) return;
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        if (GlobalFunctions.isLoggedIn(context)) {
            startActivity(new Intent(VideoSplashScreen.this, MainActivity.class));
            activity.finish();
        } else {
            startActivity(new Intent(VideoSplashScreen.this, LoginActivity.class));
            activity.finish();
        }
    }
}
