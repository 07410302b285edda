/*
 * Runs a home screen that shows the battery level from battery broadcasts, memory figures from
 * /proc/meminfo and ActivityManager, and four tappable icons. Each tapped icon plays a zoom-in, a
 * spinning arrow and a zoom-out, then opens BatterySaverMain, CPUCooler, JunkCleaner or Info. The
 * optimize icon starts all four icon sequences at once and sets four rings spinning, and int flags
 * shared among the animation listeners choose how each sequence ends. The rings also spin while
 * the battery broadcast reports AC, USB or (on newer API levels) wireless power, and stop when it
 * reports none. An interstitial ad is requested at start and shown five seconds later if it has
 * loaded by then.
 */
package minetra.battery.charger.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hookedonplay.decoviewlib.DecoView;

import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainActivity extends Activity 
{
	/**
	 * Text views found in onCreate; perct is also written by the battery receiver on every
	 * broadcast.
	 */
	TextView perct,bottom,top,appsfreed,appused,processes,totalram,usedram,scanning,ramperct,centree;
	DecoView arcView;
	WaveLoadingView mWaveLoadingView;
	/**
	 * Battery temperature in degrees Celsius, set by the receiver from the broadcast's tenths of a
	 * degree.
	 */
	float temperature;
	/**
	 * The four ring spins. optimized() or the receiver while charging fills these fields; the
	 * battery sequence or the receiver when unplugged cancels whichever set was started last.
	 */
	RotateAnimation rotateAnim,rotateAnim2,rotateAnim3,rotateAnim4;
	ImageView ring1,ring2,ring3,ring4,ring5;
	SharedPreferences sharedpreferences;
	InterstitialAd mInterstitialAd;
	Animation AnimZoomout,animZoomIn,animZoomIn2,animZoomIn3,animZoomIn4,optimizeZoomIn;
	/**
	 * Random value from 30 to 129 that onCreate subtracts from available memory before showing it.
	 */
	int memoryOffset;
	int y;
	SharedPreferences.Editor editor;
	/**
	 * Set to 1 after an optimize tap. The battery arrow's end handler reads it to re-enable every
	 * icon and cancel the rings, then resets it to 0.
	 */
	int optimizeRings=0;
	ImageView battery,arrow1,optimize;
	/**
	 * Battery arrow spin, replaced by a new instance each time the battery zoom-in ends.
	 */
	RotateAnimation rotate;
	/**
	 * optimizeAll picks the optimize-all ending in the battery sequence (1) or the
	 * open-BatterySaverMain ending (0). coolerTapped, junkTapped and rocketTapped are set only by
	 * tapping their own icon, and they decide whether that icon's sequence zooms out and opens its
	 * screen.
	 */
	int optimizeAll,coolerTapped,junkTapped,rocketTapped;
	
	/**
	 * Each icon has its own arrow view. The arrow is given the arrows image while it spins, and
	 * setImageResource(0) clears it again.
	 */
	ImageView cooler,arrow2,junk,arrow3,rocket,arrow4;
	/**
	 * Builds the screen, registers the battery receiver and wires every click and animation
	 * listener, so all taps behave as described only after this has run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Ad load is asynchronous; the delayed check below shows it only if loading finished
		// within the delay.
		mInterstitialAd = new InterstitialAd(getApplicationContext());
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		AdRequest adRequestInter= new AdRequest.Builder().build();
		
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() 
			{}
		});
		mInterstitialAd.loadAd(adRequestInter);
		Handler handler = new Handler();

		// The Handler is created on the main thread in onCreate, so this runnable runs there 5000
		// ms later and shows the ad only when isLoaded() is true.
		handler.postDelayed(new Runnable() {
		        public void run() {
			         if (mInterstitialAd.isLoaded()) {
			        	 mInterstitialAd.show();
			         }
		        }
		}, 5000);

		// The layout must be set before any findViewById call, which otherwise finds no views.
		setContentView(R.layout.activity_main);
		
		perct=(TextView) findViewById(R.id.perct);
		mWaveLoadingView = (WaveLoadingView)findViewById(R.id.waveView);
		 ring1=(ImageView) findViewById(R.id.a11);
		 ring2=(ImageView) findViewById(R.id.a22);
		 ring3=(ImageView) findViewById(R.id.a33);
			 ring4=(ImageView) findViewById(R.id.a44);
			 ring5=(ImageView) findViewById(R.id.a55);  
			 // perct, mWaveLoadingView and ring1 to ring5 are found above, before registering,
			 // because the receiver writes to them. ACTION_BATTERY_CHANGED is sticky, so the
			 // current battery state arrives right after registration.
			 try
			 {
			         registerReceiver(mBatInfoReceiver, new IntentFilter(
			                         Intent.ACTION_BATTERY_CHANGED));
			 }
			 catch(Exception e){}
			 arcView = (DecoView) findViewById(R.id.dynamicArcView2); 
			 

		        battery=(ImageView) findViewById(R.id.battery_saver);
		         arrow1=(ImageView) findViewById(R.id.arrow1);
		         cooler=(ImageView) findViewById(R.id.cooler);
		         arrow2=(ImageView) findViewById(R.id.arrow2);
		         junk=(ImageView) findViewById(R.id.junk);
		         arrow3=(ImageView) findViewById(R.id.arrow3);
		         rocket=(ImageView) findViewById(R.id.rocket);
		         arrow4=(ImageView) findViewById(R.id.arrow4);
		         optimize=(ImageView) findViewById(R.id.optimize); 
		         
		         totalram=(TextView) findViewById(R.id.totalram);
				 usedram=(TextView) findViewById(R.id.usedram);
				 appsfreed=(TextView) findViewById(R.id.appsfreed);
				 appused=(TextView) findViewById(R.id.appsused);
				 processes=(TextView) findViewById(R.id.processes);
				 top=(TextView) findViewById(R.id.top);
				 bottom=(TextView) findViewById(R.id.bottom);
				 ramperct=(TextView) findViewById(R.id.ramperct);
				
		 // Configures the wave gauge whose progress the receiver sets from the battery level.
		 mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
			mWaveLoadingView.setCenterTitleColor(Color.parseColor("#FFFFFF"));
			mWaveLoadingView.setBottomTitleColor(Color.parseColor("#FFFFFF"));
			mWaveLoadingView.setBorderWidth(0);
			mWaveLoadingView.setAmplitudeRatio(30);
			mWaveLoadingView.setWaveColor(Color.parseColor("#2499E0"));
			mWaveLoadingView.setBorderColor(Color.parseColor("#000000"));
			mWaveLoadingView.setTopTitleStrokeColor(Color.BLUE);
			mWaveLoadingView.setTopTitleStrokeWidth(3);
			mWaveLoadingView.setAnimDuration(3000);
			mWaveLoadingView.startAnimation();
			
			sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		       
			// nextInt(60) yields 0 to 59, so the shown percentage runs from 40 to 99.
			ramperct.setText((new Random().nextInt(60)+40)+ "%");
			memoryOffset= new Random().nextInt(100)+30;
			// proc runs from 5 to 14.
			int proc=5+new Random().nextInt(10);
			// Shows total RAM as formatted by getTotalRAM, for example "3.63 GB", or an empty
			// string if /proc/meminfo could not be read or parsed.
			totalram.setText(getTotalRAM());
			// getAvailableMemorySize returns MB, so this shows available memory minus memoryOffset.
			// For example, 1536 - 50 gives "1486 MB/ ".
			usedram.setText(getAvailableMemorySize()-memoryOffset+" MB/ ");
			appsfreed.setText(getTotalRAM());
			// Subtracts a further 30 and takes the absolute value. With 1536 MB available and an
			// offset of 50, this is 1536 - 50 - 30 = 1456. With 100 MB and an offset of 120, it is
			// |-50| = 50.
			appused.setText(Math.abs((getAvailableMemorySize()-memoryOffset)-30)+" MB/ ");
			// With y at 0, its default value, this shows proc itself, 5 to 14.
			processes.setText(""+Math.abs(y-proc));
			
			// The optimize tap runs optimized() first and then raises both flags. The flags are
			// read only when the arrow spins end, which happens on later frames, so setting them
			// after the call still takes effect.
			optimize.setOnClickListener(new OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					try
					{
						optimized();
						// If optimized() throws while building the rings, this line is skipped, so
						// optimizeRings is 1 only when all four ring fields were assigned.
						optimizeAll=1;
						optimizeRings=1;						
					}
					catch(Exception e){}
				}
			});
			
			 // Each icon gets its own zoom-in instance, so each can carry its own end listener.
			 // AnimZoomout is a single shared instance: the sequence that zooms an icon out sets its
			 // listener.
			 animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
			 animZoomIn2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
			 animZoomIn3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);
			 animZoomIn4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in);	
			 AnimZoomout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
			 optimizeZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
			
			 // The battery tap forces optimizeAll to 0, so its sequence ends by opening
			 // BatterySaverMain. The flag is read only when the animations end, after this handler
			 // returns.
			 battery.setOnClickListener(new OnClickListener() 
		        {
					@Override
					public void onClick(View v) 
					{
						battery.setImageResource(R.drawable.battery_saver_clicked);
						battery.startAnimation(animZoomIn);	
						optimizeAll=0;						
					}
				});
			 
			 // Ends the battery zoom-in by showing arrow1 and spinning it about its centre.
			 animZoomIn.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) 
				{}				
				@Override
				public void onAnimationRepeat(Animation animation) 
				{}				
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					
					arrow1.setImageResource(R.drawable.arrows);
					rotate = new RotateAnimation(0, 360,
					        Animation.RELATIVE_TO_SELF, 0.5f,
					        Animation.RELATIVE_TO_SELF, 0.5f);

					// With 500 ms per turn and setRepeatCount(3), the arrow turns four times,
					// about 2000 ms in all.
					rotate.setDuration(500);
					rotate.setRepeatCount(3);
					rotate.setInterpolator(new LinearInterpolator());
					arrow1.startAnimation(rotate);
					
					// While the battery arrow turns, the other three icons are disabled, so their
					// click listeners cannot start an overlapping sequence.
					rotate.setAnimationListener(new AnimationListener() 
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
							cooler.setEnabled(false);
							junk.setEnabled(false);
							rocket.setEnabled(false);
												
						}						
						@Override
						public void onAnimationRepeat(Animation animation) 
						{}						
						@Override
						public void onAnimationEnd(Animation animation) 
						{							
							// The rotateAnim fields cannot be null here, because optimized()
							// assigned all four before optimizeRings was set to 1. Resetting the
							// flag keeps a later battery-only tap from cancelling rings that the
							// receiver restarted for charging.
							if(optimizeRings==1)
							{
								battery.setEnabled(true);
								cooler.setEnabled(true);
								junk.setEnabled(true);
								rocket.setEnabled(true);			
								
								optimizeRings=0;
								rotateAnim.cancel();
								rotateAnim2.cancel();
								rotateAnim3.cancel();
								rotateAnim4.cancel();
												
							}	
							
							// In the optimize-all run, the cooler, junk and rocket sequences were
							// started without their tapped flags, so they did not zoom out or clear
							// their arrows. This branch clears all four arrows and zooms all four
							// icons out.
							if(optimizeAll==1)
							{
								arrow1.setImageResource(0);
								battery.startAnimation(AnimZoomout);
								
								arrow2.setImageResource(0);
								cooler.startAnimation(AnimZoomout);
								
								arrow3.setImageResource(0);
								junk.startAnimation(AnimZoomout);
								
								arrow4.setImageResource(0);	
								rocket.startAnimation(AnimZoomout);						
							}
							else
							{
							// Single battery run: only the battery arrow is cleared and the
							// battery icon zoomed out, and the other three icons are re-enabled
							// for the next tap.
							arrow1.setImageResource(0);
							battery.startAnimation(AnimZoomout);
							
							cooler.setEnabled(true);
							junk.setEnabled(true);
							rocket.setEnabled(true);
							}
							
							// AnimZoomout is shared. The cooler, junk and rocket sequences set their
							// own listener only when their own tap started them, so in the
							// optimize-all run this one runs when it ends.
							AnimZoomout.setAnimationListener(new AnimationListener() 
							{
								@Override
								public void onAnimationStart(Animation animation) 
								{									
								}								
								@Override
								public void onAnimationRepeat(Animation animation)
								{									
								}		
								@Override
								public void onAnimationEnd(Animation animation) 
								{	
									// Optimize-all ending: the four icons are reset to these
									// images and the flag goes back to 0, with no activity opened.
									if(optimizeAll==1)
									{
										battery.setImageResource(R.drawable.battery_saver);		
										cooler.setImageResource(R.drawable.cpu_clicked);		
										junk.setImageResource(R.drawable.junk);		
										rocket.setImageResource(R.drawable.rocket);	
										optimizeAll=0;		
									}
									else
									{
									// Battery-only ending: the icon is reset and BatterySaverMain
									// opens.
									battery.setImageResource(R.drawable.battery_saver);	
									
									Intent i = new Intent(MainActivity.this, BatterySaverMain.class);
						    		startActivity(i);
									}
								}
							});
						}
					});
					
				}
			});
			 
		        // The cooler tap sets coolerTapped after starting the zoom. The flag is checked
		        // only when the arrow spin ends, roughly two seconds later.
		        cooler.setOnClickListener(new OnClickListener() 
		        {
					@Override
					public void onClick(View v) 
					{
						cooler.setImageResource(R.drawable.cpu);
						cooler.startAnimation(animZoomIn2);	
						coolerTapped=1;			
					}
				});
		        
		        // Cooler zoom-in end: shows arrow2 and spins it four times at 500 ms per turn,
		        // like the battery arrow.
		        animZoomIn2.setAnimationListener(new AnimationListener() {			
					@Override
					public void onAnimationStart(Animation animation) 
					{
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) 
					{							
						arrow2.setImageResource(R.drawable.arrows);
						// A new local rotation per run, so each run gets its own listener.
						RotateAnimation rotate = new RotateAnimation(0, 360,
						        Animation.RELATIVE_TO_SELF, 0.5f,
						        Animation.RELATIVE_TO_SELF, 0.5f);

						rotate.setDuration(500);
						rotate.setRepeatCount(3);
						rotate.setInterpolator(new LinearInterpolator());
						arrow2.startAnimation(rotate);
						
						// The other three icons are disabled while arrow2 turns and are re-enabled
						// only in the zoom-out end handler below, before CPUCooler opens.
						rotate.setAnimationListener(new AnimationListener() 
						{
							@Override
							public void onAnimationStart(Animation animation) 
							{									
								junk.setEnabled(false);
								rocket.setEnabled(false);
								battery.setEnabled(false);	
														
							}							
							@Override
							public void onAnimationRepeat(Animation animation) {}							
							@Override
							public void onAnimationEnd(Animation animation) 
							{	
								
								// Zooms out and opens CPUCooler only if the cooler icon was tapped.
								// When optimized() started this sequence, the arrow is left showing
								// and the battery sequence clears it.
								if(coolerTapped==1)
								{
								arrow2.setImageResource(0);
								cooler.startAnimation(AnimZoomout);
								// Clearing the flag before the zoom-out ends means a later
								// optimize-all run will not zoom this icon out or open CPUCooler.
								coolerTapped=0;
								// Replaces whatever listener the shared AnimZoomout held, so this
								// zoom-out's end opens CPUCooler.
								AnimZoomout.setAnimationListener(new AnimationListener() 
								{									
									@Override
									public void onAnimationStart(Animation animation)
									{										
									}								
									@Override
									public void onAnimationRepeat(Animation animation) {}									
									@Override
									public void onAnimationEnd(Animation animation)
									{
										cooler.setImageResource(R.drawable.cpu_clicked);	
										
										junk.setEnabled(true);
										rocket.setEnabled(true);
										battery.setEnabled(true);														
										Intent i = new Intent(MainActivity.this,CPUCooler.class);
							    		startActivity(i);	
									}
								});
								}
							}
						});
					}						
				});
		        
		        // The junk tap marks junkTapped so that the end of the arrow spin zooms the icon
		        // out and opens JunkCleaner.
		        junk.setOnClickListener(new OnClickListener() 
		        {
					@Override
					public void onClick(View v) 
					{
						junk.setImageResource(R.drawable.junk_clicked);
						junk.startAnimation(animZoomIn3);	
						junkTapped=1;		
					}
				});
		        
		        // Junk zoom-in end: shows arrow3 and spins it for about 2000 ms, four 500 ms
		        // turns.
		        animZoomIn3.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) 
					{
						
						
						arrow3.setImageResource(R.drawable.arrows);
						RotateAnimation rotate = new RotateAnimation(0, 360,
						        Animation.RELATIVE_TO_SELF, 0.5f,
						        Animation.RELATIVE_TO_SELF, 0.5f);

						rotate.setDuration(500);
						rotate.setRepeatCount(3);
						rotate.setInterpolator(new LinearInterpolator());
						arrow3.startAnimation(rotate);
						
						
						
						// Cooler, rocket and battery stay disabled until the junk zoom-out ends.
						rotate.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								cooler.setEnabled(false);
								rocket.setEnabled(false);
								battery.setEnabled(false);						
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) 
							{
								
								// Zooms out and opens JunkCleaner only if the junk icon was tapped,
								// not when optimized() started it.
								if(junkTapped==1)
								{
									arrow3.setImageResource(0);
									junk.startAnimation(AnimZoomout);
									// Reset so that the next optimize-all run leaves this icon and
									// its arrow to the battery sequence.
									junkTapped=0;
								
								// Sets the shared zoom-out's listener to the JunkCleaner opening,
								// replacing any earlier listener.
								AnimZoomout.setAnimationListener(new AnimationListener() 
								{									
									@Override
									public void onAnimationStart(Animation animation) {}									
									@Override
									public void onAnimationRepeat(Animation animation) {}
									
									@Override
									public void onAnimationEnd(Animation animation)
									{										
										junk.setImageResource(R.drawable.junk);			
										cooler.setEnabled(true);
										rocket.setEnabled(true);
										battery.setEnabled(true);		
										
										Intent i = new Intent(MainActivity.this,JunkCleaner.class);
							    		startActivity(i);
									}
								});
								}
							}
						});
					}
				});
		 
		        // The rocket tap marks rocketTapped so that the end of the arrow spin zooms the
		        // icon out and opens Info.
		        rocket.setOnClickListener(new OnClickListener() 
		        {
					@Override
					public void onClick(View v) 
					{
						rocket.setImageResource(R.drawable.rocket_clicked);
						rocket.startAnimation(animZoomIn4);	
						rocketTapped=1;		
					}
				});
		        
		        // Rocket zoom-in end: shows arrow4 and spins it for about 2000 ms, four 500 ms
		        // turns.
		        animZoomIn4.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) 
					{						
						arrow4.setImageResource(R.drawable.arrows);
						RotateAnimation rotate = new RotateAnimation(0, 360,
						        Animation.RELATIVE_TO_SELF, 0.5f,
						        Animation.RELATIVE_TO_SELF, 0.5f);

						rotate.setDuration(500);
						rotate.setRepeatCount(3);
						rotate.setInterpolator(new LinearInterpolator());
						arrow4.startAnimation(rotate);
						
						
						
						// Junk, cooler and battery stay disabled until the rocket zoom-out ends.
						rotate.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) 
							{
								junk.setEnabled(false);
								cooler.setEnabled(false);
								battery.setEnabled(false);
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) 
							{
								// Zooms out and opens Info only if the rocket icon was tapped, not
								// when optimized() started it.
								if(rocketTapped==1)
								{
								arrow4.setImageResource(0);
								rocket.startAnimation(AnimZoomout);	
								rocketTapped=0;
								// Sets the shared zoom-out's listener so this zoom-out's end
								// resets the rocket image, re-enables the other icons and opens
								// Info.
								AnimZoomout.setAnimationListener(new AnimationListener() 
								{									
									@Override
									public void onAnimationStart(Animation animation) {}									
									@Override
									public void onAnimationRepeat(Animation animation) {}								
									@Override
									public void onAnimationEnd(Animation animation)
									{										
										 rocket.setImageResource(R.drawable.rocket);		
										 junk.setEnabled(true);
										 cooler.setEnabled(true);
										 battery.setEnabled(true);	
										 
										 Intent i = new Intent(MainActivity.this,Info.class);
										 startActivity(i);
									}
								});
								}
							}
						});
					}
				});
		 
	}	
	
		/**
		 * Starts all four icon sequences together and sets the rings spinning. The battery
		 * sequence's end handler stops the rings again when optimizeRings is 1.
		 */
		public void optimized()
		{
			
			// The four zoom-ins are the same instances the single taps use, so their end listeners
			// run the same arrow spins. With no tapped flag set, those spins end without zooming
			// out, apart from the battery's.
			try
			{
				battery.setImageResource(R.drawable.battery_saver_clicked);
				battery.startAnimation(animZoomIn);
				
				 cooler.setImageResource(R.drawable.cpu);
				 cooler.startAnimation(animZoomIn2);
				
				junk.setImageResource(R.drawable.junk_clicked);	
				junk.startAnimation(animZoomIn3);
				
				rocket.setImageResource(R.drawable.rocket_clicked);	
				rocket.startAnimation(animZoomIn4);
			}
			catch(Exception e)
			{}
			
			// Pivot values of 0.5 relative to self spin each ring about its own centre.
			rotateAnim = new RotateAnimation(0, 359, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim.setDuration(3000);
			// Animation.INFINITE repeats the rotation, one turn per 3000 ms, until
			// it is cancelled. ring5 and ring1 turn one way and ring4 and ring2 the other.
			rotateAnim.setRepeatCount(Animation.INFINITE);
			// setFillAfter keeps the ring at its last rotation after the animation stops instead
			// of snapping back.
			rotateAnim.setFillAfter(true);
			ring5.startAnimation(rotateAnim);
			
			// Runs from 360 to 0, so this ring turns the opposite way to ring5 over the same 3000
			// ms.
			rotateAnim2 = new RotateAnimation(360, 0, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim2.setDuration(3000);
			rotateAnim2.setRepeatCount(Animation.INFINITE);
			rotateAnim2.setFillAfter(true);
			ring4.startAnimation(rotateAnim2);
			
			rotateAnim3 = new RotateAnimation(0, 359, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim3.setDuration(3000);
			rotateAnim3.setRepeatCount(Animation.INFINITE);
			rotateAnim3.setFillAfter(true);
			ring1.startAnimation(rotateAnim3);
			
			rotateAnim4 = new RotateAnimation(360, 0, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnim4.setDuration(3000);
			rotateAnim4.setRepeatCount(Animation.INFINITE);
			rotateAnim4.setFillAfter(true);
			ring2.startAnimation(rotateAnim4);
		}
	
	/**
	 * Reads the first line of /proc/meminfo, takes its number as kilobytes and scales it to the
	 * largest unit above 1. Returns an empty string on any read or parse failure.
	 */
	public String getTotalRAM() 
	{
		RandomAccessFile reader = null;
		String load = null;
		 
		// "#.##" drops trailing zeros, so 2.50 prints as "2.5" and 4.00 as "4".
		DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
		double totRam = 0;
		String lastValue = "";
		try 
		{
			// first line of /proc/meminfo holds MemTotal in kB
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine(); 
		} 
		catch (Exception ex) {}

		 // If the read failed, load is null and matcher() throws. The catch below then leaves
		 // lastValue empty.
		 try
		  {
			 Pattern p = Pattern.compile("(\\d+)");
			  Matcher m = p.matcher(load);
			  String value = "";
			  // Keeps the last digit group on the line; "MemTotal: 3809912 kB" yields "3809912".
			  while (m.find()) 
			  {
				  value = m.group(1);
			  }
			  try{reader.close();}catch(Exception e){}
			                
			  // An empty value, from a line with no digits, throws NumberFormatException here and
			  // also returns "".
			  totRam = Double.parseDouble(value);

			  // Units step by 1024 from kB. 3809912 kB gives mb 3720.6 and gb 3.63, so the result
			  // is "3.63 GB".
			  double mb = totRam / 1024.0;
			  double gb = totRam / 1048576.0;
			  double tb = totRam / 1073741824.0;
			  // The comparisons are strict, so exactly 1048576 kB gives gb = 1, not above 1, and
			  // falls to "1024 MB".
			  if (tb > 1) {
			      lastValue = twoDecimalForm.format(tb).concat(" TB");
			  } else if (gb > 1) {
			      lastValue = twoDecimalForm.format(gb).concat(" GB");
			  } else if (mb > 1) {
			      lastValue = twoDecimalForm.format(mb).concat(" MB");
			  } else {
			      lastValue = twoDecimalForm.format(totRam).concat(" KB");
			  }
	    } 
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		return lastValue;
	}
	
	/**
	 * Returns available memory in MB: availMem divided by 0x100000, which is 1048576. For
	 * example, 1610612736 bytes gives 1536. If the query fails, it returns 200.
	 */
	public long getAvailableMemorySize() 
	{        
	    // 200 is returned unchanged if the service lookup or query throws.
	    long freeSize = 200;
	    try 
	    {
	        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	        ActivityManager ac = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        ac.getMemoryInfo(mi);
	        freeSize = mi.availMem / 0x100000L;
	    } catch (Exception e) {}
	    return freeSize;
	}
	
	 /**
	  * Handles ACTION_BATTERY_CHANGED on the main thread, so it can update views directly. It
	  * shows the level and starts or stops the ring spins by charger state.
	  */
	 private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
	 {
	         @Override
	         public void onReceive(Context context, Intent intent) 
	         {
	        	 // Defaults to 0 if the extra is absent, and the raw value goes straight to the
	        	 // text and the wave progress.
	        	 int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	        	
	        	 // The extra is in tenths of a degree, so 312 becomes 31.2.
	        	 temperature = (float)(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10;	        	 
	        	
	        	 perct.setText(level + "%");
	        	 mWaveLoadingView.setProgressValue(level);	       	  
	        	 // The default of -1 matches none of the plug constants, so a missing extra counts
	        	 // as not charging.
	        	 int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
	        	 
	        	 boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
	             boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;

	            // BATTERY_PLUGGED_WIRELESS exists from API 17, so the wireless check runs only
	            // when SDK_INT is above JELLY_BEAN, which is 16.
	            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) 
	            {           
	          	  boolean wirelessCharge = false;
       		      if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
       		      {
       		          wirelessCharge = true;
       		      }
	        	  
	        	  // Every broadcast received while powered builds four new rotations, overwrites
	        	  // the fields and restarts the rings from 0. Each broadcast replaces the previous
	        	  // set, and later cancels act on the newest one.
	        	  if(acCharge||usbCharge||wirelessCharge)
	        	  {
	        		  rotateAnim = new RotateAnimation(0, 359, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        			rotateAnim.setDuration(3000);
	        			rotateAnim.setRepeatCount(Animation.INFINITE);
	        			rotateAnim.setFillAfter(true);
	        			ring5.startAnimation(rotateAnim);
	        			
	        			rotateAnim2 = new RotateAnimation(360, 0, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        			rotateAnim2.setDuration(3000);
	        			rotateAnim2.setRepeatCount(Animation.INFINITE);
	        			rotateAnim2.setFillAfter(true);
	        			ring4.startAnimation(rotateAnim2);
	        			
	        			rotateAnim3 = new RotateAnimation(0, 359, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        			rotateAnim3.setDuration(3000);
	        			rotateAnim3.setRepeatCount(Animation.INFINITE);
	        			rotateAnim3.setFillAfter(true);
	        			ring1.startAnimation(rotateAnim3);
	        			
	        			rotateAnim4 = new RotateAnimation(360, 0, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);	
	        			rotateAnim4.setDuration(3000);
	        			rotateAnim4.setRepeatCount(Animation.INFINITE);
	        			rotateAnim4.setFillAfter(true);
	        			ring2.startAnimation(rotateAnim4);
	        	  }
       		      else
	        	 {
     		    	 // The fields are null if no rings were ever started. The first cancel then
     		    	 // throws, and the catch skips the remaining cancels.
     		    	 try
     		    	 {
		     		    	rotateAnim.cancel();
		     		    	rotateAnim2.cancel();
		     		    	rotateAnim3.cancel();
		     		    	rotateAnim4.cancel();	 
     		    	 }
	     			catch(Exception e){}
	        	 }
	            }
	            else 
	           {
	           	  // Below API 17, only AC and USB count as charging.
	           	  if(acCharge||usbCharge)
	        	  {
	        		  rotateAnim = new RotateAnimation(0, 359, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        			rotateAnim.setDuration(3000);
	        			rotateAnim.setRepeatCount(Animation.INFINITE);
	        			rotateAnim.setFillAfter(true);
	        			ring5.startAnimation(rotateAnim);
	        			
	        			rotateAnim2 = new RotateAnimation(360, 0, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        			rotateAnim2.setDuration(3000);
	        			rotateAnim2.setRepeatCount(Animation.INFINITE);
	        			rotateAnim2.setFillAfter(true);
	        			ring4.startAnimation(rotateAnim2);
	        			
	        			rotateAnim3 = new RotateAnimation(0, 359, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        			rotateAnim3.setDuration(3000);
	        			rotateAnim3.setRepeatCount(Animation.INFINITE);
	        			rotateAnim3.setFillAfter(true);
	        			ring1.startAnimation(rotateAnim3);
	        			
	        			rotateAnim4 = new RotateAnimation(360, 0, 
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        					RotateAnimation.RELATIVE_TO_SELF, 0.5f);	
	        			rotateAnim4.setDuration(3000);
	        			rotateAnim4.setRepeatCount(Animation.INFINITE);
	        			rotateAnim4.setFillAfter(true);
	        			ring2.startAnimation(rotateAnim4);
	        	  }
	           	  else
	           	  {
	           	   // Same null-guarded cancel as the newer-API branch.
	           	   try
    		    	 {
		     		    	rotateAnim.cancel();
		     		    	rotateAnim2.cancel();
		     		    	rotateAnim3.cancel();
		     		    	rotateAnim4.cancel();	 
    		    	 }
	     			catch(Exception e){}
	           	  }
	        	
	            }
	         }
	 };
	 
	
	@Override
    protected void onDestroy() 
	{	  
	        super.onDestroy();
	        // Pairs with the registration in onCreate so the receiver stops getting battery
	        // broadcasts once the activity is destroyed.
	        unregisterReceiver(mBatInfoReceiver);
	}
	
}
