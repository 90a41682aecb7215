/*
 * Shows one user's profile and lets the signed-in user follow or unfollow it. onCreate reads the
 * profile ids from the intent. Only when a network is reported does it start DownloadTask, whose
 * fetched body goes to ListViewLoaderTask; that task parses it into the avatar, the username and a
 * five-row list of counts whose taps open other screens. Meanwhile getSTATUSfollow fetches the
 * signed-in user's follow list, picks which of the follow and unfollow buttons shows, and records
 * the follow id that dfollow later deletes. The credentials read in onCreate are shared by every
 * authenticated task, and the sliding menu's handlers route to the app's other screens.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import favim.api.GetFollow;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The scroll, item-click and long-click callbacks it implements are registered only on the
 * staggered grid in setUpGrid; the profile list gets its own anonymous click listener.
 */
public class userP extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Log tag for the grid's scroll callbacks.
	 */
	private static final String TAG = "StaggeredGridActivity";
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	public static final int SAMPLE_DATA_ITEM_COUNT = 30;
	/**
	 * Preferences file named by the login constant. It holds the saved login, password and
	 * userpic_url that decide the menu and the credentials of the follow tasks.
	 */
	SharedPreferences mSetting;
	/**
	 * Profile id compared with each idU of the follow list in getSTATUSfollow. id_user below is
	 * the one put into URLs and passed on to other screens.
	 */
	String ID_user;
	String nameTag = null;
	/**
	 * Becomes "on" when this profile appears in the follow list and "off" when the list has rows
	 * but not this profile; an empty or failed list leaves it unchanged.
	 */
	String statusFFF ="";
	/**
	 * Written by each network task from its HTTP status code; for example, a 201 from the follow
	 * POST gives "Follow".
	 */
	String status ="";
	/**
	 * Row labels for the profile list. Index i here pairs with index i of ObjectItemColor, so both
	 * must grow together and in the order the click and icon switches expect.
	 */
	ArrayList ObjectItemData = new ArrayList();
	/**
	 * Count text for each row, formatted as " (n)"; for example, a followers_num of "12" becomes "
	 * (12)".
	 */
	ArrayList ObjectItemColor = new ArrayList();
	MyThumbnaildapter thadapter;
	/**
	 * Static, so its value is shared by every instance of this screen; it is read by the follow
	 * POST and by every row-tap intent.
	 */
	static String id_user;
	/**
	 * An empty loginS means nobody is signed in; in that case follow, deletefollow and messageee
	 * send the user to the login screen instead.
	 */
	String loginS ="";
	String passwordS ="";
	String userpic_urlS;
	/**
	 * The same string is both the preferences file name and the key for the saved login.
	 */
	public static final String login = "login";
    public static final String password = "password";
	register register;
	ImageView avatarka;
//MenU
	SlidingMenu menu;
	ImageView ImageView ;
	TextView textView1;
	Button followB;
	Button deletefollowB;
	/**
	 * Id of this profile's follow record, taken from idS in getSTATUSfollow and used in the DELETE
	 * URL of dfollow; it stays empty until a matching record is found.
	 */
	String idSvv ="";

/**RegistrATION***************************************************/ 
	EditText loginE;
	EditText passwordE;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.userp);
		// Every exception in setup is caught and discarded, so a failure such as getExtras()
		// returning null stops setup at that point with no message.
		try{
		 ImageView  = (ImageView) findViewById(R.id.imageView2);
		 textView1 = (TextView) findViewById(R.id.logo);
		
	
		/***REG****************/	
		 loginE  = (EditText) findViewById(R.id.login);
		 passwordE = (EditText) findViewById(R.id.password);
     /*Follow*******/
		 followB = (Button) findViewById(R.id.follow);
		 deletefollowB = (Button) findViewById(R.id.deletefollow);
		 
			// id_user goes into the API URL and the outgoing extras, while ID_user is only matched
			// against the follow list.
			Bundle extras = getIntent().getExtras();
			id_user = extras.getString("id_user");
			ID_user = extras.getString("ID_user");
			// When isInternetOn returns false (it shows its own dialog if a network reports
			// disconnected), nothing below runs: no fetch, no menu, no list and no follow check.
			if(isInternetOn()){
		String strUrl = "http://pictureboard.example/api/v1/user/"+id_user+"/";
		downloadTask = new DownloadTask();
		downloadTask.execute(strUrl);
		// In portrait the menu opens by dragging from the screen edge. In landscape dragging is
		// disabled, so only the showMenu calls in the handlers open it.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		int Orient0 = getResources().getConfiguration().orientation;
		if (Orient0 == Configuration.ORIENTATION_PORTRAIT) {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// When the keys are absent the empty defaults stay, so a first launch counts as signed
		// out.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		if (mSetting.contains(login)) {
			loginS = mSetting.getString(login, "");
			passwordS = mSetting.getString(password, "");
			userpic_urlS =  mSetting.getString("userpic_url", "");
		}
		// A non-empty login picks the signed-in menu and fills its name and avatar views. After
		// exit or logout the keys hold "", so the signed-out menu is used.
		if (!loginS .equals("")) {
			menu.setMenu(R.layout.menu);
			TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
			nameUsers.setText(loginS);
			ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
			load(avatarka,userpic_urlS);
		} else {
			menu.setMenu(R.layout.menulogout);
		}
		// lv is assigned before ListViewLoaderTask can use it, because that task's onPostExecute
		// runs on the main thread only after onCreate returns.
		lv = (ListView) findViewById(R.id.listView1);
		// The follow list decides whether follow or unfollow is shown and supplies idSvv for a
		// later unfollow.
		getSTATUSfollow getSTATUS = new getSTATUSfollow();
		getSTATUS.execute("");
			}
		}catch(Exception e){
		}
	}


/***ImageLOAD**************************/
void load(ImageView ImageView,String imageUrl){

	 // Displays imageUrl through the Universal Image Loader singleton: a stub image while loading,
	 // ic_empty for a null or empty URI, ic_error on failure, with memory and disk caching.
	 // RGB_565 stores two bytes per pixel instead of four. The listeners are empty, so nothing
	 // else happens on start, failure, completion or progress.
	 DisplayImageOptions options = new DisplayImageOptions.Builder()
	 .showImageOnLoading(R.drawable.ic_stub)
     .showImageForEmptyUri(R.drawable.ic_empty)
     .showImageOnFail(R.drawable.ic_error)
     .cacheInMemory(true)
     .cacheOnDisk(true)
     .considerExifParams(true)
     .bitmapConfig(Bitmap.Config.RGB_565)
     .build();

	 ImageLoader.getInstance().displayImage(imageUrl, ImageView, options, new SimpleImageLoadingListener() {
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
 * Uses the same display options and empty listeners as load; the image goes into the view passed
 * as the second argument.
 */
public void gallaryLoad(String url, ImageView imageView){
	 new ImageView(this);
	 DisplayImageOptions options = new DisplayImageOptions.Builder()
	 .showImageOnLoading(R.drawable.ic_stub)
     .showImageForEmptyUri(R.drawable.ic_empty)
     .showImageOnFail(R.drawable.ic_error)
     .cacheInMemory(true)
     .cacheOnDisk(true)
     .considerExifParams(true)
     .bitmapConfig(Bitmap.Config.RGB_565)
     .build();

	 ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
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
 * Called by ListViewLoaderTask and AUTGetInfoLoaderTask to put the avatar into the header view. It
 * behaves like the other load overload, with the parameters in the opposite order.
 */
void load(String imageUrl, ImageView imageView){

	 DisplayImageOptions options = new DisplayImageOptions.Builder()
	 .showImageOnLoading(R.drawable.ic_stub)
     .showImageForEmptyUri(R.drawable.ic_empty)
     .showImageOnFail(R.drawable.ic_error)
     .cacheInMemory(true)
     .cacheOnDisk(true)
     .considerExifParams(true)
     .bitmapConfig(Bitmap.Config.RGB_565)
     .build();

	 ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new SimpleImageLoadingListener() {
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

/**JSON**********************************************************************************/
private String downloadUrl(String strUrl) throws IOException {
	// Returns the whole response body as one string, read with the platform default charset.
	// readLine drops line terminators, so lines are joined without breaks; for example, a body
	// "{\n}" comes back as "{}". Any failure while connecting or reading is logged and leaves the
	// result empty. Only an IOException from close in finally reaches the caller.
	String data = "";
	InputStream iStream = null;
	try {
		 URL url = new URL(strUrl);
		 HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		 urlConnection.connect();
		 iStream = urlConnection.getInputStream();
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
			iStream.close();
		}
	}
	return data;
}
/**
 * Fetches the URL on a background thread, then hands the body to ListViewLoaderTask so JSON
 * parsing also stays off the main thread. data stays null only if downloadUrl itself throws; a
 * failed download otherwise yields "".
 */
private class DownloadTask extends AsyncTask<String, Integer, String>{
	String data = null;

	@SuppressLint("NewApi")
	@Override
	protected String doInBackground(String... url) {
		try {	
			System.out.println("url[0]  = "+url[0]);
			data = downloadUrl(url[0]);
		} catch (Exception e) {	
			Log.d(") Background Task", e.toString());
		}	
		System.out.println("data  = "+data);
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		System.out.println("result  = "+result);
		// A new task is created for each result, since an AsyncTask instance can run only once.
		ListViewLoaderTask  listViewLoaderTask = new ListViewLoaderTask();
		listViewLoaderTask.execute(result);
	}
}
/**
 * Turns the fetched body into rows with GetUserInfoJSONParser, then fills the header and the count
 * list on the main thread.
 */
private class ListViewLoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
	JSONObject jObject;
	@Override
	protected List<HashMap<String, Object>> doInBackground(String... strJson) {
		try {
			System.out.println("strJson[0]  = "+strJson[0]);
			// An empty or malformed body throws here and leaves jObject null. That null still goes
			// to the parser, and any exception from the parser leaves rows null.
			jObject = new JSONObject(strJson[0]);
		} catch (Exception e) {
			Log.d("JSON Exception1", e.toString());
		}

		GetUserInfoJSONParser parser = new GetUserInfoJSONParser();
		List<HashMap<String, Object>> rows = null;
		try {
			rows = parser.parse(jObject);
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
		return rows;
	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
	@Override
	protected void onPostExecute(List<HashMap<String, Object>> ls) {
		// The profile list is still built and attached when ls is null or empty; no rows are added
		// in that call.
		imageUrlList = new ArrayList<String>(100);
		String userpic_url= null;
		String username= null;
		String nameSET= "";
		String setsNAME = "";
		String dateJoined = "";
		String lastLogin= "";
		String userId= "";
		String followingTags= "";
		String followingUsers= "";
		String myComments= "";
		String views= "";
		String isPublic= "";
		String itemUrl= "";
		String itemCount= "";
		String setsList = "";
		String followers_num = "";
		String following_num= "";
		String tags_added= "";
		String images_liked = "";
		if(ls != null){
			if(ls.size() !=0){
			// Every field is overwritten on each row, so with several rows the header and counts
			// come from the last one. setsNAME collects each nameSET; for example, rows "a" and
			// "b" give " | a | b". The casts need the parser to store Strings; any other type
			// throws ClassCastException here.
			for (int i = 0; i < ls.size(); i++) {
				HashMap<String, Object> hm = ls.get(i);
				userpic_url= (String) hm.get("userpic_url");
				username= (String) hm.get("username");
				nameSET= (String) hm.get("nameSET");
				dateJoined = (String) hm.get("date_joined");
			    lastLogin= (String) hm.get("last_login");
			    userId= (String) hm.get("id");
			    followingTags= (String) hm.get("following_tags");
			    followingUsers= (String) hm.get("following_users");
			    setsList = (String) hm.get("sets");
			    followers_num = (String) hm.get("followers_num");
			    following_num= (String) hm.get("following_num");
			    myComments= (String) hm.get("my_comments");
			    tags_added= (String) hm.get("tags_added");
			    views= (String) hm.get("views");
			    images_liked = (String) hm.get("images_liked");
			    isPublic= (String) hm.get("public");
			    itemUrl= (String) hm.get("url");
			    itemCount= (String) hm.get("count");
			 
				setsNAME += " | " +nameSET;
			}	
			load(userpic_url,ImageView);
			textView1.setText(username);
			// These five adds and the five below must keep the same order, because getView picks
			// the icon and the click listener picks the target screen by position: 0 Sets, 1
			// Likes, 2 Following, 3 Followers, 4 Tags.
			ObjectItemColor.add(" ("+setsList+")");
			ObjectItemColor.add(" ("+images_liked+")");
			ObjectItemColor.add(" ("+following_num+")");
			ObjectItemColor.add(" ("+followers_num+")");
			ObjectItemColor.add(" ("+tags_added+")");
			ObjectItemData.add("Sets");
			ObjectItemData.add("Likes");
			ObjectItemData.add("Following");
			ObjectItemData.add("Followers");
			ObjectItemData.add("Tags");
			}else{
				System.out.println("erorrr==========================================");
			}
		}else{
			System.out.println("erorrr==========================================");
		}

		// Both field lists go to the adapter by reference. Its row count is therefore
		// ObjectItemData's size, and ObjectItemColor must be at least as long.
		thadapter = new MyThumbnaildapter(userP.this,
				R.layout.list_dtls, ObjectItemData, ObjectItemColor);
		lv.setAdapter(thadapter);

		// Each tap opens the matching screen with id_user as name_user. The r extra tells the
		// shared screens which list to show: s or l for allImagesSetsP, and wi or we for
		// followers_users. Positions beyond 4 do nothing.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					Intent m = new Intent(userP.this,
							allImagesSetsP.class);
					m.putExtra("name_user", id_user);
					m.putExtra("r", "s");
					startActivity(m);
				}
				if (position == 1) {
					Intent m = new Intent(userP.this,
							allImagesSetsP.class);
					m.putExtra("name_user", id_user);
					m.putExtra("r", "l");
					startActivity(m);
				}
				if (position == 2) {
					Intent m = new Intent(userP.this,
							followers_users.class);
					m.putExtra("name_user", id_user);
					m.putExtra("r", "wi");
					startActivity(m);
				}
				if (position == 3) {
					Intent m = new Intent(userP.this,
							followers_users.class);
					m.putExtra("name_user", id_user);
					m.putExtra("r", "we");
					startActivity(m);
				}
				if (position == 4) {
					Intent m = new Intent(userP.this,
							following_tags.class);
					m.putExtra("name_user", id_user);
					startActivity(m);
				}
				
			}

		});

	}
}
/**
 * Adapter for the profile list. Each row shows a fixed icon chosen by position, the label from
 * ObjectItemData and the count from ObjectItemColor.
 */
public class MyThumbnaildapter extends ArrayAdapter<String> {
	List<String> ObjectItemData;
	List<String> ObjectItemColor;
	private TextView text;
	public ImageLoader imageLoader;

	public MyThumbnaildapter(Context ct, int textViewResourceId,
			List<String> ObjectItemData, List<String> ObjectItemColor) {
		super(ct, textViewResourceId, ObjectItemData);

		this.ObjectItemData = ObjectItemData;
		this.ObjectItemColor = ObjectItemColor;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated from list_dtls_profile on every call, and convertView is not
		// reused; the layout id given to the constructor only reaches ArrayAdapter.
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.list_dtls_profile, parent, false);
		TextView text = (TextView) view.findViewById(R.id.text);
		TextView color = (TextView) view.findViewById(R.id.color);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		// Icons follow the same 0 to 4 order as the labels; a row at any other position keeps the
		// image set in the layout.
		if(position == 0){
			img.setImageResource(R.drawable.menu_3);
		}
		if(position == 1){
			img.setImageResource(R.drawable.menu_4);
		}
		if(position == 2){
			img.setImageResource(R.drawable.favim_1_25);
		}
		if(position == 3){
			img.setImageResource(R.drawable.favim_2_25);
		}
		if(position == 4){
			img.setImageResource(R.drawable.menu_10);
		}
		// get(position) on ObjectItemColor throws IndexOutOfBoundsException if that list is
		// shorter than ObjectItemData.
		color.setText(""+(String) ObjectItemColor.get(position));
		text.setText("" + (String) ObjectItemData.get(position));
		return view;
	}

}

	 /**
	  * Static list shared by all instances. Both post-execute methods replace it with a new empty
	  * list, and setUpGrid and onLoadMoreItems copy it into the grid adapter.
	  */
	 public static List<String> imageUrlList= new ArrayList<String>(100);
	    private StaggeredGridView mGridView;
	    /**
	     * Set when the grid's end comes into view, so the end is acted on once; only
	     * onLoadMoreItems clears it.
	     */
	    private boolean mHasRequestedMore;
	    
	    private SampleAdapter mAdapter;
	    private ArrayList<String> mData;
		DownloadTask downloadTask;
		/**
		 * Becomes 1 once setUpGrid has attached the adapter and listeners.
		 */
		int gridReady =0;
		    /**
		     * Built once, when the class is initialised, from whatever id_user holds at that
		     * moment; later assignments in onCreate do not change it. AUTGetInfoLoaderTask
		     * requests this URL.
		     */
		    private static final String URL = "http://pictureboard.example/api/v1/user/"+id_user+"/";
		    /**
		     * Host for the port-443 AuthScope in AUTGetInfoLoaderTask.
		     */
		    private static final String HOST_NAME = "pictureboard.example";
		    
		    String[] catnames;
			ListView lv;
			ArrayAdapter<String> adapter;
		    AUTGetInfoLoaderTask AUTGetInfoLoaderTask;
		    
/**GRID****************************************************************/
@SuppressLint("NewApi")
void setUpGrid(){
        // Requires mAdapter and mGridView to be set. It copies the shared URL list into the
        // adapter, then makes this activity the grid's scroll, click and long-click listener.
        for (String data : imageUrlList) {
            mAdapter.add(data);
        }
        mGridView.setAdapter(mAdapter);
        
        mGridView.setOnScrollListener(this);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        gridReady=1;
}
/**
 * Incremented before each request, so the first load-more asks for page 3.
 */
int page = 2;
@Override
public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.d(TAG, "onScrollStateChanged:" + scrollState);
}

@Override
public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);
            // True when the last item is on screen; for example, firstVisibleItem 10 plus
            // visibleItemCount 5 reaches totalItemCount 15. lastInScreen below repeats the same
            // test.
            boolean loadMore =
                firstVisibleItem + visibleItemCount >= totalItemCount;
  
            if(!mHasRequestedMore) {
                    boolean lastInScreen = firstVisibleItem + visibleItemCount >= totalItemCount;
                    if(lastInScreen) {
                        Log.d(TAG, "onScroll lastInScreen - so load more");
                        // The flag is set before the download check. If downloadTask is still
                        // running, no load starts and the flag stays set until onLoadMoreItems
                        // runs.
                        mHasRequestedMore = true;
                        if(loadMore&&downloadTask.getStatus() == AsyncTask.Status.FINISHED){
                        	onLoadMoreItems();
                        }
                    }
      }
}

private void onLoadMoreItems() {
	page++;
	String strUrl = "http://pictureboard.example/api/v1/home/?format=json&page="+page;
	// execute returns at once, so the copy below uses imageUrlList as it was before this page
	// arrives. The page's result goes through DownloadTask and ListViewLoaderTask, like the
	// profile fetch.
	downloadTask = new DownloadTask();
	downloadTask.execute(strUrl);
	
	
	   System.out.println("------------------------------------------"+imageUrlList.size());
	for (String data : imageUrlList) {
    mAdapter.add(data);
	}
	imageUrlList.addAll(imageUrlList);
    mAdapter.notifyDataSetChanged();
    // Clearing the flag lets the next arrival at the end start another page.
    mHasRequestedMore = false;
    
}

@Override
public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // Shows only the tapped position.
        Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();

}

@Override
public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {

            Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();

        // Returning true consumes the long click.
        return true;
}
	    
/******************************************************************************/

	public void back(View v) {
		// Closes this screen and returns to the one below it in the back stack.
		finish();
	}
	public void edit(View v) {
		Intent intent = new Intent(this, edit_profile.class);
		startActivity(intent);
		
	}
	/**
	 * Stores "" for login and password rather than removing the keys. contains(login) stays true,
	 * but the empty value makes onCreate choose the signed-out menu; userpic_url is kept. apply
	 * writes in the background.
	 */
	@SuppressLint("NewApi") public void exit(View v) {
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();
		this.finish();
	}
	public void home(View v) {
		finish();
		
	}
	public void messageee(View v) {
		// When signed out, this screen closes and the login screen opens. When signed in,
		// message_new opens with check 1 and this profile's id_user.
		if (loginS.equals("")) {
			finish();
			Intent intent = new Intent(this, login.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, message_new.class);
			intent.putExtra("check", 1);
			intent.putExtra("id_user", id_user);
			startActivity(intent);

		}

	}
	public void sharing(View v) {
		// No chooser is used, and startActivity throws ActivityNotFoundException when no app
		// accepts a plain-text send.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "test");
		startActivity(sendIntent);
		
		
	}
	public void follow(View v) {
		if (loginS.equals("")) {
			finish();
			Intent intent = new Intent(this, login.class);
			startActivity(intent);
		} else {
		// The toast and the button swap happen before the request is sent. The follow task's
		// onPostExecute then re-reads the follow list, which resets the buttons to whatever the
		// server reports.
		Toast toast = Toast.makeText(getApplicationContext(),
				"Succes, add done", Toast.LENGTH_SHORT);
		toast.show();
		deletefollowB.setVisibility(View.VISIBLE);
		followB.setVisibility(View.GONE);
		follow follow = new follow();
		follow.execute("");
		}
		
	}
	public void deletefollow(View v) {
		if (loginS.equals("")) {
			finish();
			Intent intent = new Intent(this, login.class);
			startActivity(intent);
		} else {
			// The delete targets the follow record found by the latest status check, since dfollow
			// builds its URL from idSvv.
			Toast toast = Toast.makeText(getApplicationContext(),
					"Succes, delete done", Toast.LENGTH_SHORT);
			toast.show();
			deletefollowB.setVisibility(View.GONE);
			followB.setVisibility(View.VISIBLE);
			dfollow dfollow = new dfollow();
			dfollow.execute("");
			
		}
		
	}
	
/**menu*********************************************************************/
	public void signin(View v) {
		// Each menu handler here calls showMenu(true) before starting its screen.
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
@SuppressLint("NewApi") public void logout(View v) {
	// Clears the credentials as exit does, but keeps this screen in the back stack and opens
	// MainActivity.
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
	// Opens the site in whatever app handles ACTION_VIEW for this URL.
	String url = "http://www.pictureboard.example";
	Intent i = new Intent(Intent.ACTION_VIEW);
	i.setData(Uri.parse(url));
	startActivity(i);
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
public void recentt(View v) {
	menu.showMenu(true);
	// This screen is finished before MainActivity starts, so going back from there skips it.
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
public void user(View v) {
	menu.showMenu(true);
	// Opens userOLD with no extras.
	Intent m = new Intent(this, userOLD.class);
	startActivity(m);

}



@Override
protected void onStart() {
	super.onStart();
	// Both analytics APIs are told the activity started; EasyTracker's stop is reported from
	// onDestroy rather than onStop.
	GoogleAnalytics.getInstance(this).reportActivityStart(this);
	EasyTracker.getInstance(this).activityStart(this);
} 

@Override
protected void onDestroy() {
	super.onDestroy();
	EasyTracker.getInstance(this).activityStop(this);
}
	
	/******************Interernet********************************************************************/
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) public final boolean isInternetOn() {
	
		// Returns true if mobile or Wi-Fi is connected or connecting; for example, Wi-Fi CONNECTED
		// with mobile DISCONNECTED passes the first test and shows no dialog. Otherwise, if either
		// network reports DISCONNECTED, a dialog is shown and false is returned. Any other
		// combination returns false with no dialog. The states come from App.state.
		boolean connected = false;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
          connected = true;
        } else if (
                App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED  ) {

            AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
            myDialog.setTitle("No internet connection");
            // Because the dialog cannot be cancelled, back or an outside touch does not dismiss
            // it; the user must pick Refresh or Exit.
            myDialog.setCancelable(false);

            final TextView textView = new TextView(this);
            textView.setText("Please, try again later ");
            int textColor = Color.BLACK;
            textView.setTextColor(textColor);
            RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(textViewLayoutParams);
            textView.setPadding(10,10,10,10);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);

            myDialog.setView(textView);

            myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Refresh checks again. When online, it finishes this screen and opens
                    // MainActivity rather than reloading the profile; when still offline, the call
                    // shows a fresh dialog.
                    if(isInternetOn()){
                                finish();
                                Intent main = new Intent(userP.this, MainActivity.class);
                                userP.this.startActivity(main);
                    }else{
                        isInternetOn();
                    }
                }
            });


            myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
            		// Exit closes only this screen.
            		finish();
                }
            });

            myDialog.show();

        }
        return connected;
}
    /*****************************************************************************************************/
	
    private class AUTGetInfoLoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
    	JSONObject jObject;
    	List<HashMap<String, Object>> rows = null;

    	@SuppressLint("NewApi") @Override
    	protected  List<HashMap<String, Object>> doInBackground(String... strJson) {
    		DefaultHttpClient httpclient = new DefaultHttpClient();
    		try {
    		  httpclient.getCredentialsProvider().setCredentials(new AuthScope(HOST_NAME, 443), new UsernamePasswordCredentials(loginE.getText().toString(), passwordE.getText().toString()));	                  
    		  CredentialsProvider credProvider = new BasicCredentialsProvider();       
    		  credProvider.setCredentials(new AuthScope("pictureboard.example", AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginE.getText().toString(), passwordE.getText().toString()));	                  
    		  // Replacing the provider makes the any-port credentials on credProvider the ones
    		  // used; the port-443 entry set on the default provider is dropped with it.
    		  httpclient.setCredentialsProvider(credProvider);
    		  HttpGet httpget = new HttpGet(URL);

    		  HttpResponse response = httpclient.execute(httpget);
    		  HttpEntity entity = response.getEntity();
    		  // The status is checked, and the credentials saved, only when the response has a
    		  // body.
    		  if (entity != null) {
    			  
                               StatusLine statusLine = response.getStatusLine();
                               int statusCode = statusLine.getStatusCode();
                               System.out.println("statusCode="+statusCode);
                               //************* status *************************************************************
                               if(statusCode==200){
                            	   System.out.println("login="+loginE.getText().toString());
                                   // Saved under the same keys onCreate reads, so the next
                                   // onCreate shows the signed-in menu.
                                   mSetting=getSharedPreferences(login, MODE_PRIVATE);
                                   SharedPreferences.Editor editor = mSetting.edit();
                                   editor.putString("login",loginE.getText().toString());
                                   editor.putString("password",passwordE.getText().toString());
                                   editor.apply();
                               }
                               else{ 
                            	   System.out.println("error="+statusCode); 
                              }
      			  
      			  String _response = EntityUtils.toString(entity,"UTF-8");
      			 
 				    try{
 				    	jObject = new JSONObject(_response);
 						}catch(Exception ex){
 							Log.e("1111111111111111111111111111111111JSON Exception1=   ", ex.toString());
 						}
 	     			  
 				   GetUserInfoJSONParser parser = new GetUserInfoJSONParser();
 	 				
 	     			try{
  		     			rows = parser.parse(jObject);
  		     			}catch(Exception ex){
  		     				Log.e("22222222222222222222222222Exception = ", ex.toString());
  		     			}
 	     			  
 			      Log.d("XXX", ""+ _response);
    		  }
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			// Shutting down the connection manager releases this client's connections whatever
    			// happened above; each task creates its own client.
    			httpclient.getConnectionManager().shutdown();
    		}
    		return rows;
    	}

    	
    	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
    	@Override
    	protected void onPostExecute(
    			List<HashMap<String, Object>> ls) {
    		imageUrlList = new ArrayList<String>(100);
    		String userpic_url= null;
    		String username= null;
    		String nameSET= "";
    		String setsNAME = "";
    		// Rows are read as in ListViewLoaderTask, so the last row supplies the avatar and the
    		// name.
    		for (int i = 0; i < ls.size(); i++) {
    			HashMap<String, Object> hm = ls.get(i);
    			userpic_url= (String) hm.get("userpic_url");
    			username= (String) hm.get("username");
    			nameSET= (String) hm.get("nameSET");
    		 
    			setsNAME += " | " +nameSET;
    		}	
    		load(userpic_url,ImageView);
    		textView1.setText("@"+username);
    		}

    	
    };
    /***********getSTaTUSfollow*********************************************************************/
    private class getSTATUSfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
    	/**
    	 * Fetches the signed-in user's follow list with the saved credentials and parses it with
    	 * GetFollow. Then, on the main thread, it picks the follow or unfollow button and records
    	 * idSvv.
    	 */
    	JSONObject jObject;
    	List<HashMap<String, Object>> rows = null;

    	@Override
    	protected  List<HashMap<String, Object>> doInBackground(String... strJson) {
    		    String URL = "http://pictureboard.example/api/v1/follow/user/list/";
    		    String HOST_NAME = "pictureboard.example";
    		    DefaultHttpClient httpclient = new DefaultHttpClient();
    		try {
    		  // loginS and passwordS are the values read in onCreate; when signed out they are
    		  // empty strings.
    		  httpclient.getCredentialsProvider().setCredentials(new AuthScope(HOST_NAME, 443), new UsernamePasswordCredentials(loginS, passwordS));	                  
    		  CredentialsProvider credProvider = new BasicCredentialsProvider();       
    		  credProvider.setCredentials(new AuthScope("pictureboard.example", AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS, passwordS));	                  
    		  httpclient.setCredentialsProvider(credProvider);
    		        HttpGet httpget = new HttpGet(URL);
    			    HttpResponse httpresponse = httpclient.execute(httpget);
    		    
    				HttpEntity entity = httpresponse.getEntity();
    				StatusLine statusLine = httpresponse.getStatusLine();
    		                                int statusCode = statusLine.getStatusCode();
    				
    				// status records only whether the list request got 200; rows are parsed
    				// whatever the code.
    				if (statusCode == 200) {
    					status = "200 follow";
    				} else {

    					status = "no status follow";
    				}
    				if (entity != null) {

   			    String _response = EntityUtils.toString(entity,"UTF-8");
   			  System.out.println("_response===============12112122121===========================" + _response);
   			    try{
   			    	jObject = new JSONObject(_response);
   			    	GetFollow	parser = new GetFollow();
   	     			parser.parse(jObject);
   					}catch(Exception ex){
   						Log.e("3333333333333333JSON Exception1=   ", ex.toString());
   					}
   	     			// rows come from this parse of jObject. If building the JSON failed above,
   	     			// jObject is null here, and a parser exception leaves rows null.
   	     			GetFollow	parser = new GetFollow();
   	                  try{

   	     			rows = parser.parse(jObject);
   	     			}catch(Exception ex){
   	     				Log.e("4444444444444444444422Exception = ", ex.toString());
   	     			}
   			    Log.d("XXX", ""+ _response);
    				}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			httpclient.getConnectionManager().shutdown();
    		}
    		return rows;
    	}

    	
    	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
    	@Override
    	protected void onPostExecute(
    			List<HashMap<String, Object>> ls) {
    		String idU = null;
    		if(ls != null){
				if(ls.size() !=0){
					// Scans every row. Each row whose idU equals ID_user sets idSvv from its idS,
					// so with duplicates the last match wins. For example, rows with idU "5" and
					// "9" and ID_user "9" take the second row's idS and show the unfollow button.
					statusFFF = "off";
    		for (int i = 0; i < ls.size(); i++) {
    			HashMap<String, Object> hm = ls.get(i);
    			idU = (String) hm.get("idU");
    			if(idU.equals(ID_user)){
    				idSvv = (String) hm.get("idS");
    				statusFFF = "on";
    			}
    		}	
    		// With rows but no match, the follow button shows. With null or empty rows neither
    		// button is touched, and both keep their earlier visibility.
    		if(statusFFF.equals("on")){
    			deletefollowB.setVisibility(View.VISIBLE);
    			followB.setVisibility(View.GONE);
    		}else{
    			followB.setVisibility(View.VISIBLE);
    			deletefollowB.setVisibility(View.GONE);
    		}
    		
				}else{
					System.out.println("==============nulll===========================");
				}
    	
			}else{
				System.out.println("===============nulll==========================");
			}}

    	
    };
    /*******************************************************************/
    private class follow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
    	/**
    	 * POSTs a form with followed and username both set to id_user to the follow list endpoint,
    	 * using the saved credentials. A 201 gives status "Follow"; anything else gives "Error".
    	 */
    	JSONObject jObject;
    	List<HashMap<String, Object>> rows = null;

    	@Override
    	protected  List<HashMap<String, Object>> doInBackground(String... strJson) {
    		    String URL = "http://pictureboard.example/api/v1/follow/user/list/";
    		    String HOST_NAME = "pictureboard.example";
    		    DefaultHttpClient httpclient = new DefaultHttpClient();
    		try {
    		  httpclient.getCredentialsProvider().setCredentials(new AuthScope(HOST_NAME, 443), new UsernamePasswordCredentials(loginS, passwordS));	                  
    		  CredentialsProvider credProvider = new BasicCredentialsProvider();       
    		  credProvider.setCredentials(new AuthScope("pictureboard.example", AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS, passwordS));	                  
    		  httpclient.setCredentialsProvider(credProvider);
    		        HttpPost httppost = new HttpPost(URL);
    		        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
    		        nameValuePairs.add(new BasicNameValuePair("followed", id_user));
    		        nameValuePairs.add(new BasicNameValuePair("username", id_user));
    		        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    			    HttpResponse httpresponse = httpclient.execute(httppost);
    		    
    				HttpEntity entity = httpresponse.getEntity();
    				StatusLine statusLine = httpresponse.getStatusLine();
    		                                int statusCode = statusLine.getStatusCode();
    				
    				if (statusCode == 201) {
    					status = "Follow";
    				} else {

    					status = "Error";
    				}
    				if (entity != null) {

   			    String _response = EntityUtils.toString(entity,"UTF-8");
   			  System.out.println("_response==========================================" + _response);
   			    try{
   			    	jObject = new JSONObject(_response);
   					}catch(Exception ex){
   						Log.e("1111111111111111111111111111111111JSON Exception1=   ", ex.toString());
   					}
   	     			  
   	                  
   			    Log.d("XXX", ""+ _response);
    				}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			httpclient.getConnectionManager().shutdown();
    		}
    		// rows is never filled in this task, so onPostExecute always receives null.
    		return rows;
    	}

    	
    	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
    	@Override
    	protected void onPostExecute(
    			List<HashMap<String, Object>> ls) {
    		// the new follow's id, for an unfollow on this screen
    		new getSTATUSfollow().execute("");

   	
    		}

    	
    };
    /*******************************************************************/
    private class dfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
    	/**
    	 * Sends a DELETE for follow record idSvv using the saved credentials. A 204 gives status
    	 * "Unfollow"; anything else gives "Error".
    	 */
    	JSONObject jObject;
    	List<HashMap<String, Object>> rows = null;

    	@Override
    	protected  List<HashMap<String, Object>> doInBackground(String... strJson) {
    		    String URL = "http://pictureboard.example/api/v1/follow/user/"+idSvv+"/";
    		    String HOST_NAME = "pictureboard.example";
    		    DefaultHttpClient httpclient = new DefaultHttpClient();
    		try {
    		  httpclient.getCredentialsProvider().setCredentials(new AuthScope(HOST_NAME, 443), new UsernamePasswordCredentials(loginS, passwordS));	                  
    		  CredentialsProvider credProvider = new BasicCredentialsProvider();       
    		  credProvider.setCredentials(new AuthScope("pictureboard.example", AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS, passwordS));	                  
    		  httpclient.setCredentialsProvider(credProvider);
    		        HttpDelete httpdelete = new HttpDelete(URL);
    			    HttpResponse httpresponse = httpclient.execute(httpdelete);
    		    
    				HttpEntity entity = httpresponse.getEntity();
    				StatusLine statusLine = httpresponse.getStatusLine();
    		                                int statusCode = statusLine.getStatusCode();
    				
    				if (statusCode == 204) {
    					status = "Unfollow";
    				} else {

    					status = "Error";
    				}
    				if (entity != null) {

   			    String _response = EntityUtils.toString(entity,"UTF-8");
   			  System.out.println("_response= norm=========================================" + _response);
   			    try{
   			    	jObject = new JSONObject(_response);
   					}catch(Exception ex){
   						Log.e("1111111111111111111111111111111111JSON Exception1=   ", ex.toString());
   					}
   	     			  
   	                  
   			    Log.d("XXX", ""+ _response);
    				}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			httpclient.getConnectionManager().shutdown();
    		}
    		return rows;
    	}

    	
    	/**
    	 * Nothing runs after the delete. The buttons keep the state deletefollow set, and idSvv
    	 * still holds the deleted record's id until the next status check.
    	 */
    	@Override
    	protected void onPostExecute(
    			List<HashMap<String, Object>> ls) {
    	
    		}

    	
    };
   
}
