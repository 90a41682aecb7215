/*
 * When a network is active, this activity builds a sliding side menu and a staggered image grid,
 * then pages home-feed items from a JSON API into that grid. onCreate reads any stored login from
 * SharedPreferences, picks the logged-in or logged-out menu layout and starts the first
 * LoaderTask. Each LoaderTask fetches the page held in `page` and stages the items in smArray.
 * setupGridAdapter or refreshGridItems then move the staged items into the adapter. onScroll
 * starts the next task once the grid's end is visible and the previous task has finished. For a
 * logged-in user, getSets fetches the user's sets with the stored credentials, and save writes
 * them out as indexed preference entries that loadArray can read back.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import favim.api.GetCurrentUserSetsJSONParser;
import favim.api.GetDefaultImageInfo;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The activity registers itself as the grid's scroll, click and long-click listener, so the grid's
 * paging logic lives in the callbacks below.
 */
public class GOODMainActivity extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * These constants serve as both the SharedPreferences file name and the keys inside it, so the
	 * file named "login" holds a key also named "login".
	 */
	public static final String login = "login";
	public static final String password = "password";

	private static final String TAG = "GridActivity";
	/**
	 * This is read from the "userpic_url" key only when the login key exists, and otherwise stays
	 * null when passed to load.
	 */
	String userpic_urlS;
	SlidingMenu menu;
	SharedPreferences mSetting;
	private StaggeredGridView mGridView;
	/**
	 * This flag makes reaching the end of the grid request at most one page. It is cleared by
	 * refreshGridItems, by onLoadMoreItems and by a failed page result.
	 */
	private boolean mHasRequestedMore;
	private univerasLoadAdapter mAdapter;
	/**
	 * This stays 0 until the first page has been put into the adapter and the adapter attached to
	 * the grid, and is 1 afterwards.
	 */
	int adapterInitialized = 0;
	/**
	 * This is the next page number to request. doInBackground increments it before the result is
	 * known, and onPostExecute steps it back when a page fails.
	 */
	int page = 1;
	String loginS = "", passwordS = "";
	/**
	 * This is a staging list between a finished LoaderTask and the adapter. It is replaced on each
	 * result and cleared once its items are copied.
	 */
	List<SomeData> smArray = new ArrayList<SomeData>();

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main1);
		// menu
		if (isOnline()) {

			// Everything from here down runs only when isOnline returned true. Offline, menu,
			// mGridView and mAdapter stay null and only the dialog from isOnline is shown.
			menu = new SlidingMenu(this);
			menu.setMode(SlidingMenu.LEFT);
			// In portrait the menu can be dragged open from the screen edge. In landscape touch
			// opening is off, so the menu opens only through the showMenu calls in the handlers
			// below.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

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

			// After a logout the login key still exists but holds "", so loginS stays "" and the
			// logged-out branch below is taken.
			if (mSetting.contains(login)) {
				loginS = mSetting.getString(login, "");
				passwordS = mSetting.getString(password, "");
				userpic_urlS = mSetting.getString("userpic_url", "");
			}

			// menu`s

			if (!loginS.equals("")) {

				// The sets request is started only in this branch because it authenticates with
				// loginS and passwordS.
				menu.setMenu(R.layout.menu);

				TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
				nameUsers.setText(loginS);

				ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
				load(avatarka, userpic_urlS);

				getSets getSets = new getSets();
				getSets.execute("");

			} else {
				((Button) findViewById(R.id.button12345))
						.setVisibility(View.INVISIBLE);

				((Button) findViewById(R.id.button2))
						.setVisibility(View.INVISIBLE);

				((Button) findViewById(R.id.button1))
						.setVisibility(View.INVISIBLE);

				((Button) findViewById(R.id.button3))
						.setVisibility(View.INVISIBLE);
				// In the logged-out branch, four buttons are hidden and this image button's height
				// is set to 145. LayoutParams heights are in pixels, so its size on screen varies
				// with density.
				ImageButton ImageButton1 = (ImageButton) findViewById(R.id.imageView1);

				ViewGroup.LayoutParams layoutParams = ImageButton1
						.getLayoutParams();

				layoutParams.height = 145;
				ImageButton1.setLayoutParams(layoutParams);
				menu.setMenu(R.layout.menulogout);
			}

			// menu`s end

			mGridView = (StaggeredGridView) findViewById(R.id.grid_view);

			// set listeners
			mGridView.setOnScrollListener(this);
			mGridView.setOnItemClickListener(this);
			mGridView.setOnItemLongClickListener(this);

			getLayoutInflater();
			// The adapter is created empty here and is attached to the grid only when the first
			// page arrives, in setupGridAdapter.
			mAdapter = new univerasLoadAdapter(GOODMainActivity.this);
			// This first page request is also kept in downloadTask, so onScroll will not start
			// another load until this one has finished.
			downloadTask = new LoaderTask();
			downloadTask.execute("");

		}
	}

	/**
	 * Shows the stub image while loading, ic_empty for an empty or null URL and ic_error on
	 * failure. It caches in memory and on disk, and decodes as RGB_565, which uses two bytes per
	 * pixel instead of four. The attached listeners do nothing.
	 */
	void load(ImageView imageView, String imageUrl) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(imageUrl, imageView, options,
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
	 * Handlers of this shape take the clicked View so they can serve as click handlers. Most call
	 * showMenu before starting their activity, so the side menu is open when the user comes back.
	 */
	public void sets(View view) {
		menu.showMenu(true);

		Intent intent = new Intent(this, sets.class);

		startActivity(intent);
	}

	public void menu(View view) {

		menu.showMenu(true);
	}

	/**
	 * Finishing and restarting this activity resets the feed, because the new instance starts
	 * again at page 1 with an empty grid.
	 */
	public void recentt(View view) {

		menu.showMenu(true);
		finish();
		Intent intent = new Intent(this, GOODMainActivity.class);
		startActivity(intent);
	}

	public void tags(View view) {

		menu.showMenu(true);

		Intent intent = new Intent(this, popular_tags.class);
		startActivity(intent);
	}

	/**
	 * Unlike most handlers, this one and the next two leave the side menu as it is.
	 */
	public void tagsss(View view) {

		Intent intent = new Intent(this, CurentUsers_following_tags.class);
		startActivity(intent);
	}

	public void usersss(View view) {
		Intent intent = new Intent(this, CurentUsers_following_users.class);
		startActivity(intent);
	}

	public void popular(View view) {

		Intent intent = new Intent(this, popularN.class);
		startActivity(intent);
	}

	public void edit_profile(View view) {

		menu.showMenu(true);

		Intent intent = new Intent(this, edit_profile.class);
		startActivity(intent);
	}

	public void message(View view) {

		menu.showMenu(true);

		Intent intent = new Intent(this, message.class);
		startActivity(intent);
	}

	public void color(View view) {

		menu.showMenu(true);

		Intent intent = new Intent(this, palitra_colors.class);
		startActivity(intent);
	}

	public void faq(View view) {

		menu.showMenu(true);

		String url = "http://www.favim.com";
		// ACTION_VIEW with an http URI hands the page to whichever browser the system resolves.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	public void reg(View view) {

		menu.showMenu(true);
		Intent intent = new Intent(this, register.class);
		startActivity(intent);
	}

	public void signin(View view) {

		menu.showMenu(true);

		Intent intent = new Intent(this, login.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	public void user(View view) {

		menu.showMenu(true);

		Intent intent = new Intent(this, userOLD.class);
		startActivity(intent);
	}

	public void upload(View view) {

		menu.showMenu(true);

		Intent intent = new Intent(this, upload_image.class);
		startActivity(intent);
	}

	/**
	 * Logout overwrites login and password with "" instead of removing the keys. apply writes to
	 * disk asynchronously, while the new instance started below already reads the cleared
	 * in-memory values.
	 */
	@SuppressLint("NewApi")
	public void logout(View view) {

		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");

		editor.apply();

		Intent intent = new Intent(this, GOODMainActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The settings item is consumed here without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Used for every page after the first: appends the staged items to the attached adapter,
	 * redraws and clears the staging list. It also lets onScroll request another page.
	 */
	@SuppressLint("NewApi")
	void refreshGridItems() {
		for (SomeData sd : smArray) {
			mAdapter.add(sd);
		}

		mAdapter.notifyDataSetChanged();
		smArray.clear();
		mHasRequestedMore = false;
	}

	/**
	 * Used for the first page: the adapter is filled before setAdapter so the grid shows items as
	 * soon as it is attached. The flag is set so later pages go through refreshGridItems.
	 */
	@SuppressLint("NewApi")
	void setupGridAdapter() {
		for (SomeData sd : smArray) {
			mAdapter.add(sd);
		}
		mGridView.setAdapter(mAdapter);
		smArray.clear();
		adapterInitialized = 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	/**
	 * The end counts as reached when first plus visible is at least total. For example, first 10,
	 * visible 6 and total 16 gives 16 >= 16, so a page is requested; with total 30 nothing
	 * happens.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		// load the next page once the end of the grid is visible
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (!mHasRequestedMore) {
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen >= totalItemCount) {

				Log.d(TAG, "onScroll lastInScreen - so load more");
				mHasRequestedMore = true;

				// If the previous task is still running, nothing starts and mHasRequestedMore
				// stays true until that task's onPostExecute clears it. Only then can a later
				// scroll request the next page.
				if (loadMore)
					if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED)
						onLoadMoreItems();
			}
		}
	}

	/**
	 * This holds the only page load that can be in flight, and it is replaced each time a new page
	 * is requested.
	 */
	LoaderTask downloadTask;

	/**
	 * The flag is cleared right after the task starts, so only the FINISHED status check in
	 * onScroll keeps a second task from starting while this one runs.
	 */
	private void onLoadMoreItems() {
		downloadTask = new LoaderTask();
		downloadTask.execute("");
		mHasRequestedMore = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return true;
	}

	/**
	 * Downloads and parses one feed page. It returns null when the request, JSON parsing or
	 * GetDefaultImageInfo fails, so onPostExecute can tell a failed page from an empty one.
	 */
	private class LoaderTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... params) {
			// The URL uses the current page before the increment. With page 1, page 1 is requested
			// and page becomes 2.
			String URL = "http://favim.com/api/v1/home/?format=json&page="
					+ page;

			page++;

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				HttpGet httpget = new HttpGet(URL);

				httpget.setHeader("Content-Type", "application/json");

				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();

				if (entity != null) {

					String _response = EntityUtils.toString(entity, HTTP.UTF_8);

					try {
						// If parsing fails, jObject stays null and that null is passed to the
						// parser below. Any exception there is caught and leaves rows null.
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}

					GetDefaultImageInfo parser = new GetDefaultImageInfo();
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
				Log.e("22222222222222222222222222Exception = ", e.toString());
			} finally {
				// Each task creates its own client, and shutdown in finally releases its
				// connections whether the request succeeded or threw.
				httpclient.getConnectionManager().shutdown();

			}

			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> results) {

			smArray = new ArrayList<SomeData>();

			// a failed page is asked for again at the next scroll
			if (results == null) {
				// For example, a request made with page 3 left page at 4, and this puts it back to
				// 3.
				page--;
				mHasRequestedMore = false;
				return;
			}

			// Each row must hold String values under imageLogo_path and id, since they are cast
			// directly. Only the URL and id are copied into SomeData.
			for (int i = 0; i < results.size(); i++) {
				HashMap<String, Object> item = results.get(i);

				// Добавляем item в ArrayList

				String imgUrl = (String) item.get("imageLogo_path");
				String s = (String) item.get("details");
				String idd = (String) item.get("id");

				SomeData sm = new SomeData();

				sm.Sid = idd;
				sm.Surl = imgUrl;
				// Every item loaded here is tagged "Home".
				sm.tup = "Home";

				smArray.add(sm);

				System.out.println("----   " + imgUrl);
			}

			// Both checks run in sequence. On the first page, setupGridAdapter sets the flag to 1,
			// so refreshGridItems then also runs on the now-empty list, which only redraws and
			// clears mHasRequestedMore.
			if (adapterInitialized == 0)
				setupGridAdapter();
			if (adapterInitialized > 0)
				refreshGridItems();

		}
	}

	/**
	 * Fetches the current user's sets over HTTPS with basic credentials from the stored login. It
	 * returns null on any failure, in which case nothing is saved.
	 */
	private class getSets extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... params) {
			String URL = "https://favim.com/api/v1/user/sets/";

			String HOST_NAME = "favim.com";

			DefaultHttpClient httpclient = new DefaultHttpClient();

			try {

				// These credentials go into the client's default provider for port 443. That
				// provider is replaced below, so the one set for any port on the same host is the
				// one actually used.
				httpclient
						.getCredentialsProvider()
						.setCredentials(
								new AuthScope(HOST_NAME, 443),
								new UsernamePasswordCredentials(loginS,
										passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("favim.com",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);

				HttpGet httpget = new HttpGet(URL);

				httpget.addHeader("Content-type", "text/html; charset=utf-8");

				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();

				if (entity != null) {

					String _response = EntityUtils.toString(entity, HTTP.UTF_8);

					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}

					GetCurrentUserSetsJSONParser parser = new GetCurrentUserSetsJSONParser();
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
				httpclient.getConnectionManager().shutdown();
			}

			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> results) {

			// On failure the sets saved by an earlier run are left untouched.
			if (results == null)
				return;

			// These three lists are filled in step, so index i of each refers to the same set.
			ArrayList<String> ObjectItemNAME = new ArrayList<String>(
					results.size());
			ArrayList<String> ObjectItemDataID = new ArrayList<String>(
					results.size());
			ArrayList<String> ObjectItemDataCOUNT = new ArrayList<String>(
					results.size());

			for (int i = 0; i < results.size(); i++) {
				HashMap<String, Object> item = results.get(i);

				// Добавляем item в ArrayList

				String nameSET = (String) item.get("nameSET");
				String IDS = (String) item.get("idd");
				String countt = (String) item.get("countt");

				ObjectItemNAME.add(nameSET);
				ObjectItemDataID.add(IDS);
				ObjectItemDataCOUNT.add(countt);

			}

			// Saves the names, ids and counts under "name", "id" and "count" in the shared
			// "preferencename" file.
			save(ObjectItemNAME, ObjectItemDataID, ObjectItemDataCOUNT);

		}

	}

	void save(ArrayList<String> ObjectItemNAME,
			ArrayList<String> ObjectItemDataID,
			ArrayList<String> ObjectItemDataCOUNT) {
		saveArray(ObjectItemNAME, "name", this);
		saveArray(ObjectItemDataID, "id", this);
		saveArray(ObjectItemDataCOUNT, "count", this);

	}

	/**
	 * Stores the size under arrayName_size and each element under arrayName_i. For example,
	 * ["a","b"] saved as "id" writes id_size=2, id_0="a" and id_1="b". If a later save is shorter,
	 * the old higher-index keys stay, but the stored size keeps reads within range. commit writes
	 * synchronously and returns whether it succeeded.
	 */
	public boolean saveArray(ArrayList<String> array, String arrayName,
			Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"preferencename", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(arrayName + "_size", array.size());
		for (int i = 0; i < array.size(); i++)
			editor.putString(arrayName + "_" + i, array.get(i));
		return editor.commit();
	}

	/**
	 * A missing size gives 0, so an array never saved loads as an empty list. A missing element
	 * loads as null.
	 */
	public ArrayList<String> loadArray(String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"preferencename", 0);
		int size = prefs.getInt(arrayName + "_size", 0);
		ArrayList<String> ObjectItemData = new ArrayList<String>(size);
		for (int i = 0; i < size; i++)
			ObjectItemData
					.add(prefs.getString(arrayName + "_" + i, null));
		return ObjectItemData;
	}

	@SuppressLint("NewApi")
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		if (nInfo != null && nInfo.isConnected())
			return true;
		else {

			Toast.makeText(getApplicationContext(),
					"Нет подключения к сети", Toast.LENGTH_SHORT).show();

			AlertDialog.Builder MyDialog = new AlertDialog.Builder(this);

			MyDialog.setTitle("Нет подключения к сети");
			// the screen behind has no menu or grid yet, so it stays out of reach
			MyDialog.setCancelable(false);
			MyDialog.setIcon(R.drawable.refresh);
			TextView tv = new TextView(this);

			tv.setText("Нет подключения к сети");

			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);
			tv.setLayoutParams(lp);

			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);

			// The dialog's custom view is an empty LinearLayout.
			MyDialog.setView(ll);

			// Refresh checks connectivity again. When connected, it cancels the dialog and starts
			// a fresh instance of this activity. Otherwise it calls isOnline, which shows a new
			// dialog, because the pressed button has already closed the current one.
			MyDialog.setPositiveButton("Обновить",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo nInfo = cm.getActiveNetworkInfo();
							if (nInfo != null && nInfo.isConnected()) {
								dialog.cancel();
								Intent main = new Intent(GOODMainActivity.this,
										GOODMainActivity.class);
								startActivity(main);
							} else
								isOnline();

						}
					});

			// Exit finishes the activity, which has no usable content while offline.
			MyDialog.setNegativeButton("Выход",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							finish();

						}
					});

			MyDialog.show();

			return false;
		}
	}

}
