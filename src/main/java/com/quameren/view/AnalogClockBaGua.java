/*
 * Draws a clock dial fitted to the view and three hands over it, kept live by a one-second
 * Runnable that reposts itself. The chain starts when the view is attached and ends when it is
 * detached. Each tick stores the time in `now` and may write the reading and time into
 * EastBaGuaClock's static views. It then invalidates, so onDraw paints the hands from that same
 * `now`.
 */
package com.quameren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.quameren.ebg.EastBaGuaClock;
import com.quameren.ebg.R;
import com.quameren.util.GuaDual;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The bagua clock face: the eastbagua dial with hour, minute and second hands. Once a second,
 * while attached, it turns the hands to the time and, while EastBaGuaClock.isLook, shows that
 * second's gua reading in EastBaGuaClock.tv and the time in EastBaGuaClock.time.
 */
public class AnalogClockBaGua extends View {
	private Drawable dial;
	private Drawable hour;
	private Drawable minute;
	private Drawable second;
	/**
	 * Set here so an onDraw that runs before the first tick still has a time to draw.
	 */
	private Calendar now = new GregorianCalendar();
	private Runnable tick = new Runnable() {
		public void run() {
			// A new GregorianCalendar holds the moment it was made, so one is made on every tick.
			now = new GregorianCalendar();
			int h = now.get(Calendar.HOUR_OF_DAY);
			int m = now.get(Calendar.MINUTE);
			int s = now.get(Calendar.SECOND);
			if (EastBaGuaClock.isLook) {
				EastBaGuaClock.tv.setText(GuaDual.getGuaMessage(h, m, s));
				EastBaGuaClock.time.setText(String.format("%02d:%02d:%02d", h, m, s));
			}
			invalidate();
			// Reposting keeps the loop going; only the removeCallbacks in onDetachedFromWindow
			// stops it.
			postDelayed(this, 1000);
		}
	};

	public AnalogClockBaGua(Context context, AttributeSet attrs) {
		super(context, attrs);
		dial = context.getResources().getDrawable(R.drawable.eastbagua);
		hour = context.getResources().getDrawable(R.drawable.hou);
		minute = context.getResources().getDrawable(R.drawable.minute);
		second = context.getResources().getDrawable(R.drawable.second);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without this, a later attach would post a second tick, and two chains would each repost
		// once a second.
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		// r is half the shorter side, so the dial is a centred square; e.g. a 400x600 view gives
		// cx 200, cy 300, r 200 and dial bounds 0,100,400,500.
		int r = Math.min(cx, cy);
		dial.setBounds(cx - r, cy - r, cx + r, cy + r);
		dial.draw(canvas);
		// hands keep their size against the dial and stand from the centre outward
		float scale = 2f * r / dial.getIntrinsicWidth();
		int m = now.get(Calendar.MINUTE);
		int s = now.get(Calendar.SECOND);
		// HOUR runs 0–11 at 30 degrees an hour plus the minute's share; e.g. 5:12 gives (5 + 0.2)
		// * 30 = 156 degrees.
		drawHand(canvas, hour, (now.get(Calendar.HOUR) + m / 60f) * 30, cx, cy, scale);
		// The minute hand turns 6 degrees a minute and moves smoothly with the seconds; e.g. 12:37
		// gives about 75.7 degrees.
		drawHand(canvas, minute, (m + s / 60f) * 6, cx, cy, scale);
		drawHand(canvas, second, s * 6, cx, cy, scale);
	}

	private void drawHand(Canvas canvas, Drawable hand, float degrees, int cx, int cy, float scale) {
		// w is half the scaled width, so the hand is centred on cx. Its bottom edge sits at cy, so
		// it points to twelve before the rotation about the centre.
		int w = (int) (hand.getIntrinsicWidth() * scale / 2);
		int h = (int) (hand.getIntrinsicHeight() * scale);
		// save and restore keep one hand's rotation from reaching the next hand.
		canvas.save();
		canvas.rotate(degrees, cx, cy);
		hand.setBounds(cx - w, cy - h, cx + w, cy);
		hand.draw(canvas);
		canvas.restore();
	}
}
