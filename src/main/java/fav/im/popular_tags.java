/*
 * Shows a list of tags loaded from the site's JSON API, with three tab buttons that switch between
 * popular tags, popular multi-tags and the user's followed tags. onCreate checks connectivity,
 * builds a sliding side menu whose layout depends on whether a login is stored, and starts
 * get_popular_tags on the first list. Each list task fetches a response with the stored
 * credentials on a background thread and hands parsed rows to onPostExecute. That method rebuilds
 * five parallel lists and calls set(), which puts a new adapter on the ListView. A row tap goes
 * through open(), which reads the same index from those lists and starts tagsImageView.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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

import favim.api.GetPopular_tagsJSONParser;
import favim.api.GetPopular_tags_selfJSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Row taps are handled by the anonymous listener that set() installs on lvMain, which calls
 * open(); the activity's own item-click and scroll callbacks only take effect where they are
 * registered as listeners.
 */
public class popular_tags extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ImageLoader imageLoader;
	MyThumbnaildapter thadapter;
	// данные из ответа
	ArrayList<String> ObjectItemData = new ArrayList<String>();
	/**
	 * These lists run parallel to ObjectItemData, so index i in every list describes the same tag.
	 * onPostExecute replaces all five together, which keeps them the same length. IMAGE and COUNT
	 * both receive the tag name, ID receives the hit or delta count, and URL receives the tag's
	 * link.
	 */
	ArrayList<String> ObjectItemDataIMAGE = new ArrayList<String>();
	ArrayList<String> ObjectItemDataID = new ArrayList<String>();	
	ArrayList<String> ObjectItemDataCOUNT = new ArrayList<String>();	
	ArrayList<String> ObjectItemDataURL = new ArrayList<String>();	

	ListView lvMain;
	ProgressBar progressBar1;

	//*******последние для скроллинга
	String URL111;
	String i;
	/**
	 * Holds the most recently started list task, because each tab handler assigns a new instance
	 * here before executing it. onScroll reads its status.
	 */
	get_popular_tags get_popular_tags;

	//menu
	SlidingMenu menu;
	
	String idd;
	String iddd;
	String idddd;

	getSETSImageLoaderTask getSETSImageLoaderTask;
	/**
	 * These names serve as the SharedPreferences file name and as the keys for the stored login
	 * and password.
	 */
	public static final String login = "login";
	public static final String password = "password";	
	/**
	 * Defaults to empty so that, when nothing is stored, the logged-out menu is chosen and the
	 * HTTP requests carry empty credentials.
	 */
	String loginS = "";
	String passwordS = "";
	SharedPreferences mSetting;

	TextView googleplaytxt;
	TextView googleplaytxt3;
	TextView emailtxt;
	ImageButton googleplay;
	ImageButton email;
	ImageButton karti_lubvi;
	ImageButton goroscop;
	ImageButton sovm;
	ImageButton sovm_en;
	ImageButton sexsovm;
	ImageButton kodi;	
	ImageButton antigai;
	/**
	 * Read together with the login, so it is set only when the login key exists in preferences.
	 */
	String userpic_urlS;

	/**
	 * Setup runs only when isInternetOn reports a connection. Otherwise the menu, list and
	 * progress views stay unassigned and no request is started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tag_100);
		// Any exception during setup is caught and dropped, so the activity stays on the inflated
		// layout without a list.
		try{
			if(isInternetOn()){

				//MENU
				menu = new SlidingMenu(this);
				menu.setMode(SlidingMenu.LEFT);
				// Swiping from the screen edge opens the menu only in portrait. In landscape the
				// touch mode is none, so the menu opens only through menu().
				int display_mode = getResources().getConfiguration().orientation;         
				if(display_mode == Configuration.ORIENTATION_PORTRAIT )
				{
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN); 
				}
				else
				{
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE); 

				}
				menu.setShadowWidthRes(R.dimen.shadow_width);
				menu.setShadowDrawable(R.drawable.shadow);
				menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				menu.setFadeDegree(0.35f);
				// SLIDING_CONTENT attaches the menu around the content already set by
				// setContentView, so this call has to come after it.
				menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

				mSetting = getSharedPreferences(login, MODE_PRIVATE);	

				// logout writes empty strings rather than removing the keys. After a logout,
				// contains() is still true but loginS reads as "", so the check below still picks
				// the logged-out menu.
				if (mSetting.contains(login))  
				{
					loginS = mSetting.getString(login, "");
					passwordS = mSetting.getString(password, "");
					userpic_urlS = mSetting.getString("userpic_url", "");
				}
				if(!loginS.equals("")){
					// The name and avatar views live in the menu layout, so they can be found only
					// after setMenu has inflated it.
					menu.setMenu(R.layout.menu);
					TextView nameUsers = (TextView)findViewById(R.id.nameUsers);
					nameUsers.setText(loginS);
					ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
					// Uses the (ImageView, String) overload of load. An empty avatar URL shows the
					// empty-URI drawable.
					load( avatarka, userpic_urlS);
				} else {

					menu.setMenu(R.layout.menulogout);
				}
				//MENU

				
				// ссылка 
				URL111="https://pictures.example/api/v1/popular_tags/";

				// менюшки
				lvMain = (ListView) findViewById(R.id.listView1);
				progressBar1= (ProgressBar) findViewById(R.id.progressBar1);

				// для скроллинга					
				get_popular_tags = new get_popular_tags();		   
				// The URL is the only parameter; doInBackground reads it as strJson[0].
				get_popular_tags.execute(URL111);

			}
		}catch(Exception e){}
	}
	//MENU
	public void menu (View view) {
		// Bound from a layout onClick. It animates the side menu open, which is the only way in
		// when landscape disables swiping.
		menu.showMenu(true);
	}         
	//MENU
	void load(ImageView v,  String k){
		// для картинок
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true) //чтоб закешировать картинку на память
		.cacheOnDisk(true) //чтоб закешировать картинку на диск
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Universal Image Loader loads the image asynchronously. The stub drawable shows while
		// loading, and the drawable for the failure case shows after an error. The result is
		// cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
		// which halves bitmap memory. The listener callbacks are empty, so no extra work follows a
		// load.
		ImageLoader.getInstance().displayImage(k,  v, options, new SimpleImageLoadingListener() {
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastInScreen is one past the last visible row. With firstVisibleItem 10 and 8 rows
		// visible it is 18, which meets a totalItemCount of 18 once the list is scrolled to its
		// end.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if((lastInScreen >= totalItemCount)&&(firstVisibleItem + visibleItemCount >= totalItemCount)  && (get_popular_tags.getStatus() == AsyncTask.Status.FINISHED)){

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}

	/**
	 * Called on the UI thread from onPostExecute. It swaps the progress bar for the list.
	 */
	void set(){
		lvMain.setVisibility(View.VISIBLE);
		progressBar1.setVisibility(View.INVISIBLE);
		// A new adapter is needed each time, because onPostExecute replaces the field lists with
		// new objects and an older adapter would still point at the previous ones. getView reads
		// only the label list and the count list.
		thadapter = new MyThumbnaildapter(this, R.layout.list_dtls, ObjectItemData, ObjectItemDataID, ObjectItemDataIMAGE);
		lvMain.setAdapter(thadapter);
		// The position passed here indexes the same lists the adapter was built from, so open()
		// finds the matching URL and name.
		lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});	
	}
	/**
	 * Same display options and empty listeners as the other load, with the parameters in the
	 * opposite order.
	 */
	void load(String k, ImageView v){

		// для картинок
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true) //чтоб закешировать картинку на память
		.cacheOnDisk(true) //чтоб закешировать картинку на диск
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(k,  v, options, new SimpleImageLoadingListener() {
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
	 * Sends the tag's URL, its name (from the COUNT list) and its count (from the ID list) as
	 * string extras, along with check set to 1. pos must be below the list size, which matches the
	 * adapter count.
	 */
	void open(int pos){
		Intent m = new Intent(this, tagsImageView.class);
		// Prefixing with "" turns a null entry into the text "null" instead of a null extra.
		m.putExtra("url", ""+ObjectItemDataURL.get(pos));
		m.putExtra("name", ""+ObjectItemDataCOUNT.get(pos));
		m.putExtra("id", ""+ObjectItemDataID.get(pos));
		m.putExtra("check", 1);
		startActivity(m); 
	}
	
	//*************
	public class MyThumbnaildapter extends ArrayAdapter<String> {
		private TextView text;
		/**
		 * Passing latestDeals to the super constructor makes the adapter's getCount equal that
		 * list's size.
		 */
		public MyThumbnaildapter (Context ct, int textViewResourceId, List<String> latestDeals, List<String> ObjectItemDataID, List<String> ObjectItemDataIMAGE)
		{
			super(ct, textViewResourceId, latestDeals);
			this.ObjectItemData = latestDeals;
			this.ObjectItemDataID = ObjectItemDataID;  
			this.ObjectItemDataIMAGE = ObjectItemDataIMAGE;			

		}
		/**
		 * These fields shadow the activity's lists of the same names. getView therefore uses the
		 * lists handed in at construction, not any later replacements.
		 */
		List<String> ObjectItemData;
		List<String> ObjectItemDataID;
		List<String> ObjectItemDataIMAGE;
		public ImageLoader imageLoader;
		@Override
		public View getView (final int position, View convertView, ViewGroup parent){	
			LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			// A fresh row view is inflated on every call and convertView is not reused.
			View view = inflater.inflate(R.layout.list_dtls_tags, parent, false);
			
			// подключаем элементы
			TextView text = (TextView) view.findViewById(R.id.text);
			TextView c = (TextView) view.findViewById(R.id.c);

			//приваиваем текст
			text.setText(""+ObjectItemData.get(position));
			// The count label shows the hits or delta value, or "null" when the parsed row lacked
			// it.
			c.setText(""+ObjectItemDataID.get(position));
			
			return view;
		}
	}
	//*************
	public void popular_multi_tags(View v) {

		// Tab handler for multi-tags. It highlights button1, resets the other two buttons, hides
		// the list behind the progress bar, and fetches the multi-tag list into the same views.
		Button button2 = (Button) findViewById(R.id.button2);
		button2.setBackgroundResource(R.drawable.but_left_recent2);
		button2.setTextColor(Color.parseColor("#ffffff"));
		Button button3 = (Button) findViewById(R.id.button3);
		button3.setBackgroundResource(R.drawable.but_left_recent2);
		button3.setTextColor(Color.parseColor("#ffffff"));
		progressBar1.setVisibility(View.VISIBLE);
		String UR="https://pictures.example/api/v1/popular_multi_tags/";
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setBackgroundResource(R.drawable.but_centre_najata);
		button1.setTextColor(Color.parseColor("#00afff"));
		lvMain.setVisibility(View.GONE);

		get_popular_tags = new get_popular_tags();		   
		get_popular_tags.execute(UR);	
	}
	/**
	 * Tab handler for popular tags. It highlights button2, resets the other two, and reloads the
	 * URL that onCreate loads first.
	 */
	public void popular_tags(View v) {

		Button button1 = (Button) findViewById(R.id.button1);
		button1.setBackgroundResource(R.drawable.but_centre_recent);
		button1.setTextColor(Color.parseColor("#ffffff"));
		Button button3 = (Button) findViewById(R.id.button3);
		button3.setBackgroundResource(R.drawable.but_left_recent2);
		button3.setTextColor(Color.parseColor("#ffffff"));
		lvMain.setVisibility(View.GONE);

		progressBar1.setVisibility(View.VISIBLE);
		String UR="https://pictures.example/api/v1/popular_tags/";
		Button button2 = (Button) findViewById(R.id.button2);
		button2.setBackgroundResource(R.drawable.but_right);
		button2.setTextColor(Color.parseColor("#00afff"));
		get_popular_tags = new get_popular_tags();		   
		get_popular_tags.execute(UR);	
	}
	/**
	 * Tab handler for followed tags. It highlights button3 and runs get_self_tags, which uses a
	 * fixed URL and ignores its "" argument.
	 */
	public void self(View v) {

		Button button1 = (Button) findViewById(R.id.button1);
		button1.setBackgroundResource(R.drawable.but_centre_recent);
		button1.setTextColor(Color.parseColor("#ffffff"));
		Button button2 = (Button) findViewById(R.id.button2);
		button2.setBackgroundResource(R.drawable.but_left_recent2);
		button2.setTextColor(Color.parseColor("#ffffff"));

		lvMain.setVisibility(View.GONE);
		progressBar1.setVisibility(View.VISIBLE);
		Button button3 = (Button) findViewById(R.id.button3);
		button3.setBackgroundResource(R.drawable.but_right);
		button3.setTextColor(Color.parseColor("#00afff"));
		// This task is a local variable, so the get_popular_tags field that onScroll checks keeps
		// pointing at the last list task.
		get_self_tags get_self_tags = new get_self_tags();
		get_self_tags.execute("");

	}
	/**
	 * Clears the stored credentials and returns to MainActivity. The avatar URL entry is left in
	 * preferences.
	 */
	@SuppressLint("NewApi")
	public void logout(View v) {

		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();  
		// The keys are overwritten with empty strings, not removed. onCreate relies on the empty
		// check, not on contains(), to detect this state.
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();

		menu.showMenu(true);
		// This activity is not finished, so it remains on the back stack under MainActivity.
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);
	}
	/**
	 * Opens the site's home page in whatever app handles ACTION_VIEW for that URI, usually a
	 * browser.
	 */
	public void faq(View v) {

		menu.showMenu(true);
		String url = "http://www.pictures.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	/**
	 * Like the other side-menu handlers below, it calls showMenu(true) first and then starts the
	 * target activity on top of this one.
	 */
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
	/**
	 * Starts a new instance of this same activity, which repeats the whole onCreate setup.
	 */
	public void tags(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, popular_tags.class);
		startActivity(m);
	}
	public void popular(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, popularN.class);
		startActivity(m);
	}
	public void sets(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
		startActivity(m);
	}
	/**
	 * finish() only marks this activity for closing, so the startActivity after it still runs.
	 */
	public void recentt(View v) {
		menu.showMenu(true);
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
		Intent m = new Intent(this, userOLD.class);
		startActivity(m);
	}

	/**
	 * Reports the start both to the GoogleAnalytics instance and to EasyTracker.
	 */
	@Override
	protected void onStart()
	{

		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * Only EasyTracker is told the activity stopped, and only when it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * Returns true when mobile or Wi-Fi is connected or connecting. When either one is
	 * DISCONNECTED, it shows a non-cancelable dialog and returns false. When neither check
	 * matches, for example with both states SUSPENDED, it returns false and shows nothing.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		boolean connected=false;
		// Every state check goes through App.state for the given network type, and each result is
		// compared with NetworkInfo.State values.
		ConnectivityManager connec =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
				App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {

			// Connecting counts as online, so a request started right away can still fail while
			// the link comes up. That case ends in the empty-list path of onPostExecute.
			connected=true;

		}else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED ) {
			// Because setCancelable(false) blocks the back button and outside taps, the dialog
			// closes only through Refresh or Exit.
			android.app.AlertDialog.Builder myDialog = new android.app.AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);

			// text view and its params
			RelativeLayout.LayoutParams textViewLayoutParams = null;
			TextView textView = null;

			textView = new TextView(this);
			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);
			textViewLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);            

			/* Layout */
			android.widget.LinearLayout main = new android.widget.LinearLayout(this);
			main.setOrientation(android.widget.LinearLayout.VERTICAL);
			myDialog.setView(textView);
			// AlertDialog dismisses itself on either button. When Refresh runs while still
			// offline, isInternetOn shows a new dialog in its place.
			myDialog.setPositiveButton("Refresh", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// When back online, this screen is replaced by MainActivity rather than
					// reloaded.
					if(isInternetOn()){
						finish();
						Intent main = new Intent(popular_tags.this, MainActivity.class);
						startActivity(main);
					}
					else{
						isInternetOn();
					}
				}
			});
			myDialog.setNegativeButton("Exit", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			myDialog.show();
		}
		return connected;
	}

	//*************

	private class getSETSImageLoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			System.out.println("idddd==========================================" + idddd);
			String URL = "https://pictures.example/";
			System.out.println("URL===" + URL);
			String HOST_NAME = "pictures.example";            
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try{
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));            	    
				CredentialsProvider  credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(
						new AuthScope("pictures.example", 443), 
						new UsernamePasswordCredentials(loginS, passwordS));  
				httpclient.setCredentialsProvider(credProvider);						 	    	

				HttpPost httppost = new HttpPost(URL);

				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json;charset=UTF-8");
				httppost.setHeader("Accept-Charset", "utf-8");

				HttpResponse response = httpclient.execute(httppost);	
				HttpEntity  entity = response.getEntity();    
				if (entity != null)
				{
					try {
						jObject = new JSONObject(EntityUtils.toString(entity));
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}
					Log.d("XXX", "" + EntityUtils.toString(entity));	

				}}
			catch(Exception e)
			{e.printStackTrace();}
			finally {
				httpclient.getConnectionManager().shutdown();
			}
			return rows;

		}
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
		}

	}	
	//*************
	private class get_popular_tags extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		/**
		 * The parsed JSON and the result live in task fields, and the result stays null unless the
		 * parser returns rows.
		 */
		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;
		/**
		 * Runs on a background thread, with the list URL in strJson[0]. It returns rows, which is
		 * null when the request throws, the body is empty or parsing fails.
		 */
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {


			// A new client is built for every task run and shut down in the finally block.
			String HOST_NAME = "pictures.example";            
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try{
				// The BasicCredentialsProvider set just below replaces the client's own provider,
				// so the credentials that count are the ones it carries. Both scopes are this host
				// on port 443.
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));            	    
				CredentialsProvider  credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(
						new AuthScope("pictures.example", 443), 
						new UsernamePasswordCredentials(loginS, passwordS));  
				httpclient.setCredentialsProvider(credProvider);						 	    	

				// HttpClient sends the basic credentials only when the server answers with an
				// authentication challenge. When logged out they are empty strings.
				HttpGet httpget = new HttpGet(strJson[0]);
				httpget.addHeader("Content-type", "text/html; charset=utf-8");

				HttpResponse response = httpclient.execute(httpget);	
				HttpEntity  entity = response.getEntity();    
				if (entity != null)
				{
					// The whole body is read as a UTF-8 string once, then used for both parsing
					// and logging.
					String _response = EntityUtils.toString(entity,"UTF-8");       
					try {
						// If this fails, jObject stays null. Any exception from the parser is
						// logged and rows stays null, so the list comes up empty.
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}

					// The parser receives jObject even after a JSON failure. Any exception it
					// throws is logged below, and rows stays null.
					GetPopular_tagsJSONParser parser = new GetPopular_tagsJSONParser();
					try {
						rows = parser.parse(jObject);		
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}	                    	               

					Log.d("XXX", "" + _response);	

				}}
			catch(Exception e)
			{e.printStackTrace();}
			finally {
				// Releases the client's connections whether the request succeeded or threw.
				httpclient.getConnectionManager().shutdown();
			}
			return rows;

		}
		/**
		 * Runs on the UI thread, so it can touch the views directly.
		 */
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// a failed request leaves no result; show an empty list instead
			if (ls == null) {
				// With an empty list, the loop below adds nothing and set() shows a list with no
				// rows.
				ls = new ArrayList<HashMap<String, Object>>();
			}
			// New lists replace the old ones instead of clearing them, which is why set() builds a
			// new adapter.
			ObjectItemData = new ArrayList<String>(ls.size());
			ObjectItemDataIMAGE = new ArrayList<String>(ls.size());
			ObjectItemDataID = new ArrayList<String>(ls.size());
			ObjectItemDataCOUNT = new ArrayList<String>(ls.size());
			ObjectItemDataURL = new ArrayList<String>(ls.size());
			//***********

			for (int i = 0; i < ls.size(); i++){
				HashMap<String, Object> hm = ls.get(i);

				// The casts expect the parser to store strings under name, hits and url. A value
				// of another type throws ClassCastException here on the UI thread. A missing key
				// gives null. For example, {name "cats", hits "120"} becomes the label "cats" with
				// the count "120".
				String name = (String)hm.get("name");
				String hits = (String)hm.get("hits");
				String url = (String)hm.get("url");

				// Only the label list turns a null name into "null". The other lists store the
				// null as it is.
				ObjectItemData.add(""+name);
				ObjectItemDataIMAGE.add(name); 
				ObjectItemDataID.add(hits);	
				ObjectItemDataCOUNT.add(name);	
				ObjectItemDataURL.add(url);	

			}

			set();

		}

	}	
	//*************
	private class get_self_tags extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		/**
		 * Same structure as get_popular_tags, but it fetches the user's followed tags with the
		 * other parser.
		 */
		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			// The URL is fixed, so the task's string parameter is not read. Without stored
			// credentials the request goes out with empty ones.
			String URL="https://pictures.example/api/v1/follow/tag/list/";
			String HOST_NAME = "pictures.example";            
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try{
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));            	    
				CredentialsProvider  credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(
						new AuthScope("pictures.example", 443), 
						new UsernamePasswordCredentials(loginS, passwordS));  
				httpclient.setCredentialsProvider(credProvider);						 	    	
				HttpGet httpget = new HttpGet(URL);
				httpget.addHeader("Content-type", "text/html; charset=utf-8");

				HttpResponse response = httpclient.execute(httpget);	
				HttpEntity  entity = response.getEntity();    
				if (entity != null)
				{
					String _response = EntityUtils.toString(entity,"UTF-8");       
					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}
					GetPopular_tags_selfJSONParser parser = new GetPopular_tags_selfJSONParser();
					try {
						rows = parser.parse(jObject);		
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}	                    	               

					Log.d("XXX", "" + _response);	

				}}
			catch(Exception e)
			{e.printStackTrace();}
			finally {
				httpclient.getConnectionManager().shutdown();
			}
			return rows;

		}
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// a failed request leaves no result; show an empty list instead
			if (ls == null) {
				ls = new ArrayList<HashMap<String, Object>>();
			}
			ObjectItemData = new ArrayList<String>(ls.size());
			ObjectItemDataIMAGE = new ArrayList<String>(ls.size());
			ObjectItemDataID = new ArrayList<String>(ls.size());
			ObjectItemDataCOUNT = new ArrayList<String>(ls.size());
			ObjectItemDataURL = new ArrayList<String>(ls.size());
			//***********

			for (int i = 0; i < ls.size(); i++){
				HashMap<String, Object> hm = ls.get(i);

				String name = (String)hm.get("name");
				// Followed tags carry their count under delta instead of hits. It goes into the
				// same count list, so the adapter and open() treat it as they treat hits.
				String hits = (String)hm.get("delta");
				String url = (String)hm.get("url");

				ObjectItemData.add(""+name);
				ObjectItemDataIMAGE.add(name); 
				ObjectItemDataID.add(hits);	
				ObjectItemDataCOUNT.add(name);	
				ObjectItemDataURL.add(url);	

			}

			set();

		}

	}	
	//*************

}
