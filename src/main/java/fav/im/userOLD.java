/*
 * Shows a user's profile screen. onCreate builds a sliding side menu, reads the stored login from
 * shared preferences and, when one is present, starts a DownloadTask for that user's JSON.
 * DownloadTask passes the raw text to ListViewLoaderTask, which parses it with
 * GetUserInfoJSONParser off the UI thread and then fills the avatar, the username and a six-row
 * counter list whose taps open other activities. Public methods that take one View open the side
 * menu and start another screen, or clear the stored credentials. A staggered-grid path (fun,
 * onScroll, onLoadMoreItems) pages through a home feed through the shared static imageUrlList and
 * the page counter.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import favim.api.GetUserInfoJSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity acts as the scroll, item-click and long-click listener for the staggered grid,
 * which fun attaches to mGridView.
 */
public class userOLD extends Activity  implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	ImageView ImageView;
	TextView textView1;
	EditText loginE;
	EditText passwordE;
	SharedPreferences mSetting;
	/**
	 * The same constant names the preferences file and the key that records the stored login, so
	 * both reads and writes go through getSharedPreferences(login, ...).
	 */
	public static final String login = "login";
	public static final String password = "password";
	SlidingMenu menu;
	String loginS="",passwordS="";
	String userpic_urlS;
	ListView lvMain;
	 MyThumbnaildapter thadapter;
	DownloadTask downloadTask;
	register register;
	List<String> catnames;
	
	 /**
	  * Row labels for the profile list. They are index-matched with ObjectItemColor, getView's
	  * icons and the click routing in ListViewLoaderTask, so all four must keep the same six-entry
	  * order.
	  */
	 ArrayList ObjectItemData= new ArrayList();
	 /**
	  * Parenthesised counts shown beside each label, such as " (12)". The shown code only appends
	  * to this list, one set of six entries per non-empty parse.
	  */
	 ArrayList ObjectItemColor= new ArrayList();
	 int gridLoaded=0;
	 ArrayAdapter<String> adapter;
	 ImageView avatarka;
	private static final String HOST_NAME = "favim.com";	
	private static final String TAG = "StaggeredGridActivity";
	private StaggeredGridView mGridView;
	/**
	 * Set when the grid reaches its end so that further scroll callbacks do not start another
	 * page. Only onLoadMoreItems clears it.
	 */
	private boolean mHasRequestedMore;
	
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	public static final int SAMPLE_DATA_ITEM_COUNT = 30;

	private SampleAdapter mAdapter;
	private ArrayList<String> mData;
	/**
	 * Static, so every instance of this activity shares it. ListViewLoaderTask.onPostExecute
	 * replaces it with a fresh list of initial capacity 100.
	 */
	public static List<String> imageUrlList = new ArrayList<String>(100);
	static String id_user;
	/**
	 * onLoadMoreItems increments before it builds the URL, so the first extra request asks for
	 * page 3, then 4, and so on.
	 */
	int page=2;
	String nameTag=null;
	private static final String URL = "http://favim.com/api/v1/user/"+id_user+"/";
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_old);
	
try{

	ImageView = (ImageView) findViewById(R.id.imageView1);

	textView1 = (TextView) findViewById(R.id.textView1);

	loginE = (EditText) findViewById(R.id.login);

	passwordE = (EditText) findViewById(R.id.password);
	lvMain = (ListView) findViewById(R.id.listView1);

	// With no connection, isInternetOn shows its modal dialog and this whole branch is skipped: no
	// side menu is built and no profile download starts.
	if(isInternetOn()) {
		
	menu = new SlidingMenu(this);
	menu.setMode(SlidingMenu.LEFT);
	int display_mode =getResources().getConfiguration().orientation;

    // Portrait lets the menu open by dragging from the screen edge (margin touch mode). Landscape
    // turns swipe-to-open off, leaving the explicit showMenu calls.
    if(display_mode == Configuration.ORIENTATION_PORTRAIT){

    menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

    }else
    {
    menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }
	menu.setShadowWidthRes(R.dimen.shadow_width);
	menu.setShadowDrawable(R.drawable.shadow);
	menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	menu.setFadeDegree(0.35f);
	menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	
	
	// If the file has no login key, loginS stays "" from its field initialiser, and the logged-out
	// menu is chosen below.
	mSetting = getSharedPreferences(login, MODE_PRIVATE);
	if (mSetting.contains(login)) {
	loginS = mSetting.getString(login,"" );
	passwordS = mSetting.getString(password,"" );
	userpic_urlS = mSetting.getString("userpic_url","" );
	};
	// An empty login selects the logged-out menu layout. Otherwise the full menu is set and its
	// name and avatar views are filled before the profile request goes out.
	if(loginS.equals("")){
		menu.setMenu(R.layout.menulogout);
		 }
	else
	{
		 menu.setMenu(R.layout.menu);	 
	 TextView nameUsers = (TextView) findViewById(R.id.nameUsers);		 
	 nameUsers.setText(loginS);
	 ImageView avatarka = (ImageView) findViewById(R.id.avatarka);
	 load(avatarka ,userpic_urlS);
	 String strUrl="";
	 	// The request path uses the stored login name, not an id. A login of "x" gives the user
	 	// endpoint with "x/" appended.
	 	strUrl = "http://favim.com/api/v1/user/"+loginS+"/";
		downloadTask = new DownloadTask();
		 
	// execute must be called on the UI thread. onCreate satisfies that, and the task's
	// onPostExecute chains the parse task.
	downloadTask.execute(strUrl);
	   
	};
	}} catch(Exception e) {};
	} 


	/**
	 * Loads image URL k into v through the shared ImageLoader with stub, empty-URI and failure
	 * placeholders, memory and disk caching, and EXIF-aware orientation. RGB_565 stores 2 bytes
	 * per pixel instead of ARGB_8888's 4, which halves bitmap memory but drops alpha. The
	 * listeners are empty, so nothing reacts to progress or completion. The overload at 279 does
	 * the same with the arguments swapped.
	 */
	void load(ImageView v,String k) {
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(k,v, options,new SimpleImageLoadingListener() {
			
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
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
				
			}
		});
		
	}	
	
	// Downloading data in non-ui thread
	private String downloadUrl(String strUrl) throws IOException{
        String data = "";
        InputStream iStream = null;
        try{
                URL url = new URL(strUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                iStream = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
                StringBuffer sb  = new StringBuffer();
                String line = "";
                while( ( line = br.readLine())  != null){
                        sb.append(line);
                }
                data = sb.toString();
                br.close();
        }catch(Exception e){
                Log.d("1) Exception while downloading url", e.toString());
        }finally{
                if (iStream != null) {
                        iStream.close();
                }
        }
        return data;
}	
	

    /**
     * Displays url into k with the same cache and placeholder options as load.
     */
    public void gallaryLoad(String url,ImageView k) {
	
	ImageView imageView = new ImageView(this); 
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_stub)
	.showImageForEmptyUri(R.drawable.ic_empty)
	.showImageOnFail(R.drawable.ic_error)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	ImageLoader.getInstance().displayImage(url,k, options,new SimpleImageLoadingListener() {
		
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
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {
			
		}
	});
	
}	
	
	
	/**
	 * Same behaviour as the load(ImageView, String) overload. ListViewLoaderTask uses this
	 * argument order to set the profile picture.
	 */
	void load(String k,ImageView v) {
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(k,v, options,new SimpleImageLoadingListener() {
			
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
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
				
			}
		});
		
	}	
	
	
	/**
	 * Copies every URL in the shared imageUrlList into mAdapter, then makes this activity the
	 * grid's adapter consumer and listener. mAdapter and mGridView must already be assigned before
	 * this is called.
	 */
	@SuppressLint("NewApi")
	void fun() {
		for(String data : imageUrlList) {
			mAdapter.add(data);
		};
		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(this);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		gridLoaded=1;
	}
	

	 /**
	  * Runs the network read off the UI thread. Its result is "" when downloadUrl swallowed an
	  * error, or null only when the stream close threw, since data starts as null.
	  */
	 @SuppressLint("NewApi")
	private class DownloadTask extends AsyncTask<String, Integer, String>{
	        String data = null;
	
	        @Override
	        protected String doInBackground(String... url) {
	                try{
	                    System.out.println("url[0]  = "+url[0]);
	                        data = downloadUrl(url[0]);
	                }catch(Exception e){
	                        Log.d(") Background Task",e.toString());
	                }
	                 System.out.println("data  = "+data);
	                return data;
	        }
	
	        @Override
	        protected void onPostExecute(String result) {
	         
	              System.out.println("result  = "+result);
	              ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();
	        
	              // The parse task is started from onPostExecute, which runs on the UI thread, as
	              // AsyncTask.execute requires.
	              listViewLoaderTask.execute(result);

	                
	        }
	}
	/**
	 * Second stage of the chain: parses the downloaded text in the background, then builds the
	 * profile list on the UI thread.
	 */
	private class ListViewLoaderTask extends AsyncTask<String, Void,  List<HashMap<String,Object>>>{
	 
	        JSONObject jObject;
	
	        // Doing the parsing of json data in a non-ui thread
	        @Override
	        protected  List<HashMap<String,Object>> doInBackground(String... strJson) {
	                try{
	            System.out.println("strJson[0]  = "+strJson[0]);                  
	                        // Empty or non-JSON input (for example "" after a failed download)
	                        // throws here, so jObject stays null and is still passed to the parser
	                        // below.
	                        jObject = new JSONObject(strJson[0]);
	                        
	                }catch(Exception e){
	                        Log.d("JSON Exception1",e.toString());

	                }

	                GetUserInfoJSONParser parser = new GetUserInfoJSONParser();

	                // Getting the parsed data as a List construct
	                List<HashMap<String, Object>> rows = null;
					try {
						// If parsing throws, rows stays null, and onPostExecute takes its error
						// branch but still installs the list adapter.
						rows = parser.parse(jObject);
					} catch(Exception e){
						Log.d("Exception",e.toString());
					};
	               
	              
	                return rows;
	        }
	
	
	        // Executed after the complete execution of doInBackground() method
	        @SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.CUPCAKE)
			@Override
	        protected void onPostExecute(List<HashMap<String, Object>> ls){

	        
	              // Replaces the static list that fun and onLoadMoreItems read, so earlier
	              // contents are dropped.
	              userOLD.imageUrlList = new ArrayList<String>(100);
                  String userpic_url = null,username=null,count="0",url=null,_public=null,id=null;
                  String following_tags="",following_users="",sets="",followers_num="",my_comments="";
                  String following_num="",tags_added="",views="",images_liked="";
                  String date_joined="", last_login="",nameSET="";
                  String setsNAME="";
                  if(ls != null){
		          	if(ls.size()!=0){
		          		  // Each pass overwrites the scalar fields, so only the last row's values
		          		  // reach the views. setsNAME instead accumulates: rows with nameSET "a"
		          		  // then "b" give " | a | b".
		          		  for(int i=0;i<ls.size();i++){
			                		
		                	  HashMap<String, Object> hm = ls.get(i);
			                	
		                		userpic_url = (String) hm.get("userpic_url");
		                			username = (String) hm.get("username");
		                			 nameSET = (String) hm.get("nameSET");
		                			 date_joined = (String) hm.get("date_joined");
		                			 last_login = (String) hm.get("last_login");
		                			id =(String) hm.get("id");
		                			 following_tags =(String) hm.get("following_tags");
		                			 following_users= (String) hm.get("following_users");
		                			sets = (String) hm.get("sets");
		                			 followers_num = (String) hm.get("followers_num");
		                			 following_num = (String) hm.get("following_num");
		                			 my_comments = (String) hm.get("my_comments");
		                			 tags_added = (String) hm.get("tags_added");
		                			 views = (String) hm.get("views");
		                			 images_liked = (String) hm.get("images_liked");
		                			 _public = (String) hm.get("public");

		                		url = (String) hm.get("url");
		                		 count= (String) hm.get("count");

		                	setsNAME=setsNAME+" | "+nameSET;
				}
		                  // userpic_url, username and the counts used below all come from the last
		                  // parsed row.
		                  load(userpic_url,ImageView);
		                  textView1.setText("@"+username);
		                  // String concatenation turns a missing field into text, so a row with no
		                  // "sets" value shows " (null)". Messages gets an empty count, which
		                  // keeps the six entries aligned with the labels.
		                  ObjectItemColor.add(" ("+sets+")");
		                  ObjectItemColor.add(" ("+images_liked+")");
		                  ObjectItemColor.add("");
		                  ObjectItemColor.add(" ("+following_num+")");
		                  ObjectItemColor.add(" ("+ followers_num+")");
		                  ObjectItemColor.add(" ("+tags_added+")");

		          	ObjectItemData.add("Sets");
		          	ObjectItemData.add("Likes");
		          	ObjectItemData.add("Messages");
		          	ObjectItemData.add("Following");
		          	ObjectItemData.add("Followers");
		          	ObjectItemData.add("Tags");

		          	}else System.out.println("erorrr==========================================");
	         
	         	}else System.out.println("erorrr==========================================");	        
			          	
			downloadTask.getStatus();
			
			// Built even when ls was null or empty. In that case the lists gain nothing new and
			// the view shows whatever they already hold.
			thadapter = new MyThumbnaildapter(userOLD.this, R.layout.list_dtls, ObjectItemData,ObjectItemColor);		        	 
            lvMain.setAdapter(thadapter);
            
            // Positions follow the label order: 0 and 1 open allImagesSetsP with the login and
            // mode "s" or "l", 2 opens messages, 3 and 4 open the following screen with id_user
            // and mode "r" or "f", and 5 opens followed tags.
            lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view,
				        int position, long id) {
		        	
			    	if(position==0){	
						Intent m = new Intent(userOLD.this, allImagesSetsP.class);
						m.putExtra("name_user", loginS);
						m.putExtra("r", "s");
				    	startActivity(m);
			    	};
			    	if(position==1){	
						Intent m = new Intent(userOLD.this, allImagesSetsP.class);
						m.putExtra("name_user", loginS);
						m.putExtra("r", "l");
				    	startActivity(m);
			    	};
			    	if(position==2){	
						Intent m = new Intent(userOLD.this, message.class);
						m.putExtra("r", "r");
				    	startActivity(m);
			    	};
			    	if(position==3){	
						Intent m = new Intent(userOLD.this, CurentUsers_following_users.class);

						m.putExtra("name_user", id_user);
						m.putExtra("r", "r");
				    	startActivity(m);
				    	
			    	};
			    	if(position==4){	
						Intent m = new Intent(userOLD.this, CurentUsers_following_users.class);

						m.putExtra("name_user", id_user);
						m.putExtra("r", "f");
				    	startActivity(m);
				    	
			    	};
			    	if(position==5){	
						Intent m = new Intent(userOLD.this, CurentUsers_following_tags.class);
						m.putExtra("r", "r");
				    	startActivity(m);
				    	
			    	}
				}
		        });
	        
	        }
	}
	
	
	/**
	 * Array adapter over the label list that also holds the parallel count list, so getView can
	 * read both at the same index.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {
		private TextView text;
	    List<String> ObjectItemData;
	    List<String> ObjectItemColor;
		public ImageLoader imageLoader; 
		
	public MyThumbnaildapter(Context ct, int textViewResourceId,List<String> gosbudgetObjects, List<String> otnositsaObjects) {
	            super(ct, textViewResourceId, gosbudgetObjects);
	            this.ObjectItemData = gosbudgetObjects;
	            this.ObjectItemColor = otnositsaObjects;

	            }

	            @Override
	            public View getView(int position, View convertView, ViewGroup parent) 

	            {
	                LayoutInflater inflater = (LayoutInflater)
	                    getApplicationContext()
	                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                // A new row is inflated from list_dtls_profile on every call, and the
	                // passed-in convertView is not reused.
	                convertView = inflater.inflate(
	                        R.layout.list_dtls_profile,parent, false);
	                
		                TextView text = (TextView) convertView.findViewById(R.id.text);
	                
		                TextView color = (TextView) convertView.findViewById(R.id.color);
		
		                ImageView img = (ImageView) convertView.findViewById(R.id.img);
		        	
		                // Icons are fixed per position 0 to 5. Any later position keeps whatever
		                // icon the row layout defines.
		                if(position==0){
		                	img.setImageResource(R.drawable.menu_3);
		                } 
		                if(position==1){
		                	img.setImageResource(R.drawable.menu_4);
		                } 
		                if(position==2){
		                	img.setImageResource(R.drawable.menu_6);
		                } 
		                if(position==3){
		                	img.setImageResource(R.drawable.favim_1_25);
		                } 
		                if(position==4){
		                	img.setImageResource(R.drawable.favim_2_25);
		                } 
		                if(position==5){
		                	img.setImageResource(R.drawable.menu_10);
		                } 
		
		                    // Both lists are read at the same position, so ObjectItemColor must
		                    // hold at least as many entries as ObjectItemData, or this throws
		                    // IndexOutOfBoundsException.
		                    color.setText(""+ObjectItemColor.get(position));  
		                    text.setText(""+ObjectItemData.get(position));
		                
	                return convertView;
	            }
	        }
	
	
	 /**
	  * Opens the profile editor without touching the side menu.
	  */
	 public  void edit(View v) {
		Intent m = new Intent(this, edit_profile.class);
		startActivity(m);	
		};
	@SuppressLint({ "NewApi", "NewApi" })
	public  void exit(View v) {
		 mSetting = getSharedPreferences(login, MODE_PRIVATE);
		 SharedPreferences.Editor editor = mSetting.edit();
		 editor.putString("login", "" );
		 editor.putString("password", "");
		 editor.apply(); 
		finish();
		};
	public  void home(View v) {
		finish();
		};
		
	public  void menu(View v) {
		menu.showMenu(true);
		};	
	/**
	 * Opens the menu and then starts the login screen.
	 */
	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
	@SuppressLint({ "NewApi", "NewApi" })
	public  void logout(View v) {
		 mSetting = getSharedPreferences(login, MODE_PRIVATE);
		 SharedPreferences.Editor editor = mSetting.edit();
		 editor.putString("login", "" );
		 editor.putString("password", "");
		 editor.apply(); 
		 	menu.showMenu(true);				
			Intent m = new Intent(this, MainActivity.class);
			startActivity(m);		
		};	
	/**
	 * Hands the site's home page to whatever app handles ACTION_VIEW for that URI, usually a
	 * browser.
	 */
	public  void faq(View v) {
		menu.showMenu(true);				
		 String url = "http://www.favim.com";
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    startActivity(i);	

		};
	public  void color(View v) {
		menu.showMenu(true);	
		Intent m = new Intent(this, palitra_colors.class);
		startActivity(m);		
		};	
		
	public  void message(View v) {
		menu.showMenu(true);	
			Intent m = new Intent(this,message.class);
			startActivity(m);		
			};	

	public  void tags(View v) {
		menu.showMenu(true);		
		Intent m = new Intent(this, popular_tags.class);
		startActivity(m);		
		};		
	
	public  void popular(View v) {
		menu.showMenu(true);				
		Intent m = new Intent(this, popularN.class);
		startActivity(m);		
		};	
	public  void sets(View v) {
		menu.showMenu(true);				
		Intent m = new Intent(this, sets.class);
		startActivity(m);		
		};	
	public  void recentt(View v) {
		menu.showMenu(true);				
		 // finish only marks this activity to close, so the startActivity call after it still
		 // launches MainActivity.
		 finish();		
		Intent m = new Intent(this, MainActivity.class);
		startActivity(m);	
		};	
	
		public  void upload(View v) {
			menu.showMenu(true);				
			Intent m = new Intent(this, upload_image.class);
			startActivity(m);	
			};	
			
		
		public  void edit_profile(View v) {
			menu.showMenu(true);				
			Intent m = new Intent(this, edit_profile.class);
			startActivity(m);	
			};	
		
			/**
			 * Starts a fresh instance of this same activity on top of the current one.
			 */
			public  void user(View v) {
				menu.showMenu(true);				
				Intent m = new Intent(this, userOLD.class);
				startActivity(m);	
				};
	
		/**
		 * Grid item click, attached in fun. It only shows the position in a toast.
		 */
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
		        long id) {
		    Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Returning true consumes the long press, so no normal click follows it.
		 */
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
		        long id) {
		    Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
		    return true;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Log.d(TAG, "onScrollStateChanged:" + scrollState);
		}
	
				/**
				 * Called for every scroll change of the grid.
				 */
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem +
							" visibleItemCount:" + visibleItemCount +
							" totalItemCount:" + totalItemCount);
					// True once the last visible index reaches the item count. With first 20,
					// visible 10 and total 30, 20 + 10 >= 30 holds.
					boolean loadMore =	firstVisibleItem + visibleItemCount >= totalItemCount;
					if(!mHasRequestedMore) {
						int lastInScreen = firstVisibleItem + visibleItemCount;
						if(lastInScreen >= totalItemCount) {
							Log.d(TAG, "onScroll lastInScreen - so load more");
							
							// The flag is set before the task status is checked, and only
							// onLoadMoreItems resets it.
							mHasRequestedMore = true;
							if(loadMore){
							// A new page starts only when the previous DownloadTask has FINISHED,
							// so two downloads never run at once from this path.
							if(downloadTask.getStatus()==AsyncTask.Status.FINISHED){onLoadMoreItems();};

							}
					
						};
					};					
					
					
				};
				
					/**
					 * Advances page and starts a DownloadTask for the home feed at that page. The
					 * adapter loop below runs at once, on whatever imageUrlList held before the
					 * new download completes.
					 */
					private void onLoadMoreItems() {
						page++;
					
			        	String strUrl="";
					    strUrl ="http://favim.com/api/v1/home/?format=json&page="+page;

								downloadTask = new DownloadTask();
								 
								downloadTask.execute(strUrl);
					
						System.out.println("------------------------------------------"+imageUrlList.size());
						for(String data : imageUrlList) {
							mAdapter.add(data);
							};
							imageUrlList.addAll(imageUrlList);

						mAdapter.notifyDataSetChanged();
						mHasRequestedMore = false;
						

					}

			// check internet connection    
			
			    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
			    public final boolean isInternetOn() {
			    	boolean result=false;
			        // get Connectivity Manager object to check connection
			        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			       

			        // Check for network connections
			        if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED ||
			                App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING ||
			                App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING ||
			                App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED) {

			          return true;

			        } else if (
			                App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED ||
			                App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {

			            AlertDialog.Builder myDialog;
				        myDialog = new AlertDialog.Builder(this);
			            myDialog.setTitle("No internet connection");
			            // Non-cancelable, so the back key cannot dismiss the dialog, and the user
			            // must choose Refresh or Exit.
			            myDialog.setCancelable(false);
			            final TextView textView = new TextView(this);
			            textView.setText("Please, try again later " );
			            textView.setTextColor(Color.BLACK);
			            final RelativeLayout.LayoutParams textViewLayoutParams =
							new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
					textView.setLayoutParams(textViewLayoutParams);
					textView.setPadding(10, 10, 10, 10);
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(18);
					
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
					
					myDialog.setView(textView);
			            
			          
			            myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() 

			            {
			                    @Override
			                    public void onClick(DialogInterface arg0, int arg1) 

			                    {	if((isInternetOn())){
			                            finish();
				                     	Intent main = new Intent(userOLD.this, MainActivity.class);
										startActivity(main);
			                           
			                            } else
			                            	
			                            isInternetOn();

			                    }

			            });
			           

			            myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() 

			            {
			                    @Override
			                    public void onClick(DialogInterface arg0, int arg1) 

			                    {                    	     
			                                    // Exit only closes this activity.
			                                    finish();
			                   }

			            });   

			            myDialog.show();
			       }

					return result;

			    
}
/**
 * Reports the activity start to both analytics APIs.
 */
@Override
		protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
		}
		 
		/**
		 * Stops the EasyTracker session begun in onStart. The GoogleAnalytics report has no
		 * matching stop here.
		 */
		@Override
		protected void onDestroy() {
		super.onDestroy();
		EasyTracker.getInstance(this).activityStop(this);
		}
		
}
