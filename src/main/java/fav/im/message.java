/*
 * Shows the signed-in user's message folders as a three-row list with inbox and sent counts,
 * behind a sliding side menu. onCreate picks a layout from the "r" extra and checks connectivity.
 * It then builds the menu from the stored login and starts GetMessageCount, which makes three
 * authenticated GET requests off the UI thread and writes the counts into countI, countO and
 * countN. onPostExecute adds the row labels to ObjectItemData and calls set(), which binds the
 * adapter and routes taps to open(). The other public View methods are click handlers for the side
 * menu; most of them open the menu and start another activity.
 */
package fav.im;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import favim.api.GetMessage;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class message extends Activity {

	/**
	 * Used both as the name of the preferences file and as the key of the stored user name;
	 * password is the key of the stored password.
	 */
	public static final String login = "login";
	public static final String password = "password";
	ImageButton karti_lubvi,kodi,antigai,sexsovm,goroscop,googleplay,email,sovm_en,sovm;
	TextView emailtxt,googleplaytxt,googleplaytxt3;
	ImageView avatarka;
	ImageLoader imageLoader;
	ListView lvMain;
	SlidingMenu menu;
	SharedPreferences mSetting;
	/**
	 * Stays empty when no login is stored. The background task still sends these as the
	 * credentials for all three requests.
	 */
	String loginS = "";
	String passwordS = "";
	/**
	 * countI and countO start at "0", so a label shows 0 when its request yields no rows. countN
	 * starts null and is written but never shown.
	 */
	String countO = "0", countI = "0", countN;
	String userpic_urlS;
	String i;
	MyThumbnaildapter thadapter;
	/**
	 * Row labels, filled only in onPostExecute. The same list object is handed to the adapter, so
	 * adding to it changes what the list shows.
	 */
	ArrayList ObjectItemData = new ArrayList();
	ArrayList ObjectItemDataIMAGE = new ArrayList();
	ArrayList ObjectItemDataID = new ArrayList();
	ArrayList ObjectItemDataCOUNT = new ArrayList();
	ArrayList ObjectItemDataURL = new ArrayList();
	String idddd,idd,iddd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The framework requires requestWindowFeature before any setContentView call; calling it
		// later throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Default layout; the "r" extra below may replace it.
		setContentView(R.layout.message);
		
		try{  
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		// Only the exact value "r" selects messagen; any other non-null value reloads message, and
		// a missing extra keeps the layout already set.
		if (extras.getString("r")!=null) {

		if(extras.getString("r").equals("r")) {
			setContentView(R.layout.messagen); 
		}else
		{
			setContentView(R.layout.message); 
		}
	}
			}	
		
		// If this returns false, no menu, list or task is set up. The screen stays empty apart
		// from any dialog isInternetOn shows.
		if(isInternetOn()==true){	
			
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		int display_mode = getResources().getConfiguration().orientation;
		// Orientation is read once, at creation. In portrait, a swipe from the edge opens the
		// menu; in landscape only the menu(View) button does.
		if (display_mode == Configuration.ORIENTATION_PORTRAIT) {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		} else {
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// Must follow setContentView, because the sliding menu wraps the content view that is
		// already attached.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
        // Values are read only when the user-name key exists. logout writes "" instead of removing
        // the key, so after logout this branch still runs, loginS becomes "" and the logged-out
        // menu is chosen.
        if (mSetting.contains(login)) {
        	loginS= mSetting.getString(login,"");
        	passwordS= mSetting.getString(password,"");
        	userpic_urlS= mSetting.getString("userpic_url","");
        }

        if (!loginS.equals("")) {
        	   menu.setMenu(R.layout.menu);
        	   TextView nameUsers = (TextView) findViewById(R.id.nameUsers);
    	       nameUsers.setText(loginS);
    	       ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
    	       // Calls the (ImageView, String) overload; the one with swapped parameters builds
    	       // the same options.
    	       load(avatarka, userpic_urlS);
        } else { 
     	   menu.setMenu(R.layout.menulogout);
        }
	
        lvMain = (ListView)findViewById(R.id.listView1);
        
        // Started after lvMain is found, because set() in onPostExecute uses it. The single empty
        // argument is not read by doInBackground.
        GetMessageCount GetMessageCount1 = new GetMessageCount();
		GetMessageCount1.execute(new String [] { ("") });

		}
		
		}catch(Exception e) { } 

	}
	
	/**
	 * Shows the image at URL k in v through the shared ImageLoader: a stub while loading, the
	 * empty drawable for an empty URI and the error drawable on failure. Images are cached in
	 * memory and on disk and decoded as RGB_565, two bytes per pixel against four for ARGB_8888.
	 * The listeners do nothing.
	 */
	void load(ImageView v, String k) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(
				k,
				v,
				options,
				new SimpleImageLoadingListener() {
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
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});
	}
	
	/**
	 * Finishing returns to whatever activity is below this one in the back stack.
	 */
	public void menu1(View v) {
		finish();
	}
	
	public void menu(View v) {
		menu.showMenu(true);
	}
	
	/**
	 * Called only from onPostExecute, on the UI thread, after the three labels exist. Row
	 * positions map straight to open(), so the label order there and the branches in open() must
	 * match.
	 */
	void set() {

		thadapter = new MyThumbnaildapter(message.this, R.layout.list_dtls,
				ObjectItemData, ObjectItemDataID,ObjectItemDataIMAGE);
		lvMain.setAdapter(thadapter);
		
		lvMain.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				open(position);
			}
		});

	}
	
	/**
	 * Same options and no-op listeners as load(ImageView, String), with the parameters in the
	 * other order.
	 */
	void load(String k, ImageView v) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(k, v,
				options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@SuppressLint("NewApi")
					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {

					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri,
							View view, int current, int total) {
					}
				});
	}
	
	/**
	 * Backed by the activity's label list. The ID and image lists given to the constructor are not
	 * stored.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {

		public	ImageLoader imageLoader;
		List<String> ObjectItemData;

		private TextView text;

		public MyThumbnaildapter(Context ct, int textViewResourceId,
				List<String> ObjectItemData, List<String> ObjectItemDataID, List<String> ObjectItemDataIMAGE) {
			super(ct, textViewResourceId, ObjectItemData);
			this.ObjectItemData = ObjectItemData;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			@SuppressWarnings("static-access")
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			View view = inflater.inflate(R.layout.list_dtls_message, parent,
					false);
			TextView text = (TextView) view.findViewById(R.id.text);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			
			if (position==0) {
				img.setImageResource(R.drawable.menu_16);
			}
			if (position==1) {
				img.setImageResource(R.drawable.menu_15);
			}
			if (position==2) {
				img.setImageResource(R.drawable.menu_14);
			}
			
			text.setText(""+(String) ObjectItemData.get(position));
			
			return view;
		}
	}
	
	/**
	 * Opens the compose screen with the int extra "check" set to 0.
	 */
	public void open_new(View v) {
		Intent m = new Intent(this, message_new.class);
		m.putExtra("check", 0); 
		startActivity(m);
	}
	
	/**
	 * Positions follow the label order in onPostExecute: 0 inbox, 1 sent, 2 notifications. Any
	 * other position does nothing.
	 */
	void open(int pos) {
		
		if (pos==0) {
			Intent m = new Intent(this, message_inbox.class);
			startActivity(m);
		}
		
		if (pos==1) {
			Intent m = new Intent(this, message_outbox.class);
			startActivity(m);
		}

		if (pos==2) {
			Intent m = new Intent(this, message_notif.class);
			startActivity(m);
		}
	}
	
	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
	  @SuppressLint("NewApi")
	public void logout(View v) {
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(login, "");
        editor.putString(password, "");
        editor.apply();
        
        menu.showMenu(true);
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);
    }
	
	/**
	 * Hands the address to whichever app handles ACTION_VIEW for it.
	 */
	public void faq(View v) {
		menu.showMenu(true);

				String url = "http://www.favim.com";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			
	}
	
	public void color(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this,palitra_colors.class);
		startActivity(m);
	}
	
	/**
	 * Starts a fresh instance of this same screen, so the layout and the counts are fetched again.
	 */
	public void message(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, message.class);
		startActivity(m);
	}
	public void tags(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, popular_tags.class);
		startActivity(m);
	}
	
	public void popular(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, popularN.class);
		startActivity(m);
	}
	
	public void sets(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
		startActivity(m);
	}
	
	public void recentt(View v) {
		menu.showMenu(true);
		// finish only takes effect after this method returns, so startActivity below still runs
		// from this activity.
		finish();
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);
	}
	
	public void upload(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, upload_image.class);
		startActivity(m);
	}
	
	public void edit_profile(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, edit_profile.class);
		startActivity(m);
	}
	
	public void user(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, userOLD.class);
		startActivity(m);
	}
	
	@Override
	protected void onStart() {

		super.onStart();
		// Start is reported through both analytics APIs; stop is reported only through
		// EasyTracker, in onDestroy.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Returns true when mobile or Wi-Fi is connected or connecting. Otherwise it returns false and
	 * shows a non-cancelable dialog if either network reports DISCONNECTED. Example: Wi-Fi
	 * DISCONNECTED and mobile CONNECTED gives true with no dialog, while Wi-Fi DISCONNECTED and
	 * mobile UNKNOWN gives false with a dialog.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn()
	{
		boolean netOn = false;
	    ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    if 
	    (
            App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
            App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
            App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
            App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED 
        )
	    {
	    	
	    	netOn = true;
	    }
	    else
	    {
	    	netOn = false;
	    	// When neither network reports DISCONNECTED (both suspended or unknown, for instance),
	    	// the method returns false with no dialog.
	    	if 
	    	(
	    		App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED  ||  
	    		App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED
    		)
	    	{
	    		AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
	    		  myDialog.setTitle("No internet connection");
	    	    myDialog.setCancelable(false);
	    		  final TextView textView = new TextView(this);
	    		  textView.setText("Please, try again later ");
	    		  textView.setTextColor(Color.BLACK);
	    		  RelativeLayout.LayoutParams textViewLayoutParams =
	    		    new RelativeLayout.LayoutParams(
	    		    		RelativeLayout.LayoutParams.FILL_PARENT,
	    		    		RelativeLayout.LayoutParams.FILL_PARENT);
	    		  textView.setLayoutParams(textViewLayoutParams);
	    		  textView.setPadding(10, 10, 10, 10);
	    		  textView.setGravity(Gravity.CENTER);
	    		  textView.setTextSize(18.0f);
	    		  LinearLayout layout = new LinearLayout(this);
	    		  layout.setOrientation(LinearLayout.VERTICAL);
	    		  myDialog.setView(textView);
	    		  myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
	    		                    public void onClick(DialogInterface arg0, int arg1)
	    		                    {
	    		                   // The button has already dismissed this dialog. When the device
	    		                   // is back online, this screen is replaced by MainActivity;
	    		                   // otherwise the second check shows a new dialog.
	    		                   boolean netOnNew = isInternetOn();
	    		                   if (netOnNew == true){
	    		                	
	    		                	   finish();
	    		   					 Intent main = new Intent(message.this,
	    								 MainActivity.class);

	    								startActivity(main);
	    		                   }
	    		                   else{
	    		                	   isInternetOn();
	    		                   }
	    		                         }
	    		            });
	    		  myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1){
	                	// Finishes only this activity; the app's other activities stay.
	                	finish();     
	                	}
	    			});
	    		  myDialog.show();
	    		 
	    	}
	    	
	    }
	    return netOn;
	}
	
	/**
	 * Runs three GET requests one after another on a background thread: inbox, sent and
	 * notifications. Each uses its own client and the stored credentials. Results go into the
	 * outer count fields; only onPostExecute touches views.
	 */
	private class GetMessageCount extends AsyncTask<String, Void, String> {

		JSONObject jObject;
		List<HashMap<String, Object>> rows = null;

		protected String doInBackground(String... strJson) {

			DefaultHttpClient httpclient = null;
			
			String URL = "https://favim.com/api/v1/user/mail/inbox/";
			String HOST_NAME = "favim.com";

			httpclient = new DefaultHttpClient();

			try {
				
				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				// This provider replaces the one set just above, so the credentials apply to
				// favim.com on any port, not only 443.
				CredentialsProvider credProvider = new BasicCredentialsProvider();

				// Тут устанавливаем логин, пароль и домен
				credProvider.setCredentials(new AuthScope("favim.com", AuthScope.ANY_PORT),
						new UsernamePasswordCredentials(loginS, passwordS));

				httpclient.setCredentialsProvider(credProvider);

				HttpGet httpget = new HttpGet(URL);
				httpget.addHeader("Content-type",
						"text/html; charset=utf-8");
				// Выполняем запрос
				HttpResponse response = httpclient.execute(httpget);

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					// The body is decoded as UTF-8 whatever charset the response declares.
					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						// Парсинг полученого ответа в JSONObject
						jObject = new JSONObject((_response));
					} catch (Exception e) {
						// On a parse failure jObject keeps its earlier value, null for this first
						// request. Passing null to the parser then fails inside the next try, and
						// rows stays null.
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}
					// The parser yields row maps that the loop below reads by the keys id, count
					// and subject.
					GetMessage parser	 = new GetMessage();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}
					Log.d("XXX", _response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, releasing this client's connections before
				// the next request opens its own client.
				httpclient.getConnectionManager().shutdown();
			}
			// After this loop countI holds the "count" of the last entry only. With an empty list,
			// or none after a failed request, it keeps its earlier value, which starts as 0.
			for (int i = 0; rows != null && i < rows.size(); i++) {
				HashMap<String, Object> hm = rows.get(i);
				String s = (String) hm.get("id");
				countI = (String) hm.get("count");
				String s1 = (String) hm.get("subject");
				

			}
			
			String URL1 = "https://favim.com/api/v1/user/mail/sent/";
			// the inbox's answer is not the sent box's, should this request fail
			jObject = null;
			rows = null;
			
			DefaultHttpClient httpclient1 = new DefaultHttpClient();

			try {
				
				httpclient1.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();

				// Тут устанавливаем логин, пароль и домен
				credProvider.setCredentials(new AuthScope("favim.com", AuthScope.ANY_PORT),
						new UsernamePasswordCredentials(loginS, passwordS));

				httpclient1.setCredentialsProvider(credProvider);

				HttpGet httpget = new HttpGet(URL1);
				httpget.addHeader("Content-type",
						"text/html; charset=utf-8");
				// Выполняем запрос
				HttpResponse response = httpclient1.execute(httpget);

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						// Парсинг полученого ответа в JSONObject
						jObject = new JSONObject((_response));
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}
					GetMessage parser	 = new GetMessage();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}
					Log.d("XXX", _response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				httpclient1.getConnectionManager().shutdown();
			}
			// Same rule as the inbox: countO takes the count of the last sent row and keeps "0"
			// when there are no rows.
			for (int i = 0; rows != null && i < rows.size(); i++) {
				HashMap<String, Object> hm = rows.get(i);
				String s = (String) hm.get("id");
				countO = (String) hm.get("count");
				String s1 = (String) hm.get("subject");
				

			}
			
			String URL2 = "https://favim.com/api/v1/user/mail/notifications/";
			// Reset again so that a failed notifications request cannot reuse the sent box's rows.
			jObject = null;
			rows = null;
			
			DefaultHttpClient httpclient2 = new DefaultHttpClient();

			try {
				
				httpclient2.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();

				// Тут устанавливаем логин, пароль и домен
				credProvider.setCredentials(new AuthScope("favim.com", AuthScope.ANY_PORT),
						new UsernamePasswordCredentials(loginS, passwordS));

				httpclient2.setCredentialsProvider(credProvider);

				HttpGet httpget = new HttpGet(URL2);
				httpget.addHeader("Content-type",
						"text/html; charset=utf-8");
				// Выполняем запрос
				HttpResponse response = httpclient2.execute(httpget);

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");
					try {
						// Парсинг полученого ответа в JSONObject
						jObject = new JSONObject((_response));
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}
					// Notifications use their own parser, GetNotifications; the two mail folders
					// share GetMessage.
					GetNotifications parser	 = new GetNotifications();
					try {
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ", e.toString());
					}
					Log.d("XXX", _response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				httpclient2.getConnectionManager().shutdown();
			}
			// countN is filled here, but the Notification label in onPostExecute shows no number.
			for (int i = 0; rows != null && i < rows.size(); i++) {
				HashMap<String, Object> hm = rows.get(i);
				String s = (String) hm.get("id");
				countN = (String) hm.get("count");
				String s1 = (String) hm.get("subject");
				

			}
			
			// The returned value is ignored by onPostExecute.
			return "";
		}

		@Override
		protected void onPostExecute(String strJson) {
			// Runs on the UI thread after doInBackground. Each run appends three labels without
			// clearing the list. Example: countI "5" and countO "0" give the rows "Inbox(5)",
			// "Oubox(0)" and "Notification".
			ObjectItemData.add("Inbox("+countI+")");
			ObjectItemData.add("Oubox("+countO+")");
			ObjectItemData.add("Notification");
			set();
		}
	}
}
