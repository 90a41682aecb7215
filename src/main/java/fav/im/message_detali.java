/*
 * Shows one message thread and lets the user reply. onCreate checks connectivity, builds the
 * sliding side menu from the stored login, reads the "tup", "id" and "name" extras, and starts
 * messageInboxUser. That task fetches the message view for message_id with the stored credentials,
 * parses it with GetMessage and, on the UI thread, fills the parallel lists ObjectItemData (ids)
 * and ObjectItemDataID (subjects) before binding them to the list. send copies the editor text
 * into reply and starts sendMessageTask, which posts a form built from recipient, the first
 * subject and reply. The remaining public handlers are menu buttons that open the menu and start
 * other screens.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import favim.api.GetMessage;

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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class message_detali extends Activity {

	/**
	 * Assigned only when onCreate finds a connection, so it is null if the offline dialog was
	 * shown instead.
	 */
	SlidingMenu menu;
	EditText ed1;
	/**
	 * recipient is the "name" extra and is reused as the reply's recipients field; reply is set by
	 * send on the UI thread before sendMessageTask reads it in the background.
	 */
	String recipient, reply;

	MyThumbnaildapter thadapter;

	ListView lvMain;
	messageInboxUser messageInboxUser;
	getSETSImageLoaderTask getSETSImageLoaderTask;
	ImageLoader imageLoader;
	ImageButton antigai, email, sovm, karti_lubvi, goroscop, sexsovm,
			sovm_en, googleplay, kodi;
	TextView emailtxt, googleplaytxt, googleplaytxt3;
	SharedPreferences mSetting;
	/**
	 * The "id" extra, appended as the last path segment of the message view request.
	 */
	String message_id = "";
	String idd, iddd, idddd;
	/**
	 * Serves both as the preferences file name and as the key for the stored user name.
	 */
	public static final String login = "login";
	public static final String password = "password";
	String loginS = "";
	String passwordS = "";
	String userpic_urlS;
	String i;
	/**
	 * Message ids in the order the parser returned them; positions match ObjectItemDataID, which
	 * holds the subjects.
	 */
	ArrayList ObjectItemData = new ArrayList();
	ArrayList ObjectItemDataIMAGE = new ArrayList();
	ArrayList ObjectItemDataID = new ArrayList();
	ArrayList ObjectItemDataCOUNT = new ArrayList();
	ArrayList ObjectItemDataURL = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.message_detali);

		// Any exception during setup, such as a missing extras bundle, is swallowed and leaves the
		// screen without a loaded thread.
		try {
			// When offline, isInternetOn shows its dialog and returns false, so no menu, extras or
			// request are set up.
			if (isInternetOn()) {
				menu = new SlidingMenu(this);
				menu.setMode(SlidingMenu.LEFT);
				// In portrait the menu can be swiped open from the screen edge; in landscape touch
				// opening is turned off.
				int display_mode = getResources().getConfiguration().orientation;
				if (display_mode == Configuration.ORIENTATION_PORTRAIT) {
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				} else {
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				}
				;
				// вызов меню
				menu.setShadowWidthRes(R.dimen.shadow_width);
				menu.setShadowDrawable(R.drawable.shadow);
				menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				menu.setFadeDegree(0.35f);
				menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
				// If the key is absent, loginS keeps its "" default and the logged-out menu is
				// used below.
				mSetting = getSharedPreferences(login, MODE_PRIVATE);
				if (mSetting.contains(login)) {
					loginS = mSetting.getString(login, "");
					passwordS = mSetting.getString(password, "");
					userpic_urlS = mSetting.getString("userpic_url", "");
				}
				if (loginS.equals("")) {
					menu.setMenu(R.layout.menulogout);
				} else {
					menu.setMenu(R.layout.menu);
					TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
					nameUsers.setText(loginS);
					ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
					// The avatar URL was read above from the same preferences; an empty value
					// makes the loader show its empty-URI image.
					load(avatarka, userpic_urlS);
				}

				// Reads the same preferences again and inflates the menu layout a second time,
				// then labels bt1 with the login name.
				mSetting = getSharedPreferences(login, MODE_PRIVATE);
				if (mSetting.contains(login)) {
					loginS = mSetting.getString(login, "");
					passwordS = mSetting.getString(password, "");
				}
				if (loginS.equals("")) {
					menu.setMenu(R.layout.menulogout);
				} else {
					menu.setMenu(R.layout.menu);
					Button bt1 = (Button) findViewById(R.id.bt1);
					bt1.setText(loginS);

				}
				ed1 = (EditText) findViewById(R.id.editText1);

				// Expects the "tup", "id" and "name" strings; a missing bundle throws here and is
				// caught by the outer catch.
				Bundle extras = getIntent().getExtras();
				String tup = extras.getString("tup");
				message_id = extras.getString("id");
				String name = extras.getString("name");
				recipient = name;
				TextView TextViewLogo = (TextView) findViewById(R.id.TextViewLogo);
				TextViewLogo.setText(name);

				TextView TextView01 = (TextView) findViewById(R.id.TextView01);
				TextView01.setText(tup);

				// lvMain must be assigned before the task starts, because its onPostExecute calls
				// set, which binds the adapter to it.
				lvMain = (ListView) findViewById(R.id.listView1);

				messageInboxUser = new messageInboxUser();
				messageInboxUser.execute("");
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Hands the image to the Universal Image Loader singleton, which must be configured before
	 * this runs. Stub images cover loading, empty URL and failure; results are cached in memory
	 * and on disk, and RGB_565 uses 2 bytes per pixel instead of 4. The listeners are empty, so
	 * nothing reacts when loading ends.
	 */
	void load(ImageView ivPicture, String path) {
		DisplayImageOptions options;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoadingListener listener = new SimpleImageLoadingListener() {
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

		};

		ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view,
					int current, int total) {
			}

		};

		ImageLoader.getInstance().displayImage(path, ivPicture, options,
				listener, progressListener);
	}

	/**
	 * Closes this screen and returns to whatever started it.
	 */
	public void menu(View v) {

		finish();
	}

	/**
	 * The list passed in supplies the row text (subjects, from onPostExecute), while clicks are
	 * resolved by position against the id list.
	 */
	void set(List<String> ObjectItemData) {
		thadapter = new MyThumbnaildapter(this, R.layout.list_dtls,
				ObjectItemData, ObjectItemDataID, ObjectItemDataIMAGE);
		lvMain.setAdapter(thadapter);
		lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					final int position, long id) {
				// The subject list goes in as the argument, but open reads the id field at the
				// same position.
				open(position, ObjectItemData);

			}
		});
	}

	/**
	 * Same display setup as the other load, with the arguments in the opposite order.
	 */
	void load(String path, ImageView ivPicture) {
		DisplayImageOptions options;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoadingListener listener = new SimpleImageLoadingListener() {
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

		};

		ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view,
					int current, int total) {
			}

		};

		ImageLoader.getInstance().displayImage(path, ivPicture, options,
				listener, progressListener);

	}

	/**
	 * The parameter shadows the field, and this.ObjectItemData picks the id list. Both lists are
	 * appended in the same loop, so position p pairs subject p with id p. Example: rows {id "7",
	 * subject "Hi"} and {id "9", subject "Re"}; clicking the row showing "Re" (position 1) opens
	 * id "9" in a new instance of this screen that carries only the "id" extra.
	 */
	void open(int pos, List<String> ObjectItemData) {

		String id = "" + this.ObjectItemData.get(pos);

		Intent m = new Intent(this, message_detali.class);
		m.putExtra("id", id);

		startActivity(m);
	}

	/**
	 * Reads the text on the UI thread so the background task does not touch the view. Each press
	 * starts another task, and the editor is not cleared.
	 */
	public void send(View v) {
		reply = ed1.getText().toString();
		sendMessageTask sendMessageTask = new sendMessageTask();
		sendMessageTask.execute("");
	}

	/**
	 * Blanks the stored login and password; apply writes asynchronously. The key still exists, so
	 * the next onCreate reads "" and shows the logged-out menu. The avatar URL entry is left as it
	 * was.
	 */
	@SuppressLint("NewApi")
	public void logout(View v) {
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();
		menu.showMenu(true);
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);

	}

	public void faq(View v) {
		menu.showMenu(true);
		String url = "http://www.favim.com";
		// ACTION_VIEW with an http URI opens it in whatever browser handles it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	public void color(View v) {
		menu.showMenu(true);

		Intent m = new Intent(this, palitra_colors.class);
		startActivity(m);

	}

	public void message(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, message.class);
		startActivity(m);

	}

	public void tags(View v) {
		menu.showMenu(true);

		Intent m = new Intent(this, popular_tags.class);
		startActivity(m);

	}

	public void popular(View v) {
		menu.showMenu(true);

		// высший рейтинг
		Intent m = new Intent(this, popularN.class);
		startActivity(m);

	}

	public void sets(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
		startActivity(m);

	}

	public void recentt(View v) {
		menu.showMenu(true);
		// последние
		finish();
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);

	}

	public void upload(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, upload_image.class);
		startActivity(m);

	}

	public void edit_profile(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, edit_profile.class);
		startActivity(m);

	}

	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);

	}

	public void user(View v) {
		menu.showMenu(true);
		// user
		Intent m = new Intent(this, userOLD.class);
		startActivity(m);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The tracker's start is reported here and its stop in onDestroy, so the pair spans the
		// activity's whole life rather than its visible period.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this);

	}

	/**
	 * Returns true when either mobile or Wi-Fi is CONNECTED or CONNECTING. If neither is, but at
	 * least one is DISCONNECTED, it shows a dialog that cannot be cancelled and returns false at
	 * once, without waiting for a choice. In any other combination of states it returns false and
	 * shows nothing.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {
		boolean mIn = false;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// CONNECTING counts as online, so the request
		// can start before the link is up.
		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

			mIn = true;

		} else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);
			TextView myMsg2 = new TextView(this);
			myMsg2.setText("Please, try again later ");
			myMsg2.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			myMsg2.setLayoutParams(myParams);
			myMsg2.setPadding(10, 10, 10, 10);
			myMsg2.setGravity(Gravity.CENTER);
			myMsg2.setTextSize(18);
			LinearLayout myLayout = new LinearLayout(this);
			myLayout.setOrientation(LinearLayout.VERTICAL);
			myDialog.setView(myMsg2);
			// Refresh checks again. If the device is online it replaces this screen with
			// MainActivity rather than reloading the thread; otherwise the nested call shows a
			// fresh dialog.
			myDialog.setPositiveButton("Refresh",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isInternetOn()) {
								finish();
								Intent m = new Intent(
										message_detali.this,
										MainActivity.class);
								startActivity(m);
							} else {
								isInternetOn();
							}
						}
					});
			myDialog.setNegativeButton("Exit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

			myDialog.show();
		}
		return mIn;
	}

	/**
	 * Adapter for the thread list that keeps only the first list it is given; the id and image
	 * lists passed to the constructor are not stored.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {

		private TextView text;

		List<String> ObjectItemData;
		List<String> ObjectItemDataID;
		public ImageLoader imageLoader;

		public MyThumbnaildapter(Context ct, int textViewResourceId,
				List<String> ObjectItemData, List<String> ObjectItemDataID,
				List<String> ObjectItemDataIMAGE) {
			super(ct, textViewResourceId, ObjectItemData);

			this.ObjectItemData = ObjectItemData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_dtls_message_detali, parent,
					false);

			TextView text = (TextView) view.findViewById(R.id.text);

			text.setText("" + ObjectItemData.get(position));

			return view;
		}

	}

	/**
	 * Sends a POST with JSON headers and no body to the site root using the stored credentials,
	 * then parses and logs the reply; onPostExecute does nothing with the result.
	 */
	private class getSETSImageLoaderTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {
			String URL = "https://favim.com/";
			String HOST_NAME = "favim.com";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider
						.setCredentials(
								new AuthScope("favim.com", AuthScope.ANY_PORT),
								new UsernamePasswordCredentials(loginS,
										passwordS)

						);

				httpclient.setCredentialsProvider(credProvider);
				HttpPost httppost = new HttpPost(URL);

				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type",
						"application/json;charset=UTF-8");
				httppost.setHeader("Accept-Charset", "utf-8");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				// IF WE CONNECT TO THE SERVER

				if (entity != null) {
					String _response = EntityUtils.toString(entity);
					// мы получим JSON строку

					try {
						jObject = new JSONObject(_response);

					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}

					Log.d("XXX", "" + _response);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			finally {
				// Runs on every path, including after an exception, so the client's connections
				// are released.
				httpclient.getConnectionManager().shutdown();
			}

			// rows is never assigned here, so this task always returns null.
			return rows;
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> json) {

		}
	}

	private class messageInboxUser extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {
			// The id is appended followed by a slash, so message id "42" produces a path ending in
			// "view/42/". An empty id leaves a double slash.
			String URL = "https://favim.com/api/v1/user/mail/view/"
					+ message_id + "/";
			String HOST_NAME = "favim.com";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				// This provider is replaced by setCredentialsProvider below, so only the second
				// provider's credentials reach the request, on any port.
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope(HOST_NAME, AuthScope.ANY_PORT),
						new UsernamePasswordCredentials(loginS, passwordS)

				);

				httpclient.setCredentialsProvider(credProvider);
				// HTTP GET Request
				HttpGet httpget = new HttpGet(URL);
				httpget.addHeader("Content-type", "text/html; charset=utf-8");
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();

				// IF WE CONNECT TO THE SERVER

				if (entity != null) {
					// Decodes the body as UTF-8 whatever charset the server declares.
					String _response = EntityUtils.toString(entity, "UTF-8");
					// мы получим JSON строку

					try {
						// If parsing fails, jObject stays null and is still passed to the parser.
						// Any exception from the parser is logged, rows stays null, and
						// onPostExecute returns early.
						jObject = new JSONObject(_response);

					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}
					GetMessage parser = new GetMessage();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ",
								e.toString());
					}
					Log.d("XXX", "" + _response);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			finally {
				// Shuts the client down on every path; this client is used for a single request.
				httpclient.getConnectionManager().shutdown();
			}

			// Null when the request, the read or the parse threw, which onPostExecute treats as
			// nothing loaded.
			return rows;
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> json) {
			// nothing was loaded or parsed
			if (json == null) {
				return;
			}
			// Runs on the UI thread, so the lists and the adapter can be changed here. Rows are
			// appended without clearing, so running the task twice would list each message twice.
			String id;
			String subject;
			for (int i = 0; i < json.size(); i++) {
				HashMap<String, Object> hm = json.get(i);

				id = (String) hm.get("id");
				subject = (String) hm.get("subject");
				ObjectItemData.add(id);
				// The list is backed by ObjectItemDataID, so each row shows the subject, and
				// ObjectItemData keeps each row's message id at the same position for open().
				ObjectItemDataID.add(subject);
			}
			set(ObjectItemDataID);
		}
	}

	private class sendMessageTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {
			// Posts the reply as a URL-encoded form, not JSON, using the same credential setup as
			// the other tasks.
			String URL = "https://favim.com/api/v1/user/mail/write/";
			String HOST_NAME = "favim.com";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider
						.setCredentials(
								new AuthScope("favim.com", AuthScope.ANY_PORT),
								new UsernamePasswordCredentials(loginS,
										passwordS)

						);

				httpclient.setCredentialsProvider(credProvider);
				HttpPost httppost = new HttpPost(URL);
				// Sized for the three form fields added below.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);
				// нижний регистр буквы!!!!!!!
				nameValuePairs.add(new BasicNameValuePair("recipients",
						recipient));
				// Uses the first subject of the loaded thread. If the thread has not loaded yet,
				// an empty subject is sent. Example: subjects ["Hi", "Re"] send "Hi".
				nameValuePairs.add(new BasicNameValuePair("subject",
						ObjectItemDataID.isEmpty() ? "" : "" + ObjectItemDataID.get(0)));
				nameValuePairs.add(new BasicNameValuePair("body",
						reply));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				System.out
						.println("444444444444444444444444444444444444444444444444444");

				HttpResponse response = httpclient.execute(httppost);

				StatusLine statusLine = response.getStatusLine();
				// Only 201 Created counts as success. The outcome is only printed, and nothing
				// reaches the screen because onPostExecute is empty.
				if (statusLine.getStatusCode() == HttpStatus.SC_CREATED) {
					System.out.println("good - send");

				} else {
					System.out.println("ne - error");

				}
				HttpEntity entity = response.getEntity();

				// IF WE CONNECT TO THE SERVER

				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					// мы получим JSON строку
					System.out.println("" + _response);
					try {
						jObject = new JSONObject(_response);

					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}

					Log.d("XXX", "" + _response);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			finally {
				httpclient.getConnectionManager().shutdown();
			}

			// rows is never assigned in this task, so it returns null on every path.
			return rows;
		}

		@Override
		protected void onPostExecute(List<HashMap<String, Object>> json) {

		}
	}

}
