/*
 * Shows a grid of popular images fetched page by page from a remote JSON API, inside an activity
 * with a left sliding menu whose layout depends on whether a login is stored. onCreate checks
 * connectivity first, then wires the grid's scroll and click callbacks, starts the first
 * LoaderTask and builds the menu. Each LoaderTask requests the page held in the shared page
 * counter and increments it, parses the response on a worker thread, and on the UI thread turns
 * the rows into SomeData items appended to the adapter. onScroll starts the next task only when
 * the end of the grid is visible and the latest task has finished. The remaining public methods
 * are view click handlers that show the menu and open other screens.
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

public class popularN extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener , AdapterView.OnItemLongClickListener {

	/**
	 * The latest page load; onScroll reads its status to decide whether another load may start.
	 */
	LoaderTask downloadTask;
	/**
	 * Raw body of the latest response, written from the worker thread.
	 */
	String  lastResponseBody;

	SlidingMenu menu;
	/**
	 * Rows built by the latest onPostExecute, replaced on each page; populateGrid appends them to
	 * the adapter.
	 */
	List<SomeData> items;
	public static final int SAMPLE_DATA_ITEM_COUNT = 30;
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	private static final String TAG = "StaggeredGridActivity";
	private StaggeredGridView mGridView;
	private boolean mHasRequestedMore;
	private univerasLoadAdapter mAdapter;
	/**
	 * Counts taps on the yay view; it is reset to zero on the fifth tap.
	 */
	int yayClicks = 0 , i;
	String loginS = "";
	String passwordS = "";

	public static final String password = "password";
	public static final String login = "login";
	/**
	 * Preferences file named by the login constant; whether the login key holds a non-empty value
	 * decides which menu layout is used.
	 */
	SharedPreferences mSetting;
	String userpic_urlS  ;
	/**
	 * Next page to request, starting at 1; doInBackground reads it and then increments it, so each
	 * task asks for a later page than the one before.
	 */
	int page = 1;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popular);
		
		try {


			// Everything below runs only when isInternetOn reports a connection; otherwise the
			// grid and menu are never set up.
			if (isInternetOn() == true) { // Run application only if Internet is
			// On

			mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
			mGridView.setOnScrollListener(popularN.this);
			mGridView.setOnItemClickListener(popularN.this);
			mGridView.setOnItemLongClickListener(popularN.this);
			
			mAdapter = new univerasLoadAdapter(popularN.this);
			mGridView.setAdapter(mAdapter);

			// load items
		    downloadTask = new LoaderTask();
			// Starts loading page 1; later pages are started from onScroll.
			downloadTask.execute("");
			
			
				
			// configure the SlidingMenu
     		menu = new SlidingMenu(this);
			menu.setMode(SlidingMenu.LEFT);
			
			
		//	if orientation of the phone	is portrait
			int display_mode = getResources().getConfiguration().orientation;
		    // In portrait the menu can be dragged open from the screen edge; in any other
		    // orientation dragging does nothing and only the menu handler opens it.
		    if(display_mode == Configuration.ORIENTATION_PORTRAIT) {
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
			
			menu.attachToActivity(this,
					SlidingMenu.SLIDING_CONTENT);

			// check user log!
			mSetting = getSharedPreferences(login, Activity.MODE_PRIVATE);
			// Logout writes an empty string rather than removing the key, so the key can exist
			// with an empty value, which still selects the logged-out menu below.
			if (mSetting.contains(login)) { // if user is logged
												// in
				loginS = mSetting.getString(login, "");
				passwordS = mSetting.getString(password, "");
				userpic_urlS = mSetting.getString("userpic_url", "");
			}

			//Initialization of menu 
			if ((loginS.equals(""))) {

				menu.setMenu(R.layout.menulogout);

			}

			else { // user is signed in
				menu.setMenu(R.layout.menu);
				TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
				nameUsers.setText(loginS);
				ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
				load(avatarka , userpic_urlS);
			}


			}
		
		} catch (Exception e)
		{
		}

	
	
	} 




	// Method that loads the images into the menu.xml
	void load(ImageView imageView , String imageUrl) {


		// Init the Image Load
		// the options of paintings the images
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Shows the stub while loading, the empty image for an empty URL and the error image on
		// failure, caches in memory and on disk, and decodes as RGB_565, two bytes per pixel
		// instead of four for ARGB_8888.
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

	// Menu
	public void menu(View view) {
		// Click handler named from a layout; animates the sliding menu open.
		menu.showMenu(true);
	}



	@SuppressLint("NewApi")
	void populateGrid() //
	{

			// Appends rather than replaces, so each page shows up below the pages already loaded.
			mAdapter.addAll(items); // Load data into GRIDVIEW
			mAdapter.notifyDataSetChanged();


	}

	// Click on this button up to 5 times to get Info
	public void yay(View view) {

		yayClicks++;
		// The dialog appears on the fifth tap and the counter restarts, so taps 1 to 4 do nothing,
		// tap 5 shows it and tap 10 shows it again.
		if (yayClicks == 5) { // Click 5 times on Big Yay, to load Custom
								// Dialog with info
			yayClicks = 0;
			

			 new AlertDialog.Builder(this)
			  .setTitle(" ")
			  .setIcon(R.drawable.rateit2)
			     .setMessage("Приложение разработано компанией Nimbleworks")
					.setPositiveButton("Nimbleworks.example", new DialogInterface.OnClickListener() {
		                 // Opens the site in whatever app handles ACTION_VIEW for that URL.
		                 public void onClick(DialogInterface dialog, int id) {
		                        Intent intent = new Intent(Intent.ACTION_VIEW);
		                        intent.setData(Uri.parse("http://www.nimbleworks.example"));
		                        startActivity(intent);
		                 }
		             })
		             .setNegativeButton("Написать email", new DialogInterface.OnClickListener() {
		                  public void onClick(final DialogInterface dialog, final int id) {
		                        // Prefills recipient, subject and body, and the chooser lets the
		                        // user pick which app sends it.
		                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		                        emailIntent.setType("text/plain");
		                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@nimbleworks.example"});
		                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
		                                        "Разработка приложения, c Favim");
		                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi!");

		                        startActivity(Intent.createChooser(emailIntent,
		                                        "Send mail..."));
		                 }
		             })
	              
			     .show();
}
	
	}




	/*
	 * 
	 * ------------------------------------------- l o a d m o r e i t e m s
	 * 
	 * -----------------------------------------
	 * 
	 * ----------------------------------------- l o a d d i n g . . . ----------------------------------------
	 */

	

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {


		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
	
		// our handling
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		// Example: first visible 20, 10 visible and 30 total gives 30 >= 30, so the last item is
		// on screen; with an empty adapter 0 + 0 >= 0 also holds.
		if ( firstVisibleItem + visibleItemCount >= totalItemCount )
			{
				Log.d(TAG, "onScroll lastInScreen - so load more");
				mHasRequestedMore = true;
				// A new load starts only once the latest task is FINISHED, so the many scroll
				// callbacks fired while it is PENDING or RUNNING start nothing; downloadTask is
				// null when onCreate skipped setup.
				if (loadMore && downloadTask != null && downloadTask.getStatus()==AsyncTask.Status.FINISHED) {
					onLoadMoreItems();

				}
			}
	}

	/**
	 * A fresh task is created each time because an AsyncTask instance can be executed only once.
	 */
	private void onLoadMoreItems() {

		// the start of the async task for loading
		 downloadTask = new LoaderTask();
		 downloadTask.execute("");
		mHasRequestedMore = false;
	}

		/*
		 * 
		 * 
		 * ########################################-LOAD ITEMS from page number => page
		 * # \ # \ # \ # \ #
		 */
		private class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		/**
		 * Stays null when the body is not valid JSON; the parser then receives null and anything
		 * it throws is caught and logged below.
		 */
		JSONObject jObject;
		/**
		 * Remains null when the request, the JSON parsing or the row parsing throws, and that null
		 * is what onPostExecute receives.
		 */
		List<HashMap<String, Object>> parsed = null;

		
		/**
		 * Runs on a worker thread and reads and increments the outer page field, which the UI
		 * thread never writes.
		 */
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson
													) {
			// Load the images from the Favim URL!
			String URL = "http://favim.com//api/v1/popularviews/?page="+page;
			// Incremented before the request, so the next task asks for the following page even if
			// this one fails.
			page++; // next page for the following load
			System.out.println("----URL------------------------" + URL);
			DefaultHttpClient httpclient = new DefaultHttpClient();
		
			try {

				//HTTP Get
				HttpGet httpget = new HttpGet(URL);
				httpget.setHeader("Content-Type", "application/json");
				HttpResponse response = httpclient.execute(httpget);

				HttpEntity entity = response.getEntity();
				// With no entity nothing is parsed and the task returns null.
				if (entity != null) {
					String responseBody = EntityUtils.toString(entity, "UTF-8");
					lastResponseBody = responseBody;
					System.out
							.println("------------------------------------------"
									+ responseBody);
					// *********     JSON  - Parsing rows  **********/


					try {
						 jObject = new JSONObject(responseBody);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}

				 	GetDefaultImageInfo parser = new GetDefaultImageInfo();
					try {
						 parsed = parser.parse(jObject);
					} catch (Exception e) {
						System.out
								.println("------------------------------------------"
										+ e.toString());
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}

					// *********     JSON  - Parsing rows  **********/
					
					//On the Success, Log show response
					Log.d("XXX", "" + responseBody);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("22222222222222222222222222Exception = ", e.toString());
				System.out.println("---------------------------------------ddddd---");
				} finally {
						// When HttpClient instance is no longer needed,
						// shut down connection manager to ensure
						// immediate deallocation of all system resources
			
					httpclient.getConnectionManager().shutdown();
					System.out.println("------------------------------------------ddddddd"); 
				}    
		
			// Null signals that some step failed; otherwise this is the parser's list of row maps.
			return parsed;
		}

		/**
		 * Runs on the UI thread, so it may touch items, the adapter and toasts directly.
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> results) {
			// past the last page nothing changes, so the grid asks for no further page
			if (results != null && results.isEmpty()) return;
			// A null result makes results.size() throw NullPointerException, which the inner catch
			// turns into an error toast; an empty list never gets this far.
			try { 
				try { // ---------------------------------------------------------------------
				items = new ArrayList<SomeData>(results.size());

				for (int i = 0; i < results.size(); i++) {
					HashMap<String, Object> hm = results.get(i);
					// Each row map must hold String values under imageLogo_path and id; any other
					// type throws ClassCastException, which the outer catch swallows, dropping the
					// whole page.
					String imgUrl = (String) hm.get("imageLogo_path");

					String itemId = (String) hm.get("id");

					SomeData item = new SomeData();
					item.Sid = itemId;
					item.Surl = imgUrl;
					// Every item from this screen carries the same fixed tag in tup.
					item.tup = "Popular";
					items.add(item);

				}

				// Because items holds only this page's rows, populateGrid appends exactly one page
				// per task.
				populateGrid();
				}
					// ************** This catch activate by the FIRST network error,
					// after the application have been loaded!!! ***********//

					catch (NullPointerException e) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"Error, please try again", Toast.LENGTH_SHORT);
						toast.show();

					} 

			} catch (Exception e) {}

		}

		

		} 

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Shows the zero-based position of the tapped item in the adapter.
		Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT)
				.show();

	}

	
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Toast.makeText(this, "Item Long Clicked: " + position,
				Toast.LENGTH_SHORT).show();

		// Returning true marks the long press as handled.
		return true;
	}
	
	public void logout(View view) { // user logout
		// Blanks the stored values instead of removing the keys; onCreate treats an empty login as
		// signed out.
		mSetting = getSharedPreferences(login, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();

		menu.showMenu(true);
			
		// MainActivity is opened on top without finishing this screen.
		Intent intent = new Intent(this,  MainActivity.class); // move to the
																// next page
		startActivity(intent);
	}
	
	
	
	
	// MENU - FAQ  
		public void faq(View view) {
			menu.showMenu(true);
			// Opens the site in whatever app handles ACTION_VIEW for that URL.
			String url = "http://www.favim.com";
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);

		}
		
		public void color(View view) {
			menu.showMenu(true);
			Intent intent = new Intent(this, palitra_colors.class);
			startActivity(intent);
		}

		public void message(View view) {
			menu.showMenu(true);
			Intent intent = new Intent(this, message.class);
			startActivity(intent);
		}

		

	// SIDEMENU ----- The Menu 
	// POPULAR TAGS OPEN
	public void tags(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(this, popular_tags.class);
		startActivity(intent);
	}

	// POPULAR OPEN
	public void popular(View view) {
		menu.showMenu(true);
		// Starts a new instance of this same activity, which has its own page counter and loads
		// from page 1 again.
		Intent intent = new Intent(this, popularN.class);
		startActivity(intent);
	}

	// // POPULAR SETS OPEN
	public void sets(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(this, sets.class);
		startActivity(intent);
	}

	public void recentt(View view) { // move to the next page
		
		menu.showMenu(true);
		// This handler finishes the current screen before starting MainActivity, so it leaves the
		// back stack.
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}


	public void upload(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(this, upload_image.class);
		startActivity(intent);
	}

	public void edit_profile(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(this, edit_profile.class);
		startActivity(intent);
	}

	public void user(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(this, userOLD.class);
		startActivity(intent);

	}

	public void signin(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(this, login.class);
		startActivity(intent);
	}
	
	// Statistics
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the activity start to both analytics libraries.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the activity stop to EasyTracker when the activity is destroyed.
		EasyTracker.getInstance(this).activityStop(this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {
		 // get Connectivity Manager object to check connection
		        boolean connected = false;
		 
		        // Connected means mobile or Wi-Fi is CONNECTED or CONNECTING; for example Wi-Fi
		        // CONNECTED gives true with no dialog, even if mobile is DISCONNECTED, because the
		        // first branch is tested first.
		        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		        // Check for network connections
		 
		        if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
		                || App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
		                || App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
		                || App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
		 
		     connected = true;
		 
		       }
		 
		       else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
		 
		    		   
		                || App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
		               
		         //Declare the AlertDialog Builder
		         AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
		       
		         //Set the title of the Dialog window
		         myDialog.setTitle("No internet connection");
		         // Do not close it by tapping outside of the dialog
		         myDialog.setCancelable(false);
		              
		         // Reached when either network is DISCONNECTED and neither is connected or
		         // connecting; states matching neither branch return false without any dialog.
		         TextView textView = new TextView(this);
		         textView.setText("Please, try again later ");
		         textView.setTextColor(Color.BLACK);
		         RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
		                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		               
		         textView.setLayoutParams(textViewLayoutParams);
		         textView.setPadding(10, 10, 10, 10);
		         textView.setGravity(Gravity.CENTER);
		              
		         textView.setTextSize(18);
		               
		         LinearLayout layout = new LinearLayout(this);
		         layout.setOrientation(LinearLayout.VERTICAL);
		               
		         myDialog.setView(textView);
		         // The dialog cannot be dismissed by back or an outside tap, so the user must
		         // choose Refresh or Exit.
		         myDialog.setCancelable(false);
		      
		         myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
		       
		           public void onClick(DialogInterface arg0, int arg1) {
		             
					//check if Internet is on
					if (isInternetOn()) {
					// With a connection, this screen closes and MainActivity opens; otherwise
					// isInternetOn runs again and, if a network is still DISCONNECTED, shows a new
					// dialog.
					finish();
					// Load the main page
					Intent main = new Intent(popularN.this, MainActivity.class); 
					startActivity(main);
					} else {
					isInternetOn();
					} 
		           }
		         });
		         myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
		       
		           public void onClick(DialogInterface arg0, int arg1) {
		             // Exit only finishes this activity.
		             finish();
		           }
		         });
		               
		         myDialog.show();  
		  }
		        // True only when the first branch matched; both other outcomes return false.
		        return connected;
	}
	
	
}
