/*
 * Shows a paged, staggered grid of images for one tag and lets a signed-in user follow or unfollow
 * that tag. onCreate checks connectivity, builds the sliding menu from stored credentials, reads
 * the tag name and feed URL from the launching intent, and starts the first LoaderTask. Each
 * finished page becomes a list of SomeData items that is appended to the adapter. Scrolling to the
 * end starts the next page, but only after the previous task has finished. When "check" is 1,
 * every page load also runs getSTATUSfollow, which shows either the follow or the unfollow view;
 * follow and dfollow send the change and swap those two views on success. The tasks share the
 * activity's fields (credentials, name, page counter and a status string), and the menu callbacks
 * open other screens.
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import favim.api.GetFollowTags;
import favim.api.GetImageOFSetsJSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
 * The activity is its own scroll, click and long-click listener for the grid, and onScroll is what
 * drives paging.
 */
public class tagsImageView extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener   {

	/**
	 * Serves both as the name of the private preferences file and as the key of the stored login
	 * inside it.
	 */
	public static final String login="login";
	/**
	 * Preferences key for the stored password; logout writes an empty string here.
	 */
	public static final String password="password";
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	private static final String TAG = "StaggeredGridActivity";
    private StaggeredGridView mGridView;
    private boolean mHasRequestedMore;
    private univerasLoadAdapter mAdapter;
    /**
     * Holds only the latest page; each LoaderTask.onPostExecute rebuilds it and showGridContent
     * appends it to mAdapter.
     */
    List<SomeData> smArray;
    /**
     * The most recent page loader. onScroll replaces it only after it reports FINISHED, so at most
     * one page request runs at a time.
     */
    LoaderTask downloadTask;
    String idAuthor=null;
    TextView followB;
    TextView deletefollowB;
    SlidingMenu menu;
    /**
     * Written on a background thread by follow, dfollow and getSTATUSfollow, and compared in the
     * matching onPostExecute. Because it is shared, it holds whatever value the last request to
     * reach it wrote.
     */
    String status = "";
    /**
     * Becomes "on" when the current tag is found among the user's followed tags, and "off"
     * otherwise.
     */
    String statusFFF = "";
    SharedPreferences mSetting;
    String userpic_urlS="";
    /**
     * Set to the tag name in onCreate; getSTATUSfollow compares it with each entry's idS.
     */
    String idUser = null;
    String idSvv = "";
    ProgressBar progressBar1;
    String name="";
    String ur;
    String loginS="";
    String passwordS="";
    String newurl="";
    /**
     * Copied from the intent's "check" extra; only the value 1 enables the follow-status lookup
     * and keeps the follow views visible.
     */
    int check=0;
    String strUrl;
    int k=0;
    String followID;
    String followIDID;
    /**
     * Next page number to request. It starts at 1, and every LoaderTask advances it before
     * sending, so it moves on even when that request fails.
     */
    int page=1;
    @SuppressLint("NewApi") 
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.tags_image_view);
	    // Any exception during setup, such as a missing extras bundle making getString throw, is
	    // caught and dropped, leaving the screen as far as it got.
	    try {
	        mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
	        progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
	        
	        // Nothing below runs offline, so the grid, menu and first page load are never set up;
	        // isInternetOn may already have shown its dialog.
	        if(isInternetOn())
	        {
		         menu = new SlidingMenu(this);
		         menu.setMode(SlidingMenu.LEFT);
		         // In portrait the menu opens by swiping from the screen edge; in landscape touch
		         // opening on the content is turned off.
		         int display_mode = getResources().getConfiguration().orientation;
		         if (display_mode  == Configuration.ORIENTATION_PORTRAIT) 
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
		         menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);	
		        
		         // A user who has logged out still has the login key, but its value is the empty
		         // string that logout wrote, so the check further down treats them as signed out.
		         mSetting = getSharedPreferences(login, Context.MODE_PRIVATE);	
	         if (mSetting.contains(login)) 
	         	{	
	         		  loginS = mSetting.getString(login, "");
	         		  passwordS = mSetting.getString(password, "");
	         		  userpic_urlS = mSetting.getString("userpic_url", "");
	         	}
	         // The menu layout is chosen by whether a login is stored. setMenu comes before the
	         // lookups so the menu's name and avatar views can be found.
	         if(!loginS.equals(""))
	         {
	        	 	menu.setMenu(R.layout.menu); 
	         		TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
	         		nameUsers.setText(loginS);  
	         		ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
	         		load(avatarka,userpic_urlS);
	         }
	         else
	         {
	         	menu.setMenu(R.layout.menulogout); 
	         }				
		         
		         
		     
		          followB = (TextView)findViewById(R.id.follow);
		          deletefollowB = (TextView)findViewById(R.id.deletefollow);
		          // The intent must carry "url" and "name". "check" is optional; getInt returns 0
		          // when absent, which skips the follow-status lookup and hides both follow views.
		          Bundle extras = getIntent().getExtras();
		          ur = extras.getString("url");
		          name=extras.getString("name");
		          TextView n = (TextView) findViewById(R.id.name);
		          n.setText(name); 
		          check = extras.getInt("check");
		          if (check != 1) {
		        	  followB.setVisibility(View.GONE);
		        	  deletefollowB.setVisibility(View.GONE);
		          }
		          // The tag name doubles as the id that getSTATUSfollow looks for in the
		          // followed-tags list.
		          idUser = name;
		          newurl = ur;
		          strUrl = ur;
		 mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
		        // The adapter starts empty; pages are added by showGridContent.
		        mAdapter = new univerasLoadAdapter(this);
		        mGridView.setAdapter(mAdapter);
		        mGridView.setOnScrollListener(this);
		        mGridView.setOnItemClickListener(this);
		        mGridView.setScrollbarFadingEnabled(true);
		        mGridView.setOnItemLongClickListener(this);
		        // Only the first page is requested here; later pages are started from onScroll.
		        downloadTask = new LoaderTask();
	            downloadTask.execute("");	
	            strUrl = ur;
	  	      
	        }
	        }	        
	    catch(Exception ex)
	    {
	    }	

    }
       
 /**
  * Displays the image at url through the shared ImageLoader, using stub, empty and error drawables
  * and caching in memory and on disk. RGB_565 stores two bytes per pixel instead of ARGB_8888's
  * four. The attached listeners are empty, so loading reports nothing back.
  */
 void load(ImageView _thumbnail, String url)  {
		    	DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
 				ImageLoader.getInstance().displayImage(url, _thumbnail, options, new SimpleImageLoadingListener() {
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
		 * The buttons and toast switch once the server has answered that the follow is made.
		 */
		public void follow(View view)
		{
			// A new task is made on every tap because an AsyncTask instance can be executed only
			// once.
			follow = new follow();
			follow.execute("");
		}
		follow follow;
		/**
		 * The buttons and toast switch once the server has answered that the follow is gone.
		 */
		public void deletefollow(View view)
		{
			dfollow = new dfollow();
			dfollow.execute("");
		}
		dfollow dfollow;
	 
	    public void back(View view)
	    {
		finish();	
	    }

	/**
	 * Appends rather than replaces, so the grid grows page by page. It makes the grid visible and
	 * hides the spinner after the first page and on every later one.
	 */
	@SuppressLint("NewApi") 
	void showGridContent(){
	        
	        mGridView.setVisibility(View.VISIBLE);
	        mAdapter.addAll(smArray);
	        mAdapter.notifyDataSetChanged();
	        progressBar1.setVisibility(View.GONE);
	       
	    }
	 
	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
	        Log.d(TAG, "onScrollStateChanged:" + scrollState);
	        
	    }
	 
	    /**
	     * Asks for the next page when the last visible position reaches the item count. For
	     * example, firstVisibleItem 10 with 6 visible and 16 items gives 16 >= 16, so a load
	     * starts if the previous one has finished; with 20 items, 16 < 20 and nothing happens. An
	     * empty grid gives 0 >= 0 and also qualifies.
	     */
	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	        Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem +
	                " visibleItemCount:" + visibleItemCount +
	                " totalItemCount:" + totalItemCount);
	        int lastInScreen = firstVisibleItem + visibleItemCount;
	        boolean loadMore=false;
	        if(lastInScreen>=totalItemCount)
	        {
	        	loadMore=true;
	        }
	        if (( ( firstVisibleItem + visibleItemCount ) >= totalItemCount  )) {   
	            Log.d(TAG, "onScroll lastInScreen - so load more");
	            if(loadMore){
	                // load the next page only when the previous request has finished
	                if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
	                	downloadTask = new LoaderTask();
	                	downloadTask.execute("");	
		            }
	                
	            }
	            
	        }
	    }
	 
	    @Override
	    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	        // Shows the tapped position only; no detail screen is opened.
	        Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
	    }
	 
	    @Override
	    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	        Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
	        // Returning true consumes the long press, so no ordinary click is delivered for it.
	        return true;
	    }
	       
		/**
		 * Blanks the stored login and password rather than removing the keys, which is exactly
		 * what onCreate's empty-string test reads as signed out. apply writes in the background.
		 * MainActivity is then started without finishing this screen, so it stays on the back
		 * stack.
		 */
		@SuppressLint("NewApi") 
		public void logout(View view)
		{     	

			mSetting = getSharedPreferences(login, Context.MODE_PRIVATE);	
			SharedPreferences.Editor editorLogin = mSetting.edit();
			editorLogin.putString(login, "");	
			editorLogin.putString(password, "");	
			editorLogin.apply();
			
			// Each menu action calls showMenu(true) before navigating.
			menu.showMenu(true);
  	      	Intent m = new Intent(this,MainActivity.class);
  			startActivity(m);
		}
		/**
		 * Opens the site in whatever app handles ACTION_VIEW for that address, usually a browser.
		 */
		public void faq(View view){
  	      	menu.showMenu(true);
  	      	String url = "http://www.imagesite.example";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
  		}
		public void color(View view){
  	      	menu.showMenu(true);
  	      	Intent m = new Intent(this,palitra_colors.class);
  			startActivity(m);
  		}
		public void message(View view){
  	      	menu.showMenu(true);
  	      	Intent m = new Intent(this,message.class);
  			startActivity(m);
  		}
		public void tags(View view){
  	      	menu.showMenu(true);
  	      	Intent m = new Intent(this,popular_tags.class);
  			startActivity(m);
  		}
		public void popular(View view){
  	      	menu.showMenu(true);
  	      	Intent m = new Intent(this,popularN.class);
  			startActivity(m);
  		}
		public void sets(View view)
		{
			menu.showMenu(true);
	        Intent m = new Intent(this,sets.class);
			startActivity(m);	
		}
		/**
		 * Unlike the other menu actions, this one finishes the current screen first; finish does
		 * not stop the startActivity call that follows.
		 */
		public void recentt(View view)
		{
			menu.showMenu(true);

			finish();
	        Intent m = new Intent(this,MainActivity.class);
			startActivity(m);	
		}	
		public void upload(View view)
		{
			menu.showMenu(true);
	        Intent m = new Intent(this,upload_image.class);
			startActivity(m);	
		}	
		public void edit_profile(View view)
		{
			menu.showMenu(true);
	        Intent m = new Intent(this,edit_profile.class);
			startActivity(m);	
		}
		public void signin(View view)
		{
			menu.showMenu(true);
	        Intent m = new Intent(this,login.class);
			startActivity(m);	
		}
		public void user(View view)
		{
			menu.showMenu(true);
	        Intent m = new Intent(this,userOLD.class);
			startActivity(m);	
		}

		/**
		 * Reports the start to both analytics entry points.
		 */
		@Override
		protected void onStart() 
		{
			super.onStart();
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
			EasyTracker.getInstance(this).activityStart(this);

			
		}
		@Override
		protected void onDestroy() {

		    super.onDestroy();
		   
		    // EasyTracker gets its stop call here, in onDestroy.
		    EasyTracker.getInstance(this).activityStop(this);

		}
	   
		     
		     
		     /**
		      * Mobile or Wi-Fi connected or connecting
		      * counts as online. Otherwise a disconnected type shows a blocking dialog and returns
		      * false; any other state returns false without a dialog.
		      */
		     @SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
		     public final boolean isInternetOn() 
		     {
		     	boolean connected;
		     	ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		     	
		     			// Online means either the mobile or the Wi-Fi network is connected or
		     			// connecting; App.state is asked for each of these four cases in turn.
		     			if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED ||
		     			     App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING ||
		     			     App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING ||
		     			     App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED ) 
		     			{
		     				connected =true;			 
		     			} 
		     			else if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED ||    
		     			          App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED ) 
		     			{
		     			      	AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
		     			      			
		     			      	myDialog.setTitle("No internet connection");
		     			      	// With setCancelable(false), back presses and outside touches
		     			      	// don't close the dialog, so the user must pick Refresh or Exit.
		     			      	myDialog.setCancelable(false); 
		     						
		     						TextView textView = new TextView(this);
		     						textView.setText("Please, try again later ");
		     						textView.setTextColor(Color.BLACK);
		     						RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
		     								RelativeLayout.LayoutParams.MATCH_PARENT
		     								, RelativeLayout.LayoutParams.MATCH_PARENT);						
		     						textView.setLayoutParams(textViewLayoutParams);
		     						textView.setPadding(10, 10, 10, 10);
		     						textView.setGravity(17);
		     						textView.setTextSize(18);
		     						
		     						LinearLayout layout = new LinearLayout(this);
		     						layout.setOrientation(LinearLayout.VERTICAL);
		     						myDialog.setView(textView); 
		     						connected=false;
		     											
		     					
		     					myDialog.setPositiveButton("Refresh",
		     						      new DialogInterface.OnClickListener() {
		     								
		     								@Override
		     								public void onClick(DialogInterface dialog,
		     										int which) {
		     									
		     									// Tapping a button closes the dialog. Refresh checks
		     									// the connection again, and if it is back, finishes
		     									// this screen and restarts at MainActivity.
		     									if(isInternetOn())
		     									{
		     										finish();
		     								      	Intent main = new Intent(tagsImageView.this,MainActivity.class);
		     								      	startActivity(main);
		     									}
		     									else
		     									{
		     										isInternetOn();
		     									}	
		     								}
		     							});
		     						myDialog.setNegativeButton("Exit",
		     						      new DialogInterface.OnClickListener() {
		     								
		     								@Override
		     								public void onClick(DialogInterface dialog,
		     										int which) {
		     									// Exit closes only this activity and leaves the rest
		     									// of the task alone.
		     									finish();				
		     								}
		     							});
		     					
		     					myDialog.show();	
		     			}	
		     			else
		     			{
		     				connected = false;
		     			}	
		     			
		     				return(connected);
		     		}
		     
		/**
		 * Loads one page of the tag's image feed in the background and returns the parsed rows, or
		 * null if the request or the parse fails.
		 */
		private class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
			    List<HashMap<String, Object>> rows= null;
				JSONObject jObject;
				protected List<HashMap<String, Object>> doInBackground(String... strJson) {
					// The paging query is appended straight onto the URL from the intent. For
					// example, a feed URL ending in "/cats/" with page 3 becomes
					// "/cats/?format=json&page=3", after which page is 4.
					String URL=ur + "?format=json&page=" + page;
					page++;
			        // A new client is created for each page, and the finally block shuts down its
			        // connection manager whether or not the request succeeds.
			        DefaultHttpClient httpclient = new DefaultHttpClient();
			        try {
			        	System.out.println("------------------------------------------"+URL);
			            HttpGet httpget = new HttpGet(URL);
			            HttpResponse response = httpclient.execute(httpget);
			            
			            HttpEntity entity = response.getEntity();         
			            if (entity != null) {
			 
			                // The body is decoded as UTF-8 no matter what charset the response
			                // declares.
			                String _response=EntityUtils.toString(entity, "UTF-8");
			                try {
								// On a parse failure jObject stays null. The parser below then
								// fails and rows is returned as null.
								jObject = new JSONObject(_response);	
							} 
			                catch (Exception e) 
			                {
								Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
							}
			                GetImageOFSetsJSONParser parser = new GetImageOFSetsJSONParser();
			                try
			                {
			                	// onPostExecute relies on each row map carrying String values
			                	// under "img" and "id", which GetImageOFSetsJSONParser must
			                	// provide.
			                	rows = parser.parse(jObject);
			                	
			                }	       	 
							catch (Exception e)
							{
							    Log.e("22222222222222222222222222Exception = ", e.toString());
							}
			                Log.d("XXX", ""+_response);
			                
			                }
			        }
			        catch (Exception e) {
			            // A network failure ends up here, and the method returns rows, which is
			            // still null at that point.
			            e.printStackTrace();
			            Log.e("22222222222222222222222222Exception = ", e.toString());
			        }
			        finally {
			            httpclient.getConnectionManager().shutdown();
			        }
			        return rows;
				}
				@SuppressLint("NewApi") 
				@TargetApi(Build.VERSION_CODES.CUPCAKE)
				@Override
			    protected void onPostExecute(List<HashMap<String, Object>> ls) {
					 // A null or empty result is only logged, and the grid keeps what it already
					 // shows.
					 if(ls!=null)
			          {
					 if(ls.size()!=0)
					 { 
						 smArray= new ArrayList<SomeData>(ls.size());
				          for (int i = 0 ; i<ls.size(); i++)
				          {
				        	  HashMap<String, Object> hm = ls.get(i);
					          // These casts throw ClassCastException on the UI thread if the
					          // parser stored non-String values.
					          String img = (String) hm.get("img");
					          String idN = (String) hm.get("id");
					          SomeData sm = new SomeData();	
					          sm.Sid=idN;
					          sm.Surl=img;
					          // Every item records the tag name it was loaded under.
					          sm.tup=name;
					          smArray.add(sm);
					          
				          }
				          showGridContent();
					 }
					 else
					 {
						System.out.println("==============nulll===========================");
					 }
			          }
				        else
				        {
							
							System.out.println("===============nulll==========================");
						}	
					 // Runs after every page, including failed or empty ones, whenever check is 1,
					 // so the follow status is fetched once per page load.
					 if(check==1)
					 {
						 getSTATUSfollow getSTATUSfollow = new getSTATUSfollow();
	       				 getSTATUSfollow.execute(""); 
					 }
				      }
					
					
				   }
		
		/**
		 * Fetches the signed-in user's followed tags with HTTP basic credentials from preferences,
		 * then shows the unfollow view if the current tag is among them and the follow view
		 * otherwise.
		 */
		private class getSTATUSfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		    List<HashMap<String, Object>> rows= null;
			JSONObject jObject;
			protected List<HashMap<String, Object>> doInBackground(String... strJson) {
				String URL= "https://imagesite.example/api/v1/follow/tag/list/";				
				String HOST_NAME = "imagesite.example";
		        DefaultHttpClient httpclient = new DefaultHttpClient();
		        try {
		        	httpclient.getCredentialsProvider().setCredentials(
		          			new AuthScope(HOST_NAME, 443),
		          			new UsernamePasswordCredentials(loginS, passwordS)
		          		);
					// This provider replaces the client's default one, so the port-443
					// scope set just above is not the one consulted. The stored login and password
					// go to any port on the host.
					CredentialsProvider credProvider = new BasicCredentialsProvider();
					credProvider.setCredentials(
		         			 new AuthScope("imagesite.example", AuthScope.ANY_PORT),
		   				  new UsernamePasswordCredentials(loginS, passwordS)
		  				  );   
		         		    
					httpclient.setCredentialsProvider(credProvider);         		
		            HttpGet httpget = new HttpGet(URL);
		            HttpResponse response = httpclient.execute(httpget);
		            HttpEntity entity = response.getEntity();         	
		            StatusLine statusLine = response.getStatusLine();
		            // This status value is not one that any onPostExecute compares against; the
		            // views are decided from the parsed list instead.
		            if(statusLine.getStatusCode() == HttpStatus.SC_OK)
		            {
		            	status = "200 follow";
		            }else{
		            	status = "no status follow";
		            }         
		            if (entity != null) {
		 
		                // Read and logged before parsing, so the raw body appears in the log even
		                // when the JSON is rejected.
		                String _response=EntityUtils.toString(entity, "UTF-8");
		              
		                System.out.println("_response===============12112122121==========================="+_response);
		                
		                try {
							jObject = new JSONObject(_response);
							// JSON Parser
							GetFollowTags parser = new GetFollowTags();
							parser.parse(jObject);
						
		                }	       	 
						catch (Exception e)
						{
						    Log.e("3333333333333333JSON Exception1=   ", e.toString());
						}
		                
		                
		                // rows comes from this parse. If the body was not valid JSON, jObject
		                // is still null here; the parser's exception is caught and rows stays
		                // null.
		                GetFollowTags parser = new GetFollowTags();
		                
		                try
		                {
		                	rows = parser.parse(jObject);
		                }
						catch (Exception e)
						{
						    Log.e("4444444444444444444422Exception = ", e.toString());
						}
		                Log.d("XXX", ""+_response);
		             }
		        }
		        catch (Exception e) {
		            e.printStackTrace();
		        }
		        finally {
		            httpclient.getConnectionManager().shutdown();
		        }
		        return rows;
			}
			@SuppressLint("NewApi") 
			@TargetApi(Build.VERSION_CODES.CUPCAKE)
			@Override
		    protected void onPostExecute(List<HashMap<String, Object>> ls) {
				
				// A null or empty list leaves both follow views as onCreate left them.
				if(ls!=null)
				{
				if(ls.size()!=0)
				{
					statusFFF="off";
		            // The loop does not stop at the first match; statusFFF ends "on" if any entry
		            // matches. For example, entries "dogs" and "cats" with idUser "cats" give
		            // "on", which shows the unfollow view.
		            for (int i = 0 ; i<ls.size(); i++){
		            	HashMap<String, Object> hm = ls.get(i);
		            	String idU = (String) hm.get("idS");		            	
		            	// Every entry needs a non-null idS, because equals is called on it.
		            	if(idU.equals(idUser)){
		            		statusFFF="on";
		            	}
		            }
		   
		            if(statusFFF.equals("on"))
		            {
		            	deletefollowB.setVisibility(TextView.VISIBLE);
						followB.setVisibility(TextView.GONE);
		            }
		            else
		            {
		            	followB.setVisibility(TextView.VISIBLE);
		            	deletefollowB.setVisibility(TextView.GONE);
		            }
				}
				else
				{
					
					System.out.println("==============nulll===========================");
				}
				}
		        else
		        {
					
					System.out.println("===============nulll==========================");
				}	
				System.out.println("===============idSv=========================="+idSvv);
			 }	
		}
		
		 /**
		  * Removes the follow for the current tag with a DELETE. name is encoded into the path, so
		  * "cats" gives "/follow/tag/cats/" and "big cats" "/follow/tag/big%20cats/".
		  */
		 private class dfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
				 JSONObject jObject;
				 List<HashMap<String, Object>> rows= null;
			    protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			    	
					String URL= "https://imagesite.example/api/v1/follow/tag/"+Uri.encode(name)+"/";	
					
					String HOST_NAME = "imagesite.example";
			        DefaultHttpClient httpclient = new DefaultHttpClient();
			        try {
			        	// Credentials are the stored login and password; if they are empty
			        	// strings, they are still sent.
			        	httpclient.getCredentialsProvider().setCredentials(
			          			new AuthScope(HOST_NAME, 443),
			          			new UsernamePasswordCredentials(loginS, passwordS)
			          		);
						
						CredentialsProvider credProvider = new BasicCredentialsProvider();
						credProvider.setCredentials(
			         			 new AuthScope("imagesite.example", AuthScope.ANY_PORT),
			   				  new UsernamePasswordCredentials(loginS, passwordS)
			  				  );        		    
						httpclient.setCredentialsProvider(credProvider);         		
			            HttpDelete httpdelete = new HttpDelete(URL);	  

			            System.out.println("idAuthor=========================================="+idAuthor);
			            HttpResponse response = httpclient.execute(httpdelete);	            
			            HttpEntity entity = response.getEntity();         	
			            StatusLine statusLine = response.getStatusLine();
			            // Only 204 No Content counts as a removed follow.
			            if(statusLine.getStatusCode() == HttpStatus.SC_NO_CONTENT){
			            	status = "Unfollow";
			            } else{
			            	status = "Error";
			            }         
			            if (entity != null) {			            	
			                String _response=EntityUtils.toString(entity, "UTF-8");
			                System.out.println("_response= norm========================================="+_response);
			                try {
								jObject = new JSONObject(_response);	
							} 
			                catch (Exception e) 
			                {
								Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
							}
			                Log.d("XXX", ""+_response);
			             }
			        	}
			        catch (Exception e) {
						e.printStackTrace();
					}
			        finally {
			            httpclient.getConnectionManager().shutdown();
			        }
			        // The returned list is not used: onPostExecute decides only from status.
			        return rows;
			          
				   }
			    @Override
			    protected void onPostExecute(List<HashMap<String, Object>> ls) {
			    	// On any other status nothing changes on screen and no message is shown.
			    	if (status.equals("Unfollow")) {
			    		deletefollowB.setVisibility(TextView.GONE);
			    		followB.setVisibility(TextView.VISIBLE);
			    		Toast toast = Toast.makeText(getApplicationContext(), "Succes, delete done", Toast.LENGTH_SHORT);
			    		toast.show();
			    	}
			    }
			 }
			 
			 /**
			  * Adds the current tag to the user's follows by POSTing it as the form field "tag" to
			  * the followed-tags list endpoint, using the same basic credentials as the other
			  * follow tasks.
			  */
			 private class follow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
				 List<HashMap<String, Object>> rows= null;
				JSONObject jObject;
				protected List<HashMap<String, Object>> doInBackground(String... strJson) {
					String URL= "https://imagesite.example/api/v1/follow/tag/list/";	
					
					String HOST_NAME = "imagesite.example";
			        DefaultHttpClient httpclient = new DefaultHttpClient();
			        try {
			        	httpclient.getCredentialsProvider().setCredentials(
			          			new AuthScope(HOST_NAME, 443),
			          			new UsernamePasswordCredentials(loginS, passwordS)
			          		);
			          
						CredentialsProvider credProvider = new BasicCredentialsProvider();
						credProvider.setCredentials(
			         			 new AuthScope("imagesite.example", AuthScope.ANY_PORT),
			   				  new UsernamePasswordCredentials(loginS, passwordS)
			  				  );                		    
						httpclient.setCredentialsProvider(credProvider);         		
			            HttpPost httppost = new HttpPost(URL);	  
			            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			            nameValuePairs.add(new BasicNameValuePair("tag", name));  
			            // UTF-8, so tag names outside ISO-8859-1 arrive as typed.
			            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));     
			            System.out.println("idAuthor=========================================="+idAuthor);
			            HttpResponse response = httpclient.execute(httppost);	            
			            HttpEntity entity = response.getEntity();         	
			            StatusLine statusLine = response.getStatusLine();
			            // Only 201 Created counts as success; every other code sets "Error".
			            if(statusLine.getStatusCode() == HttpStatus.SC_CREATED){
			            	status = "Follow";
			            } else{
			            	status = "Error";
			            }         
			            if (entity != null) {
			            	
			                String _response=EntityUtils.toString(entity, "UTF-8");
			                System.out.println("_response=========================================="+_response);
			                try {
								jObject = new JSONObject(_response);	
							} 
			                catch (Exception e) 
			                {
								Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
							}
			                Log.d("XXX", ""+_response);
			             }
			        	}
			        catch (Exception e) {
						e.printStackTrace();
					}
			        finally {
			            httpclient.getConnectionManager().shutdown();
			        }
			        // rows is never filled by this task, so onPostExecute works from status alone.
			        return rows;
			          
				   }
				@SuppressLint("NewApi") 
			    @TargetApi(Build.VERSION_CODES.CUPCAKE)
			    @Override
			    protected void onPostExecute(List<HashMap<String, Object>> ls) {
			    	// After a successful follow, the unfollow view takes the follow view's place,
			    	// so the next tap runs dfollow.
			    	if (status.equals("Follow")) {
			    		deletefollowB.setVisibility(TextView.VISIBLE);
			    		followB.setVisibility(TextView.GONE);
			    		Toast toast = Toast.makeText(getApplicationContext(), "Succes, add done", Toast.LENGTH_SHORT);
			    		toast.show();
			    	}
			    }
			 }
	
	}
