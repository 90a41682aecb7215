/*
 * Shows the signed-in user's notifications in a screen with a left sliding menu. onCreate checks
 * connectivity first. Only when a connection is found does it build the menu, read saved
 * credentials from preferences and start notificationTask. That task fetches notifications over
 * HTTPS using those credentials. Its onPostExecute appends each entry to parallel lists held by
 * the activity, then calls set to bind them to the ListView through MyThumbnaildapter.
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
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import favim.api.GetNotifications;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class message_notif extends Activity {
	SlidingMenu menu;
	SharedPreferences mSetting;
	ImageButton googleplay,email,sovm_en,sovm,sexsovm, goroscop, antigai, karti_lubvi, kodi;
	TextView emailtxt, googleplaytxt, googleplaytxt3;
	ListView lvMain;
	ImageLoader imageLoader;
	/**
	 * Parallel per-row lists: index i in USERNAME, USERPIC, Time, Data and ID describes the same
	 * notification, because onPostExecute appends to each of them exactly once per entry.
	 */
	ArrayList ObjectItemDataUSERNAME=new ArrayList<String>();
	ArrayList ObjectItemDataUSERPIC=new ArrayList<String>();
	ArrayList ObjectItemTime=new ArrayList<String>();
	ArrayList ObjectItemData = new ArrayList<String>();			//string
	ArrayList ObjectItemDataIMAGE = new ArrayList<String>();	//string
	String i,idd, iddd, idddd, userpic_urlS;
	ArrayList ObjectItemDataID = new ArrayList<String>();		//string
	ArrayList ObjectItemDataCOUNT = new ArrayList<String>();	//string
	ArrayList ObjectItemDataURL = new ArrayList<String>();		//string
	MyThumbnaildapter thadapter;
	/**
	 * The value "login" is both the SharedPreferences file name (used in onCreate and logout) and
	 * the key under which the user name is saved.
	 */
	public static final String login = "login";
	public static final String password = "password";
	notificationTask notificationTask;
	/**
	 * Empty means no saved account. onCreate uses that to pick the logged-out menu, and the task
	 * still sends these empty values as credentials.
	 */
	String loginS="";
	String passwordS="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_notif);
		// Any exception during setup is swallowed, so a failure leaves the screen with whatever
		// was built so far and shows no error.
		try{
			lvMain = (ListView)findViewById(R.id.listView1);
			// When offline, isInternetOn may already have shown its dialog. No menu is built and
			// no request starts, so menu stays null.
			if (isInternetOn()) {
			menu = new SlidingMenu(this);
	        menu.setMode(SlidingMenu.LEFT);
	        int display_mode = getResources().getConfiguration().orientation;

	        // In portrait the menu can be dragged open from the screen margin; in landscape
	        // opening by touch is turned off.
	        if(display_mode == Configuration.ORIENTATION_PORTRAIT )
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
	        mSetting = getSharedPreferences(login, MODE_PRIVATE);
			// The password and avatar URL are only read when a login key exists. Otherwise
			// userpic_urlS stays null, which is never used because the avatar is only loaded when
			// loginS is non-empty.
			if (mSetting.contains(login)) {
				loginS = mSetting.getString(login, "");
				passwordS = mSetting.getString(password, "");
				userpic_urlS=mSetting.getString("userpic_url", "");
				}
			// An empty string counts as logged out, which is also what logout writes.
			if (!loginS.equals("")) {
		        menu.setMenu(R.layout.menu);
		        // These views are looked up right after setMenu has attached the logged-in menu
		        // layout.
		        TextView nameUsers = (TextView)findViewById(R.id.nameUsers);
		        nameUsers.setText(loginS);
		        ImageView avatarka=(ImageView)findViewById(R.id.avatarka);
		        load(avatarka, userpic_urlS);
			}
			else
			{
				menu.setMenu(R.layout.menulogout);
				
			}
	        // The task runs once per creation, and its result is appended to the lists on the UI
	        // thread.
	        notificationTask = new notificationTask ();
	        notificationTask.execute(new String[] { "" });    
			}
			else
			{}
			}
			catch(Exception e){ }
	}

	public void menu(View view){
		finish();
	}
	/**
	 * Displays url in imageView through the shared ImageLoader singleton. It shows stub, empty-URI
	 * and error drawables for the loading, null-or-empty and failed cases, and caches in memory
	 * and on disk. RGB_565 uses two bytes per pixel. The listeners take no action, so the outcome
	 * only shows through those drawables.
	 */
	void load(ImageView imageView, String url)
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

		ImageLoader.getInstance().displayImage(url, imageView, options,new SimpleImageLoadingListener() {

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
			public void onProgressUpdate(String imageUri,
					View view, int current,
					int total) {

			}
		});
	}
	/**
	 * Replaces the adapter on each call. The list given sets the row text and the row count, while
	 * times, user names and pictures come from the activity's parallel lists at the same position.
	 * onPostExecute passes the subject list here.
	 */
	void set(List<String> ObjectItemData){
		thadapter=new MyThumbnaildapter(this,R.layout.list_dtls,ObjectItemData,ObjectItemDataID,ObjectItemDataIMAGE,ObjectItemTime,ObjectItemDataUSERNAME,ObjectItemDataUSERPIC);
		lvMain.setAdapter(thadapter);
		lvMain.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
	}

	/**
	 * ArrayAdapter whose row count follows the list passed to super. It keeps the extra lists so
	 * getView can fill in time, name and avatar by position.
	 */
	public class MyThumbnaildapter  extends ArrayAdapter<String>
	{
	    List<String> ObjectItemData=new ArrayList<String>();
	    List<String> ObjectItemTime=new ArrayList<String>();
	    List<String> ObjectItemDataUSERNAME=new ArrayList<String>();
	    List<String> ObjectItemDataUSERPIC=new ArrayList<String>();
	    public ImageLoader imageLoader;
	    private TextView text;
	    public MyThumbnaildapter(Context context, int textViewResourceId,List<String> ObjectItemData,List<String> ObjectItemDataID,List<String> ObjectItemDataIMAGE,
	    					List<String> ObjectItemTime,List<String> ObjectItemDataUSERNAME,List<String> ObjectItemDataUSERPIC)
	    {
	    	super(context, textViewResourceId, ObjectItemData);
	    	this.ObjectItemData=ObjectItemData;
	    	this.ObjectItemTime=ObjectItemTime;
	    	this.ObjectItemDataUSERNAME=ObjectItemDataUSERNAME;
	    	this.ObjectItemDataUSERPIC=ObjectItemDataUSERPIC;

	    }
	    @Override
	    public View getView(final int position,View convertView, final ViewGroup parent) {
		        	    // A fresh row is inflated from list_dtls_inbox on every call and filled by
		        	    // position. Each parallel list must hold at least as many entries as the
		        	    // adapter's list, or get throws IndexOutOfBoundsException.
		        	    View rowView = convertView;
						LayoutInflater lInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					    rowView = lInflater.inflate(R.layout.list_dtls_inbox, parent, false);
			        	TextView text = (TextView) rowView.findViewById(R.id.text);
			        	ImageView img= (ImageView) rowView.findViewById(R.id.img);
			        	TextView time = (TextView) rowView.findViewById(R.id.time);
			        	// Concatenating with "" turns a null entry into the text "null" instead of
			        	// throwing.
			        	time.setText(""+ObjectItemTime.get(position));
			        	TextView name = (TextView) rowView.findViewById(R.id.name);
			        	name.setText(""+ObjectItemDataUSERNAME.get(position));
			        	// Uses the String-first overload of load, which applies the same options
			        	// as the ImageView-first one.
			        	load(ObjectItemDataUSERPIC.get(position), img);
			        	text.setText(""+ObjectItemData.get(position));
		        	return rowView;
	    }
	}
	/**
	 * Same display options and no-op listeners as the other load overload, with the parameters in
	 * reverse order.
	 */
	void load(String url, ImageView imageView)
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

		ImageLoader.getInstance().displayImage(url, imageView, options,new SimpleImageLoadingListener() {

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
			public void onProgressUpdate(String imageUri,
					View view, int current,
					int total) {

			}
		});
	}
	void open(int pos){}
	/**
	 * Blanks the stored login and password but keeps the avatar URL. apply writes in the
	 * background. MainActivity is then opened without finishing this screen.
	 */
	@SuppressLint("NewApi")
	public void logout(View v){
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();
		// menu is non-null only when onCreate found a connection and completed menu setup.
		menu.showMenu(true);
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);
	
	}
	public void faq(View v){
		menu.showMenu(true);
		String url = "http://www.photoshare.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	public void color(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, palitra_colors.class);
		startActivity(m);
	}
	public void message(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, message.class);
		startActivity(m);
	}
	public void tags(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, popular_tags.class);
		startActivity(m);
	}
	public void popular(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, popularN.class);
		startActivity(m);
	}
	public void sets(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
		startActivity(m);
	}
	public void recentt(View v){
		menu.showMenu(true);
		// finish only marks this activity for closing, so the startActivity call after it still
		// launches MainActivity from this context.
		finish();
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);
	}public void upload(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, upload_image.class);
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
	public void signin(View v){
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both the GoogleAnalytics instance and EasyTracker are told the activity started. Only
		// EasyTracker is told it stopped, and that happens in onDestroy.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * Returns true if mobile or Wi-Fi is connected or connecting. If either one
	 * is disconnected, it shows a blocking dialog and returns false. Any other state returns false
	 * without a dialog.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {
		// Example: mobile DISCONNECTED with Wi-Fi CONNECTED matches the first test, so state stays
		// true and no dialog appears. Both DISCONNECTED falls into the dialog branch and returns
		// false.
		boolean state = true;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
		} else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
		    AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
		    myDialog.setTitle("No internet connection");
		    // Because the dialog is not cancelable, it can only close through Refresh or Exit.
		    myDialog.setCancelable(false);
		    TextView textView = new TextView(this);
		    textView.setText("Please, try again later ");
		    textView.setTextColor(Color.BLACK);
		    RelativeLayout.LayoutParams textViewLayoutParams
		      = new RelativeLayout.LayoutParams(
		        LayoutParams.FILL_PARENT, 
		        LayoutParams.FILL_PARENT);
		    textView.setLayoutParams(textViewLayoutParams);
		    textView.setPadding(10, 10, 10, 10);
		    textView.setGravity(Gravity.CENTER);
		    textView.setTextSize(18);
		    LinearLayout layout = new LinearLayout(this);
		    layout.setOrientation(LinearLayout.VERTICAL);
		    myDialog.setView(textView);
		    myDialog.setPositiveButton("Refresh",new DialogInterface.OnClickListener()
		    {	public void onClick(DialogInterface dialog, int which) {
					// If the re-check finds a connection, this screen is closed and MainActivity
					// opened, rather than rerunning onCreate.
					if(isInternetOn())
					{
						finish();
					Intent main = new Intent(message_notif.this,MainActivity.class);
					startActivity(main);                         	 
					}else{
						isInternetOn();
					}
				}
			});
		    myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener()
			{public void onClick(DialogInterface dialog, int which) {
				finish();
				}
			});
			 // show returns immediately, so the method returns false while the dialog is still on
			 // screen.
			 myDialog.show();
			state = false;
		} else {
			state = false;
		}
		return state;
	}
	/**
	 * Fetches the notification list off the UI thread and hands the parsed rows to onPostExecute
	 * on the UI thread. rows stays null when the body is missing, the request throws, or parsing
	 * throws.
	 */
	private class notificationTask  extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		
	    JSONObject jObject;
	    List<HashMap<String, Object>> rows = null;
	    @Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
	       String URL = "https://photoshare.example/api/v1/user/mail/notifications/";
			String HOST_NAME="photoshare.example";
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try{
	         	 // The provider installed below replaces this client's provider, so these port-443
	         	 // credentials give way to the same credentials scoped to any port on the host.
	         	 httpclient.getCredentialsProvider().setCredentials( new AuthScope(HOST_NAME, 443),
	         			new UsernamePasswordCredentials(loginS, passwordS));
					CredentialsProvider credProvider = new BasicCredentialsProvider();
					credProvider.setCredentials(
					new AuthScope("photoshare.example", AuthScope.ANY_PORT),
					new UsernamePasswordCredentials(loginS, passwordS));
					httpclient.setCredentialsProvider(credProvider);
					HttpGet httpget = new HttpGet(URL);
					httpget.addHeader("Content-type", "text/html; charset=utf-8");
	     	 		HttpResponse response = httpclient.execute(httpget);
	     	 		HttpEntity entity = response.getEntity();
					if (entity != null) {
			        	 // The whole body is read as one UTF-8 string before parsing. It is also
			        	 // printed to standard output and logged under tag XXX.
			        	 String _response=EntityUtils.toString(entity, HTTP.UTF_8);
			        	 System.out.println("_response ="+_response);
			        	 try {
			        		 // If the body is not JSON, jObject is left unset. The parser call
			        		 // below then fails and rows stays null.
			        		 jObject = new JSONObject(_response);
			        	 } catch (Exception e) {	
			        		 Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
			        		 }
					        // Parsing is attempted even when jObject could not be built. Any
					        // exception it throws is logged, and rows keeps its previous value.
					        GetNotifications parser = new GetNotifications();
					        try {
					        	 rows = parser.parse(jObject);
					        	 } catch (Exception e) {
					        		 Log.e("22222222222222222222222222Exception = ", e.toString());
					        	 }
			        		 	 Log.d("XXX",""+_response);
			     		  		} 
			 			}catch(Exception e){ e.printStackTrace();}
	 			finally {
	    		 // Runs on every path, releasing the client's connections whether or not the
	    		 // request succeeded.
	    		 httpclient.getConnectionManager().shutdown();
	    	 }
			return rows;
	}
	    @SuppressLint("NewApi")
		@TargetApi(android.os.Build.VERSION_CODES.CUPCAKE)
		@Override  
	    protected void onPostExecute(List<HashMap<String, Object>> ls) {
	    	// A null or empty result leaves the lists and the ListView untouched, so no adapter is
	    	// ever set.
	    	if (ls==null || ls.size()==0 )
	    	{}
	    	else{ 
	    	// Entries are appended without clearing, and each of the five lists grows by exactly
	    	// one per entry, which keeps positions aligned for getView.
	    	for (int i=0; i < ls.size(); i++) {
	                HashMap<String, Object> hm = ls.get(i);
	                // The casts assume each map holds these values as Strings. A missing key gives
	                // null, which shows as the text "null" in the row; a null userpic makes
	                // ImageLoader show the empty-URI drawable.
	                String id = (String) hm.get("id");
	                String subject = (String) hm.get("subject");
	                String sent_at = (String) hm.get("sent_at");
	                String username = (String) hm.get("username");
	                String userpic= (String) hm.get("userpic");
	                // Example: subject "Hi" and id "7" give "сообщенияHi id=7", with no space
	                // after the prefix.
	                ObjectItemData.add("сообщения"+subject+" id="+id);
	                // The ID list receives the subject, and this is the list passed to set below,
	                // so the rows display subjects.
	                ObjectItemDataID.add(subject);
	                ObjectItemTime.add(sent_at);
	                ObjectItemDataUSERNAME.add(username);
	                ObjectItemDataUSERPIC.add(userpic);
	            			}
	    	set(ObjectItemDataID);
	    	
	    	}
	    }}
}
