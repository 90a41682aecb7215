/*
 * Shows the list of tags the signed-in user follows, with a sliding side menu for moving around
 * the app. onCreate first calls isInternetOn; only when it reports a connection does it build the
 * menu, read the stored login from SharedPreferences and start get_self_tags. That task fetches
 * the tag list with HTTP credentials and parses it into rows of maps. Its onPostExecute then fills
 * five parallel lists and calls set(), which binds the list view. A tap on a row goes through
 * open(position), which reads the same index from three of those lists, so all five must stay the
 * same length and order.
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

import favim.api.GetPopular_tags_selfJSONParser;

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

public class tags_self extends Activity{	
	/**
	 * "login" is used both as the SharedPreferences file name and as the key for the stored user
	 * name; "password" is the key for the stored password.
	 */
	public static final String login = "login";
	public static final String password = "password";
	SlidingMenu menu;
	/**
	 * These five lists are appended together, one entry each per tag, in
	 * get_self_tags.onPostExecute, so index i refers to the same tag in every list. The adapter
	 * and open() both index into them by row position.
	 */
	ArrayList<String> ObjectItemData = new ArrayList<String>();
	ArrayList<String> ObjectItemDataIMAGE = new ArrayList<String>();
	ArrayList<String> ObjectItemDataID = new ArrayList<String>();
	ArrayList<String> ObjectItemDataCOUNT = new ArrayList<String>();
	ArrayList<String> ObjectItemDataURL = new ArrayList<String>();
	SharedPreferences mSetting;
	/**
	 * loginS and passwordS start as "" so that, with nothing stored, the logged-out menu is
	 * chosen. The background task later reads them as the HTTP credentials.
	 */
	String loginS = "",passwordS = "",userpic_urlS;
	ImageLoader imageLoader;
	ListView lvMain;
	MyThumbnaildapter thadapter;
	TextView emailtxt,googleplaytxt,googleplaytxt3;	
	getSETSImageLoaderTask getSETSImageLoaderTask;
	ImageButton email,googleplay,karti_lubvi,kodi,antigai,sexsovm,sovm_en,sovm,goroscop;
	String itemIndex;
	String idd,iddd,idddd;
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        // The window feature has to be requested before setContentView; Android rejects it once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.tag_001);  
        try 
		{
			// When offline, isInternetOn has already put up its dialog, and the menu, list view
			// and fetch are left unset for this instance.
			if (isInternetOn()){

	    		menu = new SlidingMenu(this);
	    		menu.setMode(SlidingMenu.LEFT);
	    		// In portrait the menu can be dragged open from the screen edge. In landscape
	    		// swiping is turned off, so it opens only through menu().
	    		int display_mode = getResources().getConfiguration().orientation;    
	            if(display_mode == Configuration.ORIENTATION_PORTRAIT) { 
	            	menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	            }else{
	            	menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	            }
	    		menu.setShadowWidthRes(R.dimen.shadow_width);
	    		menu.setShadowDrawable(R.drawable.shadow);
	    		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	    		menu.setFadeDegree(0.35f);
	    		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	    		mSetting = getSharedPreferences(login, MODE_PRIVATE);
	    		// After logout the key exists with the value "", so loginS ends up "" and the
	    		// logged-out layout below is still chosen.
	    		if(mSetting.contains(login)){	    			
	    			loginS = mSetting.getString(login, "");
		    		passwordS = mSetting.getString(password, "");
		    		userpic_urlS = mSetting.getString("userpic_url", "");
	    		}
	    	    if (!loginS.equals("")){	    	    		    	    		    	    	
	    	    	menu.setMenu(R.layout.menu);
	        	    // These views come from R.layout.menu, so the lookups must follow setMenu,
	        	    // which puts that layout into the window.
	        	    TextView nameUsers = (TextView)findViewById(R.id.nameUsers);        	    
	        	    nameUsers.setText(loginS);
	        	    ImageView img = (ImageView)findViewById(R.id.avatarka);
	        	    load(img, userpic_urlS);
		    	}else{
		    		menu.setMenu(R.layout.menulogout);
		    	}
	    		lvMain = (ListView)findViewById(R.id.listView1);
        	    // The download runs off the UI thread. The list stays empty until onPostExecute
        	    // calls set().
        	    get_self_tags tread= new get_self_tags();
        	    tread.execute("");
			}	
		}catch (Exception e){}        
    }
	/**
	 * Takes a View so it can serve as a click handler; it slides the side menu open with
	 * animation.
	 */
	public void menu(View v){
		menu.showMenu(true);
	}
    /**
     * Shows the image at url in imageview through the shared ImageLoader, with stub, empty and
     * error drawables and memory and disk caching. RGB_565 uses two bytes per pixel instead of
     * four. The listener callbacks do nothing.
     */
    void load(ImageView imageview,String url){
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
    	ImageLoader imageLoader=ImageLoader.getInstance();
    	imageLoader.displayImage(url,imageview , options, new SimpleImageLoadingListener(){
    		@Override
			public void onLoadingStarted(String imageUri, View view) {
    			
			}
    		@Override
    		public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
    			
    		}
    		@SuppressLint("NewApi")
    		@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				
		    }
		}, new ImageLoadingProgressListener(){
			@Override
			public void onProgressUpdate(String imageUri, View view,int current, int total) {
				
			}
    	});
    }
    /**
     * Runs on the UI thread from onPostExecute. It builds a new adapter over the field lists
     * themselves, so row i shows ObjectItemData[i] and ObjectItemDataID[i], and a tap on row i
     * passes i to open().
     */
    void set(){
    	thadapter = new MyThumbnaildapter(this,R.layout.list_dtls,ObjectItemData,ObjectItemDataID,ObjectItemDataIMAGE);
	    lvMain.setAdapter(thadapter);
	    lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				open(position);
			}
	    });
    }   
    /**
     * Row adapter for the followed tags. Each row shows the tag name and its delta value, taken
     * from the lists given to the constructor.
     */
    public class MyThumbnaildapter extends ArrayAdapter<String> {
        public ImageLoader imageLoader;
        List<String> ObjectItemData;
        List<String> ObjectItemDataID;
        List<String> ObjectItemDataIMAGE;
        public MyThumbnaildapter(Context ct,int textViewResourceId,List<String> ObjectItemData,List<String> ObjectItemDataID,List<String> ObjectItemDataIMAGE) {
            super(ct,textViewResourceId,ObjectItemData);
            this.ObjectItemData = ObjectItemData;
            this.ObjectItemDataID = ObjectItemDataID;
            this.ObjectItemDataIMAGE = ObjectItemDataIMAGE;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {        	
        	// A new row is inflated from list_dtls_tags on every call and convertView is not
        	// reused. The layout id passed to the constructor only reaches the superclass.
        	LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_dtls_tags, parent, false); 
            TextView text= (TextView)rowView.findViewById(R.id.text);
            TextView count= (TextView)rowView.findViewById(R.id.c);
            rowView.findViewById(R.id.img); 
            text.setText(""+((String)ObjectItemData.get(position)));            
            // The count column shows the delta string with " >" appended; for example "12" becomes
            // "12 >".
            count.setText((String)ObjectItemDataID.get(position) + " >");
    		return rowView ;
        }
    }
    void load(String url,ImageView imageView){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
    		.showImageForEmptyUri(R.drawable.ic_empty)
    		.showImageOnFail(R.drawable.ic_error)
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		ImageLoader.getInstance().displayImage(url,imageView,options,new SimpleImageLoadingListener(){
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				
			}
			@SuppressLint("NewApi")
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				
			}
		}, new ImageLoadingProgressListener(){
			@Override
			public void onProgressUpdate(String imageUri, View view,int current, int total) {
				
			}
		});
	}
    /**
     * Starts tagsImageView for the tapped row with four extras. "url" comes from
     * ObjectItemDataURL. "name" comes from ObjectItemDataCOUNT, which holds the tag name. "id"
     * comes from ObjectItemDataID, which holds the delta value. "check" is fixed at 1. The "" +
     * ... concatenation turns a null list entry into the text "null".
     */
    void open(int pos){
		Intent intent1 = new Intent(this,tagsImageView.class);
		intent1.putExtra("url",""+(String)ObjectItemDataURL.get(pos)+"");
		intent1.putExtra("name",""+(String)ObjectItemDataCOUNT.get(pos)+"");
		intent1.putExtra("id",""+(String)ObjectItemDataID.get(pos)+"");
		intent1.putExtra("check",1);
		startActivity(intent1);
	}
	/**
	 * Both this handler and popular_tags open the popular_tags screen and close this one.
	 */
	public void popular_multi_tags(View v){
		Intent intent = new Intent(this,popular_tags.class);
    	startActivity(intent);   
    	finish();
	}	
	public void popular_tags(View v){
		Intent intent = new Intent(this,popular_tags.class);
    	startActivity(intent);   
    	finish();
	}
	/**
	 * Restarts this screen and finishes the current instance, so the tag list is fetched again
	 * from scratch.
	 */
	public void self(View v){
		Intent intent = new Intent(this,tags_self.class);
    	startActivity(intent);   
    	finish();
	}
	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
	@SuppressLint("NewApi")
	public void logout(View v){
		// Logs out by overwriting login and password with "" rather than removing them;
		// userpic_url is left as stored. apply() writes asynchronously. MainActivity is then
		// started without finishing this activity.
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
    	SharedPreferences.Editor editor = mSetting.edit();
    	editor.putString(login, "");          
    	editor.putString(password, "");    
    	editor.apply();
        menu.showMenu(true); 	
    	Intent intent43= new Intent(this,MainActivity.class);
        startActivity(intent43); 
	}
	public void faq(View v){
		menu.showMenu(true); 	
		String url = "http://www.imagesite.example";
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
		startActivity(i);
	}
	public void color(View v){
		menu.showMenu(true); 
		Intent intent= new Intent(this,palitra_colors.class);
        startActivity(intent); 
	}
	public void message(View v){
		menu.showMenu(true); 
		Intent intent= new Intent(this,message.class);
        startActivity(intent); 
	}
	public void tags(View v){
		menu.showMenu(true); 
		Intent intent= new Intent(this,popular_tags.class);
        startActivity(intent); 
	}
	public void popular(View v){
		menu.showMenu(true); 
		Intent intent= new Intent(this,popularN.class);
        startActivity(intent); 
	}
	public void sets(View v){
		menu.showMenu(true);
		Intent intent= new Intent(this,sets.class);
        startActivity(intent); 
	}
	public void recentt(View v){
		menu.showMenu(true);
		finish();
		Intent intent= new Intent(this,MainActivity.class);
        startActivity(intent); 
	}
	public void upload(View v){
		menu.showMenu(true);
		Intent intent= new Intent(this,upload_image.class);
        startActivity(intent); 
	}
	public void edit_profile(View v){
		menu.showMenu(true);
		Intent intent= new Intent(this,edit_profile.class);
        startActivity(intent); 
	}
	public void user(View v){
		menu.showMenu(true);	
		Intent intent= new Intent(this,userOLD.class);
        startActivity(intent); 
	}
    /**
     * Reports the screen start to both the GoogleAnalytics and the EasyTracker instance.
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
    private class getSETSImageLoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>>{
    	JSONObject jObject;
    	List<HashMap<String, Object>> rows = null;
    	 protected List<HashMap<String, Object>> doInBackground(String... strJson) {
    		System.out.println("idddd==========================================" + idddd);
    			String URL = "https://imagesite.example/";
    			String HOST_NAME = "imagesite.example";
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					httpclient.getCredentialsProvider().setCredentials(new AuthScope(HOST_NAME, 443), new UsernamePasswordCredentials(loginS, passwordS));				
					CredentialsProvider credProvider = new BasicCredentialsProvider();
					credProvider.setCredentials(new AuthScope(HOST_NAME, AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS,passwordS));		
					httpclient.setCredentialsProvider(credProvider);		
					
					HttpPost httppost = new HttpPost(URL);
					httppost.setHeader("Accept", "application/json");
					httppost.setHeader("Content-type", "application/json;charset=UTF-8");
					httppost.setHeader("Accept-Charset", "utf-8");
					HttpResponse response = httpclient.execute(httppost);
				    HttpEntity entity = response.getEntity();
				    if (entity != null) {
				    String _response = EntityUtils.toString(entity);
			        try { jObject = new JSONObject(_response); } catch(Exception e){ Log.e("1111111111111111111111111111111111JSON Exception1=   ",e.toString());  }
					Log.d("XXX", "" + _response);}		
			        } catch (Exception e) {
			            e.printStackTrace();
			        } finally {
			            httpclient.getConnectionManager().shutdown();
			        }
				return rows;
    	  }    	  
    	  
    	 @SuppressLint("NewApi")
    	 @TargetApi(Build.VERSION_CODES.CUPCAKE)
      	 protected void onPostExecute(List<HashMap<String, Object>> result) {		
          }
    }
    /**
     * Downloads the followed-tag list in the background and, on the UI thread, copies each row
     * into the parallel lists before binding the adapter.
     */
    private class get_self_tags extends AsyncTask<String, Void, List<HashMap<String, Object>>>{
    	JSONObject jObject;
    	List<HashMap<String, Object>> rows = null;
    	 /**
    	  * Returns the parsed rows, or null if the request, the JSON or the parser failed. Every
    	  * failure is logged or printed and none is thrown.
    	  */
    	 protected List<HashMap<String, Object>> doInBackground(String... strJson) {
    			String URL = "https://imagesite.example/api/v1/follow/tag/list/";
    			String HOST_NAME = "imagesite.example";
				// A new client is made for each run and its connection manager is shut down in
				// finally, so a client is never reused.
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					// The provider set here is then replaced by credProvider, so only the
					// any-port scope applies. Basic credentials are sent in answer to
					// the server's challenge.
					httpclient.getCredentialsProvider().setCredentials(new AuthScope(HOST_NAME, 443), new UsernamePasswordCredentials(loginS, passwordS));				
					CredentialsProvider credProvider = new BasicCredentialsProvider();
					credProvider.setCredentials(new AuthScope("imagesite.example", AuthScope.ANY_PORT), new UsernamePasswordCredentials(loginS,passwordS));		
					httpclient.setCredentialsProvider(credProvider);		
					
					// A plain GET with no body; only the stored user name and password identify
					// whose tags are returned.
					HttpGet httpget = new HttpGet(URL);
					httpget.addHeader("Content-type", "text/html; charset=utf-8");
					HttpResponse response = httpclient.execute(httpget);
				    HttpEntity entity = response.getEntity();
				    if (entity != null) {
				    // UTF-8 is used only when the response itself declares no charset.
				    String _response = EntityUtils.toString(entity,"UTF-8");
			        // If the body is not valid JSON, jObject stays null. The parser call below is
			        // then wrapped in its own catch, so rows stays null.
			        try { jObject = new JSONObject(_response); } catch(Exception e){ Log.e("1111111111111111111111111111111111JSON Exception1=   ",e.toString());  }
				    GetPopular_tags_selfJSONParser parser = new GetPopular_tags_selfJSONParser();
					// When the parser throws, rows stays null and doInBackground returns null.
					try {rows = parser.parse(jObject);} catch(Exception e){ Log.e("22222222222222222222222222Exception = ",e.toString());}
					Log.d("XXX", "" + _response);}		
			        } catch (Exception e) {
			            e.printStackTrace();
			        } finally {
			            httpclient.getConnectionManager().shutdown();
			        }
				return rows;
    	  }    	  
    	  
    	 @SuppressLint("NewApi")
    	 @TargetApi(Build.VERSION_CODES.CUPCAKE)
      	 protected void onPostExecute(List<HashMap<String, Object>> result) {		
    		// result is null when the request or parsing failed
    		if (result != null) {
    		// Each row must map "name", "delta" and "url" to String values; any other type makes
    		// the cast throw on the UI thread.
    		for(int i = 0; i < result.size(); i++){
    			HashMap<String, Object> item = result.get(i);    		
    			String name = (String) item.get("name");
    			String delta = (String) item.get("delta");
    			String url = (String) item.get("url");
    			// ObjectItemData stores a missing name as the text "null", while the other lists
    			// keep null itself.
    			ObjectItemData.add("" + name);		
    			ObjectItemDataIMAGE.add(name);
    			ObjectItemDataID.add(delta);
    			ObjectItemDataCOUNT.add(name);
    			ObjectItemDataURL.add(url);
      		}
    		}
      	   set();
          }
    }    
  	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {
  	  boolean connected = false;
  	  ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
  	  if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
  	          App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
  	          App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
  	          App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
  		 connected = true;
  		return connected;
  	  }else if (
  	          App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
  	          App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED  ) {
  		  AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
  		  myDialog.setTitle("No internet connection");
  		  // Non-cancelable, so Back cannot dismiss the dialog; only Refresh or Exit closes it.
  		  myDialog.setCancelable(false);

  		  TextView textView = new TextView(this); 
  		  textView.setText("Please, try again later ");
  		  textView.setTextColor(android.graphics.Color.BLACK);
  		 RelativeLayout.LayoutParams textViewLayoutParams
  		  = new RelativeLayout.LayoutParams(
  		    RelativeLayout.LayoutParams.FILL_PARENT,
  		    RelativeLayout.LayoutParams.FILL_PARENT);
  		  textView.setLayoutParams(textViewLayoutParams);
  		  textView.setPadding(10, 10, 10, 10);
  		  textView.setGravity(Gravity.CENTER);
  		  textView.setTextSize(18);

  		  LinearLayout layout = new LinearLayout(this);
  		  layout.setOrientation(LinearLayout.VERTICAL);
  		  myDialog.setView(textView);

  		  myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
  		   public void onClick(DialogInterface arg0, int arg1) {
  			                  	   	      		  
  		        // On Refresh with a connection back, this screen closes and MainActivity opens
  		        // rather than this screen. Still offline: the else branch calls isInternetOn
  		        // again, which shows a fresh dialog if a network still reports DISCONNECTED.
  		        if (isInternetOn() == true) {
  		        	finish(); 
  		        	Intent main = new Intent(tags_self.this,MainActivity.class);
  			        startActivity(main);
  		        	
  		        } else {
  		         isInternetOn();            
  		        }
  		   }
  		  });
  		  myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
  		   public void onClick(DialogInterface arg0, int arg1) {
  			   finish();
  		   }
  		  });
  		  myDialog.show(); 
  		}
  	  // Also reached with no dialog when no checked state matches, such as both networks
  	  // SUSPENDED; the result is then false.
  	  return connected;
    }
}
