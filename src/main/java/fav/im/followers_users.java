/*
 * Shows a paged grid of one user's followers, or of the users they follow. onCreate checks the
 * connection, attaches a univerasLoadAdapter to the StaggeredGridView and starts the first
 * LoaderTask. Each task fetches one page of JSON on a background thread and parses it with
 * GetFollowersUsers; onPostExecute then turns the rows into SomeData items, and appendToGrid adds
 * them to the adapter. onScroll starts the next task only after the previous one has FINISHED, so
 * only one page request runs at a time. The intent extras "name_user" and "r" choose the user and
 * the list.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import favim.api.GetFollowersUsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class followers_users extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Raw body of the most recent response, written by the background task.
	 */
	String lastResponse;
	/**
	 * Items built by the last onPostExecute; appendToGrid reads this list, so it must be filled
	 * before that call.
	 */
	List<SomeData> smArray;
	/**
	 * The current page task; onScroll checks its status before it allows another request.
	 */
	LoaderTask downloadTask;
public static final String SAVED_DATA_KEY = "SAVED_DATA";
public static final int SAMPLE_DATA_ITEM_COUNT = 30;

private static final String TAG = "StaggeredGridActivity";
  int loadCount = 0;
	private StaggeredGridView mGridView;
	private boolean mHasRequestedMore;
	/**
	 * Next page to request. It starts at 1 and doInBackground increments it right after building
	 * the URL, so the first task asks for page 1, the second for page 2, and so on.
	 */
	int page=1;
	String name_user="";
	/**
	 * Intent extra; the value "wi" switches requests to the following list, and any other value,
	 * null included, means followers.
	 */
	String r;
	private univerasLoadAdapter mAdapter;
	private ArrayList<String> mData;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.followers_users_grid);
		//----------имя пользователя
		   try
			{	
			   

			   // Setup runs only when a connection is reported; otherwise isInternetOn has already
			   // shown its dialog and the grid stays empty. Any exception during setup is caught
			   // and ignored below, so a failure here leaves no first load.
			   if(isInternetOn() == true){
		mGridView = (StaggeredGridView) findViewById(R.id.grid_view);
		
		LayoutInflater layoutInflater = getLayoutInflater(); // or activity.getLayoutInflater();

		
		mAdapter = new univerasLoadAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(this);
		
		// getExtras() must be non-null here; otherwise the exception skips the first load.
		name_user=getIntent().getExtras().getString("name_user");
		r=getIntent().getExtras().getString("r");
		// The adapter is set before the first task starts, so onPostExecute always finds mAdapter
		// ready.
		downloadTask = new LoaderTask();
		downloadTask.execute("");
			   }}
		   catch (Exception e) {
		
			}}
			
		
	
	@SuppressLint("NewApi")
	void appendToGrid() {

		   // Appends the whole of the last page; notifyDataSetChanged then redraws the grid with
		   // the new items.
		   mAdapter.addAll(smArray); 
			mAdapter.notifyDataSetChanged();

	}
	
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "onScrollStateChanged:" + scrollState);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:"
				+ totalItemCount);
		// True once the last visible item is the last item; for example, first 20 plus visible 10
		// against total 30 gives 30 >= 30.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		if(firstVisibleItem+visibleItemCount>=totalItemCount) {
			Log.d(TAG, "onScroll lastInScreen - so load more");
			mHasRequestedMore = true;
			// A task that is still PENDING or RUNNING blocks a new request, so the many scroll
			// callbacks near the end start only one load. If onCreate never created a task,
			// downloadTask is null and no page is ever requested.
			if(loadMore && downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED) { 
				onLoadMoreItems();
			}
			
		}

	}

	private void onLoadMoreItems() {
		// An AsyncTask instance can run only once, so each page needs a new task.
		downloadTask = new LoaderTask();
		downloadTask.execute("");
	   	       mHasRequestedMore = false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Item Clicked: " + position, Toast.LENGTH_SHORT).show();
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
		return true;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();

		// Starts analytics tracking for this screen; onDestroy calls the matching activityStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Loads one page in the background and hands the parsed rows to the UI thread. doInBackground
	 * returns null when the request or the parsing fails, and onPostExecute then adds nothing.
	 */
	private  class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>>
	{
	
		JSONObject jObject;
		
		List<HashMap<String, Object>> rows = null;

		
		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			
			// The path holds the user name, then the following or followers segment chosen by r,
			// then the current page as a query parameter.
			String URL ="http://favim.com/api/v1/user/"+name_user+("wi".equals(r) ? "/following/" : "/followers/")+"?page="+page;
			// Incremented on the background thread before the request is sent, so the next task
			// reads the new value.
			page++;
			System.out.println("----URL------------------------"+URL);
			
			// Each page uses a new client; the finally block shuts its connection manager down
			// whatever the outcome.
			DefaultHttpClient httpclient = new DefaultHttpClient();	
			try {
				     System.out.println("URL=================="+URL);
                     HttpGet httpget = new HttpGet(URL);
                     httpget.setHeader("Content-Type","application/json");
                     HttpResponse response = httpclient.execute(httpget);
                     /**
                         *Checking response
                         **/
                     HttpEntity entity = response.getEntity();
                     
                     if(entity!= null)
                     {
                          String _response=EntityUtils.toString(entity,"UTF-8");
                          lastResponse = _response;
                          System.out.println("------------------------------------------"+_response );
                          
                         
                   
                          try{
                        	  
                         // A parse error is only logged; jObject then stays null for this task and
                         // is still passed to the parser below.
                         jObject = new JSONObject(_response);
  
                          }catch(Exception e){
                                    Log.e("1111111111111111111111111111111111JSON Exception1=   ", e.toString());
                            }
                         
                          GetFollowersUsers parser = new GetFollowersUsers();
                          
                          try{
                        	  
         		         // Any exception from the parser is caught and rows stays null, so the
         		         // grid gets nothing from this page.
         		         rows = parser.parse(jObject);
                          
         		            
                        } 
                        catch (Exception e) {

         				System.out.println("------------------------------------------"+e.toString());
                        	Log.e("22222222222222222222222222Exception = ", e.toString());
         			} 
Log.d("XXX", ""+_response);
            }
                    }
                    catch(Exception e)
                    {
                          //Print error in case if any exception occurs  
                    	e.printStackTrace();
                    	Log.e("22222222222222222222222222Exception = ", e.toString());
                    	System.out.println("---------------------------------------ddddd---");
                    } finally {
                         
                         // Runs after both success and failure, so every page's client is closed.
                         httpclient.getConnectionManager().shutdown();
                         System.out.println("------------------------------------------ddddddd");
                    }

return rows;
}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	@Override
		protected void onPostExecute(List<HashMap<String, Object>> ls)
		{
		// A null result from a failed load and an empty page both leave the grid unchanged.
		if(ls != null && ls.size() != 0){{

		smArray = new ArrayList<SomeData>(ls.size());
		for (int i = 0; i < ls.size(); i++) {
				HashMap<String, Object> hm = ls.get(i);
				// Each row's "imageLogo_path" becomes the item's Surl and its "id" becomes Sid.
				String imgUrl=(String)hm.get("imageLogo_path");
				String s=(String)hm.get("details");
				String idd=(String)hm.get("id");
				SomeData sm=new SomeData();
				sm.Sid=idd;
				sm.Surl=imgUrl;
				
				smArray.add(sm);
				
					}
		
		  appendToGrid();}}
		}
	}
	
    /**
     * Returns whether a mobile or Wi-Fi connection is up; if both are down,
     * shows a dialog offering to refresh or exit.
     */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (App.state(connec, ConnectivityManager.TYPE_MOBILE) ==
				android.net.NetworkInfo.State.CONNECTED ||
				App.state(connec, ConnectivityManager.TYPE_MOBILE) ==
				android.net.NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) ==
				android.net.NetworkInfo.State.CONNECTING ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) ==
				android.net.NetworkInfo.State.CONNECTED) {

			// if connected with internet
			return true;

		} else if (
				App.state(connec, ConnectivityManager.TYPE_MOBILE) ==
				android.net.NetworkInfo.State.DISCONNECTED ||
				App.state(connec, ConnectivityManager.TYPE_WIFI) ==
				android.net.NetworkInfo.State.DISCONNECTED) {

			// Reached only when mobile or Wi-Fi reports DISCONNECTED. The dialog cannot be
			// cancelled, so the user must pick Refresh or Exit.
			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog.setTitle("No internet connection");
			myDialog.setCancelable(false);
			TextView textView = new TextView(this);
			textView.setText("Please, try again later ");
			textView.setTextColor(Color.BLACK);

			RelativeLayout.LayoutParams textViewLayoutParams =
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(textViewLayoutParams);
			textView.setPadding(10, 10, 10, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);     

			myDialog.setView(textView);

			myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {					           
				public void onClick( DialogInterface arg0, int arg1) {

					// Once a connection is back, this screen closes and MainActivity opens in its
					// place instead of retrying here; otherwise isInternetOn runs again and shows
					// a new dialog.
					if (isInternetOn() == true) {
						finish();
						Intent main = new Intent(followers_users.this, MainActivity.class);
						startActivity(main);
					}

					else {

						isInternetOn();
					}

				}
			});
			myDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {					
				public void onClick( DialogInterface arg0,  int arg1) {


					finish();

				}
			});

			myDialog.show();


		}
		// Returned both after the dialog is shown and when neither branch matched, for example
		// when both networks report another state.
		return false;
		
	}
	
}
