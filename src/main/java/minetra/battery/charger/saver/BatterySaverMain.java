package minetra.battery.charger.saver;

import android.app.Activity;

/**
 * Screen that the home screen opens from its icon; MainActivity calls nothing of it.
 */
public class BatterySaverMain extends Activity 
{
}
