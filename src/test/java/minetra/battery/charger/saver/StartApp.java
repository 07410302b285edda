/*
 * Runs the home screen once against this machine's figures and reports what it shows, rather than
 * asserting anything. The sticky broadcast and the MemoryInfo are both put in place before the
 * activity is built, so its receiver and its memory reads see them from the start. After the main
 * looper is idled, print() walks the window's view tree, and then the same tree is drawn into a
 * bitmap.
 */
package minetra.battery.charger.saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainActivity in Robolectric, the Android host here, after sending the battery
 * broadcast that the system would (-Dlevel, -Dplugged) and giving it this machine's available
 * memory, prints what the home screen's TextViews show and writes a screenshot of the window to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp 
{
	@Test
	public void start() throws Exception 
	{
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Integer.getInteger reads the system property and falls back to level 80 and plugged 0
		// (on battery) when -Dlevel or -Dplugged is absent or not a number.
		battery.putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 80));
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0));
		Context app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(battery);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) 
		{
			if (line.startsWith("MemAvailable:")) 
			{
				// MemAvailable is given in kB, and multiplying by 1024 gives bytes: for example,
				// 8000000 kB becomes 8192000000. If the line is missing, availMem stays 0.
				memory.availMem = Long.parseLong(line.replaceAll("\\D", "")) * 1024;
			}
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work the activity posted during start-up, so that the texts are final before
		// they are printed.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		print(root);
		// setup() has already laid out the decor view at the size set in @Config, so its width and
		// height are non-zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) 
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
	}

	private static void print(View view) 
	{
		if (view instanceof TextView) 
		{
			// A view without an id is printed as "label"; any other view is printed under its id's
			// entry name from the resources.
			String name = view.getId() == View.NO_ID ? "label" : view.getResources().getResourceEntryName(view.getId());
			System.out.println(name + ": " + ((TextView) view).getText());
		}
		else if (view instanceof ViewGroup) 
		{
			// Recurses depth-first, so the texts print in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
