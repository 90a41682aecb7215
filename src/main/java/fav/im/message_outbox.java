/*
 * Shows the signed-in user's sent messages as a list and hosts a sliding side menu that links to
 * other screens. onCreate first checks connectivity; only when that passes does it build the menu,
 * read the saved login from shared preferences and start a background task. The task fetches the
 * sent-mail JSON with HTTP credentials, parses it into row maps, and on the UI thread appends each
 * row's fields to parallel lists that share one index per message. set() then binds those lists to
 * the ListView through an adapter that draws each sender avatar as a circle. Tapping a row opens
 * message_detali with that row's id and username.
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
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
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

import favim.api.GetMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class message_outbox extends Activity {
	ListView lvMain;
 /**
  * Runs the network fetch off the main thread; doInBackground produces the rows and onPostExecute,
  * on the UI thread, copies them into the activity's lists. The jObject and rows fields live on
  * the task instance, and an AsyncTask instance can be executed only once.
  */
 private class AUTGetInfoLoaderTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		/**
		 * The strJson arguments are not read. The result is null when the request throws, when the
		 * response has no entity, or when parsing throws before rows is assigned.
		 */
		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {

			String URL = "https://imageshare.example/api/v1/user/mail/sent/";
			String HOST_NAME = "imageshare.example";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				// This provider replaces the one configured just above via setCredentialsProvider,
				// so the scope that takes effect is this host on any port.
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(
						new AuthScope("imageshare.example", AuthScope.ANY_PORT),
						new UsernamePasswordCredentials(loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				HttpGet httpget = new HttpGet(URL);
				httpget.addHeader("Content-type", "text/html; charset=utf-8");
				HttpResponse response;
				response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				if (entity != null) {

					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						// On invalid JSON, jObject stays as it was (null on the first run) and is
						// still passed to the parser; anything the parser throws is logged and
						// rows keeps its previous value.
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
			} finally {
				// Runs whether the request succeeded or threw, so the client's connections are
				// released on every path.
				httpclient.getConnectionManager().shutdown();
			}

			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> result) {
			// A null result adds nothing, but set() below still runs, so the list gets an adapter
			// over whatever the lists already hold.
			if (result != null) {
				for (int index = 0; index < result.size(); index++) {
					HashMap<String, Object> item = result.get(index);

					// The casts assume every value is a String; any other type throws
					// ClassCastException here on the UI thread.
					String id = (String) item.get("id");
					String subject = (String) item.get("subject");
					String sent_at = (String) item.get("sent_at");
					String username = (String) item.get("username");
					String userpic = (String) item.get("userpic");

					// All five appends happen together so the lists stay aligned by position; the
					// adapter and open() read them with the same index. Concatenating with ""
					// turns a null subject into the text "null".
					ObjectItemData.add("" + subject);
					ObjectItemDataID.add(id);
					ObjectItemTime.add(sent_at);
					ObjectItemDataUSERNAME.add(username);
					ObjectItemDataUSERPIC.add(userpic);

				}
			}

			set();

		}
	}

	AUTGetInfoLoaderTask AUTGetInfoLoaderTask;
	ImageButton kodi, karti_lubvi, goroscop, sexsovm, antigai, sovm,
			sovm_en, googleplay, email;
	TextView googleplaytxt, googleplaytxt3, emailtxt;
	/**
	 * These lists grow in step, one entry per message, and are handed to the adapter as its
	 * backing data.
	 */
	ArrayList ObjectItemDataUSERNAME = new ArrayList();
	ArrayList ObjectItemDataUSERPIC = new ArrayList();
	ArrayList ObjectItemTime = new ArrayList();
	ArrayList ObjectItemData = new ArrayList();
	ArrayList ObjectItemDataIMAGE = new ArrayList();
	ArrayList ObjectItemDataID = new ArrayList();
	ArrayList ObjectItemDataCOUNT = new ArrayList();
	ArrayList ObjectItemDataURL = new ArrayList();
	ImageLoader imageLoader;
	String i;
	String idd, iddd, idddd;
	SlidingMenu menu;
	MyThumbnaildapter thadapter;
	SharedPreferences mSetting;

	/**
	 * The constant login serves both as the shared-preferences file name and as the key of the
	 * stored user name.
	 */
	public static final String login = "login", password = "password";
	String userpic_urlS;
	String loginS = "", passwordS = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_outbox);

		try {
			// When the check fails, the check itself has already shown the offline dialog, and
			// none of the menu, list or fetch setup below runs.
			if (isInternetOn() == true) {

				menu = new SlidingMenu(this);
				menu.setMode(SlidingMenu.LEFT);
				int display_mode = this.getResources().getConfiguration().orientation;
				// Portrait lets the menu open by swiping from the screen edge; in landscape swipes
				// are ignored and the menu opens only through code.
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

				// After logout the login key still exists but holds "", so loginS ends up empty
				// and the logged-out menu layout is chosen below.
				if (mSetting.contains(login)) {

					loginS = mSetting.getString(login, "");
					passwordS = mSetting.getString(password, "");
					userpic_urlS = mSetting.getString("userpic_url", "");

				}

				// A non-empty stored login selects the signed-in menu, which shows the user name
				// and the saved avatar through the square-image load overload.
				if (loginS.equals("") == false) {
					menu.setMenu(R.layout.menu);
					TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
					nameUsers.setText(loginS);
					ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
					load(avatarka, userpic_urlS);
				} else {
					menu.setMenu(R.layout.menulogout);
				}

				lvMain = (ListView) findViewById(R.id.listView1);

				AUTGetInfoLoaderTask = new AUTGetInfoLoaderTask();
				// The argument is ignored by doInBackground; results arrive later in
				// onPostExecute, which calls set().
				AUTGetInfoLoaderTask.execute("");

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Displays an image unchanged: a stub while loading, ic_empty for a null or empty URI,
	 * ic_error on failure, cached in memory and on disk. RGB_565 uses two bytes per pixel instead
	 * of four. The listeners are empty, so nothing is cropped here.
	 */
	void load(ImageView imageView, String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(url, imageView, options,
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
	 * Bound to a view by name; simply closes this screen.
	 */
	public void menu(View view) {
		finish();
	}

	/**
	 * Builds a new adapter over the current list contents each time it is called and sets the row
	 * click handler that opens the tapped message.
	 */
	void set() {
		thadapter = new MyThumbnaildapter(message_outbox.this,
				R.layout.list_dtls, ObjectItemData, ObjectItemDataID,
				ObjectItemDataIMAGE, ObjectItemTime, ObjectItemDataUSERNAME,
				ObjectItemDataUSERPIC);
		lvMain.setAdapter(thadapter);

		lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				open(position);

			}

		});
	}

	/**
	 * The super call receives ObjectItemData, so the row count equals the number of subjects; the
	 * time, username and userpic lists are read at the same position and must be at least as long.
	 * The ID and IMAGE arguments are not kept.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {

		private TextView text;
		List<String> ObjectItemData;
		List<String> ObjectItemTime;
		List<String> ObjectItemDataUSERNAME;
		List<String> ObjectItemDataUSERPIC;
		public ImageLoader imageLoader;

		public MyThumbnaildapter(Context ct, int textViewResourceId,
				List<String> ObjectItemData, List<String> ObjectItemDataID,
				List<String> ObjectItemDataIMAGE, List<String> ObjectItemTime,
				List<String> ObjectItemDataUSERNAME,
				List<String> ObjectItemDataUSERPIC) {
			super(ct, textViewResourceId, ObjectItemData);
			this.ObjectItemData = ObjectItemData;
			this.ObjectItemTime = ObjectItemTime;
			this.ObjectItemDataUSERNAME = ObjectItemDataUSERNAME;
			this.ObjectItemDataUSERPIC = ObjectItemDataUSERPIC;
		}

		/**
		 * Inflates a fresh list_dtls_inbox view on every call instead of reusing convertView, so
		 * the layout passed to the constructor is not what is drawn.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.list_dtls_inbox, parent,
					false);
			TextView text = (TextView) view.findViewById(R.id.text);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			TextView time = (TextView) view.findViewById(R.id.time);

			time.setText("" + ObjectItemTime.get(position));

			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText("" + ObjectItemDataUSERNAME.get(position));

			// The (String, ImageView) argument order selects the circle-cropping overload below,
			// not the (ImageView, String) one used for the menu avatar.
			load(ObjectItemDataUSERPIC.get(position), img);

			text.setText("" + ObjectItemData.get(position));

			return view;
		}
	}

	// Loads the image and shows it cropped to a centered circle
	void load(final String url, final ImageView imageView) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(url, imageView, options,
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

						Bitmap originalBmp = loadedImage;
						// A null bitmap returns early and leaves whatever drawable the loader
						// already set.
						if (originalBmp == null) {
							return;
						}

						Bitmap dstBmp;
						// Cuts the largest centered square. For a 300x200 image the x offset is
						// 150 - 100 = 50, giving a 200x200 square from the middle; for a 200x300
						// image the y offset is 150 - 100 = 50.
						if (originalBmp.getWidth() >= originalBmp.getHeight()) {

							dstBmp = Bitmap.createBitmap(originalBmp,
									originalBmp.getWidth() / 2
											- originalBmp.getHeight() / 2, 0,
									originalBmp.getHeight(),
									originalBmp.getHeight());

						} else {

							dstBmp = Bitmap.createBitmap(originalBmp, 0,
									originalBmp.getHeight() / 2
											- originalBmp.getWidth() / 2,
									originalBmp.getWidth(),
									originalBmp.getWidth());
						}

						// ARGB_8888 gives the output an alpha channel, so the area outside the
						// drawn circle stays transparent even though the source was decoded as
						// RGB_565.
						Bitmap output = Bitmap.createBitmap(dstBmp.getWidth(),
								dstBmp.getHeight(), Bitmap.Config.ARGB_8888);

						BitmapShader shader = new BitmapShader(dstBmp,
								Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
						final Paint paint = new Paint();

						paint.setShader(shader);

						final Canvas canvas = new Canvas(output);
						// Since dstBmp is square, a circle with radius half the width, centered,
						// touches all four edges. Integer division applies: for a 201-pixel side,
						// center and radius are both 100.
						canvas.drawCircle(dstBmp.getWidth() / 2,
								dstBmp.getHeight() / 2, dstBmp.getWidth() / 2,
								paint);

						imageView.setAdjustViewBounds(true);
						imageView.setImageBitmap(output);

					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {

					}
				});

	}

	/**
	 * Passes the tapped row's id and username as strings; a null value arrives as the text "null".
	 */
	void open(int pos) {
		Intent intent = new Intent(message_outbox.this, message_detali.class);
		intent.putExtra("id", "" + ObjectItemDataID.get(pos));
		intent.putExtra("name", "" + ObjectItemDataUSERNAME.get(pos));
		startActivity(intent);

	}

	/**
	 * Each menu handler calls showMenu(true) before launching its screen, so the side menu is
	 * shown again when the user returns.
	 */
	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
	@SuppressLint("NewApi")
	public void logout(View v) {

		// Clears only the login and password; userpic_url is kept. apply() writes asynchronously
		// and reports no errors.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);

		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();

		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, MainActivity.class);
		startActivity(intent);

	}

	public void faq(View v) {
		menu.showMenu(true);
		String url = "http://www.imageshare.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	public void color(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, palitra_colors.class);
		startActivity(intent);

	}

	public void message(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, message.class);
		startActivity(intent);

	}

	public void tags(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, popular_tags.class);
		startActivity(intent);

	}

	public void popular(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, popularN.class);
		startActivity(intent);

	}

	public void sets(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, sets.class);
		startActivity(intent);

	}

	/**
	 * Finishes this screen before starting MainActivity, so Back from there does not return here.
	 */
	public void recentt(View v) {
		menu.showMenu(true);
		finish();
		Intent intent = new Intent(message_outbox.this, MainActivity.class);
		startActivity(intent);

	}

	public void upload(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, upload_image.class);
		startActivity(intent);

	}

	public void edit_profile(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, edit_profile.class);
		startActivity(intent);

	}

	public void user(View v) {
		menu.showMenu(true);
		Intent intent = new Intent(message_outbox.this, userOLD.class);
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Analytics tracking starts in onStart and is stopped in onDestroy.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {

		String cs = Context.CONNECTIVITY_SERVICE;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(cs);

		if (App.state(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
				|| App.state(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
				|| App.state(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
				|| App.state(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
			return true;

		}

		else if (App.state(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
				|| App.state(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);
			TextView textView = new TextView(this);
			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);

			RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			myDialog.setView(textView);
			myDialog.setPositiveButton("Refresh",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Refresh reruns the check: when online it closes this screen and
							// opens MainActivity; otherwise the repeated call shows a new dialog
							// if a network is still disconnected.
							if (isInternetOn() == true) {
								finish();
								Intent main = new Intent(
										message_outbox.this,
										MainActivity.class);
								startActivity(main);
							} else {
								isInternetOn();
							}

						}
					});
			myDialog.setNegativeButton("Exit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Exit closes only this activity.
							finish();
						}
					});

			myDialog.show();

		}

		return false;
	}
}
