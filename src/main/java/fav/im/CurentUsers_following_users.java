/*
 * Shows the users that the logged-in account follows in a staggered grid, fetching them page by
 * page from a remote JSON API with HTTP Basic authentication. onCreate picks a layout from the "r"
 * extra and builds a sliding side menu whose content depends on whether a login is stored. When a
 * network is up, it also starts the first LoaderTask. Each LoaderTask requests the current page on
 * a background thread, advances the shared page counter, and hands the parsed rows to
 * onPostExecute, which turns them into SomeData items and appends them to the adapter. Scrolling
 * to the end of the grid starts the next task, but only after the previous one has finished.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

import favim.api.GetDefaultImageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * onCreate registers this activity only as the grid's scroll listener.
 */
public class CurentUsers_following_users extends Activity  implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,  AdapterView.OnItemLongClickListener {
	int loadCount = 0;
	/**
	 * The next page number to request, starting at 1. LoaderTask reads it and increments it at the
	 * start of doInBackground.
	 */
	int page = 1;
	 SharedPreferences mSetting;
	 
	 /**
	  * Holds the rows of the most recently loaded page only. onPostExecute replaces the list on
	  * each load, while the adapter keeps the running total.
	  */
	 List<SomeData> smArray;
    
	 /**
	  * Used both as the SharedPreferences file name and as the key of the stored user name in that
	  * file.
	  */
	 public static final String login = "login";
	 /**
	  * Key of the stored password in the same preferences file.
	  */
	 public static final String password = "password";
	 /**
	  * These credentials are sent with every request. They stay empty strings when nothing is
	  * stored or when the device is offline, because they are read only in the online branch of
	  * onCreate.
	  */
	 String loginS = "";
	 String passwordS = "";
	 /**
	  * Avatar URL from preferences; it stays null unless the login key is present.
	  */
	 String userpic_urlS;
	 
    private StaggeredGridView mGridView;
    /**
     * The latest loader task. An AsyncTask instance can execute only once, so a new one is created
     * for each page, and onScroll checks this one's status. It is null when onCreate found no
     * network, and the null check in onScroll then prevents any load.
     */
    LoaderTask downloadTask ;
    /**
     * Raw body of the last response, written from the background thread in doInBackground.
     */
    String lastResponse;
    private boolean mHasRequestedMore;
    private univerasLoadAdapter mAdapter;
    /**
     * Created only in the online branch of onCreate.
     */
    SlidingMenu menu ;

    private ArrayList<String> mData;

    private static final String TAG = "StaggeredGridActivity";
    
    public static final String SAVED_DATA_KEY = "SAVED_DATA";

    /**
     * Number of placeholder strings that generateSampleData builds.
     */
    public static final int SAMPLE_DATA_ITEM_COUNT = 30;
  
    @SuppressLint("NewApi")
	@Override     
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default layout, which may be replaced below when the "r" extra selects another
        // one. The grid is then looked up in whichever layout was set last, so every candidate
        // layout needs a view with id grid_view.
        setContentView(R.layout.activity_main_users1);
	try {
	        Bundle extras = getIntent().getExtras();
	        if(extras!=null && extras.getString("r")!=null)
	        {
	     	   String r= extras.getString("r");
	     	   // With "r" the second users layout wins, and any other value resets to the first
	     	   // layout. "f" then overrides that with the followers layout, so for "f"
	     	   // setContentView runs three times and only the last call counts.
	     	   if(r.equals("r")){
	      	  	setContentView(R.layout.activity_main_users2);
	      		   
	      	   }else{  setContentView(R.layout.activity_main_users1);}
	     	   
	     	   if(r.equals("f")){
	    		  
	    		  	setContentView(R.layout.followers_users);
	    	   }

	        }
		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);

		getLayoutInflater(); 

		// The adapter starts empty; showLoadedUsers appends each page to it.
		mAdapter = new univerasLoadAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(this);
		
		// When offline, isInternetOn may show a dialog, and the menu, the credentials and the
		// first load are all left unset.
		if (isInternetOn() == true) {
			menu = new SlidingMenu(this);
	        menu.setMode(SlidingMenu.LEFT);

	        int display_mode = getResources().getConfiguration().orientation;

	        // In portrait the menu can be dragged open from the screen edge. In landscape touch
	        // opening is off, and the menu opens only through the handlers that call showMenu.
	        if(display_mode == Configuration.ORIENTATION_PORTRAIT)
	        {
	        	menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	        }else
	        {
	        	menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	        	
	        }

	        menu.setShadowWidthRes(R.dimen.shadow_width);
	        menu.setShadowDrawable(R.drawable.shadow);
	        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	        menu.setFadeDegree(0.35f);
	        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT); 
	        
	        mSetting = getSharedPreferences(login,MODE_PRIVATE);
			// Credentials are read only when the login key exists. After logout that key still
			// exists with an empty value, so loginS becomes empty and the logged-out menu is
			// chosen.
			if(mSetting.contains(login)){
				loginS = mSetting.getString(login, "");
				passwordS = mSetting.getString(password, "");
				userpic_urlS = mSetting.getString("userpic_url","");
				}
			if(loginS.equals("")){

		        menu.setMenu(R.layout.menulogout);
				
			}else{  
		        menu.setMenu(R.layout.menu);  
		        
		        // These views belong to the menu layout, so they are looked up only after setMenu
		        // has placed that layout in the activity.
		        TextView nameUsers = (TextView)findViewById(R.id.nameUsers);
		        nameUsers.setText(loginS);
		        
		        ImageView avatarka = (ImageView)findViewById(R.id.avatarka);
		        load(avatarka,userpic_urlS);
		        
			} 
	       
	        // Requests the first page; later pages come from onScroll. doInBackground ignores the
	        // string argument.
	        downloadTask = new LoaderTask();
			downloadTask.execute("");
}
} catch (Exception e){}
    }
    
	@SuppressWarnings("deprecation")
	void load(ImageView view,String imageUrl){
		// Images are cached in memory and on disk, rotated by their EXIF data, and decoded as
		// RGB_565, which uses two bytes per pixel instead of four for ARGB_8888. One placeholder
		// shows while loading, another when the URL is null or empty, and a third on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		// Relies on the shared ImageLoader having been initialised, since this call does not do
		// it. The listeners have empty bodies, so the result shows up only in the view.
		ImageLoader.getInstance().displayImage(imageUrl, view,options,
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

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	void showLoadedUsers(){
		// Appends rather than replaces, so each page adds to the items already in the grid.
		mAdapter.addAll(smArray);
		mAdapter.notifyDataSetChanged();

	}
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.d(TAG, "onScrollStateChanged:" + scrollState);
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        Log.d(TAG,
                "onScroll firstVisibleItem:" + firstVisibleItem
                        + " visibleItemCount:" + visibleItemCount
                        + " totalItemCount:" + totalItemCount);
        // our handling
        boolean loadMore =  firstVisibleItem + visibleItemCount >= totalItemCount;
        // For example, with firstVisibleItem 20, 10 visible items and 30 in total, lastInScreen is
        // 30 and the end has been reached. With an empty adapter all three values can be 0, and
        // the check also passes. loadMore holds the same test.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        if (lastInScreen >= totalItemCount) {
            Log.d(TAG, "onScroll lastInScreen - so load more");
            mHasRequestedMore = true;
            // A new page starts only when the previous task has FINISHED. While that task is
            // PENDING or RUNNING, scroll callbacks are ignored, so pages are never fetched in
            // parallel.
            if(loadMore && downloadTask != null && downloadTask.getStatus()==AsyncTask.Status.FINISHED) {
                onLoadMoreItems();
            }
        }
    }

    public void menu1(View v){
    	finish();
	}

    /**
     * Replaces the finished task with a new one, because an AsyncTask can run only once.
     */
    private void onLoadMoreItems() {
            downloadTask = new LoaderTask();
    		downloadTask.execute("");
    		 mHasRequestedMore = false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }

	/**
	 * Builds SAMPLE_DATA_ITEM_COUNT copies of the same placeholder string.
	 */
	public static ArrayList<String> generateSampleData() {
        ArrayList<String> data = new ArrayList<String>(SAMPLE_DATA_ITEM_COUNT);
        for (int i = 0; i < SAMPLE_DATA_ITEM_COUNT; i++) {
            data.add("SAMPLE #");
        }
        return data;
    }
    ////////// menu ////////////
 	public void recenttt(View v){
    	// Opens the main screen and closes this one, so this screen is not left on the back stack.
    	Intent m= new Intent(this,MainActivity.class);
		startActivity(m);
		finish();
    }
 	public void tagsss(View v){
    	Intent m= new Intent(this,CurentUsers_following_tags.class);
		startActivity(m);
		finish();
    }
 	public void usersss(View v){
    	// Starts a fresh copy of this screen without extras, so it uses the default layout and
    	// labels its items "Home". The current copy is closed.
    	Intent m= new Intent(this,CurentUsers_following_users.class);
		startActivity(m);
		finish();
    }
 	
 	public void menu(View v){
 		menu.showMenu(true);
 	}
	/**
	 * Opens the menu and launches the login screen on top, without closing this one.
	 */
	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
 	@SuppressLint("NewApi")
	public void logout(View v){
 		// Overwrites the stored login and password with empty strings instead of removing them;
 		// apply writes to disk in the background. The avatar URL is kept, and this screen stays
 		// under the new MainActivity.
 		mSetting = getSharedPreferences(login,MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(login, "");
        editor.putString(password, "");
        editor.apply();
        menu.showMenu(true);
		Intent m= new Intent(this,MainActivity.class);
		startActivity(m);

 	}
 	/**
 	 * Opens the site in whatever app handles ACTION_VIEW for that URL.
 	 */
 	public void faq(View v){
 		menu.showMenu(true);
 		 String url = "http://www.favim.com";
 		    Intent i = new Intent(Intent.ACTION_VIEW);
 		    i.setData(Uri.parse(url));
 		    startActivity(i);

 	}
 	
 	/////////////see colors
 	public void color(View v){
 		// Like the handlers that follow, this opens the menu and then starts another screen on top
 		// of this one without finishing it.
 		menu.showMenu(true);
		Intent m= new Intent(this,palitra_colors.class);
		startActivity(m);
 	}
 	/////////////// message
 	public void message(View v){
 		menu.showMenu(true);
 		 Intent m = new Intent(this, message.class);
 		startActivity(m);
 	}
 	
 	/// popular tags
 	public void tags(View v){
 		menu.showMenu(true);
		Intent m= new Intent(this,popular_tags.class);
		startActivity(m);
 	}
 	public void popular(View v){
 		menu.showMenu(true);
		Intent m= new Intent(this,popularN.class);
		startActivity(m);
 	}
 	
 	public void sets(View v){
 		menu.showMenu(true);
		Intent m= new Intent(this,sets.class);
		startActivity(m);
 	}
 	
 	/**
 	 * Unlike recenttt, this calls finish before startActivity. The new screen still starts,
 	 * because finish only schedules this activity to close.
 	 */
 	public void recentt(View v){
 		menu.showMenu(true);
 		finish();
 		 Intent m = new Intent(this, MainActivity.class);
 		startActivity(m);
 	}
 	/// upload
 	public void upload(View v){
 		menu.showMenu(true);
 		Intent m= new Intent(this,upload_image.class);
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
 	
 	//------------------Google Analytics------------------------
 	@Override
 	protected void onStart() {
 	    // Reports the activity start to both analytics APIs; the matching stop is reported in
 	    // onDestroy rather than onStop.
 	    super.onStart();
 	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
 	    EasyTracker.getInstance(this).activityStart(this);
 	}
 	@Override
 	protected void onDestroy() {
 	    // Only EasyTracker receives the stop call.
 	    super.onDestroy();
 	    EasyTracker.getInstance(this).activityStop(this);
 	}
 	
 	/**
 	 * Mobile or Wi-Fi connected or connecting counts as
 	 * online. The dialog appears only when one of them reports DISCONNECTED. Any other combination
 	 * returns false without a dialog.
 	 */
 	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
 	public final boolean isInternetOn() {

 		// get Connectivity Manager object to check connection
 		ConnectivityManager connec = 
 				                 (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);

 		// Check for network connections
 				if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED ||
 						App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING ||
 						App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING ||
 						App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED ) {

 					// The tests run in order, so a connected or connecting network wins even if
 					// the other network reports DISCONNECTED.
 					return true;

 		        }else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED ||
 		        		App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED  ) {

 					AlertDialog.Builder myDialog = new AlertDialog.Builder(this);

 					myDialog.setTitle("No internet connection");
 					// The dialog is not cancelable, so back or an outside tap cannot dismiss it;
 					// the user must pick Refresh or Exit.
 					myDialog.setCancelable(false);

 					TextView textView = new TextView(this);
 					textView.setText("Please, try again later ");
 					textView.setTextColor(Color.BLACK); 
 					RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
 					textView.setLayoutParams(textViewLayoutParams);
 					textView.setPadding(10, 10, 10, 10);
 					textView.setGravity(Gravity.CENTER);
 					textView.setTextSize(18);

 					LinearLayout layout = new LinearLayout(this);
 					layout.setOrientation(LinearLayout.VERTICAL);

 					myDialog.setView(textView);

 					myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
 					@Override
 					public void onClick(DialogInterface arg0, int arg1) {

 					        // When a network is up, this screen is closed and MainActivity opens
 					        // in its place. Otherwise the nested check can raise a fresh dialog.
 					        if(isInternetOn() == true){

 					        	finish();
 					        	Intent main = new Intent(CurentUsers_following_users.this,MainActivity.class);
 					    		startActivity(main);
                            
 					        }else{
  
 					        	isInternetOn();

 					        }

 					    }
 					});

 					// Exit only finishes this screen.
 					myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
 					        @Override
 					        public void onClick(DialogInterface arg0, int arg1) {
 					        	finish();

 					        }
 					    });

 					myDialog.show();

 		    }
 		    // This line is also reached after the dialog is shown, because show does not wait for
 		    // the user's choice.
 		    return false;
 		}
 	
///////////////////////// Loads a page of followed users //////////////////////////////////
 	private  class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>>{
 		/**
 		 * Stays null when the body is not valid JSON, and the parser then receives null.
 		 */
 		JSONObject jObject;// for getting json value
 		/**
 		 * Starts as null for each task, because each task is a new instance. It is returned as is,
 		 * so null means no page was parsed.
 		 */
 		List<HashMap<String, Object>> rows = null;
 		@Override
 		protected  List<HashMap<String, Object>> doInBackground(String... strJson) {
 			
 			// Reads page and then increments it before any network work, so the next task asks for
 			// the following page even if this one fails. For example, the first task fetches
 			// page=1 and leaves page at 2.
 			String URL = "https://favim.com/api/v1/home/following/users/?page="+page;
 			page++;
 		        		System.out.println("----URL------------------------"+URL);		
 		                        String HOST_NAME = "favim.com";

 		                        DefaultHttpClient httpclient = new DefaultHttpClient();

 		                          try {
 		                              
 		                              // Credentials are set three ways: first on the client's
 		                              // default provider for port 443, then on a new provider for
 		                              // any port that replaces the first, and finally as a
 		                              // preemptive Basic header so the server receives them
 		                              // without a challenge round-trip.
 		                              httpclient.getCredentialsProvider().setCredentials(
 		                                      new AuthScope(HOST_NAME, 443), 
 		                                      new UsernamePasswordCredentials(loginS, passwordS));

 		                              CredentialsProvider credProvider = new BasicCredentialsProvider();
 		                              
 		                              Credentials credentials2 =  new UsernamePasswordCredentials(loginS, passwordS);

 		                              credProvider.setCredentials(new AuthScope("favim.com", AuthScope.ANY_PORT), credentials2);

 		                              httpclient.setCredentialsProvider(credProvider);
 		                              
 		                              HttpGet httpget = new HttpGet(URL);
 		                              
 		                              // Passing false builds a plain Authorization header rather
 		                              // than a proxy one, and "UTF-8" is the charset used to
 		                              // encode the user name and password before Base64.
 		                              Header bs = BasicScheme.authenticate(
 								                    new UsernamePasswordCredentials(loginS, passwordS), 
 								                    "UTF-8", false);
 		                              
 		                              httpget.addHeader(bs); //will include Basic auth header in the request

 		                              httpget.setHeader("Content-Type", "application/json");
 		                              
 		                              // Runs synchronously on the background thread. Network or
 		                              // protocol errors jump to the outer catch, and rows stays
 		                              // null.
 		                              HttpResponse response = httpclient.execute(httpget);

 		                          // holding response
 		                         HttpEntity httpEntity = response.getEntity();
 		                         // When the response has no entity, nothing is parsed and rows
 		                         // stays null.
 		                         if (httpEntity != null) {
 		                        	  
 		                        	String _response= EntityUtils.toString(httpEntity, HTTP.UTF_8);
 		                        	lastResponse = _response;
 		                        	
		                       	 System.out.println("------------------------------------------"+_response);

		                             // try parse the string to a JSON object
		                             try {
		                                 jObject = new JSONObject(_response);

		                             } catch (Exception e) {
		                                 Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
		                             }

		                             GetDefaultImageInfo parser = new GetDefaultImageInfo();
			     			            try {
			     			            	
			     			            	// If parsing throws, rows stays null, and
			     			            	// onPostExecute treats that the same as an empty page.
			     			            	rows = parser.parse(jObject);
			     			            
			     			            }
			     			            catch (Exception e) {
			     			            	System.out.println("------------------------------------------"+e.toString());
			     		                    Log.e("22222222222222222222222222Exception = ", e.toString());
			     			           }

			     				            Log.d("XXX", _response + "");
			     				        } 
			     			            }
			     		        
			     			            catch (Exception e) {
			     		                    // Any failure of the first request ends up here and is
			     		                    // only logged; rows keeps whatever value it had before
			     		                    // the failure.
			     		                    e.printStackTrace();
			     		                    Log.e("22222222222222222222222222Exception = ", e.toString());
			     System.out.println("---------------------------------------ddddd---");
			     		                }
			     		                finally {
			     		                    // ends the client
			     		                    httpclient.getConnectionManager().shutdown();
			     		                    // Shutting down the connection manager in finally
			     		                    // releases the first client's connections whether or
			     		                    // not the request succeeded.
			     		                    System.out.println("------------------------------------------ddddddd");
			     		                }

			     						 // Makes a second request, to the followed-tags endpoint,
			     						 // with its own client and the same Basic header. Only its
			     						 // status is checked and logged; neither its body nor its
			     						 // status changes the rows returned.
			     						 HttpClient client = new DefaultHttpClient();
			     						 HttpGet httpGet = new HttpGet("https://favim.com/api/v1/home/following/tags/");
			     					      Header bs = BasicScheme.authenticate(
					                              new UsernamePasswordCredentials(loginS, passwordS),
					                              "UTF-8", false);
					          httpGet.addHeader(bs); //will include Basic auth header in the request

					          httpGet.setHeader("Content-Type", "application/json");

			                                   try {

			                                       // get the response from the web service, this will execute the request
			                                       // to the web service method
			                                       HttpResponse response = client.execute(httpGet);

			                                       // check for HTTP response code: 200 = success
			                                       HttpEntity entity = response.getEntity();
			                                       StatusLine statusLine = response.getStatusLine();
			                                       int statusCode = statusLine.getStatusCode();
			                                       // A non-200 status is printed and nothing else
			                                       // happens.
			                                       if (statusCode != HttpStatus.SC_OK) {
			                                           System.out.println("Failed to download file");
			                                       }

			                                   } catch (ClientProtocolException e) {
			                                       e.printStackTrace();

			                                       System.out.println("Faiffffled to download file");
			                                   } catch (IOException e) {
			                                       System.out.println("Fddailed to download file");
			                                       e.printStackTrace();
			                                   }
 	        
 			// Passed to onPostExecute on the UI thread, where null and an empty list lead to the
 			// same toast.
 			return rows;}

 		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
 		protected void onPostExecute(final List<HashMap<String, Object>> ls) {
  	
            if(ls == null){

                Toast toast =  Toast.makeText(getApplicationContext(), "There are no photo yet", Toast.LENGTH_SHORT);
                toast.show();
                
            }else{
  				if(ls.size() == 0){

	                Toast toast =  Toast.makeText(getApplicationContext(), "There are no photo yet", Toast.LENGTH_SHORT);
	                toast.show();
	              
  				}else {
  					// A fresh list is created for each page, and showLoadedUsers appends it to the
  					// adapter.
  					smArray =  new ArrayList<SomeData>(ls.size());

	         for (int i = 0; i < ls.size(); i++) { 

	            HashMap<String, Object> hm = ls.get(i);
	           // Each row map must hold String values under imageLogo_path and id; any other type
	           // would make these casts throw.
	           String imgUrl = (String) hm.get("imageLogo_path");
	           String s = (String) hm.get("details");
	           String idd = (String) hm.get("id");
	           
	           SomeData sm = new SomeData();
	           sm.Sid=idd;
	           sm.Surl=imgUrl;
	           // tup defaults to "Home" and may be changed below by the "r" extra.
	           sm.tup="Home";

        // The extra is re-read for every row. With "r" or "f", tup becomes "Back", and any other
        // value keeps "Home". Trace for "f": the else branch sets "Home", then the second test
        // sets "Back".
        Bundle extras = getIntent().getExtras();
        if(extras!=null && extras.getString("r")!=null)
        {
     	   String r= extras.getString("r");
     	   if(r.equals("r")){
     	   	  sm.tup="Back";
      	   }else{
      		   sm.tup="Home";
      		   }
     	   
     	  if(r.equals("f")){
	  		  	 sm.tup="Back";
	  	   }

        }
        
        smArray.add(sm);
	         
	         }
	         	// Called once, after all rows of the page have been collected.
	         	showLoadedUsers();
  					
  				}
  }
            
  		}
 		
 	}
}
