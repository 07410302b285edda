/*
 * Robolectric tests that drive MainActivity from outside: battery-changed broadcasts set the
 * percentage text, the wave progress and the ring animations, and the shadow ActivityManager's
 * MemoryInfo feeds the memory figures. Clicks on the four icons and on optimize start timed
 * sequences, which the tests check by advancing the paused main looper by set amounts of time. The
 * last test runs the activity to destroy and checks that its battery receiver is gone. Each test
 * builds its own activity with setup(), which runs it from create through resume, and then reads
 * the activity's package-visible fields directly.
 */
package minetra.battery.charger.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest 
{
	/**
	 * Image resource each icon must show once its sequence has finished, in the same order as
	 * icons() returns them.
	 */
	private static final int[] RESTING = {R.drawable.battery_saver, R.drawable.cpu_clicked, R.drawable.junk, R.drawable.rocket};

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Battery-changed intent as the system sends it: plugged 0 means running on battery, and any
	 * BATTERY_PLUGGED_* value means charging.
	 */
	private static Intent battery(int level, int plugged) 
	{
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
	}

	/**
	 * Broadcasts are queued on the main looper, so the looper is idled here to run the receiver
	 * before the caller checks the screen.
	 */
	private void send(Intent intent) 
	{
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertRingsCancelled(MainActivity activity) 
	{
		assertTrue(activity.rotateAnim.hasEnded() && activity.rotateAnim2.hasEnded()
				&& activity.rotateAnim3.hasEnded() && activity.rotateAnim4.hasEnded());
	}

	private static ImageView[] icons(MainActivity activity) 
	{
		return new ImageView[] {activity.battery, activity.cooler, activity.junk, activity.rocket};
	}

	private static int image(ImageView view) 
	{
		// getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
		// compared with R.drawable values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void chargingBroadcastShowsLevelAndSpinsRingsUntilUnplugged() 
	{
		// The broadcast is sticky and is sent before the activity exists, so the receiver gets it
		// as soon as it registers, as it would if a charger were already attached.
		app.sendStickyBroadcast(battery(57, BatteryManager.BATTERY_PLUGGED_USB));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("57%", activity.perct.getText().toString());
		assertEquals(57, activity.mWaveLoadingView.getProgressValue());
		// Each ring has its own animation: ring1 takes rotateAnim3, ring2 rotateAnim4, ring4
		// rotateAnim2 and ring5 rotateAnim; ring3 is not checked.
		assertSame(activity.rotateAnim3, activity.ring1.getAnimation());
		assertSame(activity.rotateAnim4, activity.ring2.getAnimation());
		assertSame(activity.rotateAnim2, activity.ring4.getAnimation());
		assertSame(activity.rotateAnim, activity.ring5.getAnimation());
		assertFalse(activity.rotateAnim.hasEnded());

		// Unplugging (plugged 0) after charging still updates the level, but it must end all four
		// animations.
		send(battery(58, 0));
		assertEquals("58%", activity.perct.getText().toString());
		assertRingsCancelled(activity);
	}

	@Test
	public void batteryBroadcastBranches() 
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// unplugged before any charge: nothing to cancel, the screen goes on
		send(battery(30, 0));
		assertEquals("30%", activity.perct.getText().toString());
		// rotateAnim stays null here, which shows that the animations are created only by a
		// charging broadcast.
		assertNull(activity.rotateAnim);
		// no extras: level 0, not charging
		send(new Intent(Intent.ACTION_BATTERY_CHANGED));
		assertEquals("0%", activity.perct.getText().toString());
		assertNull(activity.rotateAnim);
		// wireless counts as charging
		send(battery(40, BatteryManager.BATTERY_PLUGGED_WIRELESS));
		// The animation is created now, on the first charging broadcast, and is attached to ring5.
		assertSame(activity.rotateAnim, activity.ring5.getAnimation());
		assertFalse(activity.rotateAnim.hasEnded());
	}

	@Test
	public void memoryFigures() throws Exception 
	{
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// This is 1536 MiB in bytes, so usedram must show 1536 minus memoryOffset, and appused
		// must show 30 less than that.
		memory.availMem = 1536L * 1048576;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals((1536 - activity.memoryOffset) + " MB/ ", activity.usedram.getText().toString());
		assertEquals((1536 - activity.memoryOffset - 30) + " MB/ ", activity.appused.getText().toString());

		String memTotal;
		try (RandomAccessFile meminfo = new RandomAccessFile("/proc/meminfo", "r")) 
		{
			// The first line of /proc/meminfo is MemTotal in kB, and stripping the non-digits
			// leaves the number, so this test needs a Linux host.
			memTotal = meminfo.readLine().replaceAll("\\D", "");
		}
		// Dividing kB by 1048576 gives GB, shown with at most two decimals: for example, 16314512
		// kB gives 15.56 GB.
		String total = new DecimalFormat("#.##").format(Long.parseLong(memTotal) / 1048576.0) + " GB";
		assertEquals(total, activity.totalram.getText().toString());
		assertEquals(total, activity.appsfreed.getText().toString());

		// For the process count and the RAM percentage, only ranges are checked, not exact values.
		int processes = Integer.parseInt(activity.processes.getText().toString());
		assertTrue(processes >= 5 && processes <= 14);
		String ram = activity.ramperct.getText().toString();
		int percent = Integer.parseInt(ram.substring(0, ram.length() - 1));
		assertTrue(ram.endsWith("%") && percent >= 40 && percent <= 99);
	}

	@Test
	public void eachIconRunsItsSequenceThenOpensItsScreen() 
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView[] icons = icons(activity);
		// Screens are listed in the same order as icons(), so the rocket icon opens Info.
		Class<?>[] screens = {BatterySaverMain.class, CPUCooler.class, JunkCleaner.class, Info.class};
		for (int i = 0; i < icons.length; i++) 
		{
			icons[i].performClick();
			// Five seconds of looper time lets the icon's sequence finish and start its screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Exactly one screen is started for each click.
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertEquals(RESTING[i], image(icons[i]));
		}
	}

	@Test
	public void optimizeRunsAllSequencesAndEndsAtRest() 
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.optimize.performClick();
		// Ten seconds covers all four sequences. By then the activity must have opened no screen,
		// re-enabled the icons and restored their images, and set optimizeAll back to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertRingsCancelled(activity);
		ImageView[] icons = icons(activity);
		for (int i = 0; i < icons.length; i++) 
		{
			assertTrue(icons[i].isEnabled());
			assertEquals(RESTING[i], image(icons[i]));
		}
		assertEquals(0, activity.optimizeAll);
	}

	@Test
	public void interstitialIsShownFiveSecondsAfterStart() 
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		// The InterstitialAd stub logs this line under its tag when show() is called, naming the
		// ad unit id.
		String shown = "interstitial shown: " + app.getString(R.string.interstitial);
		// Nothing may be shown at 4.9 s; the next 100 ms reach the 5 s mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(shown, ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
	}

	@Test
	public void closingTheScreenUnregistersTheBatteryReceiver() 
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Sets the text to 20% while the receiver is still registered.
		send(battery(20, 0));
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) 
		{
			assertFalse(wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED));
		}
		// This broadcast is sent after destroy, so the text must stay at 20%.
		send(battery(90, 0));
		assertEquals("20%", activity.perct.getText().toString());
	}
}
