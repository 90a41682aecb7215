/*
 * Shows one user's image sets, or liked images, in a staggered grid that loads a page at a time
 * from a web API. onCreate reads the intent extras, picks a layout and, if the network is up,
 * builds the sliding menu and the grid adapter and starts the first LoaderTask. Each task fetches
 * the current page, advances the shared page counter and parses the JSON into rows. onPostExecute
 * turns the rows into SomeData items, and refreshAdapter appends them to the grid. onScroll starts
 * the next task only after the previous one has finished, so page requests run one after another.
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class allImagesSetsP  extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
										 		  AdapterView.OnItemLongClickListener {
	/**
	 * Raw body of the most recent API response, written from the background thread.
	 */
	String lastResponse;
	ImageView avatarka;
	private static final String TAG = "StaggeredGridActivity";

	public static final String SAVED_DATA_KEY = "SAVED_DATA";

	public static final int SAMPLE_DATA_ITEM_COUNT = 30;

	private StaggeredGridView mGridView;
	private univerasLoadAdapter mAdapter;
	private boolean mHasRequestedMore;
 
	private ArrayList<String> mData;
	/**
	 * Holds only the items built by the latest task; it is replaced on every onPostExecute, and
	 * the adapter keeps the earlier items.
	 */
	List<SomeData>smArray;
	SharedPreferences mSetting;
	 public static final String login ="login";
	  public static final String password = "password";
	  SlidingMenu menu ;
	  String loginS = "";
	  String passwordS = "";
	  String userpic_urlS;
	  int k=0;
	  String name_user ;
	  /**
	   * Next page to request, starting at 1; the background task reads it and then increments it.
	   */
	  int page = 1;
	  /**
	   * The latest loader task. It stays null when the network check fails, and then onScroll
	   * never loads more.
	   */
	  LoaderTask downloadTask;
	   
	/**
	 * Extras "name_user" and "r" are required. A missing bundle or "r" throws inside the try, so
	 * setup stops with only the first layout set.
	 */
	@SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allimagessets);
         
       
        try{ Bundle extras = getIntent().getExtras();
        name_user = extras.getString("name_user");
        String r = extras.getString("r");
        // "s" keeps the sets layout and "l" switches to the likes layout; any other value leaves
        // the layout set above.
        if(r.equals("s")){setContentView(R.layout.allimagessets);}
        if(r.equals("l")){setContentView(R.layout.allimagessetsl);}
      
      if(isInternetOn()){
        menu = new SlidingMenu(this);
		  menu.setMode(SlidingMenu.LEFT);
		  // Swiping the menu open from the content edge is allowed only in portrait; in landscape
		  // the menu opens only by code.
		  int display_mode =getResources().getConfiguration().orientation;
		  if(display_mode == Configuration.ORIENTATION_PORTRAIT ){menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);}
		  else{menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);}
		  menu.setShadowWidthRes(R.dimen.shadow_width);
		  menu.setShadowDrawable(R.drawable.shadow);
		  menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		  menu.setFadeDegree(0.35f);
		  menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		  
		  mSetting = getSharedPreferences(login, MODE_PRIVATE);
		  // Logout stores empty strings rather than removing keys, so the key can exist with an
		  // empty login. The equals check below then still picks the logged-out menu.
		  if (mSetting.contains(login)) {loginS =mSetting.getString(login, "");passwordS = mSetting.getString(password, "");
		  userpic_urlS = mSetting.getString("userpic_url", "");}
		  if(loginS.equals("")){menu.setMenu(R.layout.menulogout);}
		  else{menu.setMenu(R.layout.menu);TextView nameUsers = (TextView) findViewById(R.id.nameUsers); nameUsers.setText(loginS); ImageView avatarka = (ImageView) findViewById(R.id.avatarka);;  load(avatarka, userpic_urlS);
		  }
 
	  mGridView = (StaggeredGridView)findViewById(R.id.grid_view);

    getLayoutInflater();
    // The adapter must be set before the first task finishes, because refreshAdapter appends to
    // it.
    mAdapter = new univerasLoadAdapter(this);
    mGridView.setAdapter(mAdapter);
    mGridView.setOnScrollListener(this);
     downloadTask = new LoaderTask();
    downloadTask.execute(new String[]{""});
      }}catch (Exception e){}
 }
	
	 
	  /**
	   * Shows the image at URL k in v, with stub, empty and error drawables for the loading,
	   * empty-URI and failed cases. RGB_565 uses 2 bytes per pixel instead of 4.
	   */
	  void load(ImageView v , String k){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		 
			// Every listener callback is empty, so only the placeholders show the loading state.
			ImageLoader.getInstance().displayImage(k, v, options, new SimpleImageLoadingListener() {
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
	   * Closes this screen.
	   */
	  public void menu(View view){finish();}
		
	   
	/**
	 * Appends the latest page to the adapter and redraws the grid.
	 */
	@SuppressLint("NewApi")
	void refreshAdapter(){
	 
		 mAdapter.addAll(smArray);
		 
		mAdapter.notifyDataSetChanged();
	}
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
       Log.d(TAG, "onScrollStateChanged:" + scrollState);
    }
 
    /**
     * Loads more when the last item is on screen. For example, first 10 + visible 6 = 16 >= total
     * 16 triggers a load, while a total of 30 does not.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
       Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem +
             " visibleItemCount:" + visibleItemCount +
             " totalItemCount:" + totalItemCount);
 
          boolean needMoreItems = firstVisibleItem+visibleItemCount >= totalItemCount;
          
          if (needMoreItems) {
             Log.d(TAG, "onScroll lastInScreen - so load more");
             mHasRequestedMore = true; 
           
             
             if(!needMoreItems)return;  
             // A new task starts only once the previous one is FINISHED. Scroll events during a
             // fetch are ignored, which stops the same page counter from being used by two tasks
             // at once.
             if(downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED )
            onLoadMoreItems();  
          }
    }
 
    private void onLoadMoreItems() {
    	// fetch the next page in the background
    	downloadTask = new LoaderTask();
 	    downloadTask.execute(new String[]{""});
        // Cleared right after a task is started.
        mHasRequestedMore = false;

    }
 
    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, final long id) {

     }

    /**
     * Returning true marks the long press as handled.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
         return true;
    }
 
    /**
     * Returns SAMPLE_DATA_ITEM_COUNT copies of the same placeholder string, 30 with the current
     * constant.
     */
    public static ArrayList<String> generateSampleData() {
        ArrayList<String> data = new ArrayList<String>(SAMPLE_DATA_ITEM_COUNT);
 
        for (int i=0; i<SAMPLE_DATA_ITEM_COUNT; i++) {
             data.add("SAMPLE #");
        }
 
        return data;
    }
    /**
     * Blanks the saved credentials, opens the menu and starts MainActivity. This activity stays on
     * the back stack.
     */
    public   @SuppressLint("NewApi") void logout(View view) {
		  
  	  mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		// Empty values make onCreate show the logged-out menu next time.
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();
		menu.showMenu(true);
    	Intent m = new Intent(this, MainActivity.class); 

    	startActivity(m);
		} 
    /**
     * Opens the site in whatever app handles ACTION_VIEW for the URL.
     */
    public void faq(View view) { 
		menu.showMenu(true);
        String url = "http://www.pictures.example"; 
        Intent i = new Intent(Intent.ACTION_VIEW);
         i.setData(Uri.parse(url)); 
        startActivity(i);   
		}
    /**
     * This and the handlers below, up to user, open the sliding menu animated and then start the
     * named activity; this screen stays open.
     */
    public void color(View view) { 
		menu.showMenu(true);
		Intent m = new Intent(this, palitra_colors.class);
		startActivity(m); 
		}
   public void message(View view) { 
		menu.showMenu(true);
		Intent m = new Intent(this, message.class);
		startActivity(m); 
		}
  public void tags(View view) { 
		menu.showMenu(true);
		Intent m = new Intent(this, popular_tags.class);
		startActivity(m); 
		}
  public void popular(View view) { 
		menu.showMenu(true);
		Intent m = new Intent(this, popularN.class);
		startActivity(m); 
		}
  public void sets(View view) { 
		menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
		startActivity(m); 
		}
  public void recentt(View view) { 
		menu.showMenu(true);
		// finish only marks the activity to close, so the startActivity call below still runs.
		finish();
		Intent m = new Intent(this, MainActivity.class); 
		startActivity(m);
			
			}
  public void upload(View view) { 
		menu.showMenu(true);
		Intent m = new Intent(this, upload_image.class);
		startActivity(m);
			
			}
  public void edit_profile(View view) { 
		menu.showMenu(true);
		Intent m = new Intent(this, edit_profile.class);
		startActivity(m);
			
			}
       
      public void signin(View view) {
 		menu.showMenu(true);
 		Intent m = new Intent(this, login.class);
 		startActivity(m); 
 		}
      public void user(View view) { 
  		menu.showMenu(true);
  		Intent m = new Intent(this, userOLD.class);
  		startActivity(m); 
  		}
      /**
       * Reports the start to both analytics APIs; the EasyTracker stop is reported in onDestroy.
       */
      @Override 
      protected void onStart() {
        super.onStart();
         GoogleAnalytics.getInstance(this).reportActivityStart(this);
         EasyTracker.getInstance(this).activityStart(this);
	}
 	 
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Checks the mobile and Wi-Fi states through App.state.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	 public final boolean isInternetOn() {
		 
		 // get Connectivity Manager object to check connection
		 ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	  
		 // Check for network connections
		 if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED ||
		 App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING ||
		 App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING ||
		 App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED ) {
	  
		  // Connected or connecting on either mobile or Wi-Fi counts as online.
		  return true;
	  
		 } else if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED ||
		 App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {
	  
		  // Reached when neither type is up and at least one reports DISCONNECTED. The dialog
		  // cannot be dismissed with back, so the user must pick Refresh or Exit.
		  AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
		  myDialog.setTitle("No internet connection");
		  myDialog.setCancelable(false);
	  
		  TextView textView = new TextView(this);
		  textView.setText("Please, try again later ");
		  textView.setTextColor(Color.BLACK);
		  RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
		    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		  textView.setLayoutParams(textViewLayoutParams);
		  textView.setPadding(10,10, 10, 10);
		   textView.setGravity(Gravity.CENTER);
		  textView.setTextSize(18);
		    
		  LinearLayout layout = new LinearLayout(this);
		  layout.setOrientation(LinearLayout.VERTICAL);
	  
		  myDialog.setView(textView);
		      
		  myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {  
			    // When back online, this screen is replaced by MainActivity. When still offline,
			    // the call below shows the dialog again.
			    if ( isInternetOn()) {
			    	finish();
					Intent main = new Intent(allImagesSetsP.this, MainActivity.class);
					startActivity(main);
			    	}
			    else {isInternetOn();}
			     }
		  });
	  
		  myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface arg0, int arg1) {
		    finish();
		   }
		  });  
	  
		  myDialog.show();
		  } 
	  
		 // Both offline cases return false, whether or not the dialog was shown.
		 return false;
	  }
  
	    /**
	     * Runs the HTTP work off the UI thread and hands the parsed rows to onPostExecute on the
	     * UI thread.
	     */
	    private class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
	        JSONObject jObject;
				  /**
				   * Each task is a new instance, so rows starts null and stays null unless parsing
				   * succeeds.
				   */
				  List<HashMap<String, Object>>rows = null; 
	        
	        @Override
	        protected List<HashMap<String, Object>> doInBackground(String... strJson) {
	        	String URL = "http://pictures.example/api/v1/sets/"+name_user+"/?page="+page;
	           // The counter advances before the request, so a failed fetch is not retried and the
	           // next scroll asks for the following page. For example, the first task requests
	           // page 1 and leaves page at 2.
	           page = page +1;
	            System.out.println("----URL------------------------"+URL);
			 
			  // This client's connection manager is shut down in the finally block whether or not
			  // the request succeeds.
			  DefaultHttpClient httpclient = new DefaultHttpClient();
			  
		
			  try {
			  HttpGet httpget = new HttpGet(URL);
			  httpget.setHeader("Content-Type", "application/json");
			  
			 HttpResponse response = httpclient.execute(httpget);
			 HttpEntity entity = response.getEntity();
			 
			// With no body, rows stays null and nothing is added.
			if (entity != null) {
				
				String _response = EntityUtils.toString(entity, "UTF-8");
				
				 
				 lastResponse = _response;
				 System.out.println("------------------------------------------"+_response);
				// If the body is not valid JSON, jObject stays null for this task. The parse below
				// then fails inside its own try, and rows stays null.
				try{jObject = new JSONObject(_response);}catch (Exception e) { Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());} 
				  // Turns the response JSON into the list of maps that onPostExecute reads by key.
				  GetDefaultImageInfo parser = new GetDefaultImageInfo();
				  
				try{rows = parser.parse(jObject);
				}catch (Exception e) {System.out.println("------------------------------------------"+e.toString());
				 
					Log.e("22222222222222222222222222Exception = ", e.toString());
				
				}  
			Log.d("XXX", _response);
			}}catch (Exception e) {e.printStackTrace();Log.e("22222222222222222222222222Exception = ", e.toString());	System.out.println("---------------------------------------ddddd---");}
			finally {httpclient.getConnectionManager().shutdown(); System.out.println("------------------------------------------ddddddd");}
	        	    
	        	
	            // A second GET on its own client. Its status is only logged, and it does not
	            // change the returned rows.
	            HttpClient client = new DefaultHttpClient();
	            String getURL = "http://pictures.example/api/v1/home/following/tags/";
	            HttpGet get = new HttpGet(getURL); 
				get.setHeader("Content-Type", "application/json");
	            
	             
	            try {
	                HttpResponse responseGet = client.execute(get); 
	                responseGet.getEntity();  
	                StatusLine statusLine = responseGet.getStatusLine();
	                  if (statusLine.getStatusCode() != 200) { System.out.println("Failed to download file");  } 
	            }
	            catch (ClientProtocolException e) { e.printStackTrace(); System.out.println("Faiffffled to download file");} 
	            catch (IOException e) {System.out.println("Fddailed to download file");e.printStackTrace();}
	            // Returns null or the parsed list; the second request's result does not affect it.
	            return rows;
	         }
                                     
	 	        @SuppressLint("NewApi")
				@TargetApi(Build.VERSION_CODES.CUPCAKE)
				@Override
	        protected void onPostExecute(List<HashMap<String, Object>> ls  ) {
	            // nothing was parsed when the request or the JSON failed, or the last page has passed
	            if (ls == null || ls.isEmpty()) { return; }
	            // A fresh list per page, sized to the row count.
	            smArray = new ArrayList<SomeData>(ls.size());   
	         	for (int i = 0; i < ls.size(); i++) {// get news result object
					HashMap<String, Object> hm = ls.get(i); 
					// Each value is cast to String, so a non-string value for imageLogo_path,
					// details or id throws ClassCastException on the UI thread.
					String imgUrl = (String) hm.get("imageLogo_path"); 
				 
					String s = (String) hm.get("details");	 
					String idd = (String) hm.get("id"); 
				 	final  SomeData sm = new  SomeData();
					sm.Sid = idd;  
					sm.Surl = imgUrl; 
					sm.tup = "Sets";
					// The type label follows the "r" extra: "s" gives Sets, "l" gives Likes, and
					// anything else keeps the default Sets.
					Bundle extras = getIntent().getExtras();
					String r = extras.getString("r");
					if(r.equals("s")){sm.tup = "Sets";}
					if(r.equals("l")){sm.tup = "Likes";}
					 
	        	 	smArray.add(sm);
					}
	        	 
	        	
	        	// Appends this page's items after all rows have been converted.
	        	refreshAdapter();
	        }
			
			
	    }
		 	
	    
	   
}
