/*
 * Stand-in for the ad SDK's AdListener (no registry here serves the SDK): the calls that
 * InterstitialAd makes to the app when an ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener 
{
	public void onAdLoaded() 
	{
	}
}
