/*
 * Stand-in for the DecoView arc chart (no registry here serves it): a plain View, as the app
 * only looks it up.
 */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DecoView extends View 
{
	public DecoView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
}
