/*
 * Replacement for the WaveLoadingView library (no registry here serves it), with the members
 * that the app calls: a circle filled up to the progress value (0 to 100) in the wave colour,
 * its top edge a sine wave whose height follows the amplitude ratio, moving one cycle per
 * animDuration once startAnimation() is called, and a border of the given width and colour.
 * It draws no titles: the app sets only their colours.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View 
{
	/**
	 * The library's enum also has TRIANGLE, SQUARE and RECTANGLE; only CIRCLE exists here.
	 */
	public enum ShapeType 
	{
		CIRCLE
	}

	private static final long FRAME_MILLIS = 40;

	private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private int progressValue;
	private int amplitudeRatio;
	private long animDuration = 1000;
	private float wavePhase;

	/** Moves the wave one frame on, so that it runs one cycle per animDuration. */
	private final Runnable nextFrame = new Runnable() 
	{
		@Override
		public void run() 
		{
			wavePhase = (wavePhase + FRAME_MILLIS / (float) animDuration) % 1f;
			invalidate();
			postDelayed(this, FRAME_MILLIS);
		}
	};

	public WaveLoadingView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/** The circle is the only shape drawn. */
	public void setShapeType(ShapeType shapeType) 
	{
	}

	public void setCenterTitleColor(int color) 
	{
	}

	public void setBottomTitleColor(int color) 
	{
	}

	public void setTopTitleStrokeColor(int color) 
	{
	}

	public void setTopTitleStrokeWidth(float width) 
	{
	}

	public void setBorderWidth(float width) 
	{
		borderPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setBorderColor(int color) 
	{
		borderPaint.setColor(color);
		invalidate();
	}

	public void setWaveColor(int color) 
	{
		wavePaint.setColor(color);
		invalidate();
	}

	/** The wave's height, in thousandths of the view's height. */
	public void setAmplitudeRatio(int amplitudeRatio) 
	{
		this.amplitudeRatio = amplitudeRatio;
		invalidate();
	}

	public void setProgressValue(int progressValue) 
	{
		this.progressValue = progressValue;
		invalidate();
	}

	public int getProgressValue() 
	{
		return progressValue;
	}

	public void setAnimDuration(long animDuration) 
	{
		this.animDuration = animDuration;
	}

	public void startAnimation() 
	{
		removeCallbacks(nextFrame);
		postDelayed(nextFrame, FRAME_MILLIS);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		float w = getWidth();
		float h = getHeight();
		float border = borderPaint.getStrokeWidth();
		float radius = Math.min(w, h) / 2f - border / 2f;
		path.reset();
		path.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		float level = h - h * progressValue / 100f;
		float amplitude = h * amplitudeRatio / 1000f;
		path.reset();
		path.moveTo(0, h);
		for (float x = 0; x <= w; x += 2) 
		{
			path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / w + wavePhase)));
		}
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, wavePaint);
		canvas.restore();
		if (border > 0) 
		{
			canvas.drawCircle(w / 2f, h / 2f, radius, borderPaint);
		}
	}
}
