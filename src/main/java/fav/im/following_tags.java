/*
 * Shows a paged grid of the tags a user follows, with a sliding side menu for moving between
 * screens. onCreate reads "name_user" from the intent and checks the connection. It then builds
 * the SlidingMenu and picks the logged-in or logged-out menu layout from the "login"
 * SharedPreferences. After that it attaches a univerasLoadAdapter to the grid and starts the first
 * LoaderTask. Each task fetches one page of JSON in the background and parses it with
 * GetDefaultImageInfo; on the UI thread it either appends SomeData items or reveals textView1 when
 * nothing has loaded. Scrolling to the end starts the next page only after the previous task has
 * FINISHED, and the one-argument View methods handle menu clicks.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class following_tags extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Raw body of the most recent response, written by the background task.
	 */
	String lastResponse;
	/**
	 * Items built by the last onPostExecute; appendToGrid reads this list, so it must be set
	 * before that call.
	 */
	List<SomeData> smArray;
	/**
	 * The current page task; onScroll checks its status before it starts another.
	 */
	LoaderTask downloadTask;
public static final String SAVED_DATA_KEY = "SAVED_DATA";
public static final int SAMPLE_DATA_ITEM_COUNT = 30;

private static final String TAG = "StaggeredGridActivity";
  
	private StaggeredGridView mGridView;
	private boolean mHasRequestedMore;
	/**
	 * Next page to request. It starts at 1 and doInBackground increments it right after building
	 * the URL, so the tasks ask for pages 1, 2, 3 in order.
	 */
	int page=1;
	String name_user;
	private univerasLoadAdapter mAdapter;
	private ArrayList<String> mData;
	//----------login
	SharedPreferences mSetting;
	/**
	 * Empty strings mean logged out, and they stay empty when the preferences have no login key.
	 */
	String loginS="",passwordS="";
	String userpic_urlS;
	public static final String login = "login";
    public static final String password = "password";
    /**
     * Created only when onCreate finds a connection. Every menu handler below calls menu.showMenu
     * and relies on this field being set.
     */
    SlidingMenu menu;
    int k=0;
    ImageView avatarka;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.following_tags);
		// Read before the connectivity check, so it is set even when the device is offline.
		name_user = getIntent().getStringExtra("name_user");
		   try
			{	
			   

			   // Everything below runs only when a connection is reported. Any exception during
			   // setup is caught and ignored, and it then leaves the screen without a first load.
			   if(isInternetOn() == true){
				              menu = new SlidingMenu(this);
			        menu.setMode(SlidingMenu.LEFT);
			        int display_mode=getResources().getConfiguration().orientation; 
			        // In portrait the menu can be dragged open from the screen edge (margin touch
			        // mode); in landscape touch opening is off.
			        if(display_mode==Configuration.ORIENTATION_PORTRAIT){
			        	menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);}
			        else { menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);}
			        menu.setShadowWidthRes(R.dimen.shadow_width);
			        menu.setShadowDrawable(R.drawable.shadow);
			        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			        menu.setFadeDegree(0.35f);
			        // SLIDING_CONTENT makes the activity's content slide aside when the menu
			        // opens.
			        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			        //---------login
			        mSetting = getSharedPreferences(login, MODE_PRIVATE);
			        // The stored values are read only when a login key exists; otherwise the empty
			        // defaults above remain.
			        if (mSetting.contains(login)) {
			                loginS = mSetting.getString(login, "");
			                passwordS = mSetting.getString(password, "");
			                userpic_urlS= mSetting.getString("userpic_url", "");
			        }
			        
			        // A non-empty login selects the logged-in menu and fills in its name and
			        // avatar. nameUsers and avatarka are looked up only after setMenu, so that
			        // layout is already in place.
			        if (!loginS.equals("")){
						menu.setMenu(R.layout.menu);
						TextView nameUsers=(TextView)findViewById(R.id.nameUsers);
						
						nameUsers.setText(loginS);
						ImageView avatarka=(ImageView)findViewById(R.id.avatarka);
						
						// The avatar loads asynchronously from the stored "userpic_url"; an empty
						// value shows the ic_empty placeholder.
						load(avatarka, userpic_urlS);}
			        
			        else{ menu.setMenu(R.layout.menulogout);}
		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
		
		LayoutInflater layoutInflater = getLayoutInflater(); // or activity.getLayoutInflater();

		
		// The adapter is set before the first task starts, so onPostExecute always finds mAdapter
		// ready.
		mAdapter = new univerasLoadAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(this);
		
		downloadTask = new LoaderTask();
		downloadTask.execute("");
	
			   }}
		   catch (Exception e) {
		
			}}
			
		  /**
		   * Shows the image at url in v through the shared ImageLoader. It shows ic_stub while
		   * loading, ic_empty for an empty uri and ic_error on failure. The image is cached in
		   * memory and on disk, EXIF orientation is respected, and the image is decoded as
		   * RGB_565, which uses less memory than ARGB_8888. The listener bodies are empty, so
		   * completion and progress trigger nothing.
		   */
		  void load(ImageView v, String url) {

			  DisplayImageOptions options = new DisplayImageOptions.Builder()
	          .showImageOnLoading(R.drawable.ic_stub)
	          .showImageForEmptyUri(R.drawable.ic_empty)
	          .showImageOnFail(R.drawable.ic_error)
	          .cacheInMemory(true)
	          .cacheOnDisk(true)
	          .considerExifParams(true)
	          .bitmapConfig(Bitmap.Config.RGB_565)
	          .build();

	  ImageLoader.getInstance().displayImage(url, v, options , new SimpleImageLoadingListener() {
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
	  });}
	    /**
	     * closes the activity
	     */
	    public void menu(View v) {
	            // Click handler that closes this screen and returns to whatever screen lies
	            // beneath it.
	            this.finish();
	    }
	@SuppressLint("NewApi")
	void appendToGrid() {

		   // Appends the whole of the last page; notifyDataSetChanged then redraws the grid.
		   mAdapter.addAll(smArray); 
			mAdapter.notifyDataSetChanged();

	}
	
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		// True once the last visible item is the last item; for example, first 20 plus visible 10
		// against total 30 gives 30 >= 30.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if(firstVisibleItem+visibleItemCount>=totalItemCount) {
			Log.d(TAG, "onScroll lastInScreen - so load more");
			mHasRequestedMore = true;
			// A task that is still PENDING or RUNNING blocks a new request, so the repeated scroll
			// callbacks near the end start only one load. If onCreate never created a task,
			// downloadTask is null and no page is ever requested.
			if(loadMore && downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED) { 
				onLoadMoreItems();
			}
			
		}

	}

	private void onLoadMoreItems() {
		// An AsyncTask instance can run only once, so each page needs a new task.
		downloadTask = new LoaderTask();
		downloadTask.execute("");
	   	       mHasRequestedMore = false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
		return true;
	}
	
	/**
	 * Returns a new list of SAMPLE_DATA_ITEM_COUNT (30) identical "SAMPLE #" strings.
	 */
	public static ArrayList<String> generateSampleData() {
		ArrayList<String> data = new ArrayList<String>(SAMPLE_DATA_ITEM_COUNT);
	
		
		for(int i = 0; i < SAMPLE_DATA_ITEM_COUNT; i++) {
			
			data.add("SAMPLE #");
			        
		}
		return data;
	}
	
	@SuppressLint("NewApi")
	public void logout(View v){
		
		// Clears the login and password but keeps "userpic_url". apply writes to disk
		// asynchronously, but the cleared values are in memory before the next screen reads them.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(login, "");
        editor.putString(password, "");
        editor.apply();
        // Opens the side menu, then starts MainActivity without finishing this screen, so this
        // screen stays on the back stack.
        menu.showMenu(true);
		Intent m=new Intent(this, MainActivity.class);
		startActivity(m);}
	public void faq(View v){
   	 menu.showMenu(true);
    	String url = "http://www.favim.com";
		// ACTION_VIEW hands the site address to whatever app handles web links, usually a browser.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
    }
  
	public void color(View v){
		menu.showMenu(true);
		Intent m=new Intent(this, palitra_colors.class);
		startActivity(m);}
	
	public void message(View v){
		menu.showMenu(true);
		Intent m=new Intent(this, message.class);
		startActivity(m);}
	public void tags(View v){
		menu.showMenu(true);
		Intent m=new Intent(this, popular_tags.class);
		startActivity(m);}
	public void popular(View v){
		menu.showMenu(true);
		Intent m=new Intent(this, popularN.class);
		startActivity(m);}
	public void sets(View v){
		menu.showMenu(true);
		Intent m=new Intent(this, sets.class);
		startActivity(m);}
	public void recentt(View v){
		menu.showMenu(true);
		// Unlike the other handlers, this one finishes the current screen before it starts
		// MainActivity, so Back does not return here.
		finish();
		Intent m=new Intent(this, MainActivity.class);
		startActivity(m);}
	
public void upload(View v){
		
		menu.showMenu(true);
		Intent m=new Intent(this, upload_image.class);
		startActivity(m);}
	
	
	public void edit_profile(View v){
   	 menu.showMenu(true);
   	Intent m=new Intent(this, edit_profile.class);
		startActivity(m);
    }
    public void signin(View v){
   	 menu.showMenu(true);
   	 Intent m=new Intent(this, login.class);
		startActivity(m);
    }
   
    public void user(View v){
    	
    	menu.showMenu(true);
		Intent m=new Intent(this, userOLD.class);
		startActivity(m);}
	
	@Override
	protected void onStart()
	{
		super.onStart();

		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Loads one page of followed tags in the background and hands the parsed rows to the UI
	 * thread. doInBackground returns null when the request or the parsing fails, and onPostExecute
	 * then shows the empty-state text.
	 */
	private  class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>>
	{
	
		JSONObject jObject;
		
		List<HashMap<String, Object>> rows = null;

		
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			
			// The path holds the user name followed by the fixed following-tags segment, with the
			// current page as a query parameter.
			String URL ="http://favim.com/api/v1/user/"+name_user+"/following/tags/?page="+page;
			// Incremented on the background thread before the request is sent, so the next task
			// reads the new value.
			page++;
			System.out.println("----URL------------------------"+URL);
			
			// Each page uses a new client; the finally block shuts its connection manager down
			// whatever the outcome.
			DefaultHttpClient httpclient = new DefaultHttpClient();	
			try {
            
                     HttpGet httpget = new HttpGet(URL);
                     httpget.setHeader("Content-Type","application/json");
                     HttpResponse response = httpclient.execute(httpget);
                     /**
                         *Checking response
                         **/
                     HttpEntity entity = response.getEntity();
                     
                     if(entity!= null)
                     {
                          String _response=EntityUtils.toString(entity,"UTF-8");
                          lastResponse = _response;
                          System.out.println("------------------------------------------"+_response );
                          
                         
                   
                          try{
                        	  
                         // A parse error is only logged; jObject then stays null for this task and
                         // is still passed to the parser below.
                         jObject = new JSONObject(_response);
  
                          }catch(Exception e){
                                    Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
                            }
                         
                          GetDefaultImageInfo parser = new GetDefaultImageInfo();
                          
                          try{
                        	  
         		         // Any exception from the parser is caught and rows stays null, which
         		         // onPostExecute treats as a failed load.
         		         rows = parser.parse(jObject);
                          
         		            
                        } 
                        catch (Exception e) {

         				System.out.println("------------------------------------------"+e.toString());
                        	Log.e("22222222222222222222222222Exception = ", e.toString());
         			} 
Log.d("XXX", ""+_response);
            }
                    }
                    catch(Exception e)
                    {
                          //Print error in case if any exception occurs  
                    	e.printStackTrace();
                    	Log.e("22222222222222222222222222Exception = ", e.toString());
                    	System.out.println("---------------------------------------ddddd---");
                    } finally {
                         
                         // Runs after both success and failure, so every page's client is closed.
                         httpclient.getConnectionManager().shutdown();
                         System.out.println("------------------------------------------ddddddd");
                    }

return rows;
}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls)
		{
		// There are three outcomes. A non-empty page is appended to the grid. An empty page shows
		// textView1 only when the adapter holds nothing yet, so reaching the end after earlier
		// pages keeps the grid as it is. A null result always shows textView1.
		if(ls != null){{
			if (ls.size()!=0){
		smArray = new ArrayList<SomeData>(ls.size());
		for (int i = 0; i < ls.size(); i++) {
				HashMap<String, Object> hm = ls.get(i);
				// Each row's "imageLogo_path" becomes the item's Surl and its "id" becomes Sid.
				String imgUrl=(String)hm.get("imageLogo_path");
				String s=(String)hm.get("details");
				String idd=(String)hm.get("id");
				SomeData sm=new SomeData();
				sm.Sid=idd;
				sm.Surl=imgUrl;
				// Every item from this screen carries tup set to "Back", which the adapter
				// receives along with the id and image address.
				sm.tup="Back";
				smArray.add(sm);
				
					}
		
		  appendToGrid();}else if(mAdapter.isEmpty()){TextView textView1=(TextView)findViewById(R.id.textView1);
			               textView1.setVisibility(View.VISIBLE);}}}else{TextView textView1=(TextView)findViewById(R.id.textView1);
	               textView1.setVisibility(View.VISIBLE);}}
	}
	
    /**
     * Returns whether a mobile or Wi-Fi connection is up; if both are down,
     * shows a dialog offering to refresh or exit.
     */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) ==
				android.net.NetworkInfo.State.CONNECTED ||
				App.state(connec, ConnectivityManager.TYPE_MOBILE) ==
				android.net.NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) ==
				android.net.NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) ==
				android.net.NetworkInfo.State.CONNECTED) {

			// if connected with internet
			return true;

		} else if (
				App.state(connec, ConnectivityManager.TYPE_MOBILE) ==
				android.net.NetworkInfo.State.DISCONNECTED ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) ==
				android.net.NetworkInfo.State.DISCONNECTED) {

			// Reached only when mobile or Wi-Fi reports DISCONNECTED. The dialog cannot be
			// cancelled, so the user must pick Refresh or Exit.
			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);
			TextView textView = new TextView(this);
			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);

			RelativeLayout.LayoutParams textViewLayoutParams =
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);     

			myDialog.setView(textView);

			myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {					           
				public void onClick( DialogInterface arg0, int arg1) {

					// Once a connection is back, this screen closes and MainActivity opens in its
					// place; otherwise isInternetOn runs again and shows a new dialog.
					if (isInternetOn() == true) {
						finish();
						Intent main = new Intent(following_tags.this, MainActivity.class);
						startActivity(main);
					}

					else {

						isInternetOn();
					}

				}
			});
			myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {					
				public void onClick( DialogInterface arg0,  int arg1) {


					finish();

				}
			});

			myDialog.show();


		}
		// Returned both after the dialog is shown and when neither branch matched, for example
		// when both networks report another state.
		return false;
		

  }
	
}
