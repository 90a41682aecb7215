/*
 * Shows the signed-in user's profile screen. onCreate attaches a left sliding menu and picks the
 * signed-in or signed-out menu layout from the stored login preference. If a login value is
 * stored, onCreate starts DownloadTask on the user API URL built from it. DownloadTask fetches the
 * raw JSON text off the UI thread through downloadUrl and passes it to ListViewLoaderTask.
 * ListViewLoaderTask parses it with GetUserInfoJSONParser and fills the avatar, the @username
 * label, the six buttons and the two parallel label and count lists. The grid scroll callbacks
 * reuse the downloadTask field to fetch further pages, and the remaining public methods are view
 * click handlers that open other screens or clear the stored credentials.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import favim.api.GetUserInfoJSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class user extends Activity
		implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	private static final String HOST_NAME = "gallery.example";
	SlidingMenu menu;
	String nameTag=null;
	MyThumbnaildapter thadapter;
	/**
	 * Static, so it is shared by every instance of this activity. ListViewLoaderTask.onPostExecute
	 * replaces it with a fresh empty list, and addImagesToGrid and onLoadMoreItems read it.
	 */
	public static List<String> imageUrlList = new ArrayList<String>(100);

	public static final int SAMPLE_DATA_ITEM_COUNT = 30;

	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	/**
	 * The value of login is used both as the SharedPreferences file name and as the key of the
	 * stored login inside it; password is the key of the stored password in the same file.
	 */
	public static final String login = "login";
	public static final String password = "password";
	ImageView ImageView;
	TextView textView1;
	private StaggeredGridView mGridView;
	private boolean mHasRequestedMore;
	/**
	 * Set in onCreate from the stored login, which this screen treats as the user id in API paths.
	 */
	static String id_user;
	/**
	 * The concatenation runs once, when the class is initialized, so later assignments to id_user
	 * in onCreate do not change this string.
	 */
	private static final String URL = "http://gallery.example/api/v1/user/" + user.id_user + "/";
	private SampleAdapter mAdapter;
	private ArrayList<String> mData;
	Button bt1,bt2,bt3,bt4,bt5,bt6;
	private static final String TAG = "StaggeredGridActivity";
	SharedPreferences mSetting;
	String loginS = "";
	String passwordS = "";
	/**
	 * ObjectItemData and ObjectItemColor are filled in the same order, so the same index pairs a
	 * row label with its bracketed count.
	 */
	ArrayList<Object> ObjectItemData = new ArrayList<Object>();
	ArrayList<Object> ObjectItemColor = new ArrayList<Object>();
	/**
	 * Holds the most recently started download; onScroll checks its status before it requests
	 * another page.
	 */
	DownloadTask downloadTask ;
	EditText loginE,passwordE;
	ArrayAdapter<String> adapter;
	List<String> catnames;

	register register;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_old);
		// Any exception stops the rest of the setup without a message, so fields assigned after
		// the failing step stay null.
		try{
			ImageView = (ImageView) findViewById(R.id.imageView1);
			textView1= (TextView) findViewById(R.id.textView1);
			loginE = (EditText) findViewById(R.id.login);
			passwordE = (EditText) findViewById(R.id.password);		
			// When there is no connection, isInternetOn shows a blocking dialog and returns false,
			// so the menu, the download and the button lookups below are all skipped.
			final boolean isInternetPresent = isInternetOn();
			if(isInternetPresent) {
				menu = new SlidingMenu(this);
				menu.setMode(SlidingMenu.LEFT);
				int mode = getResources().getConfiguration().orientation;
				// An orientation value of 1 is portrait. In portrait the menu can be dragged open
				// from the screen edge; in landscape dragging is disabled and the menu opens only
				// through menu() and the other handlers that call showMenu.
				if(mode == 1){
					// Portrait
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}
				else
				{
					// Landscape
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
				}
				menu.setShadowWidthRes(R.dimen.shadow_width);
				menu.setShadowDrawable(R.drawable.shadow);

				menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				menu.setFadeDegree(0.35f);
				menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);


				// Opens the private preferences file that exit and logout also clear.
				mSetting = getSharedPreferences(login, MODE_PRIVATE);

				// If the key is absent, loginS and passwordS keep their empty defaults, which
				// selects the signed-out menu below.
				if (mSetting.contains(login)) {
					loginS = mSetting.getString(login, "");
					passwordS = mSetting.getString(password, "");
				}

				// A non-empty stored login selects the signed-in menu layout and shows that login
				// in its nameUsers label.
				if (!loginS.equals("")) {
					menu.setMenu(R.layout.menu);
					TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
					nameUsers.setText(loginS);
				}
				else
					menu.setMenu(R.layout.menulogout);



				// The stored login is read again here and used as the user id. For example, a
				// stored "42" builds the path "/api/v1/user/42/" and also sets the static id_user
				// to "42".
				String login_uid="";
				mSetting = getSharedPreferences(login, MODE_PRIVATE);

				if (mSetting.contains(login)) {
					login_uid = mSetting.getString(login, "");
					id_user = login_uid;
				}

				// With no stored login, no task starts and downloadTask stays null.
				if (!login_uid.equals("")) {
					String strUrl = "http://gallery.example/api/v1/user/"+login_uid+"/";

					downloadTask = new DownloadTask();
					downloadTask.execute(strUrl);
				}

				// ListViewLoaderTask.onPostExecute sets these buttons' labels. That callback runs
				// on the UI thread only after onCreate returns, so assigning them after execute()
				// is still in time.
				bt1 = (Button) findViewById(R.id.bt1);
				bt2 = (Button) findViewById(R.id.bt2);
				bt3 = (Button) findViewById(R.id.bt3);
				bt4 = (Button) findViewById(R.id.bt4);
				bt5 = (Button) findViewById(R.id.bt5);
				bt6 = (Button) findViewById(R.id.bt6);
			}
		}catch (Exception e) {
			// setup errors are ignored
		}
	}

	// Downloading data in non-ui thread
	private class DownloadTask extends AsyncTask<String, Integer, String>{
		/**
		 * Stays null only if downloadUrl throws. downloadUrl catches its own read errors and
		 * returns "", so a failed fetch usually yields an empty string.
		 */
		String data = null;
		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(String... url) {
			try{
				System.out.println("url[0]  = "+url[0]);
				data = downloadUrl(url[0]);
			}catch(Exception e){
				Log.d(") Background Task",e.toString());
			}
			System.out.println("data  = "+data);
			return data;
		}

		// Executes in UI thread, after the execution of
		// doInBackground()
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			System.out.println("result  = "+result);
			// onPostExecute runs on the UI thread, where starting another AsyncTask is allowed.
			// This chains the parsing step onto the download.
			ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
			listViewLoaderTask.execute(result);

		}
	}

	/**
	 * A class to parse the user info in JSON format
	 */
	private class ListViewLoaderTask extends AsyncTask<String, Void, List<HashMap<String,Object>>>{
		/**
		 * Stays null when the text is not valid JSON. For example, the empty string from a failed
		 * download throws here; that error is logged and parse then receives null.
		 */
		JSONObject jObject;

		// Doing the parsing of json data in a non-ui thread
		@Override
		protected List<HashMap<String,Object>> doInBackground(String... strJson) {
			try{
				System.out.println("strJson[0]  = "+strJson[0]);
				jObject = new JSONObject(strJson[0]);
			}catch(Exception e){
				Log.d("JSON Exception1",e.toString());
			}

			// Instantiating json parser class
			GetUserInfoJSONParser parser = new GetUserInfoJSONParser();

			// A list object to store the parsed user info
			List<HashMap<String, Object>> parsed = null;

			// Any parser failure, including one caused by a null jObject, is logged and leaves
			// parsed as null.
			try{
				// calling the parse method
				parsed =  parser.parse(jObject);
			}
			catch(Exception e) {
				Log.d("Exception",e.toString());
			}
			return parsed;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> parsed) {
			// Replaces the static list with a new empty one on every result, so earlier URLs are
			// dropped.
			imageUrlList = new ArrayList<String>(100);
			String userpic_url = null;
			String username = null;
			String setsNAME ="";
			String followers_num ="";
			String following_num ="";
			String tags_added ="";
			String images_liked ="";

			// A null or empty parse result only prints a message, and the views and lists keep
			// whatever they held before.
			if(parsed == null || parsed.size() == 0){
				System.out.println("erorrr==========================================");
			}else{	
				// The scalar fields keep the values from the last map in the list, while nameSET
				// values accumulate. For example, maps with nameSET "a" and "b" give " | a | b".
				for(int i=0;i<parsed.size();i++){
					HashMap<String, Object> hm = parsed.get(i);
					userpic_url = (String) hm.get("userpic_url");	 
					username = (String) hm.get("username");
					String nameSET = (String) hm.get("nameSET");
					String date_joined = (String) hm.get("date_joined");
					String last_login = (String) hm.get("last_login");
					String id = (String) hm.get("id");
			        String following_tags = (String) hm.get("following_tags");
			        String following_users = (String) hm.get("following_users");
			        String sets = (String) hm.get("sets");	
					 followers_num = (String) hm.get("followers_num");
					 following_num = (String) hm.get("following_num");
			        String my_comments = (String) hm.get("my_comments");
					 tags_added = (String) hm.get("tags_added");	
			        String views = (String) hm.get("views");
			         images_liked = (String) hm.get("images_liked");
			        String Public = (String) hm.get("public");
			        String url = (String) hm.get("url");
			        String count = (String) hm.get("count");
					setsNAME = setsNAME + " | "+nameSET;



				}
				// The avatar loads asynchronously through ImageLoader, using the URL from the last
				// parsed map.
				load(userpic_url,ImageView);
				textView1.setText("@"+username);
				// Six count entries line up with the six labels below: the first two both show
				// images_liked and the Messages row is blank. A value of "5" shows " (5)", and a
				// missing key shows " (null)" because string concatenation prints null that way.
				ObjectItemColor.add(" ("+images_liked+")");		
			ObjectItemColor.add(" ("+images_liked+")");					
				ObjectItemColor.add("");
				ObjectItemColor.add(" ("+following_num+")");
				ObjectItemColor.add(" ("+followers_num+")");
				ObjectItemColor.add(" ("+tags_added+")");

				ObjectItemData.add("Sets");
				ObjectItemData.add("Likes");
				ObjectItemData.add("Messages");
				
				ObjectItemData.add("following");
				ObjectItemData.add("followers");
				ObjectItemData.add("Tags");

				// The buttons get the same six labels, in the same order as ObjectItemData.
				bt1.setText("Sets");
				bt2.setText("Likes");
				bt3.setText("Messages");
				
				bt4.setText("following");
				bt5.setText("followers");
				bt6.setText("Tags");
			}

			downloadTask.getStatus();
		}
	}

	/** A method to download json data from url */
	@SuppressLint("NewApi")
	private String downloadUrl(String strUrl) throws IOException{
		// Returned unchanged as "" when anything in the try block throws, because the catch only
		// logs.
		String data = "";
		InputStream iStream = null;
		try{
			URL url = new URL(strUrl);

			// Creating an http connection to communcate with url 
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			// Connecting to url 
			urlConnection.connect();

			// Reading data from url 
			iStream = urlConnection.getInputStream();

			// Lines are joined without separators, which leaves JSON content intact because JSON
			// does not depend on line breaks.
			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			StringBuffer sb  = new StringBuffer();

			String line = "";
			while( ( line = br.readLine())  != null){
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		}catch(Exception e){
			Log.d("1) Exception while downloading url", e.toString());
		}finally{
			if (iStream != null) {
				// The stream is closed even after a failure. An IOException from this close
				// propagates to the caller, and doInBackground catches it.
				iStream.close();
			}
		}

		return data;     
	}


	public void gallaryLoad(String t, ImageView i) {
		new ImageView(this);
		// Shows stub, empty and error placeholders, caches in memory and on disk, honours EXIF
		// orientation and decodes as RGB_565 at 2 bytes per pixel; the listeners below do nothing.
		DisplayImageOptions doptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		ImageLoader.getInstance().displayImage(t,i, doptions,
				new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

			@SuppressLint("NewApi")
				@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});
	}

	void load(String t, ImageView i) {

		// Uses the same options as gallaryLoad and relies on the ImageLoader singleton having been
		// configured before the first call.
		DisplayImageOptions doptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		ImageLoader.getInstance().displayImage(t,i, doptions,
				new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

			@SuppressLint("NewApi")
				@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});
	}

	/**
	 * Keeps two parallel lists. Only the label list goes to the ArrayAdapter, so the row count
	 * equals the label count, and the count list must be at least that long.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {
		List<String> ObjectItemData;
		List<String> ObjectItemColor;
		public ImageLoader imageLoader; 
		private TextView text;
		public MyThumbnaildapter(Context ct,  int textViewResourceId,List<String> objects2,List<String> objects) {
			super(ct, textViewResourceId, objects2);
			ObjectItemData = objects2;
			ObjectItemColor = objects;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			// Inflates a new row on every call rather than reusing convertView.
			View view = vi.inflate(R.layout.list_dtls_profile, parent, false);
			TextView text = (TextView) view.findViewById(R.id.text); 
			TextView color = (TextView) view.findViewById(R.id.color); 


			ImageView img = (ImageView) view.findViewById(R.id.img); 

			// Maps a row position to its icon: positions 2 to 4 share menu_6, and any position
			// from 6 up keeps the layout's own image.
			if(position==0)
				img.setImageResource(R.drawable.menu_3);
			if(position==1)
				img.setImageResource(R.drawable.menu_4);
			if(position==2)
				img.setImageResource(R.drawable.menu_6);
			if(position==3)
				img.setImageResource(R.drawable.menu_6);
			if(position==4)
				img.setImageResource(R.drawable.menu_6);
			if(position==5)
				img.setImageResource(R.drawable.menu_10);


			// The empty-string prefix turns a null entry into the text "null" instead of throwing.
			color.setText(""+(String)ObjectItemColor.get(position));
			text.setText(""+(String)ObjectItemData.get(position));
			return view;
		}
	}

	@SuppressLint("NewApi")
	void addImagesToGrid() {
		for (String data : imageUrlList) {
			mAdapter.add(data);
		}

		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(this);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);

		gridState=1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem +
				" visibleItemCount:" + visibleItemCount +
				" totalItemCount:" + totalItemCount);
		// our handling
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		// mHasRequestedMore is set before the status check and is cleared only at the end of
		// onLoadMoreItems.
		if(!mHasRequestedMore) {
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if(lastInScreen >= totalItemCount) {
				Log.d(TAG, "onScroll lastInScreen - so load more");
				mHasRequestedMore = true;
				// Another page is requested only after the previous download has reached FINISHED.
				if (loadMore && downloadTask.getStatus()==AsyncTask.Status.FINISHED) {			
					onLoadMoreItems();
				}
			}

		}

	}
	int gridState=0;
	/**
	 * page starts at 2 and is incremented before use, so the first extra request asks for page 3.
	 */
	int page=2;
	private void onLoadMoreItems() {
		page++;
		// Pages come from the home feed endpoint, not from the user endpoint used in onCreate.
		String strUrl = "http://gallery.example/api/v1/home/?format=json&page="+page;
		// The new download finishes later, and its parse step replaces imageUrlList. The loop
		// below therefore adds the list's current contents before that result arrives.
		downloadTask = new DownloadTask();
		downloadTask.execute(strUrl);
		System.out.println("------------------------------------------"+imageUrlList.size());
		for (String data : imageUrlList) {
			mAdapter.add(data);
		}
		imageUrlList.addAll(imageUrlList);
		mAdapter.notifyDataSetChanged();
		// Clearing the flag lets the next scroll to the bottom trigger another page.
		mHasRequestedMore = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
		return true;
	}
	public void back(View v){
		finish();
	}
	public void edit(View v){
		Intent intent = new Intent(user.this, edit_profile.class);			
		this.startActivity(intent);	
	}
	@SuppressLint("NewApi")
	public void exit(View v){
		// Writes empty strings rather than removing the keys, so the next onCreate sees an empty
		// login and shows the signed-out menu. apply() saves to disk in the background.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor edit = mSetting.edit();
		edit.putString(login, "");
		edit.putString(password, "");	
		edit.apply();
		finish();
	}
	public void home(View v){
		 finish();
	}

	public void menu(View v){
		menu.showMenu(true);
	}
	
	/**
	 * Opens the menu before starting the login screen; this activity stays on the back stack.
	 */
	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
	@SuppressLint("NewApi")
	public void logout(View v){

		// Clears the same credentials as exit, but opens MainActivity without finishing this
		// screen.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();
		menu.showMenu(true);
		  Intent m = new Intent(this, MainActivity.class);		
          startActivity(m);
	}
	public void faq(View v){
		menu.showMenu(true);
		// Opens the site in whatever app handles ACTION_VIEW for http links, usually a browser.
		String url = "http://www.gallery.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	public void color(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, palitra_colors.class);
		startActivity(m);
	}
	public void message(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, message.class);
		startActivity(m);
	}
	public void tags(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, popular_tags.class);
		startActivity(m);
	}
	public void popular(View v){
		menu.showMenu(true);
		Intent m = new Intent(this,popularN.class);
		startActivity(m);
	}
	public void sets(View v){
		menu.showMenu(true);
		Intent m = new Intent(this,sets.class);
		startActivity(m);
	}

	public void recentt(View v){
		menu.showMenu(true);
		  // finish only schedules this activity's removal, so the startActivity call below still
		  // runs from this context.
		  finish();

		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);
	}
	public void upload(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, upload_image.class);
		startActivity(m);
	}
	public void edit_profile(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, edit_profile.class);
		startActivity(m);
	}
	public void user(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, userOLD.class);
		startActivity(m);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Start is reported to both analytics APIs, while onDestroy reports a stop only to
		// EasyTracker.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void  onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this); 
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {
		// Returns true when App.state reports mobile or Wi-Fi as connected or connecting. If
		// either one is disconnected, it shows a dialog and returns false; any other combination
		// returns false with no dialog.
		ConnectivityManager connec =  
				(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// ARE WE CONNECTED TO THE NET
		if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
				App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
			return true;
		}
		else if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED || 
				App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED  ) {

			AlertDialog.Builder myDialog = new AlertDialog.Builder(user.this);
			myDialog.setTitle("No internet connection");
			// The dialog cannot be cancelled, so the user has to choose Refresh or Exit.
			myDialog.setCancelable(false);

			TextView textView = new TextView(user.this);

			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(user.this);
			layout.setOrientation(LinearLayout.VERTICAL);

			myDialog.setView(textView);

			myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// When the connection is back, this screen closes and MainActivity starts;
					// otherwise the check runs again and can show a new dialog.
					if (isInternetOn())
					{
						finish();
						Intent main = new Intent(user.this,MainActivity.class);
						startActivity(main);
					}
					else isInternetOn();
				}
			});

			myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

					finish();
				}
			});
			myDialog.show();


			return false;
		}
		return false;
	}
}
