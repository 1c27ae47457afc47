/*
 * Runs the clock screen: taps on the two header text views toggle an advertisement popup, a
 * settings button opens a chain of grid menus, and two background threads fetch advertisement
 * images. Every menu level is built by a method that replaces the shared popup and mViewFlipper
 * fields, so after a builder runs the caller checks popup, finds the fresh window not showing, and
 * shows it anchored to the settings button. The path goes main menu, then category menu, then one
 * category's item grid, then a message panel; a back entry or a tap on a panel rebuilds the level
 * above. The time dialog validates hour, minute and second, passes them to GuaDual and puts the
 * result in tv and time.
 */
package com.quameren.ebg;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.quameren.util.GuaDual;
import com.quameren.util.JiDual;
import com.quameren.view.AnalogClockBaGua;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class EastBaGuaClock extends Activity {
	/**
	 * The window of the menu level now on screen; each builder replaces it, so listeners must read
	 * the field and not keep an old reference.
	 */
	private PopupWindow popup;
	/**
	 * Advertisement window, built once by initGG and toggled by taps on tv and time.
	 */
	private PopupWindow popupgg;
	/**
	 * Item labels of the chosen category; initGoodTimeMenus reads it, so it must be set before
	 * that call.
	 */
	private String[] datas;
	private AnalogClockBaGua ac;
	/**
	 * Content of popup; replaced together with popup and started only after the window is shown.
	 */
	private ViewFlipper mViewFlipper;
	private ViewFlipper mViewFlippergg;
	public static TextView tv;
	public static TextView time;
	/**
	 * True while the advertisement popup is meant to be hidden; both header listeners flip it and
	 * the prediction result sets it false.
	 */
	public static boolean isLook=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eastbaguaclock);
		tv = (TextView) findViewById(R.id.tv);
		time = (TextView) findViewById(R.id.time);
		// Static state outlives an activity instance in the same process, so it is reset here for
		// each new screen.
		isLook=true;
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trace from the reset value: the first tap makes it false and shows the ads; the
				// second makes it true and dismisses them.
				isLook=!isLook;
				if (!isLook) {
					// The settings button is only the anchor that supplies the window; TOP gravity
					// with a y offset of 35 places the ads near the top edge.
					popupgg.showAtLocation(
							EastBaGuaClock.this
									.findViewById(R.id.settingbuttob),
							Gravity.TOP, 0, 35);
					mViewFlippergg.startFlipping();
				} else {
					if (popupgg.isShowing()) {
						popupgg.dismiss();
					}
				}
			}
		});
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle as the tv listener, so both views share one isLook state.
				isLook=!isLook;
				if (!isLook) {
					popupgg.showAtLocation(
							EastBaGuaClock.this
									.findViewById(R.id.settingbuttob),
							Gravity.TOP, 0, 35);
					mViewFlippergg.startFlipping();
				} else {
					if (popupgg.isShowing()) {
						popupgg.dismiss();
					}
				}
			}
		});
		ac = (AnalogClockBaGua) findViewById(R.id.ac);
		final ImageButton setting = (ImageButton) findViewById(R.id.settingbuttob);
		// Both popups must exist before any listener can fire, since the listeners use popup and
		// popupgg without building them.
		initPopupMenu();
		// initGG reads the image files now, before the downloads below start, so images fetched
		// here are only shown when a later onCreate builds the ads again.
		initGG();
		// The directory must exist before the download threads open their part files inside it.
		File file = new File("/sdcard/imgs/");
		if (!file.exists()) {
			file.mkdirs();
		}
		// Network work runs off the UI thread; any failure is only printed, and the ads then keep
		// whatever file or bundled drawable initGG found.
		new Thread() {
			public void run() {
				URL url;
				try {
					// The server base comes from the gg.server system property, with a fixed
					// default when it is not set.
					url = new URL(System.getProperty("gg.server", "http://203.0.113.10") + "/images/ggone.jpg");
					URLConnection connection = url.openConnection();
					connection.connect();
					InputStream is = connection.getInputStream();
					File file = new File("/sdcard/imgs/ggone.jpg");
					// written beside it and moved in whole, so a broken download never shows
					File part = new File("/sdcard/imgs/ggone.jpg.part");
					// Opening the part file truncates any leftover from an earlier failed run.
					FileOutputStream fos = new FileOutputStream(part);
					try {
						// Copies in 10 KB chunks; read returns -1 only at end of stream, and a
						// count of zero just repeats the loop.
						byte[] buffer = new byte[10 * 1024];
						int len = is.read(buffer);
						while (len != -1) {
							fos.write(buffer, 0, len);
							len = is.read(buffer);
						}
					} finally {
						// Both streams are closed even when a read or write throws; the exception
						// then skips the rename and reaches the catch below.
						fos.close();
						is.close();
					}
					// Reached only after the whole stream was copied without an exception.
					part.renameTo(file);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Same download for the second image; the two threads run independently and neither waits
		// for the other.
		new Thread() {
			public void run() {
				URL url;
				try {
					url = new URL(System.getProperty("gg.server", "http://203.0.113.10") + "/images/ggtwo.jpg");
					URLConnection connection = url.openConnection();
					connection.connect();
					InputStream is = connection.getInputStream();
					File file = new File("/sdcard/imgs/ggtwo.jpg");
					// written beside it and moved in whole, so a broken download never shows
					File part = new File("/sdcard/imgs/ggtwo.jpg.part");
					FileOutputStream fos = new FileOutputStream(part);
					try {
						byte[] buffer = new byte[10 * 1024];
						int len = is.read(buffer);
						while (len != -1) {
							fos.write(buffer, 0, len);
							len = is.read(buffer);
						}
					} finally {
						fos.close();
						is.close();
					}
					part.renameTo(file);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One button both opens and closes whichever menu level popup holds now.
				if (popup != null) {
					if (popup.isShowing()) {
						popup.dismiss();
					} else {
						popup.showAtLocation(
								EastBaGuaClock.this
										.findViewById(R.id.settingbuttob),
								Gravity.BOTTOM, 0, 35);
						mViewFlipper.startFlipping();
					}
				}
			}
		});
	}

	/**
	 * Builds the top-level six-item menu into fresh popup and mViewFlipper; called at start and
	 * from every path that returns to the top.
	 */
	private void initPopupMenu() {
		mViewFlipper = new ViewFlipper(this);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_out));

		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		final GridView mGridView = new GridView(this);
		mGridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mGridView.setSelector(R.drawable.muen_selectimagechage);
		// Three columns hold the six items in two rows.
		mGridView.setNumColumns(3);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setVerticalSpacing(10);
		mGridView.setHorizontalSpacing(10);
		mGridView.setPadding(10, 10, 10, 10);
		mGridView.setGravity(Gravity.CENTER);
		// Labels and icons are paired by index, and the click switch below relies on this order.
		mGridView.setAdapter(getMenuAdapter(new String[] { "显示信息", "关闭信息",
				"择吉指南", "预测说明", "择吉预测", "退出程序" }, new int[] {
				R.drawable.menu_recv_gmsg, R.drawable.menu_recv_gmsg,
				R.drawable.clear_acct_menu_icon, R.drawable.clear_acct_menu_icon,
				R.drawable.clear_acct_menu_icon, R.drawable.exit_menu_icon }));
		mLayout.addView(mGridView);
		mViewFlipper.addView(mLayout);
		// Flip interval is one minute, in milliseconds.
		mViewFlipper.setFlipInterval(60 * 1000);
		popup = new PopupWindow(mViewFlipper, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.loadingdialogbackground));
		// Focusable so the popup takes key input; the background drawable set above lets it be
		// dismissed from outside the window.
		popup.setFocusable(true);
		popup.update();

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Cases 0 and 1 show or hide tv, 2 opens the category menu, 3 shows instructions,
				// 4 opens the time dialog and 5 ends the activity.
				switch (position) {
				case 0:
					tv.setVisibility(View.VISIBLE);
					popup.dismiss();
					break;
				case 1:
					tv.setVisibility(View.INVISIBLE);
					popup.dismiss();
					break;
				case 2:
					popup.dismiss();
					// After this call popup is the new category window, which is not showing yet,
					// so the check below always shows it.
					initGoodTimeMenu();
					if (popup != null) {
						if (popup.isShowing()) {
							popup.dismiss();
						} else {
							popup.showAtLocation(
									EastBaGuaClock.this
											.findViewById(R.id.settingbuttob),
									Gravity.BOTTOM, 0, 35);
							mViewFlipper.startFlipping();
						}
					}
					break;
				case 3:
					popup.dismiss();
					// showMessageYuCe replaces popup with a text panel, which the following check
					// then shows.
					showMessageYuCe("闭目养神，双掌合十在心口，静心除念，向苍天祷告三分钟（心诚则灵，私心杂念越少，祷告时间越长也就越灵验。初则告，也就是初次预测较为灵验。再三渎，渎则不告，也就是再而三地问神灵，神灵就不会回答。预测重大事情时，恳请施主沐浴更衣，斋戒三日，不近女色）祷告仪式完毕，请按下卦，让它停止，这就是您所预测的心事！");
					if (popup != null) {
						if (popup.isShowing()) {
							popup.dismiss();
						} else {
							popup.showAtLocation(
									EastBaGuaClock.this
											.findViewById(R.id.settingbuttob),
									Gravity.BOTTOM, 0, 35);
							mViewFlipper.startFlipping();
						}
					}
					break;
				case 4:
					popup.dismiss();
					// Case 4 uses a dialog rather than the popup chain, so it only dismisses the
					// menu.
					AlertDialog.Builder ab = new AlertDialog.Builder(EastBaGuaClock.this);
					LayoutInflater li = (LayoutInflater) EastBaGuaClock.this
							.getSystemService(LAYOUT_INFLATER_SERVICE);
					View v = li.inflate(R.layout.time, null);
					ab.setView(v);
					final AlertDialog ad = ab.create();
					// Prefills the three fields with the current local time, so pressing the
					// button at once predicts for now.
					Calendar ctime = new GregorianCalendar();
					ctime.setTime(new Date());
					final EditText hour = (EditText) v.findViewById(R.id.hour);
					final EditText minute = (EditText) v
							.findViewById(R.id.minute);
					final EditText second = (EditText) v
							.findViewById(R.id.second);
					hour.setText(ctime.get(Calendar.HOUR_OF_DAY) + "");
					minute.setText(ctime.get(Calendar.MINUTE) + "");
					second.setText(ctime.get(Calendar.SECOND) + "");
					Button yuce = (Button) v.findViewById(R.id.yuce);
					yuce.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							String shour = hour.getText().toString();
							String sminute = minute.getText().toString();
							String ssecond = second.getText().toString();
							// Fields are checked in order hour, minute, second; the first bad one
							// shows a toast and returns, leaving the dialog open for correction.
							int h = 0, m = 0, s = 0;
							try {
								// Empty or non-numeric text makes parseInt throw, which the catch
								// reports as a format error.
								h = Integer.parseInt(shour);
								if (h < 0 || h > 23) {
									Toast.makeText(
											EastBaGuaClock.this
													.getApplicationContext(),
											"时是0到23", Toast.LENGTH_SHORT).show();
									hour.setFocusable(true);
									return;
								}
							} catch (Exception e1) {
								Toast.makeText(
										EastBaGuaClock.this
												.getApplicationContext(),
										"时格式错误", Toast.LENGTH_SHORT).show();
								hour.setFocusable(true);
								return;
							}
							try {
								m = Integer.parseInt(sminute);
								if (m < 0 || m > 59) {
									Toast.makeText(
											EastBaGuaClock.this
													.getApplicationContext(),
											"分是0到59", Toast.LENGTH_SHORT).show();
									minute.setFocusable(true);
									return;
								}
							} catch (Exception e1) {
								Toast.makeText(
										EastBaGuaClock.this
												.getApplicationContext(),
										"分格式错误", Toast.LENGTH_SHORT).show();
								minute.setFocusable(true);
								return;
							}
							try {
								s = Integer.parseInt(ssecond);
								if (s < 0 || s > 59) {
									Toast.makeText(
											EastBaGuaClock.this
													.getApplicationContext(),
											"秒是0到59", Toast.LENGTH_SHORT).show();
									second.setFocusable(true);
									return;
								}
							} catch (Exception e1) {
								Toast.makeText(
										EastBaGuaClock.this
												.getApplicationContext(),
										"秒格式错误", Toast.LENGTH_SHORT).show();
								second.setFocusable(true);
								return;
							}

							// Passes the checked values, hour 0 to 23 and minute and second 0 to
							// 59, to GuaDual.
							String message = GuaDual.getGuaMessage(h, m, s);
							// Set false so the next tap on tv or time turns it true and takes the
							// dismiss branch, and a second tap shows the ads.
							isLook=false;
							tv.setText(message);
							// Zero-pads each part to two digits; for example 7, 5 and 30 give
							// "07:05:30".
							String st = "";
							if (h < 10) {
								st = "0" + h;
							} else {
								st = "" + h;
							}
							if (m < 10) {
								st += ":0" + m;
							} else {
								st += ":" + m;
							}
							if (s < 10) {
								st += ":0" + s;
							} else {
								st += ":" + s;
							}
							time.setText(st);
							// Reached only when all three fields passed, so invalid input never
							// closes the dialog.
							ad.dismiss();
						}
					});
					ad.show();

					break;
				case 5:
					Toast.makeText(getApplicationContext(), "退出程序",
							Toast.LENGTH_LONG).show();
					// finish only schedules the end of the activity, so the dismiss and rebuild
					// below still run in this call.
					finish();
					popup.dismiss();
					initPopupMenu();
					break;
				}
			}
		});
	}

	/**
	 * Builds the five-item category menu; each category case stores its labels in datas and moves
	 * on to the item grid.
	 */
	private void initGoodTimeMenu() {
		mViewFlipper = new ViewFlipper(this);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_out));

		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		final GridView mGridView = new GridView(this);
		mGridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mGridView.setSelector(R.drawable.muen_selectimagechage);
		mGridView.setNumColumns(3);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setVerticalSpacing(10);
		mGridView.setHorizontalSpacing(10);
		mGridView.setPadding(10, 10, 10, 10);
		mGridView.setGravity(Gravity.CENTER);
		// The last entry returns to the main menu; the rest map to positions 0 to 3 in the switch
		// below.
		mGridView.setAdapter(getMenuAdapter(new String[] { "学业", "事业", "家庭",
				"健康", "<返回>" }, new int[] { R.drawable.menu_recv_gmsg,
				R.drawable.menu_recv_gmsg, R.drawable.menu_recv_gmsg,
				R.drawable.menu_recv_gmsg, R.drawable.exit_menu_icon }));
		mLayout.addView(mGridView);
		mViewFlipper.addView(mLayout);
		mViewFlipper.setFlipInterval(60 * 1000);
		popup = new PopupWindow(mViewFlipper, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.loadingdialogbackground));
		popup.setFocusable(true);
		popup.update();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				switch (position) {
				case 0:
					popup.dismiss();
					// Must be assigned before initGoodTimeMenus, which builds its grid from this
					// field.
					datas = new String[] { "入学", "习艺", "墙垣", "冠带", "开光",
							"开池", "泥饰", "伐木", "造井", "扫舍", "合帐", "行舟",
							"架马", "栽种", "修造", "会友", "捕捉", "出行", "上梁",
							"平路", "畋猎", "旅游", "<返回>" };
					initGoodTimeMenus();
					if (popup != null) {
						if (popup.isShowing()) {
							popup.dismiss();
						} else {
							popup.showAtLocation(
									EastBaGuaClock.this
											.findViewById(R.id.settingbuttob),
									Gravity.BOTTOM, 0, 35);
							mViewFlipper.startFlipping();
						}
					}
					break;
				case 1:
					popup.dismiss();
					datas = new String[] { "迁涉", "纳财", "祭祀", "入宅", "立券", "上任",
							"裁衣", "开市", "墙垣", "开光", "开池", "造井", "分户", "纳采",
							"造船", "上诉", "合帐", "行舟", "动土", "修造", "词讼", "改间",
							"纳畜", "<返回>" };
					initGoodTimeMenus();
					if (popup != null) {
						if (popup.isShowing()) {
							popup.dismiss();
						} else {
							popup.showAtLocation(
									EastBaGuaClock.this
											.findViewById(R.id.settingbuttob),
									Gravity.BOTTOM, 0, 35);
							mViewFlipper.startFlipping();
						}
					}
					break;
				case 2:
					popup.dismiss();
					datas = new String[] { "理发", "祭祀", "入宅", "除服", "裁衣", "整容",
							"开池", "订婚", "祈福", "纳采", "祈求", "联婚", "扫舍", "结亲",
							"破屋", "安床", "会亲", "嫁娶", "修造", "安门", "纳畜", "出行",
							"畋猎", "<返回>" };
					initGoodTimeMenus();
					if (popup != null) {
						if (popup.isShowing()) {
							popup.dismiss();
						} else {
							popup.showAtLocation(
									EastBaGuaClock.this
											.findViewById(R.id.settingbuttob),
									Gravity.BOTTOM, 0, 35);
							mViewFlipper.startFlipping();
						}
					}
					break;
				case 3:
					popup.dismiss();
					datas = new String[] { "沐浴", "理发", "除服", "入殓", "安葬",
							"殡葬", "整容", "修坟", "祈福", "祈求", "扫舍", "治病",
							"旅游", "<返回>" };
					initGoodTimeMenus();
					if (popup != null) {
						if (popup.isShowing()) {
							popup.dismiss();
						} else {
							popup.showAtLocation(
									EastBaGuaClock.this
											.findViewById(R.id.settingbuttob),
									Gravity.BOTTOM, 0, 35);
							mViewFlipper.startFlipping();
						}
					}
					break;
				case 4:
					popup.dismiss();
					// Only rebuilds the main menu here; it is shown on the next settings button
					// press.
					initPopupMenu();
					break;
				}

			}
		});
	}

	/**
	 * @category 添加值到网格
	 */
	private void initGoodTimeMenus() {
		// Builds the item grid from datas; its listener shows a message for an item or returns to
		// the categories for the back entry.
		mViewFlipper = new ViewFlipper(this);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_out));
		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		final GridView mGridView = new GridView(this);
		mGridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mGridView.setSelector(R.drawable.muen_selectimagechage);
		// Four columns, because these lists are longer than the icon menus.
		mGridView.setNumColumns(4);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setVerticalSpacing(10);
		mGridView.setHorizontalSpacing(10);
		mGridView.setPadding(10, 10, 10, 10);
		mGridView.setGravity(Gravity.CENTER);
		mGridView.setAdapter(getArrayAdapter(datas));
		mLayout.addView(mGridView);
		mViewFlipper.addView(mLayout);
		mViewFlipper.setFlipInterval(60 * 1000);
		popup = new PopupWindow(mViewFlipper, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.loadingdialogbackground));
		popup.setFocusable(true);
		popup.update();

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Finds the label through the item_text id, which getArrayAdapter binds in the
				// array_item layout.
				TextView text = (TextView) view.findViewById(R.id.item_text);
				popup.dismiss();
				// The back label ends each list in datas, so it is always the last cell.
				if (text.getText().equals("<返回>")) {
					initGoodTimeMenu();
				} else {
					// Appending an empty string turns the CharSequence label into the String that
					// JiDual receives.
					String message = JiDual.getMessage(text.getText() + "");
					showMessage(message);
				}
				// Either branch above has left a new, hidden popup, so this check always shows it.
				if (popup != null) {
					if (popup.isShowing()) {
						popup.dismiss();
					} else {
						popup.showAtLocation(EastBaGuaClock.this
								.findViewById(R.id.settingbuttob), Gravity.BOTTOM, 0, 35);
						mViewFlipper.startFlipping();
					}
				}
			}
		});
	}

	/**
	 * Shows a scrollable red text panel as the current popup; tapping the text rebuilds and shows
	 * the main menu.
	 */
	private void showMessageYuCe(String message) {
		mViewFlipper = new ViewFlipper(this);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_out));
		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(getApplicationContext());
		final TextView mess = new TextView(this);
		mess.setTextColor(getResources().getColor(R.drawable.red));
		mess.setText(message);
		sv.addView(mess);
		mLayout.addView(sv);
		mViewFlipper.addView(mLayout);
		mViewFlipper.setFlipInterval(60 * 1000);
		popup = new PopupWindow(mViewFlipper, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.loadingdialogbackground));
		popup.setFocusable(true);
		popup.update();
		mess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				initPopupMenu();
				if (popup != null) {
					if (popup.isShowing()) {
						popup.dismiss();
					} else {
						popup.showAtLocation(EastBaGuaClock.this
								.findViewById(R.id.settingbuttob),
								Gravity.BOTTOM, 0, 35);
						mViewFlipper.startFlipping();
					}
				}
			}

		});
	}

	/**
	 * Same panel as showMessageYuCe, but a tap rebuilds the item grid from the unchanged datas,
	 * returning to the same category list.
	 */
	private void showMessage(String message) {
		mViewFlipper = new ViewFlipper(this);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_out));
		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(getApplicationContext());
		final TextView mess = new TextView(this);
		mess.setTextColor(getResources().getColor(R.drawable.red));
		mess.setText(message);
		sv.addView(mess);
		mLayout.addView(sv);
		mViewFlipper.addView(mLayout);
		mViewFlipper.setFlipInterval(60 * 1000);
		popup = new PopupWindow(mViewFlipper, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.loadingdialogbackground));
		popup.setFocusable(true);
		popup.update();
		mess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				initGoodTimeMenus();
				if (popup != null) {
					if (popup.isShowing()) {
						popup.dismiss();
					} else {
						popup.showAtLocation(EastBaGuaClock.this
								.findViewById(R.id.settingbuttob),
								Gravity.BOTTOM, 0, 35);
						mViewFlipper.startFlipping();
					}
				}
			}

		});
	}

	/**
	 * Builds the advertisement window once, using a downloaded image when its file exists and the
	 * bundled drawable otherwise.
	 */
	private void initGG() {
		mViewFlippergg = new ViewFlipper(this);
		mViewFlippergg.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_in));
		mViewFlippergg.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.menu_out));
		ImageView ggoneImage = new ImageView(getApplicationContext());
		File file = new File("/sdcard/imgs/ggone.jpg");
		if (file.exists()) {
			ggoneImage.setBackgroundDrawable(Drawable
					.createFromPath("/sdcard/imgs/ggone.jpg"));
		} else {
			ggoneImage.setBackgroundResource(R.drawable.ggone);
		}
		ImageView ggtwoImage = new ImageView(getApplicationContext());
		file = new File("/sdcard/imgs/ggtwo.jpg");
		if (file.exists()) {
			ggtwoImage.setBackgroundDrawable(Drawable
					.createFromPath("/sdcard/imgs/ggtwo.jpg"));
		} else {
			ggtwoImage.setBackgroundResource(R.drawable.ggtwo);
		}
		// Child order sets display order: the second image shows first, then the flipper moves to
		// the first.
		mViewFlippergg.addView(ggtwoImage);
		mViewFlippergg.addView(ggoneImage);
		// Advertisements switch every ten seconds once startFlipping is called.
		mViewFlippergg.setFlipInterval(10000);
		popupgg = new PopupWindow(mViewFlippergg, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupgg.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.loadingdialogbackground));
		popupgg.setFocusable(true);
		popupgg.update();
	}

	/**
	 * Builds the adapter for an icon menu grid.
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,
			int[] imageResourceArray) {
		// Builds one row map per menu entry; imageResourceArray must be at least as long as
		// menuNameArray or the loop throws an index error.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		// Keys and view ids pair by position: itemImage fills item_image and itemText fills
		// item_text.
		return new SimpleAdapter(this, data,
				R.layout.item_menu, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });
	}

	private BaseAdapter getArrayAdapter(String[] menuNameArray) {
		// Each label goes into the item_text view of array_item, the id the item grid listener
		// reads back.
		return new ArrayAdapter<String>(this, R.layout.array_item,
				R.id.item_text, menuNameArray);
	}
}
