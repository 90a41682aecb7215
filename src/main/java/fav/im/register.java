/*
 * Runs the sign-up screen. It collects a login, an email, two password entries and an optional
 * avatar, then submits them to the registration API and opens MainActivity once the profile has
 * been fetched. registerBT starts the registerr task, which posts a multipart form. On HTTP 200 it
 * stores the credentials in the "login" preferences and sets status to "ok".
 * registerr.onPostExecute then chains DownloadTask (fetches profile JSON) into ListViewLoaderTask
 * (parses it, saves userpic_url, finishes). Picking an avatar goes through onActivityResult, which
 * resolves a file path via MediaStore into selectedImagePathNEW and previews the image with
 * LoadImagesFromSDCard.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import favim.api.GetUserInfoJSONParser;

import java.io.BufferedReader;
import java.io.File;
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class register extends Activity {
	EditText loginE, email, passwordE, password2;
	SharedPreferences mSetting;
	/**
	 * Replaced with a new empty list, capacity 100, each time ListViewLoaderTask.onPostExecute
	 * runs; static, so it outlives any single instance of the activity.
	 */
	public static List<String> imageUrlList = new ArrayList<String>(100);
	public static final int SAMPLE_DATA_ITEM_COUNT = 30;
	public static final String SAVED_DATA_KEY = "SAVED_DATA";
	/**
	 * Serves two roles: it names the SharedPreferences file, and it is the key under which the
	 * registered login is stored in that file.
	 */
	public static final String login = "login";
	/**
	 * Key under which registerr stores the password after an HTTP 200 response.
	 */
	public static final String password = "password";
	String nameTag = null;
	/**
	 * Snapshots of the form fields, taken in registerBT and taken again inside
	 * registerr.doInBackground; onPostExecute builds the profile URL from loginD.
	 */
	String loginD = "";
	String passwordD = "";
	String password2D = "";
	String emailD = "";
	registerr registerr;
	ImageView showImg;
	/**
	 * Written by registerr.doInBackground ("ok" on HTTP 200, "error" on any other code) and read
	 * in its onPostExecute to choose between fetching the profile and showing a toast.
	 */
	String status = "";
	/**
	 * Static so the static convertImageUriToFile can write "No Image" or "Image load" into it;
	 * bound in onCreate only when the network check passes.
	 */
	static TextView im;
	/**
	 * Copy of the picked image path; registerr attaches the file as the "userpic" part only when
	 * this is non-null and non-empty.
	 */
	String selectedImagePathNEW;
    ImageView ImageView;
	/**
	 * Written twice per pick: first by convertImageUriToFile, then by getPath, so getPath's value
	 * is the one copied into selectedImagePathNEW.
	 */
	static String selectedImagePath;
	private ArrayList<String> mData;
	int k = 0;
	int page = 2;
	/**
	 * Request code passed to startActivityForResult in load_avatar and matched again in
	 * onActivityResult.
	 */
	final int SELECT_PICTURE = 1;
	String responseT = "0";

	/**
	 * Self-reference assigned in onCreate only when online; onActivityResult passes it to
	 * convertImageUriToFile. If it is null there, the resulting exception lands in that method's
	 * catch, which shows the "can't be loaded" toast.
	 */
	register CameraActivity = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registr);
		
        try
        {
		// Views are bound only when a connection is up. Offline, isInternetOn shows its dialog and
		// every view field stays null. Any exception thrown during binding is swallowed by the
		// empty catch below.
		if (isInternetOn() == true) {
			ImageView = (ImageView) findViewById(R.id.imageView1);
			im = (TextView) findViewById(R.id.im);

			loginE = (EditText) findViewById(R.id.login);
			email = (EditText) findViewById(R.id.email);
			passwordE = (EditText) findViewById(R.id.password);
			password2 = (EditText) findViewById(R.id.password2);
			
			CameraActivity = this;
		}
        }
        catch (Exception e) {}
	}

	/**
	 * Button handler. The equals comparison is exact and case-sensitive, so "abc" and "abc " count
	 * as a mismatch and only produce the toast. Only a match starts the network request.
	 */
	public void registerBT(View v) {
		loginD = loginE.getText().toString();
		passwordD = passwordE.getText().toString();
		password2D = password2.getText().toString();
		emailD = email.getText().toString();
		if (passwordD.equals(password2D)) {
			
			
			// A fresh task is created on every press because an AsyncTask instance can be executed
			// only once.
			registerr = new registerr();
			registerr.execute("");
		} else {
			Toast toastw = Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_SHORT);
			toastw.show();
		}
		

	}

	public void facebook(View v) {

	}

	/**
	 * Starts registerTWIT. Its onPostExecute is empty, so nothing on screen changes after the
	 * request.
	 */
	public void twitte(View v) {

		registerTWIT registerTWIT = new registerTWIT();
		registerTWIT.execute("");

	}

	/**
	 * Displays url in the given ImageView through the shared ImageLoader singleton, with stub,
	 * empty and error drawables. It caches in memory and on disk, applies EXIF rotation and
	 * decodes as RGB_565 (2 bytes per pixel). All listener callbacks are empty.
	 */
	public void gallaryLoad(String url, ImageView k) {
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)

		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)

		.build();

		ImageLoader.getInstance().displayImage(url, k, options, new SimpleImageLoadingListener() {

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
	 * Same display options and the same empty listeners as gallaryLoad; only the parameter order
	 * and names differ.
	 */
	void load(String k, ImageView v) {

		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)

		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)

		.build();

		ImageLoader.getInstance().displayImage(k, v, options, new SimpleImageLoadingListener() {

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

	public void like(View v) {

		Intent intent = new Intent(this, Contact.class);
		startActivity(intent);
	}

	public void home(View v) {
		finish();
	}

	/**
	 * Finishing and then starting this same activity gives the user a fresh, empty form.
	 */
	public void sign_up(View v) {
		

finish();
		Intent intent = new Intent(this, register.class);
		startActivity(intent);

	}

	/**
	 * Replaces this screen with the login activity; finish() keeps the sign-up screen off the back
	 * stack.
	 */
	public void sign_in(View v) {
		
		finish();
		Intent intent = new Intent(this, login.class);
		startActivity(intent);

	}

	public void sharing(View v) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "test");
		startActivity(intent);
	}

	public void follow(View v) {

	}

	/**
	 * Reads the whole response body and concatenates the lines with their line breaks removed. Any
	 * failure while connecting or reading is logged and yields "", because data is assigned only
	 * after the loop completes. Only an IOException from the final close() can escape to the
	 * caller.
	 */
	private String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		try {
			URL url = new URL(strUrl);

			// Creating an http connection to communcate with url
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			// Connecting to url
			urlConnection.connect();

			// Reading data from url
			iStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (Exception e) {
			Log.d("1) Exception while downloading url", e.toString());
		} finally {
			if (iStream != null) {
				iStream.close();
			}
		}

		return data;
	}

	public void load_avatar(View v) {

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);

	}

	/**
	 * Acts only on RESULT_OK for SELECT_PICTURE. The order is: media id first, then the file path,
	 * then an async preview by id. Any exception, such as a provider without a cursor or without
	 * the DATA column, is turned into a toast.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) try {
				// Get the url from data
				Uri selectedImageUri = data.getData();
				// Get the path from the Uri
				String imageId = convertImageUriToFile(selectedImageUri, CameraActivity);
				selectedImagePath = getPath(selectedImageUri);
				// The id goes in as a string. An empty cursor gives "0", so the preview task then
				// opens the content URI ending in /0.
				new LoadImagesFromSDCard().execute("" + imageId);
				
				Toast toast = Toast.makeText(getApplicationContext(), selectedImagePath, Toast.LENGTH_SHORT);
				toast.show();
				
				// Only after this copy does registerr upload the picked file.
				selectedImagePathNEW = selectedImagePath;
			} catch (Exception e) {
				// a picker whose provider gives no file (no cursor or no file column)
				Toast.makeText(getApplicationContext(), "This image can't be loaded, pick one from the gallery", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Queries the picked URI for the file path, the media id, the thumbnail id and the
	 * orientation. getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
	 * which the caller catches. Returns the media id as a string, or "0" when the cursor has no
	 * rows.
	 */
	public static String convertImageUriToFile(Uri imageUri, Activity activity) {
		Cursor cursor = null;
		int imageID = 0;
		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Thumbnails._ID, MediaStore.Images.ImageColumns.ORIENTATION };
		// managedQuery ties the cursor's lifecycle to the activity, which is why an Activity is
		// passed in.
		cursor = activity.managedQuery(imageUri, proj, null, null, null);
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
		int columnIndexThumb = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
		int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		int size = cursor.getCount();
		// An empty result leaves imageID at 0 and reports "No Image" in the static label.
		if (size == 0) {
			im.setText("No Image");
		} else if (cursor.moveToFirst()) {
			imageID = cursor.getInt(columnIndex);
			int thumbID = cursor.getInt(columnIndexThumb);
			String photoPath = "" + cursor.getString(file_ColumnIndex);
			selectedImagePath = "" + cursor.getString(file_ColumnIndex);

			im.setText("Image load");
		}

		return "" + imageID;

	}

	/**
	 * Resolves a content URI to a filesystem path from its first row's DATA column. Returns null
	 * for a null URI, and the raw URI path when the query returns no cursor.
	 */
	public String getPath(Uri uri) {
		if (uri == null)
			return null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else
			return uri.getPath();
	}

	public void faq(View v) {

		String url = "http://www.photoshare.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	/**
	 * Starts the analytics session for both GoogleAnalytics and EasyTracker whenever the screen
	 * becomes visible.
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
		// Ends the EasyTracker session that onStart began.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Returns true when the mobile or wifi network is CONNECTED or CONNECTING, as reported by
	 * App.state. If either one is DISCONNECTED, it shows a non-cancelable dialog and returns
	 * false. Any other combination returns false with no dialog.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@SuppressWarnings("deprecation")
	public final boolean isInternetOn() {

		boolean CHECK_STATE = false;

		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED || App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING || App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING || App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED) {
			CHECK_STATE = true;
		} else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED || App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {
			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);

			TextView textView = new TextView(this);
			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);
			android.widget.RelativeLayout.LayoutParams textViewLayoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT, android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);

			// The dialog body is the padded, centered TextView built above.
			myDialog.setView(textView);
			// Refresh checks again. If the device is now online, this screen closes and
			// MainActivity opens. Otherwise the recursive call shows a new dialog, because the
			// button click has already dismissed the current one.
			myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface arg0, int arg1) {
					if (isInternetOn() == true) {
						register.this.finish();
						Intent the_intent = new Intent(register.this, MainActivity.class);
						register.this.startActivity(the_intent);

					} else {
						isInternetOn();
					}

				}
			});

			// Exit simply closes this screen.
			myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface arg0, int arg1) {
					register.this.finish();
				}
			});

			myDialog.show();
		}
		return CHECK_STATE;

	}

	/**
	 * Fetches the given URL's body on a worker thread and hands the text to ListViewLoaderTask.
	 * data stays null only if downloadUrl throws.
	 */
	@SuppressLint("NewApi")
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		String data = null;

		// Invoked by execute() method of this object
		@Override
		protected String doInBackground(String... url) {
			try {
				System.out.println("url[0]  = " + url[0]);
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d(") Background Task", e.toString());
			}
			System.out.println("data  = " + data);
			return data;
		}

		// Executed after the complete execution of doInBackground() method
		@Override
		protected void onPostExecute(String result) {
			System.out.println("result  = " + result);
			// Parse the downloaded user info JSON in a background task
			ListViewLoaderTask listViewLoaderTask = new ListViewLoaderTask();

			// Parsing runs as a second task, so onPostExecute does not block the UI thread with
			// JSON work.
			listViewLoaderTask.execute(result);
		}
	}

	/**
	 * Turns the profile JSON into rows with GetUserInfoJSONParser. Invalid JSON leaves jObject
	 * null; a parse failure is logged and rows stays null. Either way, onPostExecute still runs.
	 */
	private class ListViewLoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;

		// Invoked by execute() method of this object
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			try {
				System.out.println("strJson[0]  = " + strJson[0]);
				jObject = new JSONObject(strJson[0]);
			} catch (Exception e) {
				Log.d("JSON Exception1", e.toString());
			}

			// Instantiating GetUserInfoJSONParser class

			GetUserInfoJSONParser parser = new GetUserInfoJSONParser();

			List<HashMap<String, Object>> rows = null;
			try {
				rows = parser.parse(jObject);
			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}
			return rows;
		}

		@SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.CUPCAKE) @Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {

			// The list is replaced here rather than cleared, so any earlier reference to the old
			// list keeps its contents.
			imageUrlList = new ArrayList<String>(100);
			String userpic_url=null;
			// The null check lets a failed parse fall straight through to the save-and-finish
			// steps. Only userpic_url is kept from the loop: with several rows the last row wins,
			// and with no rows null is stored.
			for (int i = 0; ls != null && i < ls.size(); i++) {

				HashMap<String, Object> hm = ls.get(i);

			userpic_url = (String) hm.get("userpic_url");
				String username			= (String) hm.get("username");
				String nameSET			= (String) hm.get("nameSET");
				String	date_joined		= (String) hm.get("date_joined");
				String	last_login		= (String) hm.get("last_login");
				String	id				= (String) hm.get("id");
				String	following_tags	= (String) hm.get("following_tags");
				String	following_users	= (String) hm.get("following_users");
				String	sets			= (String) hm.get("sets");
				String	followers_num	= (String) hm.get("followers_num");
				String	following_num 	= (String) hm.get("following_num");
				String	my_comments 	= (String) hm.get("my_comments");
				String	tags_added 		= (String) hm.get("tags_added");
				String	views 			= (String) hm.get("views");
				String	images_liked 	= (String) hm.get("images_liked");
				String	c_public 		= (String) hm.get("public");
				String	url 			= (String) hm.get("url");
				String	count  		= (String) hm.get("count");
			}
        
			// Saved into the same "login" preferences file that holds the credentials, then this
			// screen is replaced by MainActivity.
			mSetting = getSharedPreferences(login, MODE_PRIVATE);
			SharedPreferences.Editor editor = mSetting.edit();

			editor.putString("userpic_url", userpic_url);
			editor.apply();

			finish();
			Intent m = new Intent(register.this, MainActivity.class);
			register.this.startActivity(m);
	}
		
		
	}
	/**
	 * Builds the avatar preview. The progress dialog is shown on the UI thread before the
	 * background decode, and dismissed in onPostExecute.
	 */
	public class LoadImagesFromSDCard extends AsyncTask<String, Void, Void> {
        
        /**
         * Created when the task is constructed, so the task must be built on the UI thread with
         * this activity as its context.
         */
        private ProgressDialog Dialog = new ProgressDialog(register.this);
         
        Bitmap mBitmap;
         
        protected void onPreExecute() {
        	   Dialog.setMessage(" Loading image from Sdcard..");
               Dialog.show();
        }
 
 
        protected Void doInBackground(String... urls) {
             
            try {
                // Rebuilds the image's content URI from its media id, for example id "42" becomes
                // EXTERNAL_CONTENT_URI/42.
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + urls[0]);
 
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                 
                if (bitmap != null) {
                     
 
                    // Scales to exactly 170x170 without keeping the aspect ratio, so a 1000x500
                    // image is squeezed into a square. The full-size bitmap is recycled right away
                    // to free its memory.
                    Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 170, 170, true);
                    bitmap.recycle();
 
                    if (newBitmap != null) {
 
                            mBitmap = newBitmap;
                         
                    }
                }
                 
            } catch (IOException e) {
                 
                // Error fetching image, try to recover
 
                cancel(true);
 
            }
             
            return null;
        }
 
        protected void onPostExecute(Void unused) {
        	Dialog.dismiss();
        	
            // If decoding failed or returned null, mBitmap stays null and the previous picture
            // stays on screen.
            if (mBitmap != null) {
            	ImageView.setImageBitmap(mBitmap);
            }
        }
    }
	
	
	
	/**
	 * Posts fixed form fields id, token and username to the Twitter registration endpoint. The
	 * response is only parsed into jObject and logged. rows is never assigned, so the result is
	 * always null.
	 */
	private class registerTWIT extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		JSONObject jObject;

		List<HashMap<String, Object>> rows = null;
		String _response;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			// The client is created per request; the finally block shuts its connection manager
			// down even when the request fails.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				HttpPost httppost = new HttpPost("http://photoshare.example/api/v1/user/register/twitter/");
				

				   List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			     		 nameValuePairs.add(new BasicNameValuePair("id", "из социалки"));
			     		 nameValuePairs.add(new BasicNameValuePair("token", "из социалки"));
			     		 nameValuePairs.add(new BasicNameValuePair("username", "придумать"));
			    
			     		 UrlEncodedFormEntity entityy = new UrlEncodedFormEntity(nameValuePairs); 
			    		  
			     		       httppost.setEntity(entityy); 

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					_response = EntityUtils.toString(entity);
					System.out.println( _response);
					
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
				// When HttpClient instance is no longer needed, shut down the connection manager to ensure immediate deallocation of all system resources
				httpclient.getConnectionManager().shutdown();
			}

			return rows;
		}

		@SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.CUPCAKE) @Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
		}
	}
	
	
	
	
	
	
	/**
	 * Sends the registration form and records the outcome in status. onPostExecute then either
	 * chains the profile download or shows an error toast. The field texts are read again here, on
	 * the worker thread, just before the request is built.
	 */
	private class registerr extends AsyncTask<String, Void, List<HashMap<String, Object>>> {
		JSONObject jObject;

		List<HashMap<String, Object>> rows = null;
		String _response;

		@SuppressLint("NewApi")
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				HttpPost httppost = new HttpPost("https://photoshare.example/api/v1/user/register/");
				

				   List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			     		 loginD = loginE.getText().toString();
			     		 passwordD = passwordE.getText().toString();
			     		 password2D = password2.getText().toString();
			     		 emailD = email.getText().toString();

			     		 
			     		 
                
				
               nameValuePairs.add(new BasicNameValuePair("email", ""+emailD));
				
				nameValuePairs.add(new BasicNameValuePair("username", ""+loginD));
				
				nameValuePairs.add(new BasicNameValuePair("password1", ""+passwordD));
				
				nameValuePairs.add(new BasicNameValuePair("password2", ""+password2D));
				
				nameValuePairs.add(new BasicNameValuePair("userpic", ""+selectedImagePathNEW ));
				
				nameValuePairs.add(new BasicNameValuePair("see_erotic", "1"));
				
			     		       System.out.println("1111!!!!!!!!!!!!!");
			     		       
					// With a picked path, the file goes in the "userpic" part, always typed as
					// image/jpeg. Without one, only the text parts are sent. see_erotic is always
					// "1".
					if (selectedImagePathNEW != null && !selectedImagePathNEW.equals("")) {
         		 
         		 
                            MultipartEntity mpEntity = new MultipartEntity();
                            // Image
                            String filepath = selectedImagePathNEW;
                            File file = new File(filepath);
                            ContentBody cbFile = new FileBody(file, "image/jpeg");
                            mpEntity.addPart("userpic", cbFile);
                            
                            mpEntity.addPart("email", new StringBody(""+emailD));
                            mpEntity.addPart("username", new StringBody(""+loginD));
                            mpEntity.addPart("password1", new StringBody(""+passwordD ));
                            mpEntity.addPart("password2", new StringBody(""+password2D));
                            mpEntity.addPart("see_erotic", new StringBody("1"));
                        	
                    		httppost.setEntity(mpEntity);
                    		System.out.println("!!!!!!!!!!!!!");
                    		} else {
                    			
                    			 System.out.println("!!!!!!!!!!!!!");
                               MultipartEntity mpEntity = new MultipartEntity();
                              
                               mpEntity.addPart("email", new StringBody(""+emailD));
                               mpEntity.addPart("username", new StringBody(""+loginD));
                               mpEntity.addPart("password1", new StringBody(""+passwordD ));
                               mpEntity.addPart("password2", new StringBody(""+password2D));
                               mpEntity.addPart("see_erotic", new StringBody("1"));
                               httppost.setEntity(mpEntity);
                    			
                              
                    		}
				
			     		       System.out.println("222222222222222!!!!!!!!!!!!!");
				

				// The request runs on the worker thread. A 200 response sets status to "ok" and
				// saves the login and password under the "login" and "password" keys. Any other
				// code, for example 400, sets status to "error".
				HttpResponse response = httpclient.execute(httppost);
				
				StatusLine statusLine = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				System.out.println("statusCode=" + statusCode);
				if(statusCode == 200){
status="ok";
		       mSetting = getSharedPreferences(login, MODE_PRIVATE);
				SharedPreferences.Editor editor = mSetting.edit();
				editor.putString(login, loginD);
				editor.putString(password, passwordD);
				editor.apply();
					
				} else {
System.out.println("error="+ statusCode);
status="error";

				}
				
				// The body is read and parsed after the status is handled. Its content is only
				// logged and does not affect status.
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					_response = EntityUtils.toString(entity);
					System.out.println( _response);
					
					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
					}
					
					Log.d("XXX", _response + "");

				}

			} catch (Exception e) {
				// Exceptions are printed only, and status is not assigned on this path.
				System.out.println("e "+e);
			}
			
			return rows;
		}

		@SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.CUPCAKE) @Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			
			// loginD is appended to the path as typed; for example, login "user1" gives the
			// profile URL ending in /user/user1/. Success therefore ends in the DownloadTask,
			// ListViewLoaderTask and MainActivity chain.
			if(status.equals("ok")){
				String strUrl = "http://photoshare.example/api/v1/user/" + loginD + "/";
				// Fetch the newly registered user's profile
				DownloadTask downloadTask = new DownloadTask();
				downloadTask.execute(strUrl);
				
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "Check the data and try again", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	
	
}
