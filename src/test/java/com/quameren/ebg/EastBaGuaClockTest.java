/*
 * Robolectric tests run the launcher activity through its UI and check what the user would see.
 * They move the paused main looper on one second at a time, tap the settings button and pick items
 * by position in the grid of the latest popup, and read back the latest popup, dialog and toast.
 * popup idles the looper first and find searches depth-first, so each step sees the view that the
 * previous tap produced. The clock writes to EastBaGuaClock's static tv, time and isLook, so the
 * tests read and set them directly.
 */
package com.quameren.ebg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quameren.util.GuaDual;
import com.quameren.util.JiDual;
import com.quameren.view.AnalogClockBaGua;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EastBaGuaClockTest {
	private EastBaGuaClock activity;

	/** Starts the launcher activity that the manifest names, as the phone does. */
	@Before
	public void start() throws Exception {
		// The class to start is taken from the package's launch intent, so the test follows the
		// manifest. The cast fails if the launcher is not EastBaGuaClock. setup() takes the
		// activity through create, start and resume.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quameren.ebg");
		activity = (EastBaGuaClock) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	private static void tick() {
		// Moves the main looper clock on by one second, which runs the clock view's postDelayed
		// tick that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	private static PopupWindow popup() {
		// Running pending work first lets a popup that a tap posted actually show before the
		// latest one is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Pre-order search that may match root itself; gives the first match or null.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static GridView grid() {
		return find(popup().getContentView(), GridView.class);
	}

	/** Taps item i of the grid in the popup that shows now. */
	private static void choose(int i) {
		GridView grid = grid();
		grid.performItemClick(grid.getChildAt(i), i, i);
	}

	private void openMenu() {
		activity.findViewById(R.id.settingbuttob).performClick();
	}

	@Test
	public void launchShowsClockAndTheReadingOfEachSecond() {
		assertTrue(activity.findViewById(R.id.ac) instanceof AnalogClockBaGua);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.settingbuttob).getVisibility());
		tick();
		String time = EastBaGuaClock.time.getText().toString();
		// Hours must be 00–23, and minutes and seconds 00–59, each two digits.
		assertTrue(time, time.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d"));
		String[] hms = time.split(":");
		// The reading must be GuaDual's message for the shown time, which proves both were written
		// on the same tick.
		assertEquals(GuaDual.getGuaMessage(Integer.parseInt(hms[0]), Integer.parseInt(hms[1]),
				Integer.parseInt(hms[2])), EastBaGuaClock.tv.getText().toString());
		// With isLook false the tick still runs, but neither view changes.
		EastBaGuaClock.isLook = false;
		EastBaGuaClock.tv.setText("x");
		tick();
		assertEquals("x", EastBaGuaClock.tv.getText().toString());
		assertEquals(time, EastBaGuaClock.time.getText().toString());
	}

	@Test
	public void tappingTheReadingFreezesItAndShowsTheAd() {
		EastBaGuaClock.tv.performClick();
		PopupWindow ad = popup();
		assertTrue(ad.isShowing());
		assertNotNull(find(ad.getContentView(), ImageView.class));
		// While the ad popup shows, a tick leaves the reading as set.
		EastBaGuaClock.tv.setText("x");
		tick();
		assertEquals("x", EastBaGuaClock.tv.getText().toString());
		// Tapping the time closes the popup, and the next tick writes the reading again.
		EastBaGuaClock.time.performClick();
		assertFalse(ad.isShowing());
		tick();
		assertNotEquals("x", EastBaGuaClock.tv.getText().toString());
	}

	/** Taps the reading and gives the images that the ad popup flips through, ggtwo first. */
	private static Bitmap[] ads() {
		EastBaGuaClock.tv.performClick();
		ViewGroup flipper = (ViewGroup) popup().getContentView();
		// Both children need BitmapDrawable backgrounds, or the casts fail.
		return new Bitmap[] { ((BitmapDrawable) flipper.getChildAt(0).getBackground()).getBitmap(),
				((BitmapDrawable) flipper.getChildAt(1).getBackground()).getBitmap() };
	}

	/** Waits until both ads in /sdcard/imgs hold the stand-in's bytes, and checks that they do. */
	private static void awaitDownloads() throws Exception {
		for (String ad : new String[] { "ggone.jpg", "ggtwo.jpg" }) {
			byte[] stub = Files.readAllBytes(new File("stubs/gg/images/" + ad).toPath());
			File file = new File("/sdcard/imgs/" + ad);
			// Downloads run off the test thread, so this polls up to 100 times at 50 ms, about
			// five seconds per file. The assert after it then fails with a byte mismatch rather
			// than hanging.
			for (int i = 0; i < 100 && !(file.exists() && Arrays.equals(stub, Files.readAllBytes(file.toPath()))); i++) {
				Thread.sleep(50);
			}
			assertArrayEquals(stub, Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void adsAreDownloadedAndShownOnTheNextStart() throws Exception {
		// Downloads come from the launch in @Before; the files are then deleted so the next start
		// has none on disk.
		awaitDownloads();
		new File("/sdcard/imgs/ggone.jpg").delete();
		new File("/sdcard/imgs/ggtwo.jpg").delete();
		start();
		Bitmap[] bundled = ads();
		// Only the low 24 bits of the pixel are compared, so alpha is ignored.
		assertEquals(0x16a085, bundled[0].getPixel(1, 1) & 0xffffff);
		assertEquals(0xe67e22, bundled[1].getPixel(1, 1) & 0xffffff);
		// The second start downloads again, and the start after it must show the 240x40 downloaded
		// images instead of the bundled ones.
		awaitDownloads();
		start();
		for (Bitmap downloaded : ads()) {
			assertEquals(240, downloaded.getWidth());
			assertEquals(40, downloaded.getHeight());
		}
	}

	@Test
	public void menuHidesAndShowsTheReading() {
		openMenu();
		// Menu positions seen in these tests: 0 shows the reading, 1 hides it, 2 opens the
		// good-time guide, 3 the instructions, 4 prediction and 5 exit.
		choose(1);
		assertEquals(View.INVISIBLE, EastBaGuaClock.tv.getVisibility());
		assertFalse(popup().isShowing());
		openMenu();
		choose(0);
		assertEquals(View.VISIBLE, EastBaGuaClock.tv.getVisibility());
		assertFalse(popup().isShowing());
	}

	@Test
	public void goodTimeGuideShowsEachActivitysMessage() {
		openMenu();
		choose(2);
		// Four activity groups plus a last item that goes back.
		assertEquals(5, grid().getCount());
		choose(0);
		assertEquals("入学", grid().getItemAtPosition(0));
		choose(0);
		TextView message = find(popup().getContentView(), TextView.class);
		assertEquals(JiDual.getMessage("入学"), message.getText().toString());
		// Tapping the message returns to the group's activity list.
		message.performClick();
		assertEquals("入学", grid().getItemAtPosition(0));
		// The last activity item returns to the five-item group list, and the popup stays open.
		choose(grid().getCount() - 1);
		assertEquals(5, grid().getCount());
		assertTrue(popup().isShowing());
	}

	@Test
	public void everyActivityHasAMessageNamingRealGuas() {
		Set<String> names = new HashSet<String>();
		// t from 0 to 1727 covers every triple in 0..11; e.g. t = 1727 gives 11, 11, 11. All 64
		// names must appear.
		for (int t = 0; t < 12 * 12 * 12; t++) {
			names.add(GuaDual.getGuaName(t / 144, t / 12 % 12, t % 12));
		}
		assertEquals(64, names.size());
		openMenu();
		choose(2);
		for (int group = 0; group < 4; group++) {
			choose(group);
			GridView activities = grid();
			for (int i = 0; i < activities.getCount() - 1; i++) {
				String name = (String) activities.getItemAtPosition(i);
				String message = JiDual.getMessage(name);
				assertTrue(name + ": " + message, message.matches(name + "：宜\\S+之时"));
				// Removes the name and the two characters after it, and the two closing
				// characters, then splits the rest into gua names.
				for (String gua : message.substring(name.length() + 2, message.length() - 2).split("、")) {
					assertTrue(name + ": " + gua, names.contains(gua));
				}
			}
			// Goes back to the group list, so the next choose(group) picks a group.
			choose(activities.getCount() - 1);
		}
	}

	@Test
	public void instructionsGoBackToTheMenu() {
		openMenu();
		choose(3);
		TextView instructions = find(popup().getContentView(), TextView.class);
		assertTrue(instructions.getText().toString().startsWith("闭目养神"));
		instructions.performClick();
		// Tapping the instructions returns to the six-item main menu.
		assertEquals(6, grid().getCount());
		assertTrue(popup().isShowing());
	}

	@Test
	public void predictionShowsTheReadingOfTheGivenTime() {
		openMenu();
		choose(4);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText hour = (EditText) dialog.findViewById(R.id.hour);
		EditText minute = (EditText) dialog.findViewById(R.id.minute);
		EditText second = (EditText) dialog.findViewById(R.id.second);
		assertTrue(hour.getText().toString().matches("\\d+"));
		EastBaGuaClock.tv.setText("x");
		// An empty hour and an hour of 24 each give their own toast, and neither changes the
		// reading nor closes the dialog.
		hour.setText("");
		dialog.findViewById(R.id.yuce).performClick();
		assertEquals("时格式错误", ShadowToast.getTextOfLatestToast());
		hour.setText("24");
		dialog.findViewById(R.id.yuce).performClick();
		assertEquals("时是0到23", ShadowToast.getTextOfLatestToast());
		assertEquals("x", EastBaGuaClock.tv.getText().toString());
		assertTrue(dialog.isShowing());
		hour.setText("5");
		minute.setText("12");
		second.setText("7");
		dialog.findViewById(R.id.yuce).performClick();
		// Matches GuaDualTest's expected reading for 5:12:07.
		assertEquals("随卦 九四", EastBaGuaClock.tv.getText().toString());
		assertEquals("05:12:07", EastBaGuaClock.time.getText().toString());
		assertFalse(dialog.isShowing());
		// After a prediction the tick no longer writes the time, so the predicted time stays.
		tick();
		assertEquals("05:12:07", EastBaGuaClock.time.getText().toString());
	}

	@Test
	public void exitShowsItsToastAndFinishes() {
		openMenu();
		choose(5);
		assertEquals("退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
