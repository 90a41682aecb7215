/*
 * Lets the user request a password reset by e-mail, with the app's sliding side menu attached.
 * onCreate calls isInternetOn first, and only when it reports a connection does it build the
 * SlidingMenu, read the saved login, password and avatar URL, pick the logged-in or logged-out
 * menu layout and look up the list and e-mail field. The send handler starts a GetPassword task,
 * which posts the typed address off the main thread, records the outcome in the shared status
 * field and closes the screen on HTTP 200. The other handlers take a View and open further screens
 * or the web site.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class forgot_password extends Activity {

	/**
	 * Created only when onCreate finds a connection; the click handlers call showMenu on it, so
	 * they rely on that setup having run.
	 */
	SlidingMenu menu;
	ListView lvMain;
	MyThumbnaildapter thadapter;
	/**
	 * The same key names both the preferences file and the stored login entry inside it.
	 */
	public static final String login = "login";
	public static final String password = "password";
	SharedPreferences mSetting;
	ImageButton goroscop, karti_lubvi, kodi, antigai, sexsovm, sovm, email,
			sovm_en, googleplay;
	String userpic_urlS, i, idd, iddd, idddd;

	TextView googleplaytxt, googleplaytxt3, emailtxt;

	/**
	 * loginS and passwordS start empty so the logged-in test in onCreate works when nothing is
	 * stored; GetPassword also sends them as credentials.
	 */
	String loginS = "", passwordS = "", countO, countN, countI;
	ArrayList ObjectItemData = new ArrayList();
	ArrayList ObjectItemDataIMAGE = new ArrayList();
	ArrayList ObjectItemDataID = new ArrayList();
	ArrayList ObjectItemDataCOUNT = new ArrayList();
	ArrayList ObjectItemDataURL = new ArrayList();
	/**
	 * Written by GetPassword.doInBackground as "0" or "1" once a response arrives, and read by
	 * onPostExecute.
	 */
	String status;
	ImageView avatarka;
	ImageLoader imageLoader;
	/**
	 * E-mail field whose text GetPassword posts.
	 */
	EditText t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgot_password);

		// Any exception during setup is swallowed, so the screen can appear without its menu or
		// fields.
		try {
			// When offline, isInternetOn shows its dialog and returns false, leaving menu, lvMain
			// and t null.
			if (isInternetOn()) {

				// configure the SlidingMenu
				menu = new SlidingMenu(this);
				menu.setMode(SlidingMenu.LEFT);

				int display_mode = getResources().getConfiguration().orientation;
				// In portrait the menu can be dragged open from the screen margin; in landscape
				// touch sliding is turned off.
				if (display_mode == Configuration.ORIENTATION_PORTRAIT) {
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				} else {

					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				}

				menu.setShadowWidthRes(R.dimen.shadow_width);

				menu.setShadowDrawable(R.drawable.shadow);

				menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

				menu.setFadeDegree(0.35f);
				menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

				mSetting = getSharedPreferences(login, MODE_PRIVATE);
				// Values are read only when a login entry exists. After logout the entry holds an
				// empty string, which also selects the logged-out menu.
				if (mSetting.contains(login)) {
					loginS = mSetting.getString(login, "");
					passwordS = mSetting.getString(password, "");
					userpic_urlS = mSetting.getString("userpic_url", "");
				}

				// logged in?
				if (!loginS.equals("")) {
					menu.setMenu(R.layout.menu);
					TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
					nameUsers.setText(loginS);
					// This local avatarka shadows the field of the same name, so the field itself
					// stays null.
					ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
					load(avatarka, userpic_urlS);

				} else {
					menu.setMenu(R.layout.menulogout);
				}
				lvMain = (ListView) findViewById(R.id.listView1);
				t = (EditText) findViewById(R.id.editText1);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Shows the image at the URL in the view: a stub while loading, separate drawables for an
	 * empty URL and for failure, memory and disk caching, EXIF orientation, and RGB_565 decoding
	 * at 2 bytes per pixel. Every listener callback is empty.
	 */
	void load(ImageView avatarka, String userpic_urlS) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The shared ImageLoader must have been initialised with a configuration before this call,
		// otherwise displayImage throws.
		ImageLoader.getInstance().displayImage(userpic_urlS, avatarka, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@SuppressLint("NewApi")
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});

	}

	public void menu(View v) {

		finish();
	}

	/**
	 * Same display options as the other load overload; the two differ only in argument order,
	 * which decides which one a call picks.
	 */
	void load(final String imgloadL, ImageView icon_img) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(imgloadL, icon_img, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@SuppressLint("NewApi")
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});

	}

	/**
	 * Opens the new-message screen with the extra "check" set to 0.
	 */
	public void open_new(View v) {

		Intent ii = new Intent(this, message_new.class);
		ii.putExtra("check", 0);
		startActivity(ii);
	}

	/**
	 * Maps list positions to screens: 0 inbox, 1 outbox, 2 notifications. Any other position
	 * starts nothing.
	 */
	void open(int pos) {

		if (pos == 0) {
			Intent ii = new Intent(this, message_inbox.class);
			startActivity(ii);

		}
		if (pos == 1) {
			Intent ii = new Intent(this, message_outbox.class);
			startActivity(ii);
		}
		if (pos == 2) {
			Intent ii = new Intent(this, message_notif.class);
			startActivity(ii);
		}
	}

	/**
	 * Toggles the menu via showMenu and opens the site in whatever app handles ACTION_VIEW for the
	 * URL.
	 */
	public void faq(View v) {

		menu.showMenu(true);

		String url = "http://www.favim.com";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
	@SuppressLint("NewApi")
	public void logout(View v) {

		// Logout overwrites login and password with empty strings instead of removing them, and
		// leaves userpic_url in place; apply writes asynchronously.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();

		menu.showMenu(true);

		Intent ii = new Intent(this, MainActivity.class);
		startActivity(ii);
	}

	// //////////////////////////////ПЕРЕХОД НА РАЗНЫЕ ЭКРАНЫ

	public void color(View v) {

		menu.showMenu(true);

		Intent ii = new Intent(this, palitra_colors.class);
		startActivity(ii);
	}
	
	/**
	 * A new task is built per click because an AsyncTask instance can execute only once; the ""
	 * argument is ignored by doInBackground.
	 */
	public void send(View v) {
		GetPassword tt = new GetPassword();
		tt.execute("");
		
	}

	public void message(View v) {

		menu.showMenu(true);

		Intent ii = new Intent(this, message.class);

		startActivity(ii);

	}

	public void tags(View v) {

		menu.showMenu(true);

		Intent i = new Intent(this, popular_tags.class);
		startActivity(i);

	}

	public void popular(View v) {

		menu.showMenu(true);

		Intent ii = new Intent(this, popularN.class);
		startActivity(ii);
	}

	public void sets(View v) {

		menu.showMenu(true);

		Intent ii = new Intent(this, sets.class);
		startActivity(ii);
	}

	public void recentt(View v) {

		menu.showMenu(true);

		// finish only marks the activity for closing, so the following startActivity still runs.
		finish();
		Intent ii = new Intent(this, MainActivity.class);
		startActivity(ii);

	}

	public void upload(View v) {

		menu.showMenu(true);

		Intent ii = new Intent(this, upload_image.class);
		startActivity(ii);
	}

	public void edit_profile(View v) {

		menu.showMenu(true);

		Intent ii = new Intent(this, edit_profile.class);
		startActivity(ii);
	}

	public void user(View v) {

		menu.showMenu(true);

		Intent ii = new Intent(this, userOLD.class);
		startActivity(ii);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports the start to both analytics APIs.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends EasyTracker tracking when the activity is destroyed.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/********************************************** IS INTERNET? **********************************************/
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {

		// Returns true when mobile or Wi-Fi is connected or connecting. Otherwise, if either
		// reports DISCONNECTED, it shows a dialog and returns false; if neither matches, it
		// returns false with no dialog. Example: mobile DISCONNECTED and Wi-Fi CONNECTED returns
		// true at the first test, so no dialog appears.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
			return true;
		} else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			// Not cancelable, so only the Refresh or Exit buttons dismiss it.
			myDialog.setCancelable(false);
			TextView textView = new TextView(this);

			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);

			// The message fills the dialog, centred at 18sp with 10px padding on every side.
			RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);

			textView.setLayoutParams(textViewLayoutParams);

			textView.setPadding(10, 10, 10, 10);

			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);

			myDialog.setView(textView);

			myDialog.setPositiveButton("Refresh",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Once a connection is back, this screen closes and MainActivity opens
							// instead of rebuilding this one. Otherwise isInternetOn runs again
							// and shows a fresh dialog while still disconnected.
							if (isInternetOn()) {

								finish();
								Intent main = new Intent(forgot_password.this,
										MainActivity.class);
								startActivity(main);

							} else
								isInternetOn();

						}

					});

			myDialog.setNegativeButton("Exit",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Exit closes only this activity.
							finish();
						}
					});

			myDialog.show();

		}

		return false;
	}


	/**
	 * Adapter over strings whose rows show each item's text, with fixed icons for the first three
	 * positions, the same order that open maps to inbox, outbox and notifications.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {
		List<String> ObjectItemData;

		private TextView text;
		public ImageLoader imageLoader;

		public MyThumbnaildapter(Context context, int textViewResourceId,
				List<String> ObjectItemData, List<String> ObjectItemDataID,
				List<String> ObjectItemDataIMAGE) {
			super(context, textViewResourceId, ObjectItemData);
			this.ObjectItemData = ObjectItemData;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = null;
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated from list_dtls_message for each call.
			row = inflater.inflate(R.layout.list_dtls_message, parent, false);
			TextView text = (TextView) row.findViewById(R.id.text);
			ImageView img = (ImageView) row.findViewById(R.id.img);

			// Rows after position 2 keep whatever image the row layout defines.
			if (position == 0)
				img.setImageResource(R.drawable.menu_16);

			if (position == 1)
				img.setImageResource(R.drawable.menu_15);

			if (position == 2)
				img.setImageResource(R.drawable.menu_14);
			// Concatenating with "" turns a null item into the text "null" rather than throwing.
			text.setText("" + ObjectItemData.get(position));

			return row;
		}
	}

	// POST async task: requests a password reset for the entered e-mail
	private class GetPassword extends AsyncTask<String, Void, String> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected String doInBackground(String... strJson) {
			final String URL = "https://favim.com/api/v1/user/password/reset/";
			final String HOST_NAME = "favim.com";
			DefaultHttpClient httpclient = new DefaultHttpClient();

			try {
				// Credentials are the saved login and password for port 443 on the host, which are
				// empty strings when nobody is logged in. The provider set below replaces this one
				// on the client.
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider
						.setCredentials(new AuthScope("favim.com",
								443),
								new UsernamePasswordCredentials(loginS,
										passwordS));
				httpclient.setCredentialsProvider(credProvider);

				HttpPost httppost = new HttpPost(URL);// vot eto zapros

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						1);
				// The form carries one field, email, taken from the text field as typed, with no
				// format check before sending.
				nameValuePairs.add(new BasicNameValuePair("email", t.getText()
						.toString()));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				httppost.addHeader("Content-type", "application/x-www-form-urlencoded");

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				// Set only after execute returns, so a response with any other code leaves "0".
				status = "0";
				StatusLine statusLine = response.getStatusLine();
				// Only 200 counts as success; for example, 201 or 400 both leave status at "0".
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					status = "1";
				}

				if (entity != null) {
					// The body is decoded as UTF-8 and parsed into jObject. A parse failure is
					// only logged, and status still reflects the HTTP code.
					String _response = EntityUtils.toString(entity, HTTP.UTF_8);

					try {
						jObject = new JSONObject(_response);

					} catch (Exception e) {

						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								"" + e.toString());
					}

					Log.d("XXX", "" + _response);

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs whether or not the request succeeded, releasing the client's connections.
				httpclient.getConnectionManager().shutdown();

			}
			// The result string carries nothing; the outcome travels through the status field.
			return "";
		}

		@Override
		protected void onPostExecute(String strJson) {

			// Runs on the main thread after doInBackground. On success the screen closes;
			// otherwise it stays open and shows no message.
			if (status.equals("1")) {
				
				finish();
				
			
			}

		}

	}

}
