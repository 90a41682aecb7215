/*
 * Shows a paged, endlessly scrolling staggered grid of images beside a sliding side menu, but only
 * after confirming a network connection. onCreate builds the menu from the stored login state,
 * wires the grid listeners and starts a LoaderTask. Each LoaderTask fetches the current page on a
 * background thread and advances page. Back on the UI thread it either attaches the adapter (first
 * batch) or appends to it, and onScroll starts the next task once the last row is visible and the
 * previous task has finished. When a login is stored, getSets fetches the user's sets and writes
 * them into preferences as indexed string arrays.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Acts as its own scroll, item click and long-click listener for the grid.
 */
public class ORIGINMainActivity extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final String TAG = "GridActivity";

	private StaggeredGridView mGridView;
	/**
	 * Set when the bottom is reached and cleared after a load starts or a batch is added, so
	 * repeated scroll events don't start overlapping loads.
	 */
	private boolean mHasRequestedMore;
	private univerasLoadAdapter mAdapter;

	SlidingMenu menu;
	/**
	 * Stays 0 until the first batch attaches the adapter in populateGrid, then becomes 1 so later
	 * batches go through appendToGrid.
	 */
	int gridLoaded = 0;
	/**
	 * Next page number to request; it is read and incremented inside LoaderTask.doInBackground, so
	 * every new instance of this activity starts again at page 1.
	 */
	int page = 1;

	SharedPreferences mSetting;
	/**
	 * These constant values match the preference keys that onCreate and logout use as literals.
	 */
	public static final String login = "login";
	public static final String password = "password";
	String loginS = "";
	String passwordS = "";
	String userpic_urlS;

	/**
	 * Most recent page load; onScroll only starts another one when this one's status is FINISHED.
	 */
	LoaderTask downloadTask;
	/**
	 * Holds only the latest batch, because LoaderTask.onPostExecute replaces it with a new list;
	 * the adapter keeps the accumulated items.
	 */
	List<SomeData> smArray = new ArrayList<SomeData>(1000);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main1);
		// When offline, isOnline shows a blocking dialog and nothing below runs, so menu, grid,
		// adapter and downloadTask all stay null.
		if (isOnline()) {
			menu = new SlidingMenu(this);
			menu.setMode(SlidingMenu.LEFT);
			Configuration configuration = getResources().getConfiguration();
			// Edge swipes open the menu only in portrait; in landscape it opens only through
			// showMenu calls.
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			} else {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			}
			menu.setShadowWidthRes(R.dimen.shadow_width);
			menu.setShadowDrawable(R.drawable.shadow);
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			menu.setFadeDegree(0.35f);
			menu.attachToActivity(ORIGINMainActivity.this,
					SlidingMenu.SLIDING_CONTENT);
			// A stored but empty login, as written by logout, is treated the same as no login at
			// all.
			mSetting = getSharedPreferences("login", Context.MODE_PRIVATE);
			if (mSetting.contains("login")) {
				loginS = mSetting.getString("login", "");
				passwordS = mSetting.getString("password", "");
				userpic_urlS = mSetting.getString("userpic_url", "");
			}
			// Logged out: hides the account buttons, sets the header image button to 145 pixels
			// high and uses the logged-out menu layout.
			if (loginS.equals("")) {
				Button buttonSIGNIN = (Button) findViewById(R.id.button12345);
				buttonSIGNIN.setVisibility(View.INVISIBLE);

				Button buttonNEWSLETTERSIGNUP = (Button) findViewById(R.id.button2);
				buttonNEWSLETTERSIGNUP.setVisibility(View.INVISIBLE);

				Button buttonSHARE = (Button) findViewById(R.id.button1);
				buttonSHARE.setVisibility(View.INVISIBLE);

				Button buttonFOLLOW = (Button) findViewById(R.id.button3);
				buttonFOLLOW.setVisibility(View.INVISIBLE);

				ImageButton inn = (ImageButton) findViewById(R.id.imageView1);
				ViewGroup.LayoutParams ly = inn.getLayoutParams();
				ly.height = 145;
				inn.setLayoutParams(ly);

				menu.setMenu(R.layout.menulogout);
			} else {
				// Logged in: shows the name and avatar and fetches the user's sets in the
				// background.
				menu.setMenu(R.layout.menu);
				TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
				nameUsers.setText(loginS);
				ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
				load(avatarka, userpic_urlS);
				getSets gs = new getSets();
				gs.execute("");
			}
			mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
			mGridView.setOnScrollListener(this);
			mGridView.setOnItemClickListener(this);
			mGridView.setOnItemLongClickListener(this);
			getLayoutInflater();
			// The adapter is not attached here; populateGrid attaches it once the first batch
			// arrives.
			mAdapter = new univerasLoadAdapter(this);
			// First page load; page is still 1, so this requests page 1.
			downloadTask = new LoaderTask();
			downloadTask.execute("");
		}
	}

	/**
	 * Displays url in v with stub, empty-URL and error placeholders, caching in memory and on
	 * disk. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. The attached listeners do
	 * nothing.
	 */
	void load(ImageView v, String url) {
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(url, v, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					@SuppressLint("NewApi")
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
	 * Menu handlers take a View, the signature that layout onClick attributes require; most of
	 * them call showMenu first and then launch the target screen.
	 */
	public void sets(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.sets.class);
		startActivity(m);
	}

	public void menu(View v) {
		menu.showMenu(true);
	}

	public void recentt(View v) {
		menu.showMenu(true);

		// Finishes and starts a fresh instance, which reloads the grid from page 1 because page
		// starts at 1 again.
		finish();
		Intent m = new Intent(this, fav.im.ORIGINMainActivity.class);
		startActivity(m);
	}

	public void tags(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, popular_tags.class);
		startActivity(m);
	}

	public void tagsss(View v) {
		Intent m = new Intent(this, CurentUsers_following_tags.class);
		startActivity(m);
	}

	public void usersss(View v) {
		Intent m = new Intent(this, CurentUsers_following_users.class);
		startActivity(m);
	}

	public void popular(View v) {
		Intent m = new Intent(this, popularN.class);
		startActivity(m);
	}

	public void edit_profile(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.edit_profile.class);
		startActivity(m);
	}

	public void message(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.message.class);
		startActivity(m);
	}

	public void color(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.palitra_colors.class);
		startActivity(m);
	}

	public void faq(View v) {
		menu.showMenu(true);
		String url = "http://www.photoboard.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	public void reg(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.register.class);
		startActivity(m);
	}

	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.login.class);
		startActivity(m);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void user(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.userOLD.class);
		startActivity(m);
	}

	public void upload(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, fav.im.upload_image.class);
		startActivity(m);
	}

	@SuppressLint("NewApi")
	public void logout(View v) {
		// Writes empty strings instead of removing the keys, so onCreate's equals("") check shows
		// the logged-out layout when the new instance starts; userpic_url is left as it is.
		mSetting = getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor;
		editor = mSetting.edit();
		editor.putString("login", "");
		editor.putString("password", "");
		editor.apply();
		Intent m = new Intent(this, fav.im.ORIGINMainActivity.class);
		startActivity(m);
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
		// The settings item is consumed without any further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("NewApi")
	void appendToGrid() {
		for (SomeData sm : smArray) {
			mAdapter.add(sm);
		}
		mAdapter.notifyDataSetChanged();
		mHasRequestedMore = false;
	}

	@SuppressLint("NewApi")
	void populateGrid() {
		for (SomeData sm : smArray) {
			mAdapter.add(sm);
		}
		mGridView.setAdapter(mAdapter);
		gridLoaded = 1;
		mHasRequestedMore = false;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		// User must have scrolled to bottom
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		// Trace: firstVisibleItem 10 and visibleItemCount 6 give lastInScreen 16, which is >=
		// totalItemCount 16, so the flag is set and the next page starts if the previous task has
		// FINISHED. If a task is still running, the flag stays set until appendToGrid clears it.
		if (!mHasRequestedMore) {
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen >= totalItemCount) {
				Log.d(TAG, "onScroll lastInScreen - so load more");
				mHasRequestedMore = true;
				if (loadMore
						&& downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
					onLoadMoreItems();
				}
			}
		}

	}

	/**
	 * Retrieve more items
	 */
	private void onLoadMoreItems() {
		// A new task is needed each time because an AsyncTask instance can only be executed once.
		downloadTask = new LoaderTask();
		downloadTask.execute("");
		// Cleared right away; while the new task runs, onScroll detects it through its status
		// instead.
		mHasRequestedMore = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * Runs one page request; a fresh instance is created for every page.
	 */
	private class LoaderTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {
		JSONObject jObject;
		/**
		 * Stays null when the request, JSON parsing or row parsing fails, which makes
		 * onPostExecute do nothing.
		 */
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			String URL = "http://photoboard.example/api/v1/home/?format=json&page="
					+ page;
			// Incremented after the URL is built, so a load of page 3 leaves page at 4; it
			// advances even if this request then fails.
			page++;
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			try {

				HttpGet httpget = new HttpGet(URL);
				httpget.setHeader("Content-Type", "application/json");
				response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						// If the body is not valid JSON, jObject stays null and is still passed to
						// the parser; any exception there is logged and rows stays null.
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
				// Shuts down the connection manager whether or not the request succeeded,
				// releasing the client's connections.
				httpclient.getConnectionManager().shutdown();
			}
			return rows;
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// A failed load leaves both the grid and smArray unchanged.
			if (ls == null) {
				return;
			}

			String idd, imgUrl, details;
			// Replaces the batch instead of appending to it, so appendToGrid never adds the same
			// items twice.
			smArray = new ArrayList<SomeData>();
			for (int i = 0; i < ls.size(); i++) {
				HashMap<String, Object> hm = ls.get(i);
				// Each row must hold String values under imageLogo_path and id, or the casts
				// throw; orig_width and orig_height keep their default of 0.
				imgUrl = (String) hm.get("imageLogo_path");
				details = (String) hm.get("details");
				idd = (String) hm.get("id");

				SomeData sm = new SomeData();
				sm.Sid = idd;
				sm.Surl = imgUrl;
				sm.tup = "Home";

				smArray.add(sm);
				System.out.println("----   " + imgUrl);
			}
			// The first batch attaches the adapter; every later batch is appended to it.
			if (gridLoaded == 0) {
				populateGrid();
			}
			else if (gridLoaded > 0) {
				appendToGrid();
			}
		}
	}

	/**
	 * Stores the three parallel lists under the array names name, id and count.
	 */
	void save(ArrayList<String> ObjectItemNAME,
			ArrayList<String> ObjectItemDataID,
			ArrayList<String> ObjectItemDataCOUNT) {
		saveArray(ObjectItemNAME, "name", ORIGINMainActivity.this);
		saveArray(ObjectItemDataID, "id", ORIGINMainActivity.this);
		saveArray(ObjectItemDataCOUNT, "count", ORIGINMainActivity.this);
	}

	/**
	 * Stores array under arrayName_size plus one key per element; for example, two items saved as
	 * id give id_size = 2, id_0 and id_1. commit writes synchronously and returns whether it
	 * succeeded. Entries beyond a shorter new size stay in the file, but loadArray never reads
	 * them.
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
	 * Reverses saveArray: it reads arrayName_size (0 when absent, which gives an empty list) and
	 * then that many entries, using null for any missing one.
	 */
	public ArrayList<String> loadArray(String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"preferencename", 0);
		int size = prefs.getInt(arrayName + "_size", 0);
		ArrayList<String> ObjectItemData = new ArrayList<String>(size);
		for (int i = 0; i < size; i++) {
			ObjectItemData.add(prefs.getString(arrayName + "_" + i, null));
		}
		return ObjectItemData;
	}

	/**
	 * Fetches the signed-in user's sets with HTTP basic credentials built from the stored login
	 * and password, then saves them to preferences.
	 */
	private class getSets extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;
		GetCurrentUserSetsJSONParser parser;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... username) {

			String URL = "https://photoboard.example/api/v1/user/sets/";
			final String HOST_NAME = "photoboard.example";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			try {
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				// These credentials apply to the host on any port and are sent when the server
				// asks for authentication.
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(
						new AuthScope("photoboard.example", AuthScope.ANY_PORT),
						new UsernamePasswordCredentials(loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				HttpGet httpget = new HttpGet(URL);
				httpget.addHeader("Content-type", "text/html; charset=utf-8");
				response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}
					parser = new GetCurrentUserSetsJSONParser();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ",
								e.toString());
					}
					Log.d("XXX", "" + _response);
				}

			} catch (Exception e) {
				// A failure leaves rows null, so onPostExecute saves nothing and any sets saved
				// earlier remain.
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return rows;
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			if (ls == null) {
				return;
			}

			String nameSET, IDS;
			String countt;
			// Three parallel lists: index i in each one describes the same set.
			ArrayList<String> ObjectItemNAME = new ArrayList<String>(ls.size()), ObjectItemDataID = new ArrayList<String>(
					ls.size()), ObjectItemDataCOUNT = new ArrayList<String>(
					ls.size());
			for (int i = 0; i < ls.size(); i++) {
				HashMap<String, Object> hm = ls.get(i);
				// Each row must hold String values under nameSET, idd and countt, or the casts
				// throw.
				nameSET = (String) hm.get("nameSET");
				IDS = (String) hm.get("idd");
				countt = (String) hm.get("countt");

				ObjectItemNAME.add(nameSET);
				ObjectItemDataID.add(IDS);
				ObjectItemDataCOUNT.add(countt);
			}

			save(ObjectItemNAME, ObjectItemDataID, ObjectItemDataCOUNT);
		}
	}

	@SuppressLint("NewApi")
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cm.getActiveNetworkInfo();
		if (nInfo == null || !nInfo.isConnected()) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Нет подключения к сети", Toast.LENGTH_SHORT);
			toast.show();

			final AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("Нет подключения к сети");
			// the screen behind has no menu or grid yet, so it stays out of reach
			myDialog.setCancelable(false);
			myDialog.setIcon(R.drawable.refresh);

			TextView textView = new TextView(this);
			textView.setText("Нет подключения к сети");
			ActionBar.LayoutParams textViewLayoutParams = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(textViewLayoutParams);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			myDialog.setView(layout);

			myDialog.setPositiveButton("Обновить",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo nInfo = cm.getActiveNetworkInfo();
							if (nInfo == null || !nInfo.isConnected()) {
								// Still offline: builds and shows a fresh dialog, since tapping a
								// button closes the current one.
								isOnline();
							} else {
								arg0.cancel();
								// Back online: starts a new instance so onCreate runs again with a
								// connection; this instance is not finished here.
								Intent main = new Intent(ORIGINMainActivity.this,
										fav.im.ORIGINMainActivity.class);
								startActivity(main);
							}
						}
					});

			myDialog.setNegativeButton("Выход",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Exit closes only this activity.
							ORIGINMainActivity.this.finish();
						}
					});
			myDialog.show();
			return false;
		} else {
			return true;
		}
	}
}
