/*
 * Offers two ways to get an image, the gallery picker or the camera, and hands the chosen one to
 * uploadForm. Tapping a list row calls open, which records the source in check and starts the
 * matching activity. onActivityResult then uses check to tell the results apart, since every
 * request code here is 1. convertImageUriToFile queries the media store for the image's ID and
 * file path, stores the path in the static selectedImagePath and shows details in the static
 * imageDetails view. The ID and path go to uploadForm as extras and this screen finishes; the list
 * is built only when isInternetOn reports a connection.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class upload_image extends Activity {	
	
	/**
	 * Static so the static convertImageUriToFile can write the image details into it; assigned in
	 * onCreate only when a connection was found.
	 */
	static TextView imageDetails = null;
	// Activity Request code
	private static int RESULT_LOAD_IMAGE = 1;
	String _response;
	// Uri of the image inserted for the camera capture
	Uri imageUri = null;

	/**
	 * Set to this in onCreate and passed as the Activity to convertImageUriToFile, which needs it
	 * for managedQuery.
	 */
	upload_image 								CameraActivity = null;
	/**
	 * Which picker open launched last: 0 for the gallery, 1 for the camera. It is saved across
	 * recreation because the request codes alone cannot tell the two results apart.
	 */
	int check = 0;
	/**
	 * Static file path of the chosen image, filled by convertImageUriToFile and, on the gallery
	 * path, then replaced by getPath; sent to uploadForm as the kkk extra.
	 */
	static String selectedImagePath;
	/**
	 * Equal to RESULT_LOAD_IMAGE and SELECT_PICTURE, so requestCode alone would match both
	 * branches of onActivityResult.
	 */
	int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
	final int SELECT_PICTURE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the camera may outlive this screen: which picker was opened, and where the shot goes
		if (savedInstanceState != null) {
			check = savedInstanceState.getInt("check");
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upload);
		// The picker list is set up only when isInternetOn returns true; otherwise the screen
		// stays empty, with the dialog shown if a network is disconnected. Any exception during
		// setup is swallowed.
		try {
			if (isInternetOn() == true) {

				CameraActivity = this;
				ListView lvMain;
				lvMain = (ListView) findViewById(R.id.listView1);

				// Used to display CapturedImageDetails when capture the images
				imageDetails = (TextView) findViewById(R.id.textView1);
				EditText text1 = (EditText)findViewById(R.id.editText1);
				ArrayList<String> ObjectItemData = new ArrayList<String>();
				List<String> ids = new ArrayList<String>();
				List<String> url_imgs = new ArrayList<String>();
				List<String> url_avatar = new ArrayList<String>();
				List<String> names = new ArrayList<String>();
				ObjectItemData.add("Image from Library");
				ObjectItemData.add("Take a shot");
				MyThumbnaildapter thadapter;
				// Two rows: position 0 opens the gallery and position 1 the camera, matching the
				// branches in open.
				thadapter = new MyThumbnaildapter(this, R.layout.list_dtls,
						ObjectItemData);
				lvMain.setAdapter(thadapter);

				lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						open(position);
					}
				});
			}
		} catch (Exception e) {}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read back in onCreate.
		outState.putInt("check", check);
		outState.putParcelable("imageUri", imageUri);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports each start of this screen to both analytics libraries.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the EasyTracker session begun in onStart.
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	void open(int position) {
		if (position == 0) {
			check = 0;
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), SELECT_PICTURE);
			} catch (Exception e) {
			}
		}
		if (position == 1) {
			check = 1;
			String fileName = "Camera_Example.jpg";
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, fileName);
			values.put(MediaStore.Images.Media.DESCRIPTION,
					"Image capture by camera");
			// Inserting an empty media store row first gives the camera a content Uri to write
			// into through EXTRA_OUTPUT. The check == 1 branch of onActivityResult reads the image
			// back from this field, not from the result intent.
			imageUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			try {
				Intent intentCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intentCamera.putExtra(
						MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intentCamera,
						CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resolves a Uri to a file path through the media store DATA column of the first row. It falls
	 * back to uri.getPath() when the query gives no cursor or throws, and returns null for a null
	 * Uri.
	 */
	public String getPath(Uri uri) {
		String path = null;
		if (uri != null) {
			try {
				// just some safety built in
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(uri, projection, null, null, null);
				// It should return null or the cursor object. if its the
				// cursor object , proceed
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(column_index);
					return path;
				} else // if it is null then its an invalid Image object
					path = uri.getPath();
				if (cursor != null && !cursor.isClosed()) { // if it is the
															// cursor then kill
															// it, to avoid the
															// activity leaks.
					this.stopManagingCursor(cursor);
					cursor.close();
				}
			} catch (Exception e) {
				path = uri.getPath();
			}
		}
		return path;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		// After finished capturing Image result
		try {
			// Gallery result: check is 0 and the request code is 1. A null result intent, or a
			// provider without the queried columns, throws and lands in the catch below.
			if (check ==0 && resultCode == RESULT_OK
					&& requestCode == RESULT_LOAD_IMAGE) {
				Uri selectedImageUri = imageReturnedIntent.getData();
				// Runs before getPath because it also writes selectedImagePath; getPath's result
				// then replaces that value.
				String imageId = convertImageUriToFile(selectedImageUri,
						CameraActivity);
				selectedImagePath = getPath(selectedImageUri);
				String kkk = selectedImagePath;
				check = 0;
				Intent finish = new Intent(this, uploadForm.class);;
				finish.putExtra("resultCode", resultCode);
				finish.putExtra("requestCode", requestCode);
				finish.putExtra("imageId", imageId);
				finish.putExtra("kkk", kkk);
				// finish removes this screen from the back stack; the uploadForm start on the next
				// line still goes ahead.
				finish();
				startActivity(finish);
			}
			// Camera result: check was set to 1 by open. The branch above cannot also run, because
			// it leaves check at 0.
			if (check == 1
					&& requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE
					&& resultCode == RESULT_OK) {
				String imageId = convertImageUriToFile(imageUri, CameraActivity);
				// Here only convertImageUriToFile has set the path, read from the media store row
				// that imageUri names.
				String kkk = selectedImagePath;
				check = 0;
				Intent finish = new Intent(this, uploadForm.class);;
				finish.putExtra("resultCode", resultCode);
				finish.putExtra("requestCode", requestCode);
				finish.putExtra("imageId", imageId);
				finish.putExtra("kkk", kkk);
				finish();
				startActivity(finish);
			}
		} catch (Exception e) {
			// a picker whose provider gives no file (no cursor or no file column)
			Toast.makeText(getApplicationContext(), "This image can't be loaded, pick one from the gallery", Toast.LENGTH_SHORT).show();
		}
	}

	// Looks up the image's ID and file path, shows them and returns the ID
	public static String convertImageUriToFile(Uri imageUri, Activity activity) {

		Cursor cursor = null;
		int imageID = 0;
		int thumbID = 0;
		try {

			/*********** Which columns values want to get *******/
			String[] proj = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID,
					MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.ImageColumns.ORIENTATION };

			// A null cursor or a missing column throws out of this method. The finally still
			// closes any cursor, and the caller's catch turns the failure into a toast.
			cursor = activity.managedQuery(imageUri, proj, // Which columns to
															// return
					null, // WHERE clause; which rows to return (all rows)
					null, // WHERE clause selection arguments (none)
					null); // Order-by clause (ascending by name)

			int orientation_ID = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			// Media._ID and Thumbnails._ID are both the BaseColumns _id column, so thumbID reads
			// the same value as imageID.
			int orientation_Thumb = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
			int file_ColumnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			// With zero rows both IDs stay 0, so the method returns "0" and leaves
			// selectedImagePath unchanged.
			int size = cursor.getCount();

			/******* If size is 0, there are no images on the SD Card. *****/
			if (size == 0) {
				imageDetails.setText("No Image");
			} else {

				if (cursor.moveToFirst()) {

					imageID = cursor.getInt(orientation_ID);
					thumbID = cursor.getInt(orientation_Thumb);
					String Path = cursor.getString(file_ColumnIndex);
					// The empty-string prefix turns a null path into the text "null".
					selectedImagePath = "" + cursor.getString(file_ColumnIndex);

					String CapturedImageDetails = " CapturedImageDetails : \n"
							+ "\n ImageID :" + imageID + "\n ThumbID :"
							+ thumbID + "\n Path :" + Path + "\n";

					// Show CapturedImageDetails visible in layout
					imageDetails.setText(CapturedImageDetails);

				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// For example, a row whose _id is 42 yields "42".
		return imageID + "";
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {
		// True when mobile or Wi-Fi is connected or connecting. The
		// non-cancelable dialog appears only when one of them is DISCONNECTED; other states return
		// false without a dialog.
		boolean bool = false;
		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED) {

		bool = true;
		} else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {
			
			// defined Alert Dialog
		AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);

			TextView textView = new TextView(this);
			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);

			RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			myDialog.setView(textView);
			// Refresh checks again: if a connection is now found, it finishes this screen and
			// opens MainActivity. Otherwise isInternetOn runs once more, which shows a new dialog
			// only when a network is still DISCONNECTED.
			myDialog.setPositiveButton("Refresh",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							if(isInternetOn()){
								finish();
								
								Intent main = new Intent(upload_image.this,MainActivity.class);
							startActivity(main);
							}else{
								isInternetOn();
							}
						}
					});

			// Exit only finishes this screen; the app's other activities are left as they are.
			myDialog.setNegativeButton("Exit",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					});
			myDialog.show();
		}
		return bool;
	}
	
	/**
	 * Adapter that shows the two picker labels as list rows.
	 */
	public class MyThumbnaildapter extends
			ArrayAdapter<String> {
		public ImageLoader imageLoader;

		List<String> ObjectItemData;
		private TextView text;

		public MyThumbnaildapter(Context ct,
				int textViewResourceId, List<String> ObjectItemData) {
			super(ct, textViewResourceId, ObjectItemData);
			this.ObjectItemData = ObjectItemData;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row;
			LayoutInflater inflater;
			inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a new list_dtls_upload row, not the list_dtls layout passed to
			// the constructor, and sets its text to the item at that position.
			row = inflater.inflate(R.layout.list_dtls_upload, parent, false);

			TextView text = (TextView) row.findViewById(R.id.text);
			text.setText(""+ObjectItemData.get(position));
			return row;
		}
	}
	
}
