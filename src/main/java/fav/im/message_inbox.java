/*
 * Shows the signed-in user's message inbox in a list, with a sliding side menu for moving to other
 * screens. onCreate checks the connection first, then builds the menu from the login stored in
 * preferences, and then starts messageInboxUser. That task fetches the inbox JSON in the
 * background using the stored login and password, and parses it with GetMessage. Back on the UI
 * thread, it appends each message's fields to parallel lists, and set() binds those lists to
 * MyThumbnaildapter. Tapping a row opens message_detali with the id and sender name found at the
 * same index in the lists.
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
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import favim.api.GetMessage;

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

public class message_inbox extends Activity{
	ListView lvMain;
	MyThumbnaildapter thadapter;
	SlidingMenu menu;
	getSETSImageLoaderTask getSETSImageLoaderTask;
	ImageLoader imageLoader;
	/**
	 * These lists run in parallel. messageInboxUser appends subject, id, sent time, username and
	 * userpic in one step per message, so index i in ObjectItemData, ObjectItemDataID,
	 * ObjectItemTime, ObjectItemDataUSERNAME and ObjectItemDataUSERPIC always describes the same
	 * message.
	 */
	ArrayList ObjectItemData = new ArrayList();
	ArrayList ObjectItemDataUSERNAME = new ArrayList();
	ArrayList ObjectItemDataUSERPIC = new ArrayList();
	ArrayList ObjectItemTime = new ArrayList();
	ArrayList ObjectItemDataIMAGE = new ArrayList();
	ArrayList ObjectItemDataID = new ArrayList();
	ArrayList ObjectItemDataCOUNT = new ArrayList();	
	ArrayList ObjectItemDataURL = new ArrayList();
	String idddd, iddd, i, idd, userpic_urlS;
	/**
	 * The preferences file and the login key share the same constant as their name.
	 */
	SharedPreferences mSetting;
    public static final String login = "login";
    public static final String password = "password";
    /**
     * An empty string means nobody is signed in. Both background tasks read these values as HTTP
     * credentials after onCreate has filled them.
     */
    String loginS = "";
    String passwordS = "";
    messageInboxUser messageInboxUser;
    	ImageButton googleplay;
		TextView googleplaytxt, emailtxt, googleplaytxt3;
		ImageButton email;
		ImageButton karti_lubvi, goroscop, antigai, kodi, sexsovm, sovm, sovm_en;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_inbox);
		try{
			// When offline, isInternetOn shows its dialog and everything below is skipped, so menu
			// stays null and no request is made.
			if(isInternetOn() == true){
				menu = new SlidingMenu(this);
				menu.setMode(SlidingMenu.LEFT);
				// In portrait the menu can be dragged open from the screen edge. In landscape,
				// touch-to-open is turned off.
				int display_mode=getResources().getConfiguration().orientation;
				if(display_mode == Configuration.ORIENTATION_PORTRAIT) {  
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}
				else {  
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);				}
				
				menu.setShadowWidthRes(R.dimen.shadow_width);
				menu.setShadowDrawable(R.drawable.shadow);
				menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				menu.setFadeDegree(0.35f);
				menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
				
				// Keys are read only if the login key exists. Otherwise loginS stays "" and
				// userpic_urlS stays null. After logout() the key still exists but holds "", so
				// the logged-out menu is chosen.
				mSetting = getSharedPreferences(login, MODE_PRIVATE);
	            if (mSetting.contains(login)) {
	              loginS = mSetting.getString(login, "");
	              passwordS = mSetting.getString(password, "");
		          userpic_urlS = mSetting.getString("userpic_url", "");
	            }
	            if (!loginS.equals("")) {
		            // nameUsers and avatarka belong to R.layout.menu, so setMenu must run before
		            // they are looked up.
		            menu.setMenu(R.layout.menu);
		            TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
		  		    nameUsers.setText(loginS);
		  		    ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
		  		    // loadd shows the avatar as delivered, with no circular crop.
		  		    loadd(avatarka, userpic_urlS);
		        } else
		        	menu.setMenu(R.layout.menulogout);
	            // lvMain must be assigned before the task completes, because set() installs the
	            // adapter on it.
	            lvMain = (ListView) findViewById(R.id.listView1);
	            try{
		    		messageInboxUser = new messageInboxUser();
		            // The "" argument is ignored by doInBackground.
		            messageInboxUser.execute("");
		    	}catch(Exception e){}
			}
		}catch(Exception e){}
	}
	
	
	
	/**
	 * Shows a placeholder while loading, another for an empty or null URL, and another on failure.
	 * Images are cached in memory and on disk, and decoded as RGB_565, which uses 2 bytes per
	 * pixel instead of 4. The listener callbacks do nothing, so the image is displayed unchanged.
	 */
	void loadd(ImageView ImageView, String url)
	{    	
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, ImageView, options, new SimpleImageLoadingListener() {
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
			}
				, new ImageLoadingProgressListener()
		{
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});
	}
	/**
	 * Uses the same options as loadd. Once loading completes, it replaces the displayed image with
	 * a circular crop of its centred square.
	 */
	void load(ImageView ImageView, String url)
	{    	
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, ImageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
		@SuppressLint("NewApi")
		@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				  
				   // The actual bitmap
				 
				   Bitmap mIcon1 = loadedImage ;
				 if(loadedImage !=null){
				   // See if it's wider of taller
				   Bitmap dstBmp;
				   // For a wide 300x200 image, x = 150 - 100 = 50, giving a 200x200 square at
				   // columns 50 to 249. For a tall 200x300 image, the offset of 50 is applied to y
				   // instead.
				   if (mIcon1.getWidth() >= mIcon1.getHeight()){
				 
				     dstBmp = Bitmap.createBitmap(
				         mIcon1,
				         mIcon1.getWidth()/2 - mIcon1.getHeight()/2,
				         0,
				         mIcon1.getHeight(),
				         mIcon1.getHeight()
				         );
				 
				   }else{
				 
				    dstBmp = Bitmap.createBitmap(
				         mIcon1,
				         0, 
				         mIcon1.getHeight()/2 - mIcon1.getWidth()/2,
				         mIcon1.getWidth(),
				         mIcon1.getWidth()
				         );
				   }
				 
				  
				   // ARGB_8888 keeps an alpha channel, so the pixels outside the circle stay
				   // transparent in this new bitmap.
				   Bitmap circleBitmap = Bitmap.createBitmap(dstBmp.getWidth(), dstBmp.getHeight(), Bitmap.Config.ARGB_8888);
				 
				   // A CLAMP shader samples the square one to one. For a 200 px square the circle
				   // is centred at (100,100) with radius 100, so it touches every edge.
				   BitmapShader shader = new BitmapShader(dstBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				   Paint paint = new Paint();
				   paint.setShader(shader);
				 
				    Canvas c = new Canvas(circleBitmap);
				    c.drawCircle(dstBmp.getWidth()/2, dstBmp.getHeight()/2, dstBmp.getWidth()/2, paint);
				    
				    ImageView.setAdjustViewBounds(true);
				    ImageView.setImageBitmap(circleBitmap);
				 }
				}
			}
				, new ImageLoadingProgressListener()
		{
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});
	}
	
	/**
	 * Builds a new adapter over the shared lists each time it is called. Clicks are mapped by row
	 * position back into the same lists.
	 */
	void set(List<String> ObjectItemData){
		thadapter = new MyThumbnaildapter(
                message_inbox.this,
                R.layout.list_dtls,
                ObjectItemData, ObjectItemDataID, ObjectItemDataIMAGE, ObjectItemTime, ObjectItemDataUSERNAME , ObjectItemDataUSERPIC
                );
	           lvMain.setAdapter(thadapter);
	           lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener()
	           {
	               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	   open(position, ObjectItemData, ObjectItemDataUSERNAME);
	               }
	           });
	}
	 
	/**
	 * The base ArrayAdapter receives ObjectItemData, so the row count equals its size. The time,
	 * username and userpic lists must be at least as long. The ID and image arguments are not
	 * stored here, because open() reads IDs from the activity's own list.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {
	   public ImageLoader imageLoader;
	   private TextView text;
	      List<String> ObjectItemData;
	      List<String> ObjectItemDataUSERNAME;
	      List<String> ObjectItemDataUSERPIC;
	      List<String> ObjectItemDataID;
	      List<String> ObjectItemTime;
	      public MyThumbnaildapter(Context context, int textViewResourceId, List<String> ObjectItemData, List<String> ObjectItemDataID, List<String> ObjectItemDataIMAGE, List<String> ObjectItemTime, List<String> ObjectItemDataUSERNAME, List<String> ObjectItemDataUSERPIC) {
	         super(context, textViewResourceId, ObjectItemData);
	        this. ObjectItemData = ObjectItemData;
	        this. ObjectItemTime = ObjectItemTime;
	        this. ObjectItemDataUSERNAME = ObjectItemDataUSERNAME;
	        this. ObjectItemDataUSERPIC = ObjectItemDataUSERPIC;
	      }	    
	      @Override   
	      public View getView(final int position, View convertView, final ViewGroup parent) {
	          	LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	          	View view = inflater.inflate(
	                      R.layout.list_dtls_inbox, parent, false); 
	          	TextView text = (TextView) view.findViewById(R.id.text);
	            ImageView img = (ImageView)  view.findViewById(R.id.img);	            
	            TextView time = (TextView) view.findViewById(R.id.time);
	            time.setText("" + ObjectItemTime.get(position));
	            TextView name = (TextView) view.findViewById(R.id.name);
	            name.setText("" + ObjectItemDataUSERNAME.get(position));
		        load(img, ObjectItemDataUSERPIC.get(position));
		        text.setText("" + ObjectItemData.get(position));
	          	return view;
	      }
	      }
	/**
	 * pos is the clicked row index. The "tup" extra marks that the message came from the inbox.
	 */
	void open(int pos, List<String> ObjectItemData, List<String> ObjectItemDataNAME){
		Intent i = new Intent(this, message_detali.class);
			i.putExtra("id", "" + ObjectItemDataID.get(pos));	
			i.putExtra("tup", "Inbox");	
			i.putExtra("name", ObjectItemDataNAME.get(pos));
			startActivity(i);
	}
	/**
	 * Finishes this activity, returning to whatever lies beneath it in the back stack.
	 */
	public void menu(View v) 
	{  
		finish();
	}	
	
	/**
	 * Clears the login and password to "" but keeps both keys, along with the stored userpic_url.
	 * apply() writes asynchronously, and this activity stays open under MainActivity.
	 */
	@SuppressLint("NewApi")
	public void logout(View v){
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(login, "");
        editor.putString(password, "");
        editor.apply();
        menu.showMenu(true);
        Intent i = new Intent(this, MainActivity.class);
	        startActivity(i);
	}
	/**
	 * Opens the help page in whatever app handles ACTION_VIEW for web links.
	 */
	public void faq(View v){
		menu.showMenu(true);
		String url = "http://www.picboard.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	/**
	 * Each menu handler below calls showMenu(true) and then starts its target screen. Like the
	 * others, it relies on menu having been created in onCreate.
	 */
	public void color(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, palitra_colors.class);
		startActivity(i);
	}
	public void message(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, message.class);
			startActivity(i);
	}
	public void tags(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, popular_tags.class);
			startActivity(i);
	}
	public void popular(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, popularN.class);
			startActivity(i);
	}
	public void sets(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, sets.class);
			startActivity(i);
	}	
	/**
	 * Calling startActivity after finish() still works, because finish only schedules this
	 * activity's removal.
	 */
	public void recentt(View v){
		menu.showMenu(true);
		finish();
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
	}
	public void upload(View v){
	 	menu.showMenu(true);
	 	Intent i = new Intent(this, upload_image.class);
			startActivity(i);
	}	
	public void edit_profile(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, edit_profile.class);
			startActivity(i);
	}
	public void user(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, userOLD.class);
			startActivity(i);
	}	
	public void signin(View v){
		menu.showMenu(true);
		Intent i = new Intent(this, login.class);
			startActivity(i);
	}
		 /**
		  * Reports the start to both analytics APIs. EasyTracker's matching stop is sent from
		  * onDestroy.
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
		  * Posts a JSON-headed request with the stored credentials and logs the reply into
		  * jObject. The list handed to onPostExecute is the rows field, which this task does not
		  * assign, so it arrives as null.
		  */
		 private class getSETSImageLoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		 	JSONObject jObject;

		 	List<HashMap<String, Object>> rows = null;

		 	@Override
		 	protected  List<HashMap<String, Object>>  doInBackground(String... params) {


		 		System.out.println("idddd==========================================" + idddd);
		 		String URL = "https://picboard.example/";
		 		System.out.println("URL===" + URL);
		 		String HOST_NAME = "picboard.example";
		 		DefaultHttpClient httpclient = new DefaultHttpClient();
		 		try{
		 			httpclient.getCredentialsProvider()
		 			.setCredentials(
		 					new AuthScope(HOST_NAME, 443),
		 					new UsernamePasswordCredentials(loginS, passwordS));

		 			// setCredentialsProvider swaps in this provider, so the port-443 entry set
		 			// just above no longer applies.
		 			CredentialsProvider credProvider = new BasicCredentialsProvider();
		 			credProvider.setCredentials(new AuthScope( 
		 					"picboard.example",
		 					AuthScope.ANY_PORT ), new UsernamePasswordCredentials( loginS, passwordS ) ); 
		 			httpclient.setCredentialsProvider(credProvider);
		 			HttpPost httppost = new HttpPost(URL);
		 			httppost.setHeader("Accept", "application/json");
		 			httppost.setHeader( "Content-type", "application/json;charset=UTF-8" );
		 			httppost.setHeader( "Accept-Charset", "utf-8" );
		 			
		 			// A network or HTTP error throws here and is caught below, so rows stays null.
		 			HttpResponse response = httpclient.execute(httppost);
		 			HttpEntity entity = response.getEntity();
		 			if (entity != null) {
		 				String responseText = EntityUtils.toString(entity);
		 				try{
		 					jObject = new JSONObject(responseText); 
		 				}
		 				catch (Exception e) {
		 					Log.e("1111111111111111111111111111111111JSON Exception1=   ", e
		 							.toString());
		 				}

		 				Log.d("XXX", "" + responseText);
		 			}

		 		}catch (Exception e) {
		 			e.printStackTrace();
		 		}finally {
		 			// When HttpClient instance is no longer needed, shut down the
		 			// connection manager to ensure immediate deallocation of all
		 			// system resources
		 			httpclient.getConnectionManager().shutdown();
		 		}
		 		return rows;
		 	}

		 	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
			@Override
		 	protected void onPostExecute(List<HashMap<String, Object>> results) {
		 		
		 	}
		 }
	 /**
	  * Downloads the inbox and converts it into row maps. DefaultHttpClient offers the credentials
	  * in answer to the server's authentication challenge instead of sending them up front.
	  */
	 private class messageInboxUser extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		 	JSONObject jObject;

		 	List<HashMap<String, Object>> rows = null;

		 	@Override
		 	protected  List<HashMap<String, Object>>  doInBackground(String... params) {


		 		String URL = "https://picboard.example/api/v1/user/mail/inbox/";
		 		String HOST_NAME = "picboard.example";
		 		DefaultHttpClient httpclient = new DefaultHttpClient();
		 		try{
		 			httpclient.getCredentialsProvider()
		 			.setCredentials(
		 					new AuthScope(HOST_NAME, 443),
		 					new UsernamePasswordCredentials(loginS, passwordS));

		 			// This provider replaces the one configured just above, so only its scope
		 			// applies, on any port of that host.
		 			CredentialsProvider credProvider = new BasicCredentialsProvider();
		 			credProvider.setCredentials(new AuthScope( 
		 					"picboard.example",
		 					AuthScope.ANY_PORT ), new UsernamePasswordCredentials(loginS, passwordS) ); 
		 			httpclient.setCredentialsProvider(credProvider);
		 			HttpGet httpget = new HttpGet(URL);
		 			httpget.addHeader("Content-type", "text/html; charset=utf-8");
		 			
		 			HttpResponse response = httpclient.execute(httpget);
		 			HttpEntity entity = response.getEntity();
		 			if (entity != null) {
		 				// The body is decoded as UTF-8 regardless of what the response headers
		 				// say.
		 				String responseText = EntityUtils.toString(entity, "UTF-8");
		 				try{
		 					// If the text is not valid JSON, jObject stays null. The parse call
		 					// below then receives null, and whatever it throws is logged while
		 					// rows stays null.
		 					jObject = new JSONObject(responseText); 
		 				}
		 				catch (Exception e) {
		 					Log.e("1111111111111111111111111111111111JSON Exception1=   ", e
		 							.toString());
		 				}

		 				GetMessage parser = new GetMessage();

		 				try {
		 					// Each map is expected to hold the String values "id", "subject",
		 					// "sent_at", "username" and "userpic" that onPostExecute reads.
		 					rows = parser.parse(jObject);
		 				} catch (Exception e) {
		 					Log.e("22222222222222222222222222Exception = ", e
		 							.toString());
		 				}


		 				Log.d("XXX", "" + responseText);
		 			}

		 		}catch (Exception e) {
		 			e.printStackTrace();
		 		}finally {
		 			// When HttpClient instance is no longer needed, shut down the
		 			// connection manager to ensure immediate deallocation of all
		 			// system resources
		 			httpclient.getConnectionManager().shutdown();
		 		}
		 		// The result is null after any failure, or when the response has no entity.
		 		return rows;
		 	}
		 	String id, subject, sent_at, userpic, username;
		 	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
			@Override
		 	protected void onPostExecute(List<HashMap<String, Object>> results) {
		 		// the request or the parsing failed
		 		if (results == null) {
		 			return;
		 		}
		 		// A missing key adds null, which shows as "null" in its row. A value that is not a
		 		// String throws ClassCastException here on the UI thread.
		 		for (int i = 0; i<results.size(); i++){
		 		    HashMap<String, Object> item = results.get(i);

		 			  id = (String) item.get("id");
		 			  subject = (String) item.get("subject");

		 			  sent_at = (String) item.get("sent_at");
		 			  
		 			  username = (String) item.get("username");
		 			  userpic = (String) item.get("userpic");


		 			ObjectItemData.add(subject);
		 			ObjectItemDataID.add(id);
		 			
		 			ObjectItemTime.add(sent_at);
		 			ObjectItemDataUSERNAME.add(username);
		 			ObjectItemDataUSERPIC.add(userpic);

		 		} 
		 		set(ObjectItemData);
		 	}
		 }
	 @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })	
	 	public final boolean isInternetOn() {

	 		boolean connected = false;

	 		ConnectivityManager connec =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	 		if ((App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED)||
	 				(App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING)||
	 				(App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING)||
	 				(App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED)){
	 			connected = true;
	 		}
	 		else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED||
	 				App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {
	 			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
	 			myDialog.setTitle("No internet connection");
	 			// The dialog cannot be cancelled, so the user must choose Refresh or Exit.
	 			myDialog.setCancelable(false);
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

	 			myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
	 				public void onClick(DialogInterface dialog, int which) {
	 					// On success, MainActivity is opened rather than reloading this inbox. If
	 					// the check still fails, the recursive call shows a new dialog, since the
	 					// button has already closed this one.
	 					if (isInternetOn() == true) {
	 						finish();
	 						Intent main = new Intent(message_inbox.this, MainActivity.class);
	 						startActivity(main);
	 					} else {
	 						isInternetOn();
	 					}
	 				}
	 			});
	 			myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
	 				public void onClick(DialogInterface dialog, int which) {
	 					finish();
	 				}
	 			});
	 			myDialog.show();
	 		}
	 		return connected;
	 	}
}
