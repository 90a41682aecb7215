/*
 * An activity where a logged-in user edits profile fields, picks a new avatar and sends the
 * changes to the server with an HTTP PUT. onCreate checks connectivity, attaches a sliding side
 * menu, and restores the login, password and avatar URL from private preferences; the save task
 * later uses those stored credentials to authenticate. A picked image comes back through
 * onActivityResult, which resolves the content URI to a file path and an image id through the
 * media store, and a background task decodes a 170x170 preview into showImg. The save task sends
 * the non-empty text fields as a form, or as a multipart body with the picture file when one was
 * picked. The menu handlers open the menu and start other screens.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Its fields hold the form widgets, the stored credentials and the picked image path, shared by
 * the UI callbacks and the two AsyncTask subclasses.
 */
public class edit_profile extends Activity{
	/**
	 * "login" is both the preferences file name and the key of the stored login; "password" is the
	 * key of the stored password.
	 */
	public static final String login = "login";
	public static final String password = "password";
	ImageView showImg ;
	EditText fullname,from_where,email,passwordE,password1;
	ImageView avatarka ;
	/**
	 * selectedImagePathNEW is what the save task reads. It stays null until a pick succeeds, so a
	 * save without a pick sends no picture. The static selectedImagePath is written by both
	 * getPath and convertImageUriToFile.
	 */
	String selectedImagePathNEW ;
	static String selectedImagePath;
	/**
	 * Request code sent with the chooser intent and matched again in onActivityResult.
	 */
	final int SELECT_PICTURE = 1;
	/**
	 * status becomes "1" only after a response with code exactly 200; responseT keeps the body of
	 * the last response.
	 */
	String userpic_urlS , status = "0" , responseT="0";
	SlidingMenu menu ;
	SharedPreferences mSetting;
	/**
	 * Set to this in onCreate and passed to convertImageUriToFile as the Activity that runs the
	 * media-store query.
	 */
	edit_profile CameraActivity = null;
	/**
	 * Stays empty unless preferences hold a non-empty login. Empty selects the logged-out menu,
	 * and the value is also the user segment of the edit URL.
	 */
	String loginS = "";
	String passwordS = "";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile);
		// Any exception during setup is caught and ignored, which skips the remaining steps of the
		// block.
		try {
			fullname=(EditText)findViewById(R.id.fullname);
			from_where=(EditText)findViewById(R.id.from_where);
			email=(EditText)findViewById(R.id.email);
			passwordE=(EditText)findViewById(R.id.password);
			password1=(EditText)findViewById(R.id.password1);
			showImg=(ImageView)findViewById(R.id.imageView1);
			CameraActivity = this;
			// The menu and the restored credentials are set up only when a connection is reported.
			// Otherwise isInternetOn has already shown its dialog, and loginS stays empty.
			boolean iNc = this.isInternetOn();
			if (iNc==true) {
				//start menu
				menu = new SlidingMenu(this);
				menu.setMode(SlidingMenu.LEFT);
				int mode = this.getResources().getConfiguration().orientation;
				// In portrait a swipe from the screen edge opens the menu; in landscape swiping is
				// off, so the menu opens only through showMenu.
				if (mode == Configuration.ORIENTATION_PORTRAIT ) {
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		        }
		        else {
		        	menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		        }
				menu.setShadowWidthRes(R.dimen.shadow_width);
				menu.setShadowDrawable(R.drawable.shadow);
				menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				menu.setFadeDegree(0.35f);
				menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
				
				//restore data
				mSetting = getSharedPreferences(login, MODE_PRIVATE);
				if (mSetting.contains(login)) {
					loginS = mSetting.getString(login, ""); 
					passwordS = mSetting.getString(password, "");
					userpic_urlS= mSetting.getString("userpic_url", "");
				}
				if (!loginS.equals("")) {
					//menu login
					menu.setMenu(R.layout.menu);
					TextView nameUsers = (TextView)this.findViewById(R.id.nameUsers);
					nameUsers.setText(loginS);
					ImageView avatarka = (ImageView)this.findViewById(R.id.avatarka);
					// The same stored URL fills both the menu avatar and the form preview.
					load(avatarka, userpic_urlS);
					load(showImg, userpic_urlS);
				}
				else {
					//menu logout
					menu.setMenu(R.layout.menulogout);
				}
				//end menu
			}
		}
		catch (Exception e) {
				
		}	
	}
	
	//load my image
		void load (ImageView avatarka , String url) {
			// A stub shows while loading, ic_empty for an empty URL such as "" when no userpic_url
			// is stored, and ic_error on failure. Images are cached in memory and on disk, and
			// RGB_565 uses 2 bytes per pixel where ARGB_8888 uses 4.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
			// Every listener callback is empty, so the loader itself places the image into the
			// view.
			ImageLoader.getInstance().displayImage(url, avatarka, options, new SimpleImageLoadingListener() {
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
			//end load my image
	
	public void back(View v) {
		this.finish();
	}
	public void save(View v) {
		// Each tap starts a new task; the form fields are read while the request is being built.
		sendEdit s = new sendEdit();
		s.execute("");
	}
	public void image(View v) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The chooser's result returns to onActivityResult under request code SELECT_PICTURE.
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)     {
		if (resultCode == RESULT_OK) {  
			// convertImageUriToFile runs first, getting the image id and setting
			// selectedImagePath; getPath then overwrites that path from the DATA column. A
			// provider without those columns makes getColumnIndexOrThrow throw, which lands in the
			// catch.
			if (requestCode == SELECT_PICTURE) try {
				Uri selectedImageUri = data.getData();
				String imageId = convertImageUriToFile( selectedImageUri,CameraActivity);
				selectedImagePath = getPath(selectedImageUri);
				// The id is "0" when the query returned no rows, and the preview task builds its
				// media-store URI from this id.
				new LoadImagesFromSDCard().execute(""+imageId);
				Toast.makeText(getApplicationContext(), selectedImagePath, Toast.LENGTH_SHORT).show();
				// This copy runs only after the earlier steps succeed, so a failed pick keeps any
				// earlier choice.
				selectedImagePathNEW=selectedImagePath;
			} catch (Exception e) {
				// a picker whose provider gives no file (no cursor or no file column)
				Toast.makeText(getApplicationContext(), "This image can't be loaded, pick one from the gallery", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public String getPath(Uri uri)     {
		if (uri == null)
			return null;
			// try to retrieve the image from the media store first
			// this will only work for images selected from gallery
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				return cursor.getString(column_index);
			}
		// this is our fallback here
		return uri.getPath();
	}

	/**
	 * Returns the media-store id of the first row as a string, "0" when there are no rows. As a
	 * side effect it sets the static selectedImagePath.
	 */
	public static String convertImageUriToFile (Uri imageUri, Activity activity)  {
		Cursor cursor = null;
		int imageID = 0;
		String[] proj = 
		{		
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media._ID,
			MediaStore.Images.Thumbnails._ID, 
			MediaStore.Images.ImageColumns.ORIENTATION
		};
		cursor = activity.managedQuery(
		imageUri,			 
		proj, // Which columns to return			 
		null, // WHERE clause; which rows to return (all rows)			 
		null, // WHERE clause selection arguments (none)			 
		null); // Order-by clause (default order)	
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
		int thumbnailColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
		int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		
		int size = cursor.getCount();
		
		if (size == 0) {
		} 
		else{  
		if (cursor.moveToFirst()) {                    
			imageID = cursor. getInt(columnIndex);                    
			int thumbID = cursor. getInt(thumbnailColumnIndex);                    
			String Path = "" + cursor. getString(file_ColumnIndex);  

			// Prefixing "" turns a null DATA value into the text "null" rather than a null
			// reference.
			selectedImagePath = "" + cursor. getString(file_ColumnIndex);                    
			} 
		} 

		return "" + imageID;
	}
	/**
	 * Takes the image id as its single argument, decodes that media-store image off the UI thread,
	 * and shows it in showImg behind a progress dialog.
	 */
	public class LoadImagesFromSDCard extends AsyncTask<String, Void, Void>  {
		Bitmap mBitmap ; 
		/**
		 * Created when the task object is constructed, with the activity as its context.
		 */
		private ProgressDialog Dialog = new ProgressDialog(edit_profile.this);
		@Override
		protected void onPreExecute() {
			Dialog.setMessage(" Loading image from Sdcard..");
			Dialog.show();
		}
		@Override
		protected Void doInBackground(String... urls) {
			try {
				// For id 42 this is EXTERNAL_CONTENT_URI followed by "/42".
				Uri uri = Uri.withAppendedPath(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""  
				+ urls[0]);
				Bitmap originalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		
				if (originalBitmap != null) {
					// The result is always 170 by 170 pixels, whatever the source shape; a
					// 1000x500 picture also comes out 170x170. The full-size bitmap is recycled
					// right away to free its pixels.
					Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 170, 170, true);
					originalBitmap.recycle();
					if(bitmap!=null) {
						mBitmap =bitmap;
					}	
				}	
			} catch (IOException ex) {	
				// A failed open cancels the task, so onPostExecute does not run and the preview is
				// not replaced.
				cancel(true);
			}
			return null;
		}
			@Override
			protected void onPostExecute(Void unused) {
				Dialog.dismiss();
					// mBitmap stays null when decoding returned null, and the old preview is kept.
					if (mBitmap!=null) {
						showImg.setImageBitmap(mBitmap);
					}	
			}
	}
	
	/**
	 * Blanks the stored login and password, and apply writes them asynchronously. It then opens
	 * MainActivity without finishing this screen.
	 */
	@SuppressLint("NewApi")
	public void logout(View view) {
		//clear sheredprefs
		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();
		editor.putString(login, "");
		editor.putString(password, "");
		editor.apply();
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, MainActivity.class);
		startActivity(intent);
	}
	/**
	 * Each menu handler below calls showMenu(true) before starting its screen; of them only
	 * recentt also finishes this activity. faq opens the site in whatever app handles ACTION_VIEW.
	 */
	public void faq(View view) {
		menu.showMenu(true);
		String url = "http://www.imagefeed.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	public void color(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, palitra_colors.class);
		startActivity(intent);	
	}
	public void message(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, message.class);
		startActivity(intent);
	}
	public void tags(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, popular_tags.class);
		startActivity(intent);
	}
	public void popular(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, popularN.class);
		startActivity(intent);
	}
	public void sets(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, sets.class);
		startActivity(intent);
	}
	public void recentt(View view) {
		menu.showMenu(true);
        // finish only marks the activity to close after this callback returns, so the
        // startActivity call below still runs from it.
        this.finish();
        Intent intent = new Intent(edit_profile.this, MainActivity.class);
        startActivity(intent);
	}
	public void upload(View view) {
		menu.showMenu(true);
        Intent intent = new Intent(edit_profile.this, upload_image.class);
        startActivity(intent);
	}
	/**
	 * Starts a fresh instance of this same screen on top of the current one.
	 */
	public void edit_profile(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, edit_profile.class);
        startActivity(intent);
	}
	public void user(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, userOLD.class);
        startActivity(intent);
	}
	public void signin(View view) {
		menu.showMenu(true);
		Intent intent = new Intent(edit_profile.this, login.class);
        startActivity(intent);
	}
	
	/** Called when the activity is starting. */
	@Override
	protected void onStart() {
		super.onStart();
		//Google Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		// The start is reported to both analytics APIs; onDestroy reports the stop to EasyTracker.
		EasyTracker.getInstance(this).activityStart(this);
		//end Google Analytics
		
	
	}
	
	/** Called when the activity is closed. */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			//Google Analytics stop work
			EasyTracker.getInstance(this).activityStop(this);
			//end Google Analytics
		}
		
		/**
		 * Builds an authenticated PUT from the form and the stored credentials. Its effects come
		 * through the status, responseT and jObject fields rather than the returned value.
		 */
		private class sendEdit extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
			JSONObject jObject;
			List<HashMap<String, Object>> rows = null;
			
			protected List<HashMap<String, Object>> doInBackground(String... strJson) {
				
				String URL="https://imagefeed.example/api/v1/user/" + loginS + "/edit/";
				String HOST_NAME = "imagefeed.example";
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					// This provider is scoped to port 443, but setCredentialsProvider below
					// replaces it. The credentials that count are the any-port ones for the same
					// host.
					httpclient.getCredentialsProvider().setCredentials(
				        new AuthScope(HOST_NAME, 443), 
				        new UsernamePasswordCredentials(loginS, passwordS));
					
					CredentialsProvider credProvider = new BasicCredentialsProvider();
				    credProvider.setCredentials(
				            new AuthScope("imagefeed.example", AuthScope.ANY_PORT),
				            new UsernamePasswordCredentials(loginS, passwordS));
				    
				    httpclient.setCredentialsProvider(credProvider);				   
				   
				    HttpPut httpput = new HttpPut(URL);
				    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();			 
				    // Empty fields are left out, so the server receives only what was filled in;
				    // with only email filled, the body is one email pair.
				    if (!fullname.getText().toString().equals(""))
				    nameValuePairs.add(new BasicNameValuePair("fullname", "" + fullname.getText().toString()));
				    
				    if (!from_where.getText().toString().equals(""))
				    nameValuePairs.add(new BasicNameValuePair("from_where", from_where.getText().toString()));
				    if (!email.getText().toString().equals(""))
				    nameValuePairs.add(new BasicNameValuePair("email", email.getText().toString()));
				    
				    if (!passwordE.getText().toString().equals(""))
				    nameValuePairs.add(new BasicNameValuePair("password", passwordE.getText().toString()));
				    
				    if (!password1.getText().toString().equals(""))
				    nameValuePairs.add(new BasicNameValuePair("password1", password1.getText().toString()));
				    
				   String text1 = "";
				   if (selectedImagePathNEW != null && !selectedImagePathNEW.equals("")) {
					   text1=selectedImagePathNEW;
					   nameValuePairs.add(new BasicNameValuePair("userpic", text1));
				   }
				
				    // The form body is sent only when no picture was picked. The constructor
				    // without a charset argument uses HttpClient's default encoding.
				    UrlEncodedFormEntity urlentity = new UrlEncodedFormEntity(nameValuePairs);
				    httpput.setEntity(urlentity);
				    
				    //forpiccc
				    if (selectedImagePathNEW!=null && !selectedImagePathNEW.equals("")) {
				    	// setEntity() replaces the form entity set above, so a request with a
				    	// picture carries the text fields as parts beside the "userpic" file part.
				    	MultipartEntity mpEntity = new MultipartEntity();
				    	for (NameValuePair field : nameValuePairs) {
				    		if (!field.getName().equals("userpic")) mpEntity.addPart(field.getName(), new StringBody(field.getValue(), Charset.forName("UTF-8")));
				    	}
				    	String filepath = selectedImagePathNEW;
				    	File filePic = new File(filepath);
				    	// The file part is labelled image/jpeg whatever the picked file's format.
				    	ContentBody cbFile = new FileBody(filePic, "image/jpeg");
				    	mpEntity.addPart("userpic", cbFile);
				    	httpput.setEntity(mpEntity);
				    }
				    //end forpiccc
					HttpResponse response = httpclient.execute(httpput);
					HttpEntity entity = null;
					// Reset on every request; a 201 or 204 response leaves it "0".
					status="0";
					int status1 = response.getStatusLine().getStatusCode();
				    if (status1==200) {
				    	status = "1";
				    }
				    
					entity = response.getEntity();
						             
					// The body is read as UTF-8 and kept in responseT. It is parsed into jObject
					// when it is JSON; a parse failure is only logged.
					if (entity != null) {
						String _response = EntityUtils.toString(entity, "UTF-8");
						responseT = _response;
						try {
							jObject = new JSONObject(_response);
						}
						catch(Exception e) {		    	
							Log.e("1111111111111111111111111111111111"+"JSON Exception1=   ", e.toString());
						}
						System.out.println("XXX      "+_response);
						Log.d("XXX", _response+"");
					}	            
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("e      "+e);
				}
					        
		        // rows is never assigned, so the result is always null.
		        return rows;
			}
	
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.CUPCAKE)
			protected void onPostExecute(List<HashMap<String, Object>> result) {
				status="1";
				if (status.equals("1")) {
					
				}
			}
		} 
		
		//check internet
		@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
		public final boolean isInternetOn() {
			boolean result = false;
			ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
					App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
					App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
					App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
				result = true;
			}
			else if ( App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED  ||
					  App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED ) {
				result = false;
				AlertDialog.Builder myDialog = new AlertDialog.Builder(edit_profile.this);
				myDialog.setTitle("No internet connection");
				// Not cancelable, so the back key cannot dismiss it; only the two buttons close
				// it.
				myDialog.setCancelable(false);
				TextView textView = new TextView(edit_profile.this);
				textView.setText("Please, try again later ");
				textView.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				textView.setLayoutParams(textViewLayoutParams);
				textView.setPadding(10, 10, 10, 10);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(18);	
				LinearLayout layout = new LinearLayout(edit_profile.this);
				layout.setOrientation(LinearLayout.VERTICAL);				
				myDialog.setView(textView);
				myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Refresh checks again. If online, it closes this screen and opens
					// MainActivity rather than reloading the edit screen; if still offline, the
					// repeated call shows a new dialog.
					if (isInternetOn()) {
						edit_profile.this.finish();
						Intent main = new Intent(edit_profile.this,MainActivity.class);
						startActivity(main);
					}
					else {
						isInternetOn();
					}
				}
				});
				myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						edit_profile.this.finish();
					}
				});
				myDialog.show();
			}
			return result;
		}
}
