/*
 * Shows a staggered grid of images for one tag, loaded page by page from a JSON endpoint, with a
 * sliding side menu and buttons to follow or unfollow that tag. onCreate reads the tag name and
 * URL from the launching intent, builds the grid and menu, and starts DownloadTask. DownloadTask
 * passes the raw text to ListViewLoaderTask, which parses it into SomeData rows and appends them
 * to the adapter through showLoadedImages. Scrolling to the end starts the same chain for the next
 * page once the previous DownloadTask has finished. When the intent's check extra is 1, each
 * parsed page also starts getSTATUSfollow, which picks which button to show; follow and dfollow
 * send the change and swap the buttons on success, with tasks sharing state through activity
 * fields such as status, name, smArray and the stored login and password.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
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

import favim.api.GetFollowTags;
import favim.api.GetImageOFSetsJSONParser;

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

public class CopyOftagsImageView extends Activity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private static final String TAG = "StaggeredGridActivity";

	private StaggeredGridView mGridView;
	private boolean mHasRequestedMore;
	private univerasLoadAdapter mAdapter;
	SlidingMenu menu;
	TextView deletefollowB;
	TextView followB;
	/**
	 * Holds the most recent page download; onScroll starts another only when this one's status is
	 * FINISHED, so page downloads never overlap.
	 */
	DownloadTask downloadTask;
	/**
	 * Holds the rows of the page parsed last. ListViewLoaderTask replaces the list for each page,
	 * and showLoadedImages appends it to the adapter's existing items.
	 */
	List<SomeData> smArray;
	ProgressBar progressBar1;
	SharedPreferences mSetting;
	String idAuthor=null;
	/**
	 * Written on a background thread by follow, dfollow and getSTATUSfollow and read in
	 * onPostExecute on the UI thread. Only the exact strings Follow and Unfollow make the button
	 * swap happen.
	 */
	String status="";
	/**
	 * Set to on or off by getSTATUSfollow, depending on whether the current tag appears in the
	 * followed list.
	 */
	String statusFFF="";
	String userpic_urlS="";
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	String strUrl;
	/**
	 * Holds the tag name, copied from name in onCreate, and is compared with each idS value in the
	 * followed-tags list.
	 */
	String idUser=null;
	String idSvv="";
	String name="";
	/**
	 * Serves both as the name of the preferences file and as the key of the stored login. logout
	 * writes empty strings under this key and the password key instead of removing them.
	 */
	public static final String login="login";
	public static final String password="password";
	String loginS="";
	String passwordS="";
	/**
	 * Copied from the intent. Only the value 1 makes each parsed page trigger a follow-status
	 * lookup.
	 */
	int check=0;
	String followID;
	String followIDID;
	follow follow;
	dfollow dfollow;
	int counter = 0;
	int page = 1;

	/**
	 * Wires the grid, the menu and the user header, then starts the first download. That download
	 * uses the intent's url unchanged, and later pages add the format and page query to the same
	 * base.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tags_image_view);


		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
	

		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		
		mAdapter = new univerasLoadAdapter(this);

		mGridView.setOnScrollListener(this);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);

		mGridView.setAdapter(mAdapter);

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);

		// In portrait the menu can be dragged open from the screen margin. In landscape touch
		// dragging is off, so the menu moves only through showMenu calls.
		int display_mode = getResources().getConfiguration().orientation;

		if(display_mode == Configuration.ORIENTATION_PORTRAIT) {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		}
		else {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}				

		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(CopyOftagsImageView.this, SlidingMenu.SLIDING_CONTENT);
		// The stored values are read only when the login key exists. Otherwise loginS stays empty
		// and the logged-out menu layout is used.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);		
		if (mSetting.contains(login)) 
			{        	
				loginS = mSetting.getString(login, "");
				passwordS = mSetting.getString(password, "");
				userpic_urlS = mSetting.getString("userpic_url", "");
			}
		
		// An empty login, including the empty string written by logout, selects the logged-out
		// menu layout and skips the name and avatar.
		if(!loginS.equals(""))
		{
			menu.setMenu(R.layout.menu);	 
			TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
			nameUsers.setText(loginS);
			ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
			load(avatarka, userpic_urlS);
		}
		else
		{
			menu.setMenu(R.layout.menulogout);	 
		}
		
		followB = (TextView) findViewById(R.id.follow);
		deletefollowB = (TextView) findViewById(R.id.deletefollow);
		// The launching intent must carry extras with url and name, and optionally check.
		// getExtras returns null when there are no extras, and the calls below would then throw.
		Bundle extras=getIntent().getExtras();
    	extras.getString("id");
    	String  ur=extras.getString("url");
    	name=extras.getString("name");
    	TextView n=(TextView)findViewById(R.id.name);
    	n.setText(name);
    	check=extras.getInt("check");
    	idUser=name;
    	strUrl = ur;
    	// This first request has no format or page query. onScroll adds those only for the pages
    	// that follow.
    	downloadTask=new DownloadTask() ;
		downloadTask.execute(strUrl);
    	 strUrl = ur;
		
	}
	
	/**
	 * Shows imageUrl in v through the shared ImageLoader, with stub, empty and error drawables and
	 * with memory and disk caching. It decodes to RGB_565, which uses two bytes per pixel instead
	 * of four. The listeners do nothing.
	 */
	void load(ImageView v, String imageUrl)
	{
		DisplayImageOptions o = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();			        
		
		ImageLoader.getInstance().displayImage(imageUrl, v, o, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			@SuppressLint("NewApi")
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				}
		});
	}
	
	/**
	 * Reads the whole response body into one string. Failures inside the try are only logged, so
	 * callers get an empty string instead of an exception.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		try {
			URL url = new URL(strUrl);
			// Creating an http connection to communicate with url

			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();

			// Connecting to url
			urlConnection.connect();

			// Reading data from url
			iStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";
			// readLine strips line breaks, so a body of the two lines {"a": and 1} comes back as
			// {"a":1}. JSON still parses because newlines are only whitespace there.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (Exception e) {
			Log.d("1) Exception while downloading url", e.toString());
		} finally {
			// Closes the raw stream even when reading failed. An IOException from this close is
			// the only exception that can leave the method.
			if (iStream != null) {
				iStream.close();
			}
		}
		return data;
	}

	public void follow(View v){
		
		// The buttons and the toast change once the server has answered that the follow is made.
		follow = new follow();
		// Each tap starts a new task, and the field keeps only the last one.
		follow.execute("");
		
	}	


	public void deletefollow(View v){
	 // The buttons change once the server has answered, just as in follow().
		dfollow = new dfollow();
		dfollow.execute("");
	}	
	
	public void back(View v)	
	{
		// Returns to whatever screen started this one.
		finish();
	}
	
	/**
	 * Hides the progress bar, shows the grid and appends smArray to the adapter, so the grid grows
	 * page by page. It runs on the UI thread from ListViewLoaderTask and expects smArray to be
	 * non-null.
	 */
	@SuppressLint("NewApi")
	void showLoadedImages() {
		Toast toast1 = Toast.makeText(getApplicationContext(),
				"fun", Toast.LENGTH_SHORT);
		toast1.show();
		progressBar1.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		
		mAdapter.addAll(smArray);
		mAdapter.notifyDataSetChanged();	
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	/**
	 * Called repeatedly while the grid scrolls. Example: with firstVisibleItem 14,
	 * visibleItemCount 6 and totalItemCount 20, 14 + 6 >= 20 holds, so the next page is requested
	 * if no download is pending.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem
				+ " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		// our handling
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if(lastInScreen >= totalItemCount)
		{
		Log.d(TAG, "onScroll lastInScreen - so load more");
            // The FINISHED check keeps a second download from starting while the previous one is
            // still pending or running.
            if (loadMore && downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED) {    
            	// page starts at 1 and is incremented before use, so the first scroll-triggered
            	// request asks for page=2, the next for page=3, and so on.
            	page++;
            	// Example: with base url U and page now 3, the request becomes
            	// U?format=json&page=3.
            	String strUrll= strUrl+"?format=json&page="+page;
            	Toast toast1 = Toast.makeText(getApplicationContext(),
	            	strUrll, Toast.LENGTH_SHORT);
	    		toast1.show();	
	    	 System.out.println("strUrll========="+ strUrll);
				// A new task object is needed each time because an AsyncTask instance can be
				// executed only once.
				downloadTask=new DownloadTask() ;
				downloadTask.execute(strUrll);
	    	}
       }		
		}
	
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Item taps only report the position in a toast.
		Toast.makeText(CopyOftagsImageView.this, "Item Clicked: " + position,
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		Toast.makeText(CopyOftagsImageView.this, "Item Long Clicked: " + position,
				Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
	
	/**
	 * Clears the stored login and password by writing empty strings, which onCreate later treats
	 * as logged out, and then opens MainActivity. apply writes to disk asynchronously but updates
	 * the in-memory preferences at once.
	 */
	@SuppressLint("NewApi")
	public void logout(View v){
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();
		  		
		menu.showMenu(true);		
		Intent m=new Intent(this, MainActivity.class); 
    	startActivity(m);		
	}
	


	/**
	 * Opens the site's home page in whatever app handles a VIEW intent for it.
	 */
	public void faq(View v){
		menu.showMenu(true);
		String url = "http://www.favim.com";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	
	/**
	 * Like the other menu handlers except recentt, this starts one screen and keeps this activity
	 * on the back stack.
	 */
	public void color(View v){
		menu.showMenu(true);		
		Intent m=new Intent(this, palitra_colors.class); 
    	startActivity(m);
		}
	
	
	public void message(View v){
		menu.showMenu(true);		
		Intent m=new Intent(this, message.class);
    	startActivity(m);
		}

	
	public void tags(View v){
		menu.showMenu(true);		
		Intent m=new Intent(this, popular_tags.class); 
    	startActivity(m);
		}

	
	public void popular(View v){
		menu.showMenu(true);		
		Intent m=new Intent(this, popularN.class); 
    	startActivity(m);
		}	

		
	public void sets(View v){
		menu.showMenu(true);		
		Intent m=new Intent(this, sets.class); 
    	startActivity(m);
		}	
	
	
	/**
	 * Unlike the other menu entries, this finishes the screen before starting MainActivity, so
	 * pressing back does not return here.
	 */
	public void recentt(View v){
		menu.showMenu(true);
		finish();
		Intent m=new Intent(this, MainActivity.class); 
    	startActivity(m);
		}	

		
	public void upload(View v){
		menu.showMenu(true);		
		Intent m=new Intent(this, upload_image.class); 
    	startActivity(m);
		}	

		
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
    	startActivity(m);
		}
	
	/**
	 * First stage of the load chain. It fetches the URL text off the UI thread and passes it,
	 * possibly empty, to a new ListViewLoaderTask.
	 */
	@SuppressLint("NewApi")
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		String data = null;

		// Downloading data in non-ui thread
		@Override
		protected String doInBackground(String... url) {
			try {
				// downloadUrl already turns most errors into an empty string. This catch handles
				// the IOException it can still throw from close, and data then stays null.
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d(") Background Task", e.toString());
			}
			return data;
		}

		// Executes in UI thread, after the execution of
		// doInBackground()
		@Override
		protected void onPostExecute(String result) {
			// Parsing runs in a second task so the JSON work also stays off the UI thread. Empty
			// or null text fails there in the JSONObject constructor, and that task catches the
			// failure.
			ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
			listViewLoaderTask.execute(result);
		}
	}

	/** Parses the downloaded JSON into the list of images */
	private class ListViewLoaderTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		/**
		 * Stays null when the downloaded text is not a JSON object.
		 */
		JSONObject jObject;

		// Doing the parsing of downloaded data in non-ui thread
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			try {
				jObject = new JSONObject(strJson[0]);
				GetImageOFSetsJSONParser parser = new GetImageOFSetsJSONParser();
				parser.parse(jObject);
			} catch (Exception e) {
				Log.d("JSON Exception1", e.toString());
			}

			GetImageOFSetsJSONParser parser = new GetImageOFSetsJSONParser();

			List<HashMap<String, Object>> rows = null;
			try {
				// If the JSON could not be built, the parse fails and rows stays null.
				// onPostExecute treats that the same as an empty page and shows nothing new.
				rows = parser.parse(jObject);
			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}
			return rows;
		}

		// Executes in UI thread, after the parsing process

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// Each row map must hold String values under img and id. Any other type would throw
			// ClassCastException here on the UI thread.
			if (ls != null) {
				if (ls.size() != 0) {
					smArray = new ArrayList<SomeData>(ls.size());
					for (int i = 0; i < ls.size(); i++) {
						HashMap<String, Object> hm = ls.get(i);
						final String img = (String) hm.get("img");	
						final String idN = (String) hm.get("id");
						SomeData sm = new SomeData();
						sm.Sid=idN;	
						sm.Surl=img;	
						// Every row carries the tag name as tup.
						sm.tup=name;
					smArray.add(sm);
					}

					showLoadedImages();

				} else {
					System.out.println("==============nulll===========================");
				}
			} else {
				System.out.println("===============nulll==========================");
			}
			// This runs after every page, not just the first, and also after an empty or failed
			// page. So with check equal to 1, the follow status is fetched again on each scroll
			// load.
			if(check==1){
				getSTATUSfollow getSTATUSfollow=new getSTATUSfollow();
				getSTATUSfollow.execute("");
			}
		}
	}

	/**
	 * Unfollows the current tag by sending DELETE to that tag's follow URL, using the stored login
	 * and password as credentials. Only a 204 response sets status to Unfollow, which
	 * onPostExecute needs before it swaps the buttons. An exception before the response leaves
	 * status at whatever the last task wrote.
	 */
	private class dfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;
		// Sending the unfollow request in non-ui thread
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			
			// Uri.encode percent-encodes the tag so it stays one path segment. For example, a tag
			// a b becomes a%20b, and a slash becomes %2F.
			String URL="https://favim.com/api/v1/follow/tag/"+Uri.encode(name)+"/";
			String HOST_NAME="favim.com";
			org.apache.http.impl.client.DefaultHttpClient httpclient = new  DefaultHttpClient();
			try {
			                // These credentials are replaced a few lines below by a new provider
			                // scoped to the host on any port, so only the second setting is in
			                // effect.
			                httpclient.getCredentialsProvider().setCredentials(
			                        new AuthScope(HOST_NAME,443),
			                        		new UsernamePasswordCredentials(loginS, passwordS));
			                CredentialsProvider credProvider = new BasicCredentialsProvider();
			                credProvider.setCredentials(
			                    new AuthScope("favim.com", AuthScope.ANY_PORT), 
			                    new UsernamePasswordCredentials(loginS, passwordS));
			                httpclient.setCredentialsProvider(credProvider);
			                HttpDelete httpdelete = new HttpDelete(URL);
			                System.out.println("idAuthor=========================================="+idAuthor);			               
			                HttpResponse response = httpclient.execute(httpdelete);			                
			                HttpEntity entity = response.getEntity();
			                StatusLine statusLine=response.getStatusLine();
			                // 204 (No Content) is the only response code treated as success here.
			                if(statusLine.getStatusCode()==204){ 
			        			status="Unfollow";}
			        			else {
			        				status="Error";
			        			}
			                if (entity != null) {
			                String _response=EntityUtils.toString(entity, "UTF-8"); // content encoded as UTF-8
			                System.out.println("_response= norm========================================="+_response);
			                try {
			    				// The reply is parsed only so that failures get logged. rows is
			    				// never filled, so onPostExecute receives null and relies on
			    				// status alone.
			    				jObject = new JSONObject(_response);
			    			} catch (Exception e) {
			    				Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
			    			}
			                 Log.d("XXX", "" + _response);
			                }
			} catch (Exception e) {
			    e.printStackTrace();
			} finally {
			    // Shutting down the connection manager releases this client's connections. Each
			    // task builds its own client, so none is reused.
			    httpclient.getConnectionManager().shutdown(); 
			}
			
					
			return rows;
		}
		
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// On Error nothing changes on screen and no message is shown.
			if (status.equals("Unfollow")) {
				deletefollowB.setVisibility(View.GONE);
				followB.setVisibility(View.VISIBLE);
				Toast toast = Toast.makeText(getApplicationContext(),
						"Succes, delete done", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		
		

		
	}
	
	/**
	 * Follows the current tag by POSTing it as the form field tag to the follow list URL, with the
	 * same credential setup as dfollow. Only a 201 response sets status to Follow, and then the
	 * unfollow button replaces the follow button.
	 */
	private class follow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;
		// Sending the follow request in non-ui thread
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			
			String URL="https://favim.com/api/v1/follow/tag/list/";
			String HOST_NAME="favim.com";
			org.apache.http.impl.client.DefaultHttpClient httpclient = new  DefaultHttpClient();
			try {
			                httpclient.getCredentialsProvider().setCredentials(
			                        new AuthScope(HOST_NAME,443),
			                        		new UsernamePasswordCredentials(loginS, passwordS));
			                CredentialsProvider credProvider = new BasicCredentialsProvider();
			                credProvider.setCredentials(
			                    new AuthScope("favim.com", AuthScope.ANY_PORT), 
			                    new UsernamePasswordCredentials(loginS, passwordS));
			                httpclient.setCredentialsProvider(credProvider);
			                HttpPost httppost = new HttpPost(URL);
			                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			                nameValuePairs.add(new BasicNameValuePair("tag", name));
			                // UTF-8 form encoding lets non-ASCII tag names through. For example, a
			                // tag a b is sent as tag=a+b.
			                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			                System.out.println("idAuthor=========================================="+idAuthor);			               
			                HttpResponse response = httpclient.execute(httppost);			                
			                HttpEntity entity = response.getEntity();
			                StatusLine statusLine=response.getStatusLine();
			                // 201 (Created) is the only success code here, so even a 200 counts as
			                // Error.
			                if(statusLine.getStatusCode()==201){ 
			        			status="Follow";}
			        			else {
			        				status="Error";
			        			}
			                if (entity != null) {
			                String _response=EntityUtils.toString(entity, "UTF-8"); // content encoded as UTF-8
			                System.out.println("_response=========================================="+_response);
			                try {
			    				jObject = new JSONObject(_response);
			    			} catch (Exception e) {
			    				Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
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
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// Only a Follow status swaps the buttons. Otherwise the screen stays as it was and no
			// toast appears.
			if (status.equals("Follow")) {
				deletefollowB.setVisibility(View.VISIBLE);
				followB.setVisibility(View.GONE);
				Toast toast = Toast.makeText(getApplicationContext(),
						"Succes, add done", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		
		

		
	}
	
	
	/**
	 * Fetches the tags followed by the stored login. If the current tag is among them it shows the
	 * unfollow button, otherwise the follow button.
	 */
	private class getSTATUSfollow extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;
		// Loading the followed tags in non-ui thread
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			
			String URL="https://favim.com/api/v1/follow/tag/list/";
			String HOST_NAME="favim.com";
			org.apache.http.impl.client.DefaultHttpClient httpclient = new  DefaultHttpClient();
			try {
			                httpclient.getCredentialsProvider().setCredentials(
			                        new AuthScope(HOST_NAME,443),
			                        		new UsernamePasswordCredentials(loginS, passwordS));
			                CredentialsProvider credProvider = new BasicCredentialsProvider();
			                credProvider.setCredentials(
			                    new AuthScope("favim.com", AuthScope.ANY_PORT), 
			                    new UsernamePasswordCredentials(loginS, passwordS));
			                httpclient.setCredentialsProvider(credProvider);
			                HttpGet httpget = new HttpGet(URL);
			                HttpResponse response = httpclient.execute(httpget);			                
			                HttpEntity entity = response.getEntity();
			                StatusLine statusLine=response.getStatusLine();
			                // onPostExecute does not read the status value set here. The rows come
			                // from the body whatever the response code.
			                if(statusLine.getStatusCode()==200){ 
			        			status="200 follow";}
			        			else {
			        				status="no status follow";
			        			}
			                if (entity != null) {
			                String _response=EntityUtils.toString(entity, "UTF-8"); // content encoded as UTF-8
			                System.out.println("_response===============12112122121==========================="+_response);
			                try {
			    				jObject = new JSONObject(_response);
			    				GetFollowTags parser = new GetFollowTags();
			    				parser.parse(jObject);
			    			} catch (Exception e) {
			    				Log.e("3333333333333333JSON Exception1=   ", e.toString());
			    			}
			                
			                GetFollowTags parser = new GetFollowTags();
			    			try {
			    				// If the body was not a JSON object, jObject is null and this
			    				// parse's failure is only logged, leaving rows null.
			    				rows = parser.parse(jObject);
			    				
			    			} catch (Exception e) {
			    				Log.e("4444444444444444444422Exception = ", e.toString());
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
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// An empty or null list leaves both buttons as the layout defined them, since neither
			// branch changes their visibility.
			if (ls != null) {
				if (ls.size() != 0) {
					statusFFF="off";
					for (int i = 0; i < ls.size(); i++) {
						HashMap<String, Object> hm = ls.get(i);
						// Each entry needs a non-null String under idS. The loop does not stop at
						// the first match; for example, entries cats and dogs with tag dogs end
						// with statusFFF on.
						final String idU = (String) hm.get("idS");	
						
						if(idU.equals(idUser)){
							statusFFF="on";
						}
						}
					if(statusFFF.equals("on")){
						deletefollowB.setVisibility(View.VISIBLE);
						followB.setVisibility(View.GONE);
					}
					else {
						
						followB.setVisibility(View.VISIBLE);
						deletefollowB.setVisibility(View.GONE);
					}

				} else {
					System.out.println("==============nulll===========================");
				}
			} else {
				System.out.println("===============nulll==========================");
			}
			System.out.println("===============idSv=========================="+idSvv);
		}
		
		

		
	}


}
