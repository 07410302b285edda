/*
 * Stand-in for the ad SDK's InterstitialAd (no registry here serves the SDK). There is no ad
 * network: loadAd reports the ad loaded to its listener at once, and show() displays nothing
 * but writes one log line naming the ad unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd 
{
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) 
	{
	}

	public void setAdUnitId(String adUnitId) 
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) 
	{
		this.adListener = adListener;
	}

	/**
	 * Calls onAdLoaded at once, unlike the SDK, which loads asynchronously and calls back later.
	 */
	public void loadAd(AdRequest request) 
	{
		loaded = true;
		if (adListener != null) 
		{
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() 
	{
		return loaded;
	}

	public void show() 
	{
		Log.i("InterstitialAd", "interstitial shown: " + adUnitId);
	}
}
