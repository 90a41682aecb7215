/*
 * Shows the signed-in user's picture sets as a list and lets the user create, rename and delete
 * them through an HTTP API, sending the login and password read from shared preferences as basic
 * credentials. onCreate checks connectivity, builds the sliding side menu, loads the stored login
 * and starts AUTGetInfoLoaderTask. That task downloads and parses the sets, rebuilds the parallel
 * list fields in onPostExecute and calls set() to bind a new MyThumbnaildapter. Row buttons and
 * the edit panel write shared fields (posID, global, editMode, dostup, nameNEwSets) that the
 * background tasks then read. addSets, EditSets and DeleteSets each start a fresh fetch task when
 * they finish, so the list is reloaded after every change.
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
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.squareup.picasso.Picasso;

import favim.api.GetCurrentUserSetsJSONParser;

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
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class sets extends Activity {


	/**
	 * Parallel lists indexed by row position: the fetch task appends one entry per set to each
	 * list in the same loop, so index i refers to the same set in every list. ObjectItemData holds
	 * names, ObjectItemDataIMAGE holds the "username" value, ObjectItemDataID holds "idd", and the
	 * others hold the image count and the set URL.
	 */
	ArrayList<String> ObjectItemData = new ArrayList<String>();
	ArrayList<String> ObjectItemDataIMAGE = new ArrayList<String>();
	ArrayList<String> ObjectItemDataID = new ArrayList<String>();
	ArrayList<String> ObjectItemDataCOUNT = new ArrayList<String>();
	ArrayList<String> ObjectItemDataURL = new ArrayList<String>();
	/**
	 * First, second and third preview image URL of each set, in row order; entries may be null or
	 * empty, and getView treats those two cases differently.
	 */
	ArrayList<String> img11 = new ArrayList<String>();
	ArrayList<String> img22 = new ArrayList<String>();
	ArrayList<String> img33 = new ArrayList<String>();
	ImageView addButton;
	/**
	 * Name for a new set, copied from the text field in sendSets before addSets starts, so the
	 * background thread reads this string instead of the view.
	 */
	String nameNEwSets = "";
	LinearLayout editLayout;
	TextView editLabel;
	EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sets);

		// Any exception during setup is caught and ignored, which can leave the screen only partly
		// initialized.
		try {

			nameEdit = (EditText) findViewById(R.id.editText1);

			addButton = (ImageView) findViewById(R.id.ImageButton01);
			editLayout = (LinearLayout) findViewById(R.id.l);

			editLabel = (TextView) findViewById(R.id.textView3);

			// The add/rename panel stays hidden until add() or edit() shows it.
			editLabel.setVisibility(View.GONE);
			editLayout.setVisibility(View.GONE);
			
			// When offline, isInternetOn may show its dialog and none of the setup below runs, so
			// the menu, the list view and the login fields stay unset.
			if (isInternetOn()) {
			
			
			menu = new SlidingMenu(this);
			menu.setMode(SlidingMenu.LEFT);

			int display_mode = getResources().getConfiguration().orientation;
			// In portrait, a swipe from the screen edge opens the side menu; in landscape, swiping
			// is turned off and the menu opens only through menu(View).
			if (display_mode == Configuration.ORIENTATION_PORTRAIT) {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			} else {
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

			}
			menu.setShadowWidthRes(R.dimen.shadow_width);
			menu.setShadowDrawable(R.drawable.shadow);
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			menu.setFadeDegree(0.35f);
			menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

			// The preferences file and the key for the user name share the name "login". The
			// stored values are read only when that key exists; otherwise loginS keeps its ""
			// default.
			mSetting = getSharedPreferences(login, MODE_PRIVATE);
			if (mSetting.contains(login)) {
				loginS = mSetting.getString(login, "");
				passwordS = mSetting.getString(password, "");
				userpic_urlS = mSetting.getString("userpic_url", "");

			}
			// An empty login, which is also what logout() stores, selects the logged-out menu
			// layout.
			if (!loginS.equals("")) {

				menu.setMenu(R.layout.menu);

				// These views belong to the menu layout just set, so they are looked up only after
				// setMenu.
				TextView nameUsers = (TextView) this
						.findViewById(R.id.nameUsers);
				nameUsers.setText(loginS);

				ImageView avatarka = (ImageView) this
						.findViewById(R.id.avatarka);

				loader(avatarka, userpic_urlS);

			} else {
				menu.setMenu(R.layout.menulogout);

			}

			lvMain = (ListView) this.findViewById(R.id.listView1);

			// Started after lvMain is assigned, because the task's onPostExecute calls set(),
			// which uses lvMain.
			AUTGetInfoLoaderTask = new AUTGetInfoLoaderTask();
			AUTGetInfoLoaderTask.execute("");
			
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Loads a URL into the view asynchronously through the global ImageLoader, with stub, empty
	 * and error drawables, memory and disk caching, and RGB_565 decoding (2 bytes per pixel
	 * instead of 4 for ARGB_8888). All listener callbacks are empty.
	 */
	void loader(ImageView imageView, String imageUrl) {

		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
				.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
				.showImageOnFail(R.drawable.ic_error) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(imageUrl, imageView, options,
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
	 * Ignores imageUrl and shows the launcher icon as a circle: it crops the centered square, then
	 * draws it through a shader into a transparent bitmap. Example: a 96x72 icon has width >=
	 * height, so x = 48 - 36 = 12 and the crop is 72x72; the circle has center (36,36) and radius
	 * 36. Pixels outside the circle stay transparent because a new ARGB_8888 bitmap starts fully
	 * transparent.
	 */
	void loadNOIMAGE(ImageView imageView, String imageUrl) {

		Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_launcher);
		Bitmap mIcon1 = icon;

		if (mIcon1 != null) {
			Bitmap dstBmp;
			if (mIcon1.getWidth() >= mIcon1.getHeight()) {

				dstBmp = Bitmap.createBitmap(mIcon1, mIcon1.getWidth() / 2
						- mIcon1.getHeight() / 2, 0, mIcon1.getHeight(),
						mIcon1.getHeight());

			} else {

				dstBmp = Bitmap.createBitmap(mIcon1, 0, mIcon1.getHeight() / 2
						- mIcon1.getWidth() / 2, mIcon1.getWidth(),
						mIcon1.getWidth());

			}

			Bitmap circleBitmap = Bitmap.createBitmap(dstBmp.getWidth(),
					dstBmp.getHeight(), Bitmap.Config.ARGB_8888);

			BitmapShader shader = new BitmapShader(dstBmp,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Paint paint = new Paint();
			paint.setShader(shader);

			Canvas c = new Canvas(circleBitmap);
			c.drawCircle(dstBmp.getWidth() / 2, dstBmp.getHeight() / 2,
					dstBmp.getWidth() / 2, paint);

			imageView.setAdjustViewBounds(true);
			imageView.setImageBitmap(circleBitmap);

		}

	}

	SlidingMenu menu;
	private static final int ID_UP = 1;
	private static final int ID_DOWN = 2;

	/**
	 * Opens the side menu with animation.
	 */
	public void menu(View v) {
		menu.showMenu(true);
	}

	ListView lvMain;

	/**
	 * Builds a new adapter each time, because onPostExecute replaces the list fields with new
	 * ArrayList objects and an adapter keeps the lists it was constructed with.
	 */
	void set() {
		thadapter = new MyThumbnaildapter(this, R.layout.list_dtls,
				ObjectItemData, ObjectItemDataID, ObjectItemDataIMAGE, img11,
				img22, img33, ObjectItemDataCOUNT);

		lvMain.setAdapter(thadapter);

		lvMain.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				open(position);

			}

		});

	}

	/**
	 * Works like loader(), but with no caching and the same new2 drawable for the loading, empty
	 * and failed states.
	 */
	void loadd(String imageUrl, ImageView imageView) {

		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.new2) // resource or drawable
				.showImageForEmptyUri(R.drawable.new2) // resource or drawable
				.showImageOnFail(R.drawable.new2) // resource or drawable
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(imageUrl, imageView, options,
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
	 * Opens the chosen set in tagsImageView. Appending "" turns a null entry into the text "null"
	 * instead of passing null.
	 */
	void open(int pos) {
		Intent m = new Intent(this, tagsImageView.class);
		m.putExtra("url", ObjectItemDataURL.get(pos) + "");
		m.putExtra("name", ObjectItemData.get(pos) + "");
		startActivity(m);
	}

	/**
	 * Row adapter whose count comes from the names list. getView reads the other lists at the same
	 * position, so each must be at least as long as the names list. As an inner class, it calls
	 * the activity's open, delete and edit methods and shares its popupWindow, popupView and
	 * global fields.
	 */
	public class MyThumbnaildapter extends ArrayAdapter<String> {

		public ImageLoader imageLoader;

		QuickAction qa;
		private TextView text;
		List<String> ObjectItemData;
		List<String> ObjectItemDataID;
		List<String> ObjectItemDataIMAGE;
		List<String> ObjectItemDataCOUNT;
		List<String> img1N;
		List<String> img2N;
		List<String> img3N;

		public MyThumbnaildapter(Context ct, int textViewResourceId,
				List<String> ObjectItemData, List<String> ObjectItemDataID,
				List<String> ObjectItemDataIMAGE, List<String> img1,
				List<String> img2, List<String> img3,
				List<String> ObjectItemDataCOUNT) {

			// Passing ObjectItemData to super makes getCount equal the number of set names.
			super(ct, textViewResourceId, ObjectItemData);

			this.ObjectItemData = ObjectItemData;
			this.ObjectItemDataID = ObjectItemDataID;
			this.ObjectItemDataIMAGE = ObjectItemDataIMAGE;
			this.ObjectItemDataCOUNT = ObjectItemDataCOUNT;
			this.img1N = img1;
			this.img2N = img2;
			this.img3N = img3;

		}

		@SuppressLint("CutPasteId")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no state from a
			// recycled row carries over.
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.setslistview, parent, false);

			// The popup view is inflated with every row and stored in the activity field, so the
			// popup shows the one from the most recently built row. Its buttons act on global
			// rather than on this row's position, which is why the edit button sets global before
			// showing the popup.
			popupView = inflater.inflate(R.layout.menu_layout, parent, false);
			Button editBT = (Button) popupView.findViewById(R.id.editBT);
			Button deleteBT = (Button) popupView.findViewById(R.id.deleteBT);

			TextView text = (TextView) view.findViewById(R.id.text);
			ImageView img1I = (ImageView) view.findViewById(R.id.img1);
			ImageView img2I = (ImageView) view.findViewById(R.id.img2);
			ImageView img3I = (ImageView) view.findViewById(R.id.img3);
			Button bt = (Button) view.findViewById(R.id.delete);
			Button editt = (Button) view.findViewById(R.id.edit);

			// The row container, the title and all three thumbnails open the set.
			LinearLayout laya = (LinearLayout) view.findViewById(R.id.laya);
			laya.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					open(position);

				}
			});
			TextView tv = (TextView) view.findViewById(R.id.text);
			TextView count = (TextView) view.findViewById(R.id.count);

			// Example: a count of "12" shows "12 images"; a null count shows "null images".
			count.setText(ObjectItemDataCOUNT.get(position) + " images");

			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					open(position);

				}
			});
			img1I.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					open(position);

				}
			});

			img2I.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					open(position);

				}
			});

			img3I.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					open(position);

				}
			});
			// Acts on the row recorded in global by the edit button that opened the popup.
			deleteBT.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					delete(global);
					popupWindow.dismiss();

				}
			});

			editBT.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					edit(global);
					popupWindow.dismiss();

				}
			});

			editt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records which row opened the popup, for the popup's edit and delete buttons.
					global = position;
					popupWindow = new PopupWindow(getApplicationContext());

					popupWindow.setTouchable(true);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);

					// A touch outside the popup window arrives as ACTION_OUTSIDE and closes the
					// popup.
					popupWindow.setTouchInterceptor(new OnTouchListener() {

						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

								popupWindow.dismiss();

								return true;
							}
							return false;
						}
					});

					popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
					popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

					// This call replaces the earlier setOutsideTouchable(true); the value set last
					// before showing is the one that applies.
					popupWindow.setOutsideTouchable(false);

					popupWindow.setContentView(popupView);

					// Shown directly under the tapped edit button, with zero offset.
					popupWindow.showAsDropDown(v, 0, 0);

				}
			});

			// This button deletes the row's own position at once, with no popup or confirmation.
			bt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					delete(position);

				}
			});

			{
				text.setText(ObjectItemData.get(position) + "");
				// For the first thumbnail: a null URL leaves the view as laid out, an empty URL
				// gives a rounded rectangle background, and any other value loads through Picasso
				// with RoundedTransformation(50, 4) and new2 as placeholder and error image.
				if (img1N.get(position) != null) {
					if (!img1N.get(position).equals("")) {
						

						Picasso.with(getContext())
								.load(img1N.get(position))
								.error(R.drawable.new2)
								.transform(new RoundedTransformation(50, 4))
								.placeholder(R.drawable.new2).into(img1I);


					} else {
						img1I.setBackgroundResource(R.drawable.rectangle_rounded_all);
					}

				}

				// For the second and third thumbnails, an empty URL makes the view INVISIBLE,
				// which keeps its space in the row, while a null URL leaves the view as laid out.
				if (img2N.get(position) != null) {
					if (!img2N.get(position).equals("")) {
						if (img2N.get(position) != null) {
							Picasso.with(getContext())
							.load(img2N.get(position))
							.transform(new RoundedTransformation(50, 4))
							.error(R.drawable.new2).placeholder(R.drawable.new2).into(img2I);

						} else {
							img2I.setVisibility(View.INVISIBLE);
						}

					} else {
						
						img2I.setVisibility(View.INVISIBLE);
					}

				}

				if (img3N.get(position) != null) {
					if (!img3N.get(position).equals("")) {
						if (img3N.get(position) != null) {

							Picasso.with(getContext())
							.load(img3N.get(position))
							.transform(new RoundedTransformation(50, 4))
							.error(R.drawable.new2).placeholder(R.drawable.new2).into(img3I);


						} else {
							img3I.setVisibility(View.INVISIBLE);
						}

					} else {
						img3I.setVisibility(View.INVISIBLE);
					}

				}
			}

			return (view);
		}

	}

	/**
	 * Posts to the site root with JSON headers, then parses the reply into jObject and logs it.
	 */
	private class getSETSImageLoaderTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;

		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {

			System.out.println("idddd==========================================" + idddd);

			String URL = "https://picture-board.example/";
			System.out.println("URL===" + URL);
			String HOST_NAME = "picture-board.example";

			// Credentials are first set on the client's default provider for port 443, then a new
			// provider for any port replaces it. The replacement is the provider used by execute.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("picture-board.example",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				HttpPost httppost = new HttpPost(URL);

				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json;charset=UTF-8");
				
				httppost.setHeader("Accept-Charset", "utf-8");

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					String _response = EntityUtils.toString(entity);

					try {
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}

					
					Log.d("XXX", "" + _response);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				// Runs on success and failure alike, releasing the client's connections; the
				// client is never reused after this.
				httpclient.getConnectionManager().shutdown();
			}

			// rows is never assigned in this task, so this always returns null.
			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {

		}
	}

	/**
	 * Fetches the user's sets with a GET and turns the JSON into row maps with
	 * GetCurrentUserSetsJSONParser. The result goes to onPostExecute on the UI thread.
	 */
	private class AUTGetInfoLoaderTask extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;

		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {

			String URL = "https://picture-board.example/api/v1/user/sets/";

			String HOST_NAME = "picture-board.example";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("picture-board.example",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				HttpGet httpget = new HttpGet(URL);

				httpget.addHeader("Content-type", "text/html; charset=utf-8");
				HttpResponse response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");

					try {
						// A body that is not valid JSON is only logged; jObject then stays null
						// and the parser receives null.
						jObject = new JSONObject(_response);
					} catch (Exception e) {
						Log.e("1111111111111111111111111111111111JSON Exception1=   ",
								e.toString());
					}

					GetCurrentUserSetsJSONParser parser = new GetCurrentUserSetsJSONParser();

					try {
						// If the parser throws, rows stays null, and onPostExecute treats
						// that like an empty result.
						rows = parser.parse(jObject);
					} catch (Exception e) {
						Log.e("22222222222222222222222222Exception = ",
								e.toString());
					}
					Log.d("XXX", "" + _response);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				httpclient.getConnectionManager().shutdown();
			}

			// Null when the request throws, the response has no body, or parsing fails.
			return rows;
		}

		@SuppressLint({ "NewApi", "ShowToast" })
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// Collects names as " | " + name for each set, so sets "A" and "B" give " | A | B".
			String setsNAME = "";

			// New list objects replace the old ones, so the current adapter keeps the old data
			// until set() installs a new adapter.
			ObjectItemData = new ArrayList();
			ObjectItemDataIMAGE = new ArrayList<String>();
			ObjectItemDataID = new ArrayList<String>();
			ObjectItemDataCOUNT = new ArrayList<String>();
			ObjectItemDataURL = new ArrayList<String>();

			img11 = new ArrayList<String>();
			img22 = new ArrayList<String>();
			img33 = new ArrayList<String>();

			// A null or empty result resets every list field too, and set() shows the empty list.
			if (ls == null || ls.size() == 0) {

			} else {

				for (int i = 0; i < ls.size(); i++) {

					// Each value is cast to String, so a non-String value in a row map throws
					// ClassCastException here on the UI thread.
					HashMap<String, Object> hm = ls.get(i);
					String nameSET = (String) hm.get("nameSET");
					String id = (String) hm.get("id");
					String idd = (String) hm.get("idd");
					String countt = (String) hm.get("countt");
					String userpic = (String) hm.get("userpic");
					String imaage = (String) hm.get("imaage");
					String username = (String) hm.get("username");
					String url = (String) hm.get("url");
					String img1 = (String) hm.get("img1");
					String img2 = (String) hm.get("img2");
					String img3 = (String) hm.get("img3");

					setsNAME += " | " + nameSET;

					System.out
							.println("img1==============2222==========================="
									+ img1);
					System.out
							.println("img2===============2222==========================="
									+ img2);
					System.out
							.println("img3===============22222==========================="
									+ img3);
					img11.add(img1);
					img22.add(img2);
					img33.add(img3);

					// Appending "" stores "null" for a missing name, while the other lists store
					// raw values that may be null.
					ObjectItemData.add(nameSET + "");
					ObjectItemDataIMAGE.add(username);
					ObjectItemDataID.add(idd);
					ObjectItemDataCOUNT.add(countt);
					ObjectItemDataURL.add(url);

				}

			}
			set();
		}
	}

	/**
	 * Switches to create mode so that sendSets posts a new set, and shows the name panel in place
	 * of the add button.
	 */
	public void add(View v) {
		editMode = false;

		editLayout.setVisibility(View.VISIBLE);
		editLabel.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.GONE);
	}

	/**
	 * Cancels the panel: clears the name and restores the add button.
	 */
	public void done(View v) {
		nameEdit.setText("");
		addButton.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		editLabel.setVisibility(View.GONE);
	}

	/**
	 * Hides the panel, then sends the request. editMode starts true, so only add() switches it to
	 * create.
	 */
	public void sendSets(View v) {

		editLayout.setVisibility(View.GONE);
		editLabel.setVisibility(View.GONE);
		addButton.setVisibility(View.VISIBLE);

		if (editMode) {
			EditSets EditSets = new EditSets();
			EditSets.execute("");
		} else {
			// The name is copied on the UI thread, because addSets reads nameNEwSets from its
			// background thread.
			EditText edit = (EditText) findViewById(R.id.editText1);
			nameNEwSets = edit.getText().toString();

			addSets = new addSets();
			addSets.execute("");
		}
	}

	String i;
	String idd;
	String iddd;
	String idddd;
	ImageLoader imageLoader;
	int posss;

	/**
	 * Starts another instance of this same screen on top of the current one.
	 */
	public void sets(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, sets.class);
		startActivity(m);
	}

	/**
	 * This activity is finished before MainActivity starts, so Back does not return here.
	 */
	public void recentt(View v) {
		menu.showMenu(true);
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

	SharedPreferences mSetting;
	/**
	 * Used both as the preferences file name and as the key for the user name.
	 */
	public static final String login = "login";
	public static final String password = "password";
	String loginS = "";
	String passwordS = "";
	AUTGetInfoLoaderTask AUTGetInfoLoaderTask;
	QuickAction quickAction;
	PopupWindow popupWindow;
	View popupView;
	TextView emailtxt;
	ImageButton email;
	TextView googleplaytxt;
	ImageButton googleplay;
	ImageButton karti_lubvi;
	String userpic_urlS;
	TextView googleplaytxt3;
	ImageButton goroscop;
	ImageButton sovm;
	ImageButton sexsovm;
	ImageButton antigai;
	ImageButton kodi;
	ImageButton sovm_en;

	@Override
	protected void onStart() {
		super.onStart();

		// Reports the screen start to both analytics APIs; onDestroy reports the stop to
		// EasyTracker only.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Row index used by DeleteSets and EditSets to pick the set id from ObjectItemDataID. Those
	 * tasks read it on a background thread, so it must be set before they execute.
	 */
	int posID = 0;

	/**
	 * Records the row and starts the delete request; the list reloads when the request finishes.
	 */
	void delete(int posotion) {

		posID = posotion;
		DeleteSets = new DeleteSets();
		DeleteSets.execute("");

	}

	/**
	 * Switches to rename mode for the given row, shows the panel and fills it with the set's
	 * current name.
	 */
	void edit(int posotion) {
		editMode = true;

		posID = posotion;

		editLayout.setVisibility(View.VISIBLE);
		editLabel.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.GONE);

		nameEdit.setText(ObjectItemData.get(posID));
	}

	/**
	 * Sends an HTTP DELETE for one set. Example: id "42" gives ".../user/sets/42/". The response
	 * is only logged, and onPostExecute reloads the list whatever the outcome.
	 */
	private class DeleteSets extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;

		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {

			String URL = "https://picture-board.example/api/v1/user/sets/"
					+ ObjectItemDataID.get(posID) + "/";

			String HOST_NAME = "picture-board.example";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("picture-board.example",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				HttpDelete httpdelete = new HttpDelete(URL);

				httpdelete.addHeader("Content-type", "text/html; charset=utf-8");
				HttpResponse response = httpclient.execute(httpdelete);
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");

					System.out
							.println("URL==========================================" + URL);
					System.out.println("XXX====" + _response);

					Log.d("XXX", "" + _response);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				httpclient.getConnectionManager().shutdown();
			}

			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {

			// A new task object is needed each time, because an AsyncTask instance can be executed
			// only once.
			AUTGetInfoLoaderTask = new AUTGetInfoLoaderTask();

			AUTGetInfoLoaderTask.execute("");

		}
	}

	/**
	 * status holds the last raw response body. statusN is "1" when the last add or edit got HTTP
	 * 200, and "0" otherwise.
	 */
	String status = "";
	String statusN = "";
	getSETSImageLoaderTask getSETSImageLoaderTask;
	/**
	 * Visibility sent as the "public" form field: "0" for private (the default) and "1" for
	 * public, set by privatee() and publicc().
	 */
	String dostup = "0";
	DeleteSets DeleteSets;
	addSets addSets;
	MyThumbnaildapter thadapter;

	/**
	 * true makes sendSets rename the set at posID; false makes it create a new set.
	 */
	boolean editMode = true;

	@SuppressLint("ResourceAsColor")
	public void publicc(View v) {
		// Marks a new or edited set as public. Since the last setTextColor call on the same view
		// wins, the public label ends up black.
		dostup = "1";
		TextView privatee = (TextView) findViewById(R.id.privatee);
		TextView publicc = (TextView) findViewById(R.id.publicc);
		publicc.setTextColor(R.color.black);
		privatee.setTextColor(R.color.grey);
		publicc.setTextColor(Color.parseColor("#000000"));

	}

	@SuppressLint("ResourceAsColor")
	public void privatee(View v) {
		// Marks the set as private and makes the private label black.
		dostup = "0";
		TextView privatee = (TextView) findViewById(R.id.privatee);
		TextView publicc = (TextView) findViewById(R.id.publicc);
		publicc.setTextColor(R.color.grey);
		privatee.setTextColor(Color.parseColor("#000000"));
	}

	/**
	 * Row index of the popup that is open, written by a row's edit button.
	 */
	int global = 0;

	public void color(View v) {
		menu.showMenu(true);

		Intent m = new Intent(this, palitra_colors.class);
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

	public void message(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, message.class);
		startActivity(m);
	}

	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
	/**
	 * Stores "" instead of removing the keys, so contains(login) stays true and onCreate reads an
	 * empty login, which selects the logged-out menu. userpic_url is left as is.
	 */
	@SuppressLint("NewApi")
	public void logout(View v) {

		mSetting = getSharedPreferences(login, MODE_PRIVATE);
		SharedPreferences.Editor editor = mSetting.edit();

		editor.putString(this.login, "");
		editor.putString(this.password, "");

		// apply() writes the preferences in the background and does not report failure.
		editor.apply();

		menu.showMenu(true);

		Intent m = new Intent(this, MainActivity.class);

		startActivity(m);

	}

	public void faq(View v) {
		menu.showMenu(true);
		// Opens the site in the device's browser.
		String url = "http://www.picture-board.example";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);

	}

	/**
	 * Returns true when App.state reports mobile or Wi-Fi as CONNECTED or CONNECTING. If either of
	 * them is DISCONNECTED instead, it shows a dialog that cannot be cancelled and returns false.
	 * Any other mix of states returns false with no dialog.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

			return true;

		} else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
				|| App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

			// if there is no connection

			AlertDialog.Builder myDialog = new AlertDialog.Builder(sets.this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);

			TextView textView = new TextView(sets.this);
			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(sets.this);
			layout.setOrientation(LinearLayout.VERTICAL);

			myDialog.setView(textView);
			myDialog.setPositiveButton("Refresh",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							// Once back online, Refresh goes to MainActivity rather than reloading
							// this screen; while still offline, it calls isInternetOn again, which
							// shows a new dialog.
							if (isInternetOn()) {

								sets.this.finish();
								Intent main = new Intent(sets.this,
										MainActivity.class);
								sets.this.startActivity(main);
							} else {

								isInternetOn();
							}

						}
					});
			myDialog.setNegativeButton("Exit",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

							// Exit only closes this screen.
							sets.this.finish();

						}
					});

			myDialog.show();

		}

		return false;

	}

	/**
	 * Renames the set at posID with a form-encoded PUT of "name" and "public". The name is read
	 * from nameEdit on the background thread, and the result is recorded in statusN and status.
	 */
	private class EditSets extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;

		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {

			String URL = "https://picture-board.example/api/v1/user/sets/"
					+ ObjectItemDataID.get(posID) + "/";

			String HOST_NAME = "picture-board.example";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope(HOST_NAME,
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				HttpPut httpput = new HttpPut(URL);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("name", nameEdit
						.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("public", dostup));

				httpput.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"utf-8"));

				HttpResponse response = httpclient.execute(httpput);

				// Reset only after execute returns, so if the request throws, statusN keeps the
				// value from the previous request.
				statusN = "0";
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == 200) {
					statusN = "1";
				}

				HttpEntity entity = response.getEntity();

				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");

					status = _response;

					System.out
							.println("URL==========================================" + URL);
					System.out.println("XXX====" + _response);

					Log.d("XXX", "" + _response);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				httpclient.getConnectionManager().shutdown();
			}

			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			// sta mirrors statusN; the list reload below runs whatever the outcome.
			boolean sta = true;
			if (!statusN.equals("1")) {
				sta = false;

			}

		

			AUTGetInfoLoaderTask = new AUTGetInfoLoaderTask();

			AUTGetInfoLoaderTask.execute("");

		}
	}

	/**
	 * Creates a set with a form-encoded POST of nameNEwSets and the dostup visibility, then
	 * reloads the list when finished. The result is recorded in statusN and status in the same way
	 * as in EditSets.
	 */
	private class addSets extends
			AsyncTask<String, Void, List<HashMap<String, Object>>> {

		JSONObject jObject;

		List<HashMap<String, Object>> rows = null;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {

			String URL = "https://picture-board.example/api/v1/user/sets/";

			String HOST_NAME = "picture-board.example";

			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {

				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));

				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope("picture-board.example",
						AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));
				httpclient.setCredentialsProvider(credProvider);
				HttpPost httppost = new HttpPost(URL);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("name", nameNEwSets));
				nameValuePairs.add(new BasicNameValuePair("public", dostup));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"utf-8"));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				// Set only after execute returns; an exception during the request leaves the
				// previous value.
				statusN = "0";
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == 200) {
					statusN = "1";
				}
				if (entity != null) {
					String _response = EntityUtils.toString(entity, "UTF-8");

					status = _response;
					GetCurrentUserSetsJSONParser parser = new GetCurrentUserSetsJSONParser();

					Log.d("XXX", "" + _response);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				httpclient.getConnectionManager().shutdown();
			}

			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls) {
			boolean sta = true;
			if (!statusN.equals("1")) {
				sta = false;

			}

		
			// Reloads the list, so the new set shows up if the server accepted it.
			AUTGetInfoLoaderTask = new AUTGetInfoLoaderTask();

			AUTGetInfoLoaderTask.execute("");

		}
	}
}
