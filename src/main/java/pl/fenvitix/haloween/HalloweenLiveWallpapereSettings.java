/*
 * Settings screen for the wallpaper's eight on/off options, stored under
 * HalloweenLiveWalpaper.SHARED_PREFS_NAME. onCreate reads the stored values into the boolean
 * fields, ticks the checkboxes to match, and hooks each box so that a click updates its field.
 * Most boxes also send an analytics event. Changes are written back in onPause and read again in
 * onResume. The screen also loads an interstitial ad that shows once it has loaded, and it links
 * to the store page.
 */
package pl.fenvitix.haloween;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

public class HalloweenLiveWallpapereSettings extends AppCompatActivity
{
	CheckBox batsBox;
	CheckBox cloudsBox;
	CheckBox parallaxBox;
	CheckBox pampkinBox;
	CheckBox boltBox;
	CheckBox ghostBox;
	CheckBox moonBox;
	CheckBox comercialBox;
	LinearLayout rateme;
	/**
	 * These defaults are overwritten by loadSettings before any checkbox reads them; the loader
	 * also falls back to true when a key is missing.
	 */
	boolean areBats = true;
	boolean areMovingClouds = true;
	boolean isParallaxMoving = true;
	boolean areLightPumpkins = true;
	boolean isBolt = true;
	boolean areGhosts = true;
	boolean isRedMoon = true;
	boolean isGhostComercial = true;
	
	/**
	 * Category of the analytics events sent from checkbox clicks; the action names the option and
	 * the label is "true" or "false".
	 */
	public final static String TRACKER_CATEGORY = "settings";
	InterstitialAd interstitial;
	
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.settings);

		final ActionBar ab = getSupportActionBar();
		if (ab != null) 
		{
			ab.setDisplayShowHomeEnabled(true);
			ab.setIcon(R.drawable.ic_launcher);

		}
		
		// Must run before the checkboxes are set up, or every box would show the field defaults
		// instead of the stored choices.
		loadSettings();
		
		batsBox = findViewById(R.id.pr_2_checkbox);
		batsBox.setChecked(areBats);
		batsBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    // The click handler runs after the CheckBox has toggled itself, so isChecked() is
			    // already the new state.
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	areBats = true;
			    }
			    else
			    {
			    	areBats = false;
			    }
			    
			    // The event value is always 1, so each click counts once whatever the new state
			    // is.
			    AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "bats", Boolean.toString(areBats), 1L);
			  }
			});
		
		cloudsBox = findViewById(R.id.pr_3_checkbox);
		cloudsBox.setChecked(areMovingClouds);
		cloudsBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	areMovingClouds = true;
			    }
			    else
			    {
			    	areMovingClouds = false;
			    }
			    
			    AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "clouds", Boolean.toString(areMovingClouds), 1L);
			  }
			});
		
		parallaxBox = findViewById(R.id.pr_4_checkbox);
		parallaxBox.setChecked(isParallaxMoving);
		parallaxBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	isParallaxMoving = true;
			    }
			    else
			    {
			    	isParallaxMoving = false;
			    }
			    
			    AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "parallx", Boolean.toString(isParallaxMoving), 1L);
			  }
			});
		
		
		pampkinBox = findViewById(R.id.pr_5_checkbox);
		pampkinBox.setChecked(areLightPumpkins);
		pampkinBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	// Unlike the other boxes, this one only updates the field and sends no
			    	// analytics event.
			    	areLightPumpkins = true;
			    }
			    else
			    {
			    	areLightPumpkins = false;
			    }
			    
			  }
			});
		
		
		boltBox = findViewById(R.id.pr_6_checkbox);
		boltBox.setChecked(isBolt);
		boltBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	isBolt = true;
			    }
			    else
			    {
			    	isBolt = false;
			    }
			    
			    AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "bolt", Boolean.toString(isBolt), 1L);
			  }
			});
		
		ghostBox = findViewById(R.id.pr_7_checkbox);
		ghostBox.setChecked(areGhosts);
		ghostBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	areGhosts = true;
			    }
			    else
			    {
			    	areGhosts = false;
			    }
			    
			    AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "ghots", Boolean.toString(areGhosts), 1L);
			  }
			});
		
		

		moonBox = findViewById(R.id.pr_8_checkbox);
		moonBox.setChecked(isRedMoon);
		moonBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	isRedMoon = true;
			    }
			    else
			    {
			    	isRedMoon = false;
			    }
			    
			    AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "moon", Boolean.toString(isRedMoon), 1L);
			  }
			});
		
		comercialBox = findViewById(R.id.pr_9_checkbox);
		comercialBox.setChecked(isGhostComercial);
		comercialBox.setOnClickListener(new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				 
			    CheckBox checkBox = (CheckBox)v;
			    if (checkBox.isChecked())
			    {
			    	isGhostComercial = true;
			    }
			    else
			    {
			    	isGhostComercial = false;
			    }
			    
			    AnalyticsTrackers.getInstance().sendEvent(TRACKER_CATEGORY, "comercial", Boolean.toString(isGhostComercial), 1L);
			  }
			});
		
		rateme = findViewById(R.id.rateme);
		
		OnClickListener rate = new OnClickListener() 
		{
			  @Override
			  public void onClick(View v) 
			  {
				goToRateMe();
			  }
			};
		
		
		// Guarded because the layout may not contain a rate view; without the check, a missing
		// view would throw on setOnClickListener.
		if (rateme != null)
		{
			rateme.setOnClickListener(rate);
		}
		
		interstitial = new InterstitialAd(this);
		// Loading is asynchronous; when it finishes, the listener below shows the ad straight
		// away.
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest); 

		interstitial.setAdListener(new AdListener() 
		{
			
			@Override
			public void onAdLoaded() 
			{
				super.onAdLoaded();
				interstitial.show();
			}
			
			
			
		});
		// Shows the ad only if it has already loaded; otherwise onAdLoaded shows it later.
		showAd();

	}

	public void onClickBack(View view) 
	{
		// Leaving the screen triggers onPause, so the current choices are still saved.
		finish();
	}
	
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Saving here covers every way of leaving the screen, including back, home and finish().
		saveSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only the fields; the checkbox states set in onCreate are left as they are.
		loadSettings();
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
	}
	
	public void showAd()
	{
		
		if (interstitial.isLoaded()) 
		{	  
		interstitial.show();
		} 
		
	}

	
	public void loadSettings()
	{
 		SharedPreferences prefs = getSharedPreferences(HalloweenLiveWalpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// The key strings must match those in saveSettings exactly; a mismatch would silently read
		// the default true.
		areBats = prefs.getBoolean("areBats", true);
		areMovingClouds= prefs.getBoolean("areMovingClouds", true);
		isParallaxMoving= prefs.getBoolean("isParallaxMoving", true);
		areLightPumpkins= prefs.getBoolean("areLightPumpkins", true);
		isBolt= prefs.getBoolean("isBolt", true);
		areGhosts= prefs.getBoolean("areGhosts", true);
		isRedMoon= prefs.getBoolean("isRedMoon", true);
		isGhostComercial= prefs.getBoolean("isGhostComercial", true);

	}
	
	public void saveSettings()
	{
 		SharedPreferences prefs = getSharedPreferences(HalloweenLiveWalpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		// All puts share one editor, and commit writes synchronously each time, so the last commit
		// holds every value and the earlier commits write partial sets.
		edit.putBoolean("areBats", areBats).commit();
		edit.putBoolean("areMovingClouds", areMovingClouds).commit();
		edit.putBoolean("isParallaxMoving", isParallaxMoving).commit();
		edit.putBoolean("areLightPumpkins", areLightPumpkins).commit();
		edit.putBoolean("isBolt", isBolt).commit();
		edit.putBoolean("areGhosts", areGhosts).commit();
		edit.putBoolean("isRedMoon", isRedMoon).commit();
		edit.putBoolean("isGhostComercial", isGhostComercial).commit();
	}
	
	/**
	 * This opens the store page for this package through a market: link. If no app handles that
	 * scheme, nothing opens and the screen stays.
	 */
	public void goToRateMe()
	{
		 Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse("market://details?id=" + getPackageName()));
		    try {
		    	startActivity(i);
		    } catch (ActivityNotFoundException e) {
		    	// No store app on this device.
		    }
	}
	
}
