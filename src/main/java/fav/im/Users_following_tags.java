/*
 * Shows, in a staggered grid, the tags that the user named in the intent extra "name_user"
 * follows, loading them page by page from a JSON web API that uses HTTP Basic auth. onCreate
 * attaches the adapter and, if a network is up, starts a LoaderTask. Each LoaderTask requests the
 * page in the field page and moves page forward. It parses the body with GetDefaultImageInfo, and
 * on the UI thread turns the rows into SomeData items that fun() appends to the adapter. onScroll
 * starts the next LoaderTask once the end of the grid is visible and the previous task has
 * finished.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.analytics.GoogleAnalytics;

import favim.api.GetDefaultImageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public
class Users_following_tags extends Activity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Raw body of the latest response, written from the background thread.
	 */
	String lastResponse;
	int k=0;
	/**
	 * Read from the intent extra in onCreate, spliced into the request URL and passed on by tagss.
	 */
	String name_user;
	public static final int					SAMPLE_DATA_ITEM_COUNT	= 30;
	public static final String					SAVED_DATA_KEY			= "SAVED_DATA";

	private static final String					TAG						= "StaggeredGridActivity";

	private StaggeredGridView	mGridView;

	private boolean				mHasRequestedMore;

	private univerasLoadAdapter			mAdapter;

	private ArrayList<String>	mData;
	/**
	 * Holds only the page most recently delivered; onPostExecute replaces it before fun() appends
	 * it.
	 */
	List<SomeData> smArray;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_tags1);


		// Any exception here is swallowed: if the intent has no extras, getExtras() returns null,
		// the call throws, and no load starts.
		try {

		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);

		getLayoutInflater();

		mAdapter = new univerasLoadAdapter(this);

		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(this);

		// With no connection no task is created, so downloadTask stays null and onScroll never
		// starts one, because it needs a non-null finished task.
		if (isInternetOn()) {

			name_user = getIntent().getExtras().getString("name_user");

			downloadTask = new LoaderTask();
			downloadTask.execute("");

		}

		}catch (Exception e) { }

	}

	@SuppressLint("NewApi")
	void fun()
    {

	    	mAdapter.addAll(smArray);
	    	mAdapter.notifyDataSetChanged();


	}

	/**
	 * At most one load runs at a time; an AsyncTask runs only once, so each page needs a new
	 * LoaderTask.
	 */
	LoaderTask	downloadTask;
	/**
	 * Next page to request, starting at 1; doInBackground moves it forward before the request
	 * runs, so a page that fails is skipped, not retried.
	 */
	int page=1;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount
				+ " totalItemCount:" + totalItemCount);
		// Example: firstVisibleItem 10, visibleItemCount 8, totalItemCount 18 gives 18 >= 18, so a
		// load is due; an empty grid gives 0 >= 0 and also counts.
		boolean lastInScreen = (firstVisibleItem + visibleItemCount) >= totalItemCount;
		if (lastInScreen) {
			int lastInScreen1 = firstVisibleItem + visibleItemCount;
			if (lastInScreen1 >= totalItemCount) {
				Log.d(TAG, "onScroll lastInScreen - so load more");
				mHasRequestedMore = true;
				if (lastInScreen == true) {
					// Start the next page only once the previous request is done
					if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
						downloadTask = new LoaderTask();
						downloadTask.execute("");

					}
				}
			}
		}
	}

	private void onLoadMoreItems() {
	    downloadTask = new LoaderTask();
		downloadTask.execute("");
		mHasRequestedMore = false;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
		return true;
	}
	/**
	 * Downloads and parses one page off the UI thread, then adds it to the grid in onPostExecute.
	 */
	private
	class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>> {


		/**
		 * Stays null if the body isn't valid JSON, and is then passed to the parser as null.
		 */
		JSONObject jObject;

		List<HashMap<String, Object>> rows=null;



		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {



			String URL = "https://images.example/api/v1/user/"+name_user+"/following/tags/"+"?page="+page;
			page=page+1;



			System.out.println("----URL------------------------" + URL);


			// the signed-in user's stored login, as on the other screens
			String USER_NAME = getSharedPreferences("login", MODE_PRIVATE).getString("login", "");

			// Empty string when no password is stored under "login".
			String PASSWORD = getSharedPreferences("login", MODE_PRIVATE).getString("password", "");

			String HOST_NAME = "images.example";

			DefaultHttpClient httpclient = new DefaultHttpClient();

			try {

			// This credential, for port 443 only, is dropped at the setCredentialsProvider call
			// below, which installs a new provider.
			httpclient.getCredentialsProvider().setCredentials(



			new AuthScope(HOST_NAME, 443),



			new UsernamePasswordCredentials(USER_NAME, PASSWORD));





			CredentialsProvider credProvider = new BasicCredentialsProvider();



			credProvider.setCredentials(







			new AuthScope("images.example", AuthScope.ANY_PORT),







			new UsernamePasswordCredentials(USER_NAME, PASSWORD));







			// After this the client answers auth challenges with the any-port credential for
			// images.example.
			httpclient.setCredentialsProvider(credProvider);

			HttpGet httpget = new HttpGet(URL);




			// Sends Basic credentials up front, encoded as UTF-8 (false means not a proxy header),
			// so the first request is already authorised without waiting for a 401.
			httpget.addHeader(BasicScheme.authenticate(



			new UsernamePasswordCredentials(USER_NAME, PASSWORD),



			"UTF-8", false)); httpget.setHeader("Content-Type", "application/json");


			HttpResponse response = httpclient.execute(httpget);

			HttpEntity entity = response.getEntity();



			// The status code isn't checked on this path, so an error body is still handed to the
			// JSON parser.
			if (entity != null) {

			String _response = EntityUtils.toString(entity,"UTF-8");

			lastResponse=_response;

			System.out.println("------------------------------------------" + _response);




			try {

			jObject = new JSONObject(_response);


			} catch (Exception e) {

			Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());

			}

			// Turns the JSON into a list of maps; onPostExecute reads the keys "imageLogo_path"
			// and "id" from each map.
			GetDefaultImageInfo parser = new GetDefaultImageInfo();



			try {


			// If the request or parsing fails, rows stays as it was, which is null until a
			// parse succeeds.
			rows= parser.parse(jObject);

			} catch (Exception ex) {




			System.out.println("------------------------------------------" + ex.toString());

			Log.e("22222222222222222222222222Exception = ", ex.toString());

			}



			Log.d("XXX", _response);

			}

			} catch(Exception ex) {

			ex.printStackTrace();

			Log.e("22222222222222222222222222Exception = ", ex.toString());



			System.out.println("---------------------------------------ddddd---");

			} finally {

				// Releases the connections whether the request succeeded or threw.
				httpclient.getConnectionManager().shutdown();



				System.out.println("------------------------------------------ddddddd");

			}







			HttpClient client = new DefaultHttpClient();





			HttpGet httpGet = new HttpGet("https://images.example/api/v1/home/following/tags/");



			httpGet.addHeader(BasicScheme.authenticate(



			new UsernamePasswordCredentials(USER_NAME, PASSWORD),



			"UTF-8", false)); httpGet.setHeader("Content-Type", "application/json");



			try {



			HttpResponse response = client.execute(httpGet);



			HttpEntity entity = response.getEntity();





			StatusLine statusLine = response.getStatusLine();



			int statusCode = statusLine.getStatusCode();



			if (statusCode != 200) {



			System.out.println("Failed to download file");







			}





			} catch (ClientProtocolException e) {



			e.printStackTrace();



			System.out.println("Faiffffled to download file");







			} catch (IOException e) {



			System.out.println("Fddailed to download file");



			e.printStackTrace();



			}





			// Null when the request, the JSON or the parse failed.
			return rows;



			}



			@Override
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.CUPCAKE)
			protected void onPostExecute(List<HashMap<String, Object>> ls) {

				// Nothing was downloaded or parsed, or the last page has passed
				if (ls == null || ls.isEmpty()) {
					return;
				}

				// A fresh list per page, so fun() appends only this page while the adapter keeps
				// the earlier ones.
				smArray = new ArrayList<SomeData>(ls.size());


		    for(int i=0;i<ls.size();i++){
		    	HashMap<String, Object> hm =  ls.get(i);
				// The casts need String values; any other type throws ClassCastException on the UI
				// thread.
				String imgUrl = (String) hm.get("imageLogo_path");
				String s=(String) hm.get("details");
				String id=(String) hm.get("id");


				SomeData sm=new SomeData();
				sm.Sid=id;
				sm.Surl=imgUrl;


				smArray.add(sm);

		    }




		    // Runs on the UI thread, so the adapter can be changed here.
		    fun();







		    }

	}

	/**
	 * Returns SAMPLE_DATA_ITEM_COUNT (30) copies of "SAMPLE #".
	 */
	public static ArrayList<String> generateSampleData() {
		ArrayList<String> data = new ArrayList<String>(SAMPLE_DATA_ITEM_COUNT);
		for (int i = 0; i < SAMPLE_DATA_ITEM_COUNT; i++) {
			data.add("SAMPLE #");
		}
		return data;
	}

	public void recentt(View v) {

		// Finishing means Back won't return to this screen.
		Intent m = new Intent(Users_following_tags.this,MainActivity.class);
		startActivity(m);
		finish();


	}


	public void tagss(View v) {

		// Restarts this screen for the same user, so page goes back to 1 and the grid starts
		// empty.
		Intent m = new Intent(Users_following_tags.this,Users_following_tags.class);
		m.putExtra("name_user", name_user);
		startActivity(m);
		finish();


	}

	public void userss(View v) {






		// Opens the followed-users screen without passing name_user.
		Intent m = new Intent(Users_following_tags.this,CurentUsers_following_users.class);
		startActivity(m);
		finish();


	}


	@Override
	protected void onStart() {
		super.onStart();
	    // Paired with the EasyTracker stop in onDestroy.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	    EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onDestroy() {
	   super.onDestroy();  // Always call the superclass method first
	   EasyTracker.getInstance(this).activityStop(this);

	}
	/**
	 * Returns true if App.state reports mobile or Wi-Fi as connected or connecting. If either is
	 * disconnected, it shows a blocking dialog and returns false; any other mix of states returns
	 * false without a dialog.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })  public final boolean isInternetOn() {

			 boolean status = false;

			  ConnectivityManager connec = (ConnectivityManager)

			  getSystemService(Context.CONNECTIVITY_SERVICE);



			  if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||

			  App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||

			  App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||

			  App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

			  status = true;

			  } else if (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||

			  App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {



			 AlertDialog.Builder myDialog = new AlertDialog.Builder(Users_following_tags.this);

			 myDialog.setTitle("No internet connection");

			 // Back can't dismiss it; only Refresh or Exit closes it.
			 myDialog.setCancelable(false);

			TextView textView=new TextView(Users_following_tags.this);

			textView.setText("Please, try again later ");



			textView.setTextColor(Color.BLACK);

			RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(

			RelativeLayout.LayoutParams.FILL_PARENT,

			RelativeLayout.LayoutParams.FILL_PARENT);



			textView.setLayoutParams(textViewLayoutParams);

			textView.setPadding(10, 10, 10, 10);

			textView.setGravity(Gravity.CENTER);

			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(Users_following_tags.this);

			layout.setOrientation(LinearLayout.VERTICAL);

			myDialog.setView(textView);


			myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			// Once connected, this opens MainActivity instead of reloading this screen.
			if (isInternetOn()) {

			finish();



			Intent main = new Intent(Users_following_tags.this, MainActivity.class);

			startActivity(main);





			} else {

			// The result is ignored; if still offline, the call shows a fresh dialog.
			isInternetOn();

			}

			}


			});

			myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {



			// Closes this screen.
			finish();



			}



			});





			myDialog.show();



			status = false;

			}

			 return status;

			 }

	}
