/*
 * Home screen: a staggered image grid fed page by page from three feeds (recent, followed tags,
 * followed users), a sliding side menu whose layout depends on whether a login is saved, and
 * buttons that open other screens. onCreate builds the menu and grid only when a network is up;
 * otherwise isOnline shows a blocking dialog. The three loader tasks share the page counter,
 * smArray and the progress bar: each doInBackground reads and bumps page, each onPostExecute
 * rebuilds smArray, and a populate method appends it to the current adapter. The mode flags decide
 * which task onScroll starts, while cancelLoads and a fresh adapter mark a tab switch.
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
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The activity registers itself on the grid in onCreate as its scroll, item-click and long-click
 * listener.
 */
public class MainActivity extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = "GridActivity";
	private StaggeredGridView mGridView;
	private boolean mHasRequestedMore;
	SharedPreferences    mSetting;
    public static final String login  = "login";
    public static final String password = "password";
    /**
     * Holds only the most recently parsed page: each loader's onPostExecute replaces it, and a
     * populate method then appends it to an adapter, which keeps the earlier pages.
     */
    List<SomeData> smArray;
    Typeface typeface;
    String userpic_urlS;
	/**
	 * mAdapter backs the recent feed and mAdapter2 the tags and users feeds; every tab switch
	 * creates a fresh one, so the grid starts empty.
	 */
	private univerasLoadAdapter mAdapter;
	private univerasLoadAdapter mAdapter2;
	int loadCount = 0;
	/**
	 * Next page to request, shared by all three feeds: it starts at 1, each doInBackground reads
	 * and then increments it on its worker thread, and a tab switch resets it to 1 on the UI
	 * thread.
	 */
	int page = 1;
	/**
	 * The task last started for each feed; onScroll checks its status before starting another, and
	 * cancelLoads cancels it.
	 */
	LoaderTask downloadTask;
	LoaderTaskTAGS downloadTaskNEW;
	LoaderTaskUSERS downloadTaskUSER;
	/**
	 * The tab buttons set exactly one of these three flags, and onScroll uses them to choose the
	 * task to run.
	 */
	boolean isRecentMode = false;
	boolean isTagsMode = false;
	boolean isUsersMode = false;
	String loginS = "";
	String passwordS = "";

	ProgressBar progressBar123;
	String fontPath = "fonts/Roboto-Light.ttf"; 
	private AbsListView.OnScrollListener mOnScrollListener;

	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main1);
		
		progressBar123= (ProgressBar) findViewById(R.id.progressBar123);
		// createFromAsset throws when the font asset is missing, which would fail onCreate before
		// any view is set up.
		typeface = Typeface.createFromAsset(getAssets(), fontPath);
		
		TextView TextViewLogo = (TextView) findViewById(R.id.TextViewLogo);
		TextViewLogo.setTypeface(typeface);
		
		Button button222 = (Button) findViewById(R.id.button2);
		button222.setTypeface(typeface);
		
		Button button333 = (Button) findViewById(R.id.button3);
		button333.setTypeface(typeface);
		
		Button button111 = (Button) findViewById(R.id.button1);
		button111.setTypeface(typeface);

		
		// Everything below, including the grid and the first load, sits inside this branch;
		// offline, isOnline has already shown its dialog, and menu, mGridView and mAdapter stay
		// null.
		if (isOnline()) {

		       menu = new SlidingMenu(this);
		        menu.setMode(SlidingMenu.LEFT);
		        
				// In portrait a swipe from the screen edge margin opens the menu; in landscape
				// swipe-open is off and only the handlers that call showMenu open it.
				final int display_mode = getResources().getConfiguration().orientation;
				if (display_mode == Configuration.ORIENTATION_PORTRAIT) {menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);}
				else {menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);}
					
				menu.setShadowWidthRes(R.dimen.shadow_width);
		        menu.setShadowDrawable(R.drawable.shadow);
		        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		        menu.setFadeDegree(1.0f);
		        // SLIDING_CONTENT moves the current content view into the sliding menu, so this
		        // must follow setContentView.
		        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		        
		        mSetting = getSharedPreferences(login, MODE_PRIVATE);
				// The credentials load only when the login key exists; logout writes empty strings
				// rather than removing the keys, so after a logout the key exists, loginS is empty
				// and the signed-out branch below still runs.
				if (mSetting.contains("login")) {
					loginS = mSetting.getString(login, "");
					passwordS = mSetting.getString(password, "");
					userpic_urlS = mSetting.getString("userpic_url", "");
				}
		        
		        // Signed in: the menu layout goes in first, because nameUsers and avatarka are
		        // looked up only after setMenu has added it.
		        if (!loginS.equals("")) {
		        	 menu.setMenu(R.layout.menu);
				        
					        TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
					         nameUsers.setText(loginS);
					         
					         ImageView avatarka = (ImageView) findViewById(R.id.avatarka);  
					         // userpic_urlS is set whenever this branch runs, since a non-empty
					         // loginS needs the login key that also loads the avatar URL; an empty
					         // URL shows load's empty-URI drawable.
					         load(avatarka, userpic_urlS);
							
						        // Refreshes the saved set list that Contact reads; it runs each
						        // time this screen is created while signed in.
						        getSets getSets1 = new getSets();
						        getSets1.execute("");
		        }
		        else {
		        	Button button12345 = (Button) findViewById(R.id.button12345);
			         button12345.setVisibility(View.INVISIBLE);
		        	
		        	Button button2 = (Button) findViewById(R.id.button2);
			         button2.setVisibility(View.INVISIBLE);
			         
			         Button button1 = (Button) findViewById(R.id.button1);
			         button1.setVisibility(View.INVISIBLE);
			         
			         Button button3 = (Button) findViewById(R.id.button3);
			         button3.setVisibility(View.INVISIBLE);
			         
			         ImageButton ImageButton1 = (ImageButton) findViewById(R.id.imageView1);
			            ViewGroup.LayoutParams layoutParams = ImageButton1.getLayoutParams();
			            // The height is in raw pixels, as LayoutParams expects, so the button's
			            // size on screen varies with display density.
			            layoutParams.height = 145;
			            ImageButton1.setLayoutParams(layoutParams);
			         menu.setMenu(R.layout.menulogout);	
		        }

				// Recent is the starting tab, so the first page requests from onScroll go to
				// LoaderTask.
				isRecentMode = true;

		
		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
		mAdapter = new univerasLoadAdapter(this);
		
		mGridView.setAdapter(mAdapter);
		// The listener is set before the first load. If the empty grid reports a scroll, 0 + 0 >=
		// 0 passes the bottom check, but downloadTask is still null at that point and nothing
		// starts.
		mGridView.setOnScrollListener(this); 

		mGridView.setOnItemClickListener(this);
		mGridView.setScrollBarDefaultDelayBeforeFade(0);
		mGridView.setScrollbarFadingEnabled(true);
		mGridView.setOnItemLongClickListener(this);

		downloadTask = new LoaderTask();
		// The first page of the recent feed: doInBackground asks for page 1 and leaves page at 2
		// for the next scroll.
		downloadTask.execute("");
		
		System.out.println("scroll:  " + mGridView.getScrollY());
	}}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }
	private void startAnimations() {
        Animation fade2 = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
          //переходим к след. активности
        fade2.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationStart(Animation animation) {
            	 startActivity(new Intent(MainActivity.this, MainActivity.class));
                 finish();
            }
        });
        fade2.startNow();
        fade2.startNow();
    }
	/**
	 * Shows imageUrl in v through the shared ImageLoader, caching in memory and on disk; the stub,
	 * empty and error drawables cover loading, a null or empty URL, and failure.
	 * considerExifParams applies the photo's EXIF orientation, and RGB_565 uses 2 bytes per pixel
	 * against 4 for ARGB_8888. The listeners do nothing, so the call only displays the image.
	 */
	void load(final ImageView v, final String imageUrl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imageUrl, v, options, new SimpleImageLoadingListener() {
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
     * Created only in onCreate's online branch; the handlers below that call showMenu rely on it.
     */
    SlidingMenu menu;
    public void sets(View v) {
    	menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
		startActivity(m);
		
    }
    public void menu(View v) {
    	menu.showMenu(true);
		
    }
    
	/**
	 * Reloads from scratch by finishing and starting a fresh copy, which reruns onCreate with page
	 * 1 and a new getSets.
	 */
	public void recentt(View v) {
		menu.showMenu(true);
		finish();
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);
		}
    public void tags(View v) {
		
    	menu.showMenu(true);
	        Intent m = new Intent(this, popular_tags.class);
	        startActivity(m);
    }
    
    /**
     * Switches to the tags feed. The flags change first so that any onScroll call fired by the new
     * adapter already picks LoaderTaskTAGS; cancelLoads then keeps an older page out of the new
     * grid, and page restarts at 1.
     */
    @SuppressLint("NewApi")
	public void tagsss(View v) {
    	
    	isRecentMode = false;
    	isTagsMode = true;
    	isUsersMode = false;
    	
		  Button button2 = (Button)findViewById(R.id.button2);
	        button2.setBackgroundResource(R.drawable.but_left_recent2);
	        button2.setTextColor(Color.parseColor("#ffffff"));
	        
	        Button button3 = (Button)findViewById(R.id.button3);
	        button3.setBackgroundResource(R.drawable.but_left_recent2);
	        button3.setTextColor(Color.parseColor("#ffffff"));
	        
	        Button button1 = (Button)findViewById(R.id.button1);
	        button1.setBackgroundResource(R.drawable.but_centre_najata);
	        button1.setTextColor(Color.parseColor("#00afff"));
		
	       cancelLoads();
	       page = 1;
	       progressBar123.setVisibility(View.VISIBLE);
	       // A fresh mAdapter2 empties the grid at once; populateTagsGrid appends to whichever
	       // adapter this field holds when the page arrives.
	       mAdapter2 = new univerasLoadAdapter(this);
	       mGridView.setAdapter(mAdapter2);
			
			mAdapter2.clear();
			if (smArray != null) smArray.clear();

			
	       downloadTaskNEW = new LoaderTaskTAGS();
	       // The field must hold this task so that onScroll waits for it and cancelLoads can reach
	       // it.
	       downloadTaskNEW.execute("");
    }
   	
    /**
     * The same steps as tagsss for the followed-users feed; the drawables and colours mark button3
     * as the chosen tab.
     */
    @SuppressLint("NewApi")
	public void usersss(View v) {
    	
    	isRecentMode = false;
    	isTagsMode = false;
    	isUsersMode = true;
    	
		  Button button1 = (Button)findViewById(R.id.button1);
	     button1.setBackgroundResource(R.drawable.but_centre_recent);
	     button1.setTextColor(Color.parseColor("#ffffff"));
	     
	     Button button2 = (Button)findViewById(R.id.button2);
	      button2.setBackgroundResource(R.drawable.but_left_recent2);
	      button2.setTextColor(Color.parseColor("#ffffff"));
	      
		  Button button3 = (Button)findViewById(R.id.button3);
	     button3.setBackgroundResource(R.drawable.but_right);
	     button3.setTextColor(Color.parseColor("#00afff"));
	        
	     cancelLoads();
	     page = 1;
	     progressBar123.setVisibility(View.VISIBLE);
	     mAdapter2 = new univerasLoadAdapter(this);
       mGridView.setAdapter(mAdapter2);
		
		mAdapter2.clear();
		if (smArray != null) smArray.clear();
		
       downloadTaskUSER = new LoaderTaskUSERS();
       downloadTaskUSER.execute("");
		
    }
    /**
     * Back to the recent feed; unlike the other tabs it replaces mAdapter, the adapter that
     * populateGrid appends to.
     */
    @SuppressLint("NewApi")
	public void recenttt(View v) {
    	
    	isRecentMode = true;
    	isTagsMode = false;
    	isUsersMode = false;
    	
		  Button button1 = (Button)findViewById(R.id.button1);
		  button1.setBackgroundResource(R.drawable.but_centre_recent);
		  button1.setTextColor(Color.parseColor("#ffffff"));
	        
		  Button button3 = (Button)findViewById(R.id.button3);
		  button3.setBackgroundResource(R.drawable.but_left_recent2);
	        button3.setTextColor(Color.parseColor("#ffffff"));
	        
		  Button button2 = (Button)findViewById(R.id.button2);
		  button2.setBackgroundResource(R.drawable.but_right);
	      button2.setTextColor(Color.parseColor("#00afff"));
	        
	      cancelLoads();
	      page = 1;
	      progressBar123.setVisibility(View.VISIBLE);
	      
			mAdapter = new univerasLoadAdapter(this);
			mGridView.setAdapter(mAdapter);
			
			mAdapter.clear();
			if (smArray != null) smArray.clear();

			downloadTask = new LoaderTask();

			downloadTask.execute("");
			
    }
    /** Stops the loads of the other tabs, which would take this tab's pages. */
    void cancelLoads() {
    	for (AsyncTask<?, ?, ?> task : new AsyncTask<?, ?, ?>[] {downloadTask, downloadTaskNEW, downloadTaskUSER}) {
    		// cancel(false) lets a running doInBackground finish, but AsyncTask then calls
    		// onCancelled instead of onPostExecute, so a cancelled page never reaches a populate
    		// method.
    		if (task != null) task.cancel(false);
    	}
    }
    public void popular(View v) {
		Intent m = new Intent(this, popularN.class);
		startActivity(m);
    }
    public void edit_profile(View v) {
    	menu.showMenu(true);
		Intent m = new Intent(this, edit_profile.class);
		startActivity(m);
    }
    public void message(View v) {
    	menu.showMenu(true);
		Intent m = new Intent(this, message.class);
		startActivity(m);
    }
    public void color(View v) {
    	menu.showMenu(true);
		Intent m = new Intent(this, palitra_colors.class);
		startActivity(m);
    }
    public void faq(View v) {
    	menu.showMenu(true);
    	
    	String url = "http://www.favim.com";
        // ACTION_VIEW on an http URI lets the system choose a browser; with none installed,
        // startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i); 
    }
    public void reg(View v) {
    	menu.showMenu(true);
		Intent m = new Intent(this, register.class);
		startActivity(m);
    }
    public void signin(View v) {
    	menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
       }
    public void user(View v) {
    	menu.showMenu(true);
    	Intent m = new Intent(this, userOLD.class);
		startActivity(m);
    }
    public void upload(View v) {
    	menu.showMenu(true);
        Intent m = new Intent(this, upload_image.class);
		startActivity(m);
    }
    /**
     * Blanks login and password instead of removing them, which is why onCreate tests both
     * contains and an empty loginS; the new MainActivity opens on top, and this one stays on the
     * back stack.
     */
    @SuppressLint("NewApi")
	public void logout(View v) {
    	mSetting = getSharedPreferences(login, MODE_PRIVATE);
 		SharedPreferences.Editor editor = mSetting.edit();
 		editor.putString(login, "");
 		editor.putString(password, "");
 		editor.apply();
 		Intent m = new Intent(this, MainActivity.class);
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

		// The settings item is consumed without any action; every other id goes to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
		
	}
	/**
	 * Appends rather than replaces: each call adds the newest page after those already shown, so
	 * smArray must hold that page and mAdapter must be the adapter on the grid.
	 */
	@SuppressLint("NewApi")
	void populateGrid() {

		mAdapter.addAll(smArray);
		mAdapter.notifyDataSetChanged();
		progressBar123.setVisibility(View.GONE);
		
	}
	/**
	 * Same as populateGrid, but for mAdapter2, which tagsss or usersss set on the grid before
	 * starting the task.
	 */
	@SuppressLint("NewApi") void populateTagsGrid() {
		
		mAdapter2.addAll(smArray);
		mAdapter2.notifyDataSetChanged();
		progressBar123.setVisibility(View.GONE);
		
	}
	@SuppressLint("NewApi") void populateUsersGrid() {
		
		mAdapter2.addAll(smArray);
		mAdapter2.notifyDataSetChanged();
		progressBar123.setVisibility(View.GONE);
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
		System.out.println("11111111scrollState:" + scrollState);
		System.out.println("11111111scroll:  " + mGridView.getScrollY());
		}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		
        // The bottom is reached when the visible range ends at the item count: first 18 + visible
        // 6 >= total 24 passes, while 12 + 6 >= 24 does not. lastInScreen below makes the same
        // test.
        boolean loadMore = 
                firstVisibleItem + visibleItemCount >= totalItemCount;
        
        System.out.println("[onScroll] firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
        
        System.out.println("firstVisibleItem:  " + firstVisibleItem);
        System.out.println("visibleItemCount:  " + visibleItemCount);
        System.out.println("totalItemCount:  " + totalItemCount);
        int lastInScreen = firstVisibleItem + visibleItemCount;
        System.out.println("lastInScreen:  " + lastInScreen);
        if (lastInScreen >= totalItemCount) {
			Log.d(TAG, "onScroll lastInScreen - so load more");
			mHasRequestedMore = true;
			
			// load the next page of the active mode once that mode's previous load is done
			AsyncTask<?, ?, ?> active = isTagsMode ? downloadTaskNEW : isUsersMode ? downloadTaskUSER : downloadTask;
			// Requiring FINISHED means onScroll never starts a second request for a feed while one
			// is pending or running, and a null task starts nothing. A cancelled task also ends as
			// FINISHED, so it does not block the feed.
			if (loadMore && active != null && active.getStatus() == AsyncTask.Status.FINISHED) {
				// Exactly one flag is true after a tab switch, so only one of these three branches
				// starts a task.
				if (isRecentMode) {downloadTask = new LoaderTask();downloadTask.execute("");}

				if (isTagsMode) {
					downloadTaskNEW = new LoaderTaskTAGS();
		            downloadTaskNEW.execute("");
				}
				if (isUsersMode) {
					downloadTaskUSER = new LoaderTaskUSERS();
		            downloadTaskUSER.execute("");
				}
		        
		    }
			
        }
        
	}
	/**
	 * Fetches one page of the public home feed without credentials. doInBackground returns the
	 * parsed rows, or null after any failure, and onPostExecute turns them into SomeData for
	 * populateGrid.
	 */
	private class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		List<HashMap<String, Object>> rows = null;
		JSONObject jObject;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
		    // page is read and increased on the worker thread: the first call asks for page 1 and
		    // leaves 2 for the next scroll.
		    String URL = "http://favim.com/api/v1/home/?format=json&page=" + page;
		    page++;
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				  HttpGet httpget = new HttpGet(URL);
			      httpget.setHeader("Content-Type", "application/json");
		             
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						// A body that is not a JSON object is only logged, and jObject stays null
						// for the parser.
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}

					GetDefaultImageInfo parser = new GetDefaultImageInfo();
					try {
						// Any exception from parse is caught and logged, leaving rows null, which
						// onPostExecute treats as no page.
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ",
								e.toString());
					}

					Log.d("XXX", "" + _response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("22222222222222222222222222Exception = ",
						e.toString());
			} finally {
				// Runs in finally, so the connection is released even after an exception.
				httpclient.getConnectionManager().shutdown();
			}
			return rows;
		}

		@Override
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// past the last page nothing changes, so the grid asks for no further page
			if (ls == null || ls.isEmpty()) {
				progressBar123.setVisibility(View.GONE);
				return;
			}
			// Replaced for every page, never accumulated; the adapter holds the earlier pages.
			smArray = new ArrayList<SomeData>(ls.size());

			for (int i = 0; i < ls.size(); i++) {

				HashMap<String, Object> hm = ls.get(i);
				// Values come from GetDefaultImageInfo's maps and are cast to String, so any other
				// type throws ClassCastException on the UI thread.
				String imgUrl = (String) hm.get("imageLogo_path");
				String s = (String) hm.get("details");
				String idd = (String) hm.get("id");
				String orig_width = (String) hm.get("orig_width");
				String orig_height = (String) hm.get("orig_height");

				final SomeData sm = new SomeData();
				sm.Sid = idd;
				sm.Surl = imgUrl;
				sm.tup = "Home";
				// parseInt needs both sizes as decimal text; a null or non-numeric value throws
				// NumberFormatException here on the UI thread.
				sm.orig_height = Integer.parseInt(orig_height);
				sm.orig_width = Integer.parseInt(orig_width);
				
				smArray.add(sm);
				
				System.out.println("--idd-- --------  " + idd);

			}

			populateGrid();

		}
	}
	/**
	 * Like LoaderTask, but for the followed-tags feed, so the saved login goes with the request.
	 * The provider answers a challenge from any port of the host, and the header added below sends
	 * the credentials before any challenge arrives.
	 */
	private class LoaderTaskTAGS extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		List<HashMap<String, Object>> rows = null;
		JSONObject jObject;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			
			String URL = "https://favim.com/api/v1/home/following/tags/?page=" + page;
			
			System.out.println("----URL------------------------" + URL);
			
		    page++;
		    final String HOST_NAME = "favim.com";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("favim.com",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				
				  HttpGet httpget = new HttpGet(URL);
				  
				  // BasicScheme.authenticate builds the Authorization header directly, so the
				  // credentials go out on the first request; false selects the server header
				  // rather than the proxy one.
				  httpget.addHeader(BasicScheme.authenticate(
							new UsernamePasswordCredentials(loginS, passwordS), "UTF-8", false));
			      httpget.setHeader("Content-Type", "application/json");
		             
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					System.out.println("------------------------------------------" + _response);
					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}

					GetDefaultImageInfo parser = new GetDefaultImageInfo();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						System.out.println("------------------------------------------" + e.toString());
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}

					Log.d("XXX", "" + _response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("22222222222222222222222222Exception = ", e.toString());
				System.out.println("---------------------------------------ddddd---");
			} finally {
				httpclient.getConnectionManager().shutdown();
				System.out.println("------------------------------------------ddddddd");
			}
			 
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet("https://favim.com/api/v1/home/following/tags/");
			 
				httpGet.addHeader(BasicScheme.authenticate(
							new UsernamePasswordCredentials(loginS, passwordS), "UTF-8", false));
				httpGet.setHeader("Content-Type", "application/json");
			try {
				HttpResponse response = client.execute(httpGet);
				HttpEntity resEntity = response.getEntity();
				
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode != 200) {
					System.out.println("Failed to download file");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				System.out.println("Faiffffled to download file");
			} catch (IOException e) {
				System.out.println("Fddailed to download file");
				e.printStackTrace();
			}
			
			return rows;
		}

		@Override
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// past the last page nothing changes, so the grid asks for no further page
			if (ls == null || ls.isEmpty()) {
				progressBar123.setVisibility(View.GONE);
				return;
			}
			smArray = new ArrayList<SomeData>(ls.size());

			for (int i = 0; i < ls.size(); i++) {

				HashMap<String, Object> hm = ls.get(i);
				String imgUrl = (String) hm.get("imageLogo_path");
				String s = (String) hm.get("details");
				String idd = (String) hm.get("id");

				final SomeData sm = new SomeData();
				sm.Sid = idd;
				sm.Surl = imgUrl;
				sm.tup = "Home";
				
				// tup follows the launching intent's extra r: the value r gives Tags, and any
				// other value, or no extra, keeps Home.
				Bundle extras = getIntent().getExtras();
				if (extras != null && extras.getString("r") != null) {
					String r = extras.getString("r");
					if (r.equals("r")) {
					sm.tup = "Tags"; } else {sm.tup = "Home";}
				}
				
				smArray.add(sm);

			}

			populateTagsGrid();

		}
	}
	/**
	 * The followed-users feed: the same authenticated request and parse as LoaderTaskTAGS, with a
	 * different path and a different onPostExecute.
	 */
	private class LoaderTaskUSERS extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		List<HashMap<String, Object>> rows = null;
		JSONObject jObject;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			
			String URL = "https://favim.com/api/v1/home/following/users/?page=" + page;
			
			System.out.println("----URL------------------------" + URL);
			
		    page++;
		    final String HOST_NAME = "favim.com";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("favim.com",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				
				  HttpGet httpget = new HttpGet(URL);
				  
				  httpget.addHeader(BasicScheme.authenticate(
							new UsernamePasswordCredentials(loginS, passwordS), "UTF-8", false));
			      httpget.setHeader("Content-Type", "application/json");
		             
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					System.out.println("------------------------------------------" + _response);
					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}

					GetDefaultImageInfo parser = new GetDefaultImageInfo();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						System.out.println("------------------------------------------" + e.toString());
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}

					Log.d("XXX", "" + _response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("22222222222222222222222222Exception = ", e.toString());
				System.out.println("---------------------------------------ddddd---");
			} finally {
				httpclient.getConnectionManager().shutdown();
				System.out.println("------------------------------------------ddddddd");
			}
			 
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet("https://favim.com/api/v1/home/following/tags/");
			 
				httpGet.addHeader(BasicScheme.authenticate(
							new UsernamePasswordCredentials(loginS, passwordS), "UTF-8", false));
				httpGet.setHeader("Content-Type", "application/json");
			try {
				HttpResponse response = client.execute(httpGet);
				HttpEntity resEntity = response.getEntity();
				
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode != 200) {
					System.out.println("Failed to download file");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				System.out.println("Faiffffled to download file");
			} catch (IOException e) {
				System.out.println("Fddailed to download file");
				e.printStackTrace();
			}
			
			return rows;
		}

		@Override
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// Only a non-empty page reaches populateUsersGrid; null or empty rows end in one of
			// the two toasts below.
			if (ls != null) {
				if (ls.size() != 0) {
			smArray = new ArrayList<SomeData>(ls.size());

			for (int i = 0; i < ls.size(); i++) {

				HashMap<String, Object> hm = ls.get(i);
				String imgUrl = (String) hm.get("imageLogo_path");
				String s = (String) hm.get("details");
				String idd = (String) hm.get("id");

				final SomeData sm = new SomeData();
				sm.Sid = idd;
				sm.Surl = imgUrl;
				sm.tup = "Home";
				
				Bundle extras = getIntent().getExtras();
				if (extras != null && extras.getString("r") != null) {
					String r = extras.getString("r");
					// The extra r equal to r or f gives Back, and any other value gives Home; with
					// no extra the default Home stays.
					if (r.equals("r")) {sm.tup = "Back";} else {sm.tup = "Home";}
					if (r.equals("f")) {sm.tup = "Back";}
				}
				
				smArray.add(sm);

			}

			populateUsersGrid();
			return;
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), 
		    			       "There are no photo yet", 
		    			       Toast.LENGTH_SHORT);
		    			     toast.show();
				}
			}
			else {
				Toast toast = Toast.makeText(getApplicationContext(), 
	    			       "There are no photo yet", 
	    			       Toast.LENGTH_SHORT);
	    			     toast.show();
			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
		// Only a toast with the position; a tap here opens nothing.
		Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();

	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	/**
	 * Fetches the signed-in user's sets with the saved login. No header is added in advance, so
	 * the credentials go only in answer to the server's challenge, through the any-port provider.
	 * The parsed rows go to save, which writes the preferences that Contact reads.
	 */
	private class getSets extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		List<HashMap<String, Object>> rows = null;
		JSONObject jObject;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {

			String URL ="https://favim.com/api/v1/user/sets/";
			
			final String HOST_NAME = "favim.com";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("favim.com",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				
				 HttpGet httpget = new HttpGet(URL);
				 httpget.addHeader("Content-type","text/html; charset=utf-8"); 
			
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}

					GetCurrentUserSetsJSONParser parser = new GetCurrentUserSetsJSONParser();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ", e.toString());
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

		@Override
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// On failure the sets saved earlier stay in place; an empty list, by contrast, writes
			// sizes of 0, and Contact then shows no sets.
			if (ls == null) {
				return;
			}
			
			ArrayList<String> ObjectItemNAME = new ArrayList<String>(ls.size());
			ArrayList<String> ObjectItemDataID = new ArrayList<String>(ls.size());
			ArrayList<String> ObjectItemDataCOUNT = new ArrayList<String>(ls.size());
			
			for (int i = 0; i < ls.size(); i++) {

				HashMap<String, Object> hm = ls.get(i);
				// The keys nameSET, idd and countt come from GetCurrentUserSetsJSONParser's maps;
				// the three lists stay index-aligned, which Contact relies on to map a row to its
				// id.
				String nameSET = (String) hm.get("nameSET");
				String IDS = (String) hm.get("idd");
				String countt = (String) hm.get("countt");
		
				ObjectItemNAME.add(nameSET);
				ObjectItemDataID.add(IDS);
				ObjectItemDataCOUNT.add(countt);
			}
			save(ObjectItemNAME, ObjectItemDataID, ObjectItemDataCOUNT);
		}
	}
	/**
	 * Writes the three lists under the name, id and count prefixes; each saveArray commits
	 * separately, one after another on the UI thread.
	 */
	void save(ArrayList<String>  str1, ArrayList<String>  str2, ArrayList<String>  str3) {
	       saveArray(str1, "name", this);
	       saveArray(str2, "id", this);
	       saveArray(str3, "count", this);
		}
 
 	/**
 	 * Stores the size under arrayName_size, then each element under arrayName_i. Entries past a
 	 * smaller new size stay from older saves, but readers stop at the size: saving two ids after
 	 * three writes id_size 2 and leaves id_2 unread. commit writes to disk on the calling thread
 	 * and returns whether it succeeded.
 	 */
 	public boolean saveArray( ArrayList<String>  array, String arrayName,Context mContext) {
 		SharedPreferences prefs = mContext.getSharedPreferences("preferencename", MODE_PRIVATE);
 	    SharedPreferences.Editor editor = prefs.edit();
 	    editor.putInt(arrayName +"_size", array.size());
 	    for(int i=0;i<array.size();i++)
 	        editor.putString(arrayName + "_" + i, array.get(i));
 	    return editor.commit();
 	}
 	/**
 	 * The reverse of saveArray: reads arrayName_size and that many entries, with null for any
 	 * entry that is missing; an array never saved gives an empty list.
 	 */
 	public ArrayList<String>  loadArray(String arrayName, Context mContext) {
 	    SharedPreferences prefs = mContext.getSharedPreferences("preferencename", MODE_PRIVATE);
 	    int size = prefs.getInt(arrayName + "_size", 0);
 	    ArrayList<String>  ObjectItemData = new ArrayList<String>(size);
 	    for(int i=0;i<size;i++)
 	    	ObjectItemData.add(prefs.getString(arrayName + "_" + i, null));
 	    return ObjectItemData;
 	}
 	/**
 	 * Returns true when the active network is connected; otherwise it shows a toast and a modal
 	 * dialog and returns false, leaving the caller to skip its setup.
 	 */
 	@SuppressLint("NewApi") 
 	public boolean isOnline() {
 		
 		 ConnectivityManager cm =
 			        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
 			    NetworkInfo nInfo = cm.getActiveNetworkInfo();
 			    if (nInfo != null && nInfo.isConnected()) {
 			        
 			        return true;
 			    } else {
 			    	final Toast toast = Toast.makeText(getApplicationContext(), 
 			    			       "Нет подключения к сети", 
 			    			       Toast.LENGTH_SHORT);
 			    			     toast.show();
 			    			     
 			    			     
 			    			     AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
 			    	        		 myDialog.setTitle("Нет подключения к сети");
			    	        		 // the screen behind has no menu or grid yet, so it stays out of reach
			    	        		 myDialog.setCancelable(false);
 			    	        		 myDialog.setIcon(R.drawable.refresh);
 			    	            final TextView textView = new TextView(this);
 			    	            textView.setText("Нет подключения к сети");
 			    	          ActionBar.LayoutParams textViewLayoutParams
 			    	                  = new ActionBar.LayoutParams(
 			    	                  ActionBar.LayoutParams.MATCH_PARENT,
 			    	                  ActionBar.LayoutParams.MATCH_PARENT);
 			    	          textView.setLayoutParams(textViewLayoutParams);
 			    	            LinearLayout layout = new LinearLayout(this);
 			    	            layout.setOrientation(LinearLayout.VERTICAL);
 			    	          myDialog.setView(layout);
 			    	        	// Retry checks again. Once connected, it starts a fresh
 			    	        	// MainActivity that reruns onCreate, while this offline instance
 			    	        	// stays beneath it. Still offline, it calls isOnline again, which
 			    	        	// shows a new toast and dialog, since pressing the button has
 			    	        	// already closed this one.
 			    	        	myDialog.setPositiveButton("Обновить", new DialogInterface.OnClickListener() {
 			    	   				public void onClick(DialogInterface arg0, int arg1) {
 			    	   					
 			    	   					ConnectivityManager cm =
 			    	   			        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

 			    	   			    NetworkInfo nInfo = cm.getActiveNetworkInfo();
 			    	   			    if (nInfo != null && nInfo.isConnected()) {
 			    	   			    	arg0.cancel();
 			    	   			    	Intent main = new Intent(MainActivity.this, MainActivity.class);
 			    	   				     	startActivity(main);
 			    	   			    } else {
 			    	   			    	isOnline();
 			    	   			    }
 			    	   			    
 			    	   					 
 			    	   				}
 			    	   									});
 			    	   	        	
 			    	            
 			    	        	
 			    	        	myDialog.setNegativeButton("Выход", new DialogInterface.OnClickListener() {
 			    					public void onClick(DialogInterface arg0, int arg1) {
 			    						
 			    						
 			    						// Closes only this activity; any activity beneath it in
 			    						// the back stack stays.
 			    						finish();};});
 			    	        	
 			    				

 			    	        	myDialog.show();
 			    			     
 			        // False tells onCreate to skip the menu, grid and first load.
 			        return false;
 			    }
 	}
}
