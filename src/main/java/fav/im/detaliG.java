/*
 * Shows one image's detail page and drives it through a chain of AsyncTasks. onCreate reads the
 * stored login, builds the sliding menu and starts DownloadTask with the "id" extra as the request
 * URL. DownloadTask hands the body to ListViewLoaderTask, which fills the author, tag chips, main
 * image and counts. It then starts DownloadTaskIMAGE; LoaderTaskIMAGE fills the fifteen
 * similar-image slots and starts the follow and like status checks. Shared fields link the steps:
 * loginS and passwordS are the credentials for every request, id and idUser come from the first
 * parse, status is overwritten by every network task, and dfollow relies on idSvv found by
 * getSTATUSfollow.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.wefika.flowlayout.FlowLayout;

import favim.api.GetCurrentUserSetsJSONParser;
import favim.api.GetFollow;
import favim.api.GetImageGallaryInfoJSONParser;
import favim.api.GetImageInfoJSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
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
 * The scroll and item-click callbacks only take effect for mGridView once populateGrid registers
 * this activity on it; the detail chain itself never goes through them.
 */
public class detaliG  extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = "StaggeredGridActivity";
	private StaggeredGridView mGridView;
	/**
	 * Guard so onScroll asks for at most one extra page at a time; onLoadMoreItems is the only
	 * place that clears it.
	 */
	private boolean mHasRequestedMore;
	private SampleAdapter mAdapter;
	private ArrayList<String> mData;
	ListView lvMain;
	int currCounter; 
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	public static final int SAMPLE_DATA_ITEM_COUNT = 30; 
	ArrayAdapter<String> adapter ;
	DownloadTask downloadTask;
	DownloadTaskIMAGE downloadTaskIMAGE;
 	LinkedList<HashMap<String, Object>> button;
 	RelativeLayout re;
	/**
	 * Key names inside the preferences file also called "image": image holds "1" when liked and
	 * "0" after an uncollect, imageID the image id it refers to, and checkIMG must be "1" for
	 * onResume and onPause to trust the pair.
	 */
	public static String image="image";
	public static String imageID="imageID";
	public static String checkIMG="checkIMG";
	/**
	 * Static, so it is shared by every instance of this screen; both loader tasks replace it with
	 * a fresh empty list in onPostExecute.
	 */
	public static List<String> imageUrlList = new ArrayList<String>(100);
	/**
	 * Static lists appended by LoaderTaskIMAGE, one entry per gallery row; nothing in this class
	 * clears them, so they keep entries across instances of the screen.
	 */
	public static List<String> imgURLNEW = new ArrayList<String>(14);
		public static List<String> idURLNEW = new ArrayList<String>(14);
	int currWidth;
	MyThumbnaildapter thadapter;
	Button commentar;
	Button like;
	ImageView ImageView1;
	TextView username;
	/**
	 * onLoadMoreItems increments before building its URL, so the first extra request asks for page
	 * 3.
	 */
	int page = 2;
	ImageView galleryThumb1;
	ImageView galleryThumb2;
	ImageView galleryThumb3;
	ImageView galleryThumb4;
	ImageView galleryThumb5;
	ImageView galleryThumb6;
	ImageView galleryThumb7;
	ImageView galleryThumb8;
	ImageView galleryThumb9;
	ImageView galleryThumb10;
	ImageView galleryThumb11;
	ImageView galleryThumb12;
	ImageView galleryThumb13;
	ImageView galleryThumb14;
	ImageView galleryThumb0;
	ImageView aut;
	String idIMAGE;
	follow follow;
	dfollow dfollow;
	LinearLayout contactWrapper;
	Button followB;
	Button deletefollowB;
	LinearLayout container;
	boolean isNewLine;
	/**
	 * "login" is both the preferences file name and the key for the user name; logout writes ""
	 * under both keys.
	 */
	public static final String login = "login"; 
	public static final String password = "password"; 
	ProgressBar progressBar1;
	final protected static View View1 = null;
	SlidingMenu menu;
	SharedPreferences mSetting;   	
	/**
	 * An empty loginS means logged out; like, follow, deletefollow and myS send the user to the
	 * login screen in that case.
	 */
	String loginS ="";
	String userpic_urlS;
	String passwordS="";
    String nameTag = null;
    String urlTag = null;
	 /**
	  * Written from the background threads of DeleteLikes, follow, getSTATUSfollow, getSTATUSLikes
	  * and dfollow, so its value reflects whichever request wrote last. Only DeleteLikes and
	  * follow read it afterwards.
	  */
	 String status = "";
	 /**
	  * Set to "on" or "off" by both status tasks; each sets "off" first, so a stale "on" from the
	  * other task cannot carry over.
	  */
	 String statusFFF = "";
	 String SHARE = "";
	 /**
	  * gg0 to gg14 hold thumbnail URLs, and gg0ID to gg14ID hold the "url" values passed to open.
	  * LoaderTaskIMAGE fills them by row index 0 to 14; slots with no row stay "".
	  */
	 String gg0= "";
	 String gg1= "";
    String gg2 = "";
    String gg3 = "";
    String gg4 = "";
    String gg5 = "";
    String gg6 = "";
    String gg7 = "";
    String gg8 = "";
    String gg9 = "";
    String gg10 = "";
    String gg11 = "";
    String gg12 = "";
    String gg13 = "";
    String gg14 = "";
    String gg0ID = "";
    String gg1ID = "";
    String gg2ID = "";
    String gg3ID = "";
    String gg4ID = "";
    String gg5ID = "";
    String gg6ID = "";
    String gg7ID = "";
    String gg8ID = "";
    String gg9ID = "";
    String gg10ID = "";
    String gg11ID = "";
    String gg12ID = "";
    String gg13ID = "";
    String gg14ID = "";
    /**
     * One flag per thumbnail so gallaryLoad runs at most once per slot; k0 covers both thumbnail 0
     * and thumbnail 1.
     */
    boolean k0 = false;
    boolean k1 = false;
    boolean k2 = false;
    boolean k3 = false;
    boolean k4 = false;
    boolean k5 = false;
    boolean k6 = false;
    boolean k7 = false;
    boolean k8 = false;
    boolean k9 = false;
    boolean k10 = false;
    boolean k11 = false;
    boolean k12 = false;
    boolean k13 = false;
    boolean k14 = false;
    ArrayList<String> nameNumber = new ArrayList<String>();
    ArrayList<String> phoneNumber = new ArrayList<String>();
    /**
     * Parallel lists for MyThumbnaildapter: ObjectItemDataN holds the row labels and
     * ObjectItemDataC the counts in brackets, paired by index.
     */
    ArrayList<String> ObjectItemDataN = new ArrayList<String>();
    ArrayList<String> ObjectItemDataC = new ArrayList<String>();
    /**
     * First holds the author id from the response. ListViewLoaderTask then replaces it with the
     * username, which follow posts.
     */
    String idAuthor = null;
    String similar_images = null;
	/**
	 * The "id" extra, used directly as the URL for the first DownloadTask.
	 */
	String id_image;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detalin);
		// Everything after setContentView sits in a try with an empty catch. A missing extras
		// Bundle, for example, throws at getString and silently skips the rest of the setup.
		try{

 		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);   
		lvMain = (ListView) findViewById(R.id.listView1);
		 re = (RelativeLayout) findViewById(R.id.re);
		
		// When offline, isInternetOn may show its dialog, and none of the menu, view lookup or
		// download below runs.
		if (isInternetOn() == true) {
			menu = new SlidingMenu(this);
			menu.setMode(SlidingMenu.LEFT);
			int display_mode = getResources().getConfiguration().orientation;
			// In portrait the menu opens by a swipe from the edge margin; in landscape swiping is
			// off, and only the showMenu calls in the handlers open it.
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
			// The key is absent before the first login, so loginS stays "". After a logout the key
			// exists but holds "", which gives the same result.
			if (mSetting.contains(login)) {
				loginS = mSetting.getString(login, "");
			 	passwordS = mSetting.getString(password, "");
			 	 userpic_urlS = mSetting.getString("userpic_url", "");
			  
				}
			  
 			// The menu layout depends on the login state. The name and avatar views are looked up
 			// only after setMenu has inflated the logged-in layout.
 			if(!loginS.equals(""))			{
				menu.setMenu(R.layout.menu);
 				TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
				nameUsers.setText(loginS);
 				ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
				load(avatarka, userpic_urlS);
			}
			else {
				menu.setMenu(R.layout.menulogout);
			 }
		
 		 
	 		Bundle extras = getIntent().getExtras();  
		 	// tup is shown as the title; open passes no "tup", so screens reached from the gallery
		 	// get a null title.
		 	id_image = extras.getString("id"); 
		 	String tup = extras.getString("tup"); 
			TextView logo = (TextView) findViewById(R.id.logo); 
			logo.setText(tup); 
			ImageView1 = (ImageView) findViewById(R.id.detali);
 			aut = (ImageView) findViewById(R.id.aut);
 			username = (TextView) findViewById(R.id.username);
 			galleryThumb0 = (ImageView) findViewById(R.id.g0);
 			galleryThumb1 = (ImageView) findViewById(R.id.g1);
 			galleryThumb2 = (ImageView) findViewById(R.id.g2);
 			galleryThumb3 = (ImageView) findViewById(R.id.g3);
 			galleryThumb4 = (ImageView) findViewById(R.id.g4);
 			galleryThumb5 = (ImageView) findViewById(R.id.g5);
 			galleryThumb6 = (ImageView) findViewById(R.id.g6);
 			galleryThumb7 = (ImageView) findViewById(R.id.g7);
 			galleryThumb8 = (ImageView) findViewById(R.id.g8);
 			galleryThumb9 = (ImageView) findViewById(R.id.g9);
 			galleryThumb10 = (ImageView) findViewById(R.id.g10);
 			galleryThumb11 = (ImageView) findViewById(R.id.g11);
 			galleryThumb12 = (ImageView) findViewById(R.id.g12);
 			galleryThumb13 = (ImageView) findViewById(R.id.g13);
 			galleryThumb14 = (ImageView) findViewById(R.id.g14);
 			String strUrl = id_image;
 			// SHARE starts as the request URL and is replaced by the image URL once
 			// ListViewLoaderTask finishes.
 			SHARE = strUrl;
		    idIMAGE = id_image;
			downloadTask = new DownloadTask();
			downloadTask.execute(strUrl);
			followB = (Button) findViewById(R.id.follow);
			deletefollowB = (Button) findViewById(R.id.deletefollow);
			// This two-row adapter is only a placeholder; ListViewLoaderTask sets thadapter on the
			// same ListView once the data arrives.
			String[] names = { "LIKES", "COMMENTS" };
 			ListView lvMain = (ListView) findViewById(R.id.listView1);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
 		 
			lvMain.setAdapter(adapter);
 		 final HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.hs);
      			// Thumbnails load only from scroll events. After LoaderTaskIMAGE sets check,
      			// nothing appears until the strip first scrolls.
      			hsv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {  
					Log.i(TAG, "scroll:" + hsv.getScrollX());
					System.out.println("scroll:" + hsv.getScrollX());
					// load the similar-image thumbnails lazily as the strip is scrolled
					if(check ==true){
						// Thumbnails 0 and 1 need an event reporting x exactly 0, such as
						// scrolling back to the start. Slots 2 and 3 load on any event, since
						// getScrollX() >= 0 always holds.
						if (hsv.getScrollX()==0 && k0 ==false) {
							gallaryLoad(gg0,galleryThumb0,gg0ID);
							gallaryLoad(gg1,galleryThumb1,gg1ID);
							k0 = true;
						} 
						if (hsv.getScrollX() >=0 && k2 ==false) {
							gallaryLoad(gg2,galleryThumb2,gg2ID);
							k2= true;
						}  		
						if (hsv.getScrollX() >=0 && k3 ==false) {
								gallaryLoad(gg3,galleryThumb3,gg3ID);
								k3= true;
							}
						// The thresholds are in scroll pixels and checked independently. A first
						// event at x = 560 loads slots 2, 3, 4, 5 and 6 in one callback.
						if (hsv.getScrollX() >=350 && k4 ==false) {
							gallaryLoad(gg4,galleryThumb4,gg4ID);
							k4= true;
						}
						if (hsv.getScrollX() >=500 && k5 ==false) {
							gallaryLoad(gg5,galleryThumb5,gg5ID);
							k5= true;
						}
						
						if (hsv.getScrollX() >=550 && k6 ==false) {
							gallaryLoad(gg6,galleryThumb6,gg6ID);
							k6= true;
						}  		
						if (hsv.getScrollX() >=600 && k7 ==false) {
								gallaryLoad(gg7,galleryThumb7,gg7ID);
								k7= true;
							}
						if (hsv.getScrollX() >=700 && k8 ==false) {
							gallaryLoad(gg8,galleryThumb8,gg8ID);
							k8= true;
						}
						if (hsv.getScrollX() >=800 && k9 ==false) {
							gallaryLoad(gg9,galleryThumb9,gg9ID);
							k9= true;
						}
						if (hsv.getScrollX() >=900 && k10 ==false) {
							gallaryLoad(gg10,galleryThumb10,gg10ID);
							k10= true;
						}
						if (hsv.getScrollX() >=1000 && k11 ==false) {
							gallaryLoad(gg11,galleryThumb11,gg11ID);
							k11= true;
						}
						if (hsv.getScrollX() >=1100 && k12 ==false) {
							gallaryLoad(gg12,galleryThumb12,gg12ID);
							k12= true;
						}
						if (hsv.getScrollX() >=1200 && k13 ==false) {
							gallaryLoad(gg13,galleryThumb13,gg13ID);
							k13= true;
						}
						if (hsv.getScrollX() >=1300 && k14 ==false) {
							gallaryLoad(gg14,galleryThumb14,gg14ID);
							k14= true;
						}
					 
					}
				}  
	    	});
			
 		} 
 	 }catch(Exception e1){}
	}
 	/**
 	 * Used for the menu avatar. RGB_565 keeps two bytes per pixel instead of four, and the cache
 	 * options let a repeated URL skip the network. The listeners do nothing.
 	 */
 	void load(ImageView v, String k){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(  
				k, v, options,  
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
               },
				new ImageLoadingProgressListener() {  
					@Override  
					public void onProgressUpdate(String imageUri, View view, int current, int total) {  
					}  
				});  
	}
	
	

	/**
	 * Reads the whole body line by line and joins the lines with no newline. On any failure it
	 * logs and returns "", so the JSON parsing in the loader tasks then fails on an empty string.
	 */
	private String downloadUrl(String strUrl) throws IOException{
		String data = "";
		InputStream iStream = null;
		try{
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
  	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start is reported here, and EasyTracker is stopped in onDestroy rather than
		// onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * Binds the tap handler before the image starts loading, so a thumbnail can be opened while it
	 * still shows the stub; id is the gallery row's "url" value.
	 */
	public void gallaryLoad(String url, ImageView k, final String id){
		ImageView ImageView3 = new ImageView(this);
 		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		k.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	 			// The context argument is passed but open does not use it; it builds its Intent
	 			// from this.
	 			open(id,getApplicationContext());
 			}  
   	    });
 		ImageLoader.getInstance().displayImage(  
				url, k, options,  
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
               },
				new ImageLoadingProgressListener() {  
					@Override  
					public void onProgressUpdate(String imageUri, View view, int current, int total) {  
					}  
				});  
	}
    /**
     * Replaces this screen with a new detaliG for the tapped image. The "id" extra becomes that
     * screen's request URL, and no "tup" is passed.
     */
    void open( String id,Context context ){
    	finish();
  	 	Intent intent = new Intent(this, detaliG.class);
  	intent.putExtra("id", id);  
  		startActivity(intent);
    }
 	 /**
 	  * Opens the comments for the parsed image id when logged in. Before ListViewLoaderTask sets
 	  * id, ""+id sends the text "null".
 	  */
 	 void myS()	{
 			if(loginS.equals("")){
 	 			finish();
			Intent intent = new Intent(this, login.class);
			startActivity(intent);
 		 	}
 		else{
 			  			Intent m = new Intent(detaliG.this, Commnets.class);
			  			m.putExtra("id", ""+id);
			  			startActivity(m);
 					}
 		  	}
 	  	/**
 	  	 * Opens the tag screen with the chip's name and URL; check is always 1 from here.
 	  	 */
 	  	void open_tags(String h,String url){
 			Intent intent = new Intent(this, tagsImageView.class);
 		 	intent.putExtra("name", ""+h);
 		 	intent.putExtra("check", 1);
 		 	intent.putExtra("url", url);
 		  	startActivity(intent);
 	}
	/**
	 * Same options as the other loader; used for the author's avatar from ListViewLoaderTask.
	 */
	void load(String k,ImageView v) {
				System.out.println("kkkk=== --------------------- = " + k);
 				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_stub)
						.showImageForEmptyUri(R.drawable.ic_empty)
						.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
	
				ImageLoader.getInstance().displayImage(k, v, options,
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
		 * Loads the main image and, once it arrives, sets the view height so the image fills the
		 * screen width at its own aspect ratio. v must sit inside a RelativeLayout, because its
		 * LayoutParams are cast to that type.
		 */
		void load2(String k,final ImageView v) {
		 			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_stub)
					.showImageForEmptyUri(R.drawable.ic_empty)
					.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().displayImage(k, v, options,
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
							DisplayMetrics display = getResources().getDisplayMetrics();
							  int imageWidth = display.widthPixels;  
							  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
							   int yImg = loadedImage.getHeight();
							   int xImg = loadedImage.getWidth();
							   System.out.println("imageWidth = "+imageWidth);
							  // The product and division are done in int before widening. For an
							  // 800x601 bitmap on a 1080-pixel screen, 601*1080/800 = 811.35
							  // truncates to 811.
							  double k = yImg * imageWidth / xImg;	
							  System.out.println("k=== = "+k);
							   layoutParams.height = (int) k;
							   // Only a completed load reaches here; onLoadingFailed is empty, so
							   // after a failure these two visibility changes never happen.
							   progressBar1.setVisibility(View.GONE);
							   re.setVisibility(View.VISIBLE);  
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view,
								int current, int total) {
						}
					});
		}
		@SuppressLint("NewApi")
	void populateGrid() {
		for (String data : imageUrlList) {
			mAdapter.add(data);
		}
		
		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(this);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		gridReady = 1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		// With first = 10, visible = 5 and total = 15, lastInScreen is 15 >= 15, so the end of the
		// grid is in view.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		boolean loadMore = lastInScreen >= totalItemCount;
		if ((!mHasRequestedMore)) { 
			if (lastInScreen >= totalItemCount) {
				Log.d(TAG, "onScroll lastInScreen - so load more");
				// The flag becomes true even when downloadTask is still running and
				// onLoadMoreItems is skipped. Only onLoadMoreItems clears it, so no further page
				// is requested through this path.
				mHasRequestedMore = true; 
						if(loadMore != false && downloadTask.getStatus() == AsyncTask.Status.FINISHED ){
							onLoadMoreItems();
				}	
			} 
		}
 	}
	private void onLoadMoreItems() {
		// The new page arrives through DownloadTask and ListViewLoaderTask, the same chain used
		// for the detail data.
		page++;
		  
		String strUrl = "http://photos.example/api/v1/home/?format=json&page="+page; 
			downloadTask = new DownloadTask();
		downloadTask.execute(strUrl);
		System.out.println("------------------------------------------"+imageUrlList.size());
		   // This runs right after the task is started, so the adapter receives imageUrlList as it
		   // stands now, not the new page.
		   for (String data : imageUrlList) {
				mAdapter.add(data);
			}
		// Appends a copy of the list's own contents: [a, b] becomes [a, b, a, b].
		imageUrlList.addAll(imageUrlList );
	 	mAdapter.notifyDataSetChanged();
		mHasRequestedMore = false;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
		Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
		}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {
		Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
	/**
	 * True when the current user has this image in a set. Set by getSTATUSLikes and onResume, and
	 * cleared by DeleteLikes.
	 */
	boolean imageLike=false;
	/**
	 * Logged out goes to the login screen. Already liked sends the uncollect request. Otherwise
	 * Contact opens with the parsed image id as "id_f".
	 */
	public void like(View v) {
		if(loginS.equals("")){
			finish();
			 Intent intent = new Intent(this, login.class);
			startActivity(intent);
		}
		else {
 				if(imageLike== true){
					DeleteLikes DeleteLikes = new DeleteLikes();
					DeleteLikes.execute("");
					 
 				}
				else{
 				Intent intent = new Intent(this, Contact.class);
				intent.putExtra("id_f", id);
 				startActivity(intent);
			}
		}
	}	 
	public void userN(View v) {
		// autStr is the author's username and idUser the author id; both are null until
		// ListViewLoaderTask finishes.
		Intent m = new Intent(detaliG.this, userP.class);
		m.putExtra("id_user", autStr);
		m.putExtra("ID_user", idUser);
		startActivity(m);
	}
	String idUser = null;
	public void aut(View v) {
		Intent m = new Intent(detaliG.this, userOLD.class);
 		startActivity(m);
	}
	 
	public void sharingg(View v) {
		Intent m = new Intent(detaliG.this,sharing.class);
 		m.putExtra("share", SHARE);
 		startActivity(m); 
		
	}
	public void back(View v) {
 			finish();
 	}
	/**
	 * The buttons swap and the toast appears before the request runs. The follow task's own toast
	 * then shows "Follow" or "Error".
	 */
	public void follow(View v) { 
 			if(loginS.equals("")){
		finish();
		Intent intent = new Intent(this, login.class);
		startActivity(intent);
 	}
 		else{
 			deletefollowB.setVisibility(View.VISIBLE);
 			followB.setVisibility(View.GONE);
			Toast toastw = Toast.makeText(getApplicationContext(),"Succes, add done",Toast.LENGTH_SHORT);
			toastw.show();
			follow = new follow();
			follow.execute("");

 		}
 	}
	/**
	 * dfollow deletes the record idSvv. If getSTATUSfollow never matched the author, idSvv is ""
	 * and the path ends in an empty segment.
	 */
	public void deletefollow(View v) { 
 		if(loginS.equals("")){
		finish();
		Intent intent = new Intent(this, login.class);
		startActivity(intent);
	}
	else {
		   deletefollowB.setVisibility(View.GONE);
		followB.setVisibility(View.VISIBLE);
		Toast toastw = Toast.makeText(getApplicationContext(),"Succes, delete done",Toast.LENGTH_SHORT);
		toastw.show();
		dfollow = new dfollow();
		dfollow.execute("");

		 
	}
	}
	public void popular_tags(View v) {
		Intent intent = new Intent(this, popular_tags.class);
		startActivity(intent);
	}
	int gridReady = 0;	
	public void palitra_colors(View v) {
		Intent intent = new Intent(this, palitra_colors.class);
		startActivity(intent);
	}

	public void commnets(View v) {
		Intent intent = new Intent(this, Commnets.class);
		// Unlike myS, this skips the login check.
		intent.putExtra("id", ""+id);
		startActivity(intent);
 	}
	@SuppressLint("NewApi")
	public void logout(View v) {
 		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
 		editor.apply();
		menu.showMenu(true);
		Intent m = new Intent( this, MainActivity.class);
 		startActivity(m);
   	}
	public void faq(View v) {
		 
		// Each menu handler calls showMenu(true), an animated show of the menu, before starting
		// its screen.
		menu.showMenu(true);
		// Opened in whatever app handles ACTION_VIEW for this URI.
		String url = "http://www.photos.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
 	}
	public void color(View v) {

		menu.showMenu(true);
		Intent m = new Intent(detaliG.this, palitra_colors.class);
 		startActivity(m);
		}
	
	public void message(View v) {

		menu.showMenu(true);
		Intent m = new Intent(detaliG.this, message.class);
	  	startActivity(m);
 		
	}
	
	public void tags(View v) {
  
		menu.showMenu(true);
		Intent  m = new Intent(this, popular_tags.class);
 		startActivity( m);
		}
	public void popular(View v) {

		menu.showMenu(true);
		Intent m = new Intent(this,popularN.class );
		startActivity(m);
		} 
	public void sets(View v) {
 	
		menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
  		startActivity(m);  
 	} 
	public void recentt(View v) {

		menu.showMenu(true);
		// Unlike the other menu items, this finishes the current screen before starting
		// MainActivity.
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
       Intent m = new Intent(this, userOLD.class);
    	 startActivity(m);  
 	}
	public void signin(View v) {
 		menu.showMenu(true);
        Intent m = new Intent(this, login.class);
    	startActivity(m);  
 	}
	 @Override
	 protected void onResume() {
			 super.onResume();
			 // A local mSetting hides the login preferences field. On the first resume id is still
			 // null, so likedID.equals(id) is false and the icon is left alone.
			 SharedPreferences mSetting =  getSharedPreferences(image, MODE_PRIVATE);
				if (mSetting.contains(image)) {
					String liked = mSetting.getString(image, "");	
				 	String likedID = mSetting.getString(imageID, "");	
				 	String checked = mSetting.getString(checkIMG, "");
				 	if(checked.equals("1") && liked.equals("1") && likedID.equals(id)){
		  	 			ImageView  ImageView1  = (ImageView ) findViewById(R.id.likeI);
						ImageView1.setImageResource(R.drawable.like_1);
					 imageLike = true;
			
					}
					}
			 
	 }
	 @Override
		protected void onPause() {
		 super.onPause();
		 // Same test as onResume, but it only sets the icon; imageLike is not changed here.
		 SharedPreferences mSetting =  getSharedPreferences(image, MODE_PRIVATE);
			if (mSetting.contains(image)) {
				String liked = mSetting.getString(image, "");	
			 	String likedID = mSetting.getString(imageID, "");		
			 	String checked = mSetting.getString(checkIMG, "");
			 	if(checked.equals("1") && liked.equals("1") && likedID.equals(id)){
	  	 			ImageView  ImageView1  = (ImageView ) findViewById(R.id.likeI);
					ImageView1.setImageResource(R.drawable.like_1);
		
				}
				}
		 
	 }
	 /**
	  * Parsed image id, used in the like, comment and uncollect requests; null until
	  * ListViewLoaderTask finishes.
	  */
	 String id = null;
	 String autStr = null;
	 /**
	  * Id of the follow record for this author, set by getSTATUSfollow. It is not reset when no
	  * row matches, so an earlier match is kept.
	  */
	 String idSvv = "";
	 @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
		public final boolean isInternetOn() {
			ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
					|| App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
					|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
					|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
				return true;
			} else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
					|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
				AlertDialog.Builder myDialog;
					myDialog = new AlertDialog.Builder(this);
					myDialog.setTitle("No internet connection");
					 myDialog.setCancelable(false);
					TextView textView=new TextView (this);
					textView.setText("Please, try again later ");
					textView.setTextColor(Color.BLACK);
					RelativeLayout.LayoutParams textViewLayoutParams = 
							new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.FILL_PARENT,
									 RelativeLayout.LayoutParams.FILL_PARENT); 
					textView.setLayoutParams(textViewLayoutParams);
					textView.setPadding(10,  10, 10, 10);
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(18);
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
 					myDialog.setView(textView);
					myDialog.setPositiveButton("Refresh",
							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface arg0, int arg1) {
 									// Refresh goes to MainActivity, not back to this image. While
 									// still offline, the nested isInternetOn call shows a new
 									// dialog.
 									if (isInternetOn() == true) {	
 										finish();
 										Intent main = new Intent(detaliG.this,
												MainActivity.class);
										startActivity(main);
 										} 
 									else { 
 										   isInternetOn();
                                    } 
 								}
							});
					myDialog.setNegativeButton("Exit",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									finish();
								}
							});
					myDialog.show();

 				return false;
			}
 			return false;
		}
	 /**
	  * Removes this image from the user's sets with a DELETE on the uncollect endpoint for id. On
	  * a 200 reply it clears the like state.
	  */
	 private class DeleteLikes extends
		AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {
			String URL = "https://photos.example/api/v1/image/" + id
					+ "/uncollect/";
			String HOST_NAME = "photos.example";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				// ================= CREDENTIALS ================
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				// This provider replaces the client's own, so the any-port scope set here is the
				// one used, with the stored login and password.
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("photos.example",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				// ================= HTTP DELETE REQUEST ================
				HttpDelete httpdelete = new HttpDelete(URL);
				httpdelete.setHeader("Accept", "application/json");
				httpdelete.setHeader("Content-type",
						"application/json;charset=UTF-8");
				httpdelete.setHeader("Accept-Charset", "utf-8");

				HttpResponse response = httpclient.execute(httpdelete);
				// Reset before the status check. If execute throws, status keeps whatever another
				// task wrote last, such as "200 follow", which is not "1", so onPostExecute
				// changes nothing.
				status = "0";
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == 200) {
					status = "1";
				}
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity); // content

					try {
						jObject = new JSONObject(_response); 
 					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								"" + e.toString());
					}

					 Log.d("XXX", "" + _response);

				}

					} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Each request builds its own client, so shutting down its connection manager
					// here releases that request's connections.
					httpclient.getConnectionManager().shutdown();
				}
				return rows;
			}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {

			// Shows the empty icon and rewrites the stored flag to "0" only when the stored
			// imageID is this image. Without that, onResume would restore the filled icon.
			if (status.equals("1")) {
				((ImageView) findViewById(R.id.likeI)).setImageResource(R.drawable.like_2);
				imageLike = false;
				SharedPreferences mSetting = getSharedPreferences(image, MODE_PRIVATE);
				if (id.equals(mSetting.getString(imageID, ""))) mSetting.edit().putString(image, "0").apply();
 			}

		}
	}	  
	/**
	 * Fetches the body off the UI thread, then starts ListViewLoaderTask from onPostExecute.
	 * onScroll reads getStatus on this task to see whether a page is still loading.
	 */
	@SuppressLint("NewApi")
	private class DownloadTask extends AsyncTask<String, Integer, String>{String data = null;
	 
	@Override
	protected String doInBackground(String... url) {
		System.out.println("----------------------------" + url[0]);  
			try{ 
			data = downloadUrl(url[0]); 	 
		}catch(Exception e){
			Log.d(") Background Task",e.toString());
		}
		return data;
	}
		 
	@Override
	protected void onPostExecute(String result) {
		ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
			 listViewLoaderTask.execute(result);
	}
	}
	/**
	 * Same download as DownloadTask, but the body goes to LoaderTaskIMAGE for the similar-images
	 * gallery.
	 */
	@SuppressLint("NewApi")
	private class DownloadTaskIMAGE extends AsyncTask<String, Integer, String>{String data = null;
		 
		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(String... url) {
			try{
				data = downloadUrl(url[0]); 	 
			}catch(Exception e){
				Log.d(") Background Task",e.toString());
			}
			return data;
		}
			 
		@Override
		protected void onPostExecute(String result) { 
			LoaderTaskIMAGE listViewLoaderTask = new LoaderTaskIMAGE();
				 listViewLoaderTask.execute(result); 
		}
		}
	/**
	 * Parses the image-info JSON in the background into rows of string fields, then fills the
	 * screen on the UI thread.
	 */
	private class  ListViewLoaderTask  extends AsyncTask<String, Void, List<HashMap<String, Object>>>{
 		JSONObject jObject;
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
				try{
					// If the body is not valid JSON (for example "" after a failed download),
					// jObject stays null. Any exception from the second parse is caught, leaving
					// rows null.
					jObject = new JSONObject(strJson[0]);
					
					GetImageInfoJSONParser parser = new GetImageInfoJSONParser();
					parser.parse(jObject);
				}catch(Exception e){
					Log.d("JSON Exception1",e.toString());
				}
				GetImageInfoJSONParser parser = new GetImageInfoJSONParser();
			  	List<HashMap<String, Object>> rows = null;
				try {
					rows = parser.parse(jObject);
	      			} catch (Exception e) {
					Log.d("Exception", e.toString());
				}
			  	return rows;
		}	
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override	protected void onPostExecute(List<HashMap<String, Object>> ls) {

			imageUrlList = new ArrayList<String>(100);
            String imgUrl = null;
            autStr = null;
            String userUrl = null;
            String favs_count = null;
            String comm_num = null;
            String newsSIM = null;
            // For a null or empty result nothing is filled and DownloadTaskIMAGE is never started,
            // so the gallery, follow buttons and like icon keep their initial state.
            if(ls== null || ls.size() == 0){
            	  
            }
            else {

			 	// Every scalar field is overwritten per row, so the last row wins; each row also
			 	// adds one tag chip. For three rows, three chips appear and the author, id and
			 	// counts come from the third row.
			 	for ( int i=0; i<ls.size(); i++) {
					HashMap<String, Object> hm = ls.get(i);
 				    newsSIM = (String) hm.get("similar_images");
					imgUrl = (String) hm.get("imageLogo_path");	 
					autStr = (String) hm.get("username");	 
					userUrl = (String) hm.get("userpic");	 
					nameTag = (String) hm.get("nameTAGS");	
					urlTag = (String) hm.get("urlTAGS");	
				 
					favs_count = (String) hm.get("favs_count");
					id = (String) hm.get("id");
					followIDID  = (String) hm.get("idAuthor");	 
 					idAuthor = (String) hm.get("idAuthor");	 
					comm_num = (String) hm.get("comm_num"); 	 
  					idUser = (String) hm.get("idAuthor");
					// Hides the follow controls when the author id is the text "null".
					if(idAuthor.equals("null")){
						RelativeLayout sloy_follow = (RelativeLayout) findViewById(R.id.sloy_follow);
						sloy_follow.setVisibility(View.GONE);
					}
					idAuthor = autStr;
      				System.out.println("similar_images  11111111111111111--------------------------------- = "+newsSIM);
					FlowLayout fl = (FlowLayout) findViewById(R.id.fl);
					// Chips are 75 pixels high with 7-pixel side and 5-pixel vertical margins, and
					// wrap to a new line when the FlowLayout fills.
					FlowLayout.LayoutParams  layoutParams = new FlowLayout.LayoutParams (
							 FlowLayout.LayoutParams.WRAP_CONTENT, 75);
					layoutParams.leftMargin = 7;
					layoutParams.rightMargin = 7;
					layoutParams.topMargin = 5;
					layoutParams.bottomMargin = 5;
					// This view is never added to the layout; it only carries urlTag in its tag
					// for the click handler.
					final TextView bbb = new TextView(detaliG.this);  
  		 		 	bbb.setText(" "+urlTag+" "); 
 					bbb.setGravity(Gravity.CENTER);
					bbb.setClickable(true);
					bbb.setTag( urlTag );
 		 			 bbb.setBackgroundResource(R.drawable.rectangle_rounded_all);
					bbb.setTextColor(Color.parseColor("#8e8f91"));
					bbb.setLayoutParams(layoutParams); 
					final  TextView button = new TextView(detaliG.this);  
  		 		 	button.setText(" "+nameTag+" ");
					button.setTag("" + nameTag);
					button.setGravity(Gravity.CENTER);
					button.setClickable(true);
					button.setBackgroundResource(R.drawable.rectangle_rounded_all);
					button.setTextColor(Color.parseColor("#8e8f91"));
 					button.setLayoutParams(layoutParams); 
 			 	fl.addView(button); 
 					 
					button.setOnClickListener(new View.OnClickListener() {
		   	 			   @Override
		    				 public void onClick(View arg0) {
		   						 
		   						 // The tags are read at click time; the name tag was built with
		   						 // ""+nameTag, so a null name arrives as "null".
		   						 open_tags( button.getTag().toString() ,bbb.getTag().toString() );
		    					}
		    				});
					}
			   username.setText(autStr);
			   
			   downloadTaskIMAGE = new DownloadTaskIMAGE();
			   // The similar_images value from the last row is the URL for the gallery request,
			   // which starts the second half of the chain.
			   downloadTaskIMAGE.execute(newsSIM);
			  	 SHARE = imgUrl ;
			   load2(imgUrl,ImageView1); 
 			   load(userUrl, aut); 	
 		  			// The lists are appended to, not cleared; a second run of this method gives
 		  			// four rows: Likes, Comments, Likes, Comments.
 		  			ObjectItemDataN.add("Likes");
 		  			ObjectItemDataN.add("Comments");
 		  			ObjectItemDataC.add( " ("+favs_count+")"); 
					ObjectItemDataC.add( " ("+comm_num+")"); 
					
					thadapter = new  MyThumbnaildapter(detaliG.this, R.layout.list_dtls, ObjectItemDataN,ObjectItemDataC);
					lvMain.setAdapter(thadapter);
 					lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 @Override
					public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
	  						// Only row 1, Comments, reacts, through myS; a tap on Likes does
	  						// nothing.
	  						if(position ==  1) {
	  							myS();
	  						} 
	  						}
	 			});
              }	
  		}
	}
	 /**
	  * Row adapter that shows a label and a count for each position, taken from two parallel
	  * lists. ObjectItemColor must have at least as many entries as ObjectItemData, since getView
	  * indexes both by the same position.
	  */
	 public class MyThumbnaildapter extends ArrayAdapter<String>{
			private TextView text; 
			List<String> ObjectItemData;
			List<String> ObjectItemColor;

 		public MyThumbnaildapter(Context ct, int textViewResourceId,  List<String> ObjectItemData,  List<String> ObjectItemColor) {
				super(ct,  textViewResourceId, ObjectItemData);
 				this.ObjectItemData = ObjectItemData;
 				this.ObjectItemColor = ObjectItemColor;
  			}
			public ImageLoader imageLoader;

			@Override
			public View getView(final int position,View convertView,ViewGroup parent) {
				// A new row is inflated on every call because convertView is ignored; this is
				// cheap only because the list has two rows.
				View view = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_dtls_detali, parent, false);

			  	TextView text = (TextView) view.findViewById(R.id.text);	
				TextView color = (TextView) view.findViewById(R.id.color); 
			    color.setText(""+ObjectItemColor.get(position));
			    
				text.setText(""+ObjectItemData.get(position));
		 	  
			  
				return view ;
			}
		}

	private class LoaderTaskIMAGE extends AsyncTask<String, Void, List<HashMap<String, Object>>>{
			JSONObject jObject;

			@Override
			protected List<HashMap<String, Object>> doInBackground(String... strJson) {
				try{
					jObject = new JSONObject(strJson[0]);
				}catch(Exception e){
					Log.d("JSON Exception1",e.toString());
				}
				GetImageGallaryInfoJSONParser parser = new GetImageGallaryInfoJSONParser();
			  	List<HashMap<String, Object>> rows = null;
				try {
					// Works like ListViewLoaderTask. If the body is not valid JSON, jObject stays
					// null, and any exception from the parse is caught, leaving rows null.
					rows = parser.parse(jObject);
	      			} catch (Exception e) {
					Log.d("Exception", e.toString());
				}
			  	return rows;
			}
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.CUPCAKE)
			@Override	protected void onPostExecute(List<HashMap<String, Object>> ls) {
				imageUrlList = new ArrayList<String>(100); 
 				if(ls== null || ls.size() == 0){
 				  
	            }
	            else {
	
				 	// Only the first fifteen rows fill gg slots; every row is appended to the
				 	// static lists. Twenty rows fill slots 0 to 14 and add twenty entries to each
				 	// list.
				 	for ( int i=0; i<ls.size(); i++) {
						HashMap<String, Object> hm = ls.get(i);
						imgURLNEW.add( (String) hm.get("imageLogo_path"));
						idURLNEW.add( (String) hm.get("url"));
						if(i == 0){
							gg0 = (String) hm.get("imageLogo_path");
							gg0ID = (String) hm.get("url");


						}
						if(i == 1){
							gg1 = (String) hm.get("imageLogo_path");
							gg1ID = (String) hm.get("url");

						}	    			 
	    			if(i == 2){
							gg2 = (String) hm.get("imageLogo_path");
							gg2ID = (String) hm.get("url");

						}	
	    			if(i == 3){
						gg3 = (String) hm.get("imageLogo_path");
						gg3ID = (String) hm.get("url");

					}
	    			if(i == 4){
						gg4 = (String) hm.get("imageLogo_path");
						gg4ID = (String) hm.get("url");

					}	
	    			if(i == 5){
						gg5 = (String) hm.get("imageLogo_path");
						gg5ID = (String) hm.get("url");

					}  
	    			if(i == 6){
						gg6 = (String) hm.get("imageLogo_path");
						gg6ID = (String) hm.get("url");

					}
	    			if(i == 7){
						gg7 = (String) hm.get("imageLogo_path");
						gg7ID = (String) hm.get("url");
					}	
	    			if(i == 8){
						gg8 = (String) hm.get("imageLogo_path");
						gg8ID = (String) hm.get("url");
					} 
	    			if(i == 9){
						gg9 = (String) hm.get("imageLogo_path");
						gg9ID = (String) hm.get("url");
					}
	    			if(i == 10){
						gg10 = (String) hm.get("imageLogo_path");
						gg10ID = (String) hm.get("url");
					}
	    			if(i == 11){
						gg11 = (String) hm.get("imageLogo_path");
						gg11ID = (String) hm.get("url");
					}	
	    			if(i == 12){
						gg12 = (String) hm.get("imageLogo_path");
						gg12ID = (String) hm.get("url");
					} 
	    			if(i == 13){
						gg13 = (String) hm.get("imageLogo_path");
						gg13ID = (String) hm.get("url");
					}
	    			if(i == 14){
						gg14 = (String) hm.get("imageLogo_path");
						gg14ID = (String) hm.get("url");
					}
				 	}
				 	// Set only for a non-empty gallery; until then the strip's scroll listener
				 	// loads nothing.
				 	check = true;
 				}
  				downloadTask.getStatus();
					 
					// Both status checks start even when the gallery was empty. They depend on
					// idUser and id, which ListViewLoaderTask set earlier in the chain.
					getSTATUSfollow getSTATUSfollow = new getSTATUSfollow();
					getSTATUSfollow.execute("");
					
					getSTATUSLikes getSTATUSLikes = new getSTATUSLikes();
					getSTATUSLikes.execute("");
	  	}
	}
	
	String followID;
	String followIDID;
	/**
	 * Opens the scroll-driven thumbnail loading; LoaderTaskIMAGE is the only place that sets it.
	 */
	boolean check = false;

	/**
	 * Follows the author with a form POST, sending the username in both "followed" and "username".
	 * A 201 reply means success.
	 */
	private class follow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {
			String URL = "https://photos.example/api/v1/follow/user/list/";
			String HOST_NAME = "photos.example";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				// ================= CREDENTIALS ================
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("photos.example",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				// ================= HTTP POST REQUEST ================
				HttpPost httppost = new HttpPost(URL);
 				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("followed", idAuthor));
				nameValuePairs.add(new BasicNameValuePair("username", idAuthor));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
				System.out.println("idAuthor==========================================" +idAuthor);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == 201) {
					// Any status other than 201 is reported as "Error". If execute throws, status
					// keeps its previous value for the toast.
					status = "Follow";
				} else {
					status = "Error";
				}
			 	if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8"); // content
					System.out.println("_response==========================================" + _response);
 					try {
						jObject = new JSONObject(_response);

						
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								"" + e.toString());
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
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			 Toast toastw = Toast.makeText(getApplicationContext(),status,Toast.LENGTH_SHORT);
		     toastw.show();
			// the new follow's id, for an unfollow on this screen
			new getSTATUSfollow().execute("");
 		}
	}
	
	/**
	 * Fetches the user's follow list and parses it with GetFollow. onPostExecute uses the rows to
	 * pick the follow or unfollow button and to find idSvv.
	 */
	private class getSTATUSfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {
			String URL = "https://photos.example/api/v1/follow/user/list/";
			String HOST_NAME = "photos.example";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
 				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("photos.example",AuthScope.ANY_PORT), new UsernamePasswordCredentials( loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
 				HttpGet httpget = new HttpGet(URL);
 				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == 200) {
					status = "200 follow";
				} else {
					status = "no status follow";
				}
			 	if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8"); // content
					System.out.println("_response===============12112122121===========================" + _response);
 					try {
						// As in ListViewLoaderTask, the parse result inside this try is discarded;
						// only the second parse fills rows.
						jObject = new JSONObject(_response);
						GetFollow parser = new GetFollow();
						parser.parse(jObject);
						
					} catch (Exception e) {
						Log.e("3333333333333333JSON Exception1=   ",
								"" + e.toString());
					}
					GetFollow parser = new GetFollow();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("4444444444444444444422Exception = ",
								"" + e.toString());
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
		@Override	protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// A null or empty list leaves both buttons and idSvv as they were.
			if(ls!= null) {
				if(ls.size() != 0){ 
				 statusFFF ="off";
				 for(int i = 0; i < ls.size(); i++){
					 HashMap<String, Object> hm = ls.get(i);
 					  String idU = (String) hm.get("idU");
 					 // Compares each row's idU with the author id. With rows idU "5" and "9" and
 					 // idUser "9", idSvv becomes the second row's idS and the unfollow button
 					 // shows. If several rows match, the last one wins.
 					 if(idU.equals(idUser)){
						 idSvv = (String) hm.get("idS");
						 statusFFF = "on";	
					}
				 }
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
			 }
			 
			 System.out.println("===============idSv=========================="+idSvv);

		}
	}
	/**
	 * Fetches the current user's sets and marks the image as liked if any returned row's "id"
	 * equals the parsed image id. It writes the same status strings as getSTATUSfollow.
	 */
	private class getSTATUSLikes extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(
				String... strJson) {
			String URL = "https://photos.example/api/v1/user/sets/";
			String HOST_NAME = "photos.example";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
 				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("photos.example",AuthScope.ANY_PORT), new UsernamePasswordCredentials( loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
 				HttpGet httpget = new HttpGet(URL);
 				
 				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == 200) {
					status = "200 follow";
				} else {
					status = "no status follow";
				}
			 	if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8"); // content
					System.out.println("_response===============12112122121===========================" + _response);
 					try {
						jObject = new JSONObject(_response);

						
					} catch (Exception e) {
						Log.e("3333333333333333JSON Exception1=   ",
								"" + e.toString());
					}
					GetCurrentUserSetsJSONParser parser = new GetCurrentUserSetsJSONParser();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("4444444444444444444422Exception = ",
								"" + e.toString());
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
		@Override	protected void onPostExecute(List<HashMap<String, Object>> ls) {
			if(ls!= null) {
				if(ls.size() != 0){ 
					 statusFFF ="off";
					for(int i = 0; i < ls.size(); i++){
						HashMap<String, Object> hm = ls.get(i);
						String IDS  = (String) hm.get("id");
						// With rows "12" and "40" and id "40", statusFFF ends "on"; if id is still
						// null, equals returns false and the image counts as not liked.
						if(IDS.equals( id )){
 							statusFFF = "on";
						}
				}
					// Reached only for a non-empty list; a null or empty list leaves the icon and
					// imageLike untouched.
					ImageView ImageView1  = (ImageView ) findViewById(R.id.likeI);
					if(statusFFF.equals("on")){
						 imageLike = true;
 			 			ImageView1.setImageResource(R.drawable.like_1);
 					}else{
		  	 			ImageView1.setImageResource(R.drawable.like_2);
						imageLike = false;
 					}
 
				 }else{
					 System.out.println("==============nulll===========================");
				 }
			 }else{
				 System.out.println("===============nulll==========================");
			 }
			 
			 System.out.println("===============idSv=========================="+idSvv);

		}
	}
	/**
	 * Deletes the follow record idSvv; a 204 reply sets status to "Unfollow", anything else
	 * "Error".
	 */
	private class dfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

			JSONObject jObject;
			List<HashMap<String, Object>> rows = null;

			@Override
			protected List<HashMap<String, Object>> doInBackground(
					String... strJson) {
				// idSvv is read when the task runs. If getSTATUSfollow has not matched yet, it is
				// "" and the path becomes follow/user//.
				String URL = "https://photos.example/api/v1/follow/user/"+idSvv+"/";
			
				String HOST_NAME = "photos.example";
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {

					// ================= CREDENTIALS ================
					httpclient.getCredentialsProvider().setCredentials(
							new AuthScope(HOST_NAME, 443),
							new UsernamePasswordCredentials(loginS, passwordS));
					CredentialsProvider credProvider = new BasicCredentialsProvider();
					credProvider.setCredentials(new AuthScope("photos.example",
							AuthScope.ANY_PORT), new UsernamePasswordCredentials(
							loginS, passwordS));
					httpclient.setCredentialsProvider(credProvider);
					// ================= HTTP DELETE REQUEST ================
					HttpDelete  httpdelete = new HttpDelete (URL);

					System.out.println("idAuthor==========================================" +idAuthor);
					HttpResponse response = httpclient.execute(httpdelete);
					HttpEntity entity = response.getEntity();
					
					StatusLine statusLine = response.getStatusLine();
					if (statusLine.getStatusCode() == 204) {
						status = "Unfollow";
					} else {
						status = "Error";
 					}
				 	if (entity != null) {
						String _response = EntityUtils.toString(entity, "UTF-8"); // content
						System.out.println("_response= norm=========================================" + _response);
	 					try {
							jObject = new JSONObject(_response);

							
						} catch (Exception e) {
							Log.e("1111111111111111111111111111111111JSON Exception1=   ",
									"" + e.toString());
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

			/**
			 * Nothing is shown here: the buttons were already swapped in deletefollow, and the
			 * status string is not read after this request.
			 */
			@Override
			protected void onPostExecute(List<HashMap<String, Object>> ls) {
			}
		}

	 
	}
