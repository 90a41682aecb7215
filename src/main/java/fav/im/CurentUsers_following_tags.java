/*
 * Shows an endlessly scrolling staggered grid of images, loaded page by page from the
 * following-tags endpoint of the gallery API, behind a sliding side menu whose layout depends on
 * whether a login is saved. onCreate checks connectivity, reads the saved login, password and
 * avatar URL from the private "login" preferences, wires the grid to its adapter and starts the
 * first LoaderTask. Each LoaderTask fetches page number page with Basic authentication on a
 * background thread, advances page, and hands the parsed rows to onPostExecute, which turns them
 * into SomeData items and appends them through refreshGrid. onScroll starts the next LoaderTask
 * only once the last item is on screen and the previous task has finished, so at most one page
 * request runs at a time. An "r" extra equal to "r" selects the second layout and marks every item
 * as "Tags" instead of "Home".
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
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Acts as its own scroll and item listener for the grid; the public methods that take a View open
 * the menu or other screens.
 */
public class CurentUsers_following_tags extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{


    private static final String TAG = "StaggeredGridActivity";

    public static final String SAVED_DATA_KEY = "SAVED_DATA";

    private StaggeredGridView mGridView;

    private boolean mHasRequestedMore;

    /**
     * Holds every page loaded so far, because refreshGrid appends each new batch after the items
     * already shown.
     */
    private univerasLoadAdapter mAdapter;

    private ArrayList<String> mData;

    SlidingMenu menu;
    /**
     * Preferences file whose name is the login constant; it holds the login, the password and
     * "userpic_url".
     */
    SharedPreferences mSetting;
    /**
     * Empty strings mean no saved login: the logged-out menu is shown, and the empty pair is still
     * sent as Basic credentials by LoaderTask.
     */
    String loginS = "",passwordS = "";
    ImageView avatarka;
    String userpic_urlS;
    /**
     * Raw body of the most recent paged response, written on the LoaderTask background thread.
     */
    String lastResponse;
    /**
     * Used both as the preferences file name and as the key for the user name; password is the key
     * for the password.
     */
    public static final String login = "login";
    public static final String password = "password";
    /**
     * Next page to request; it starts at 1 and doInBackground increments it before sending, so
     * even a failed request moves on to the following page.
     */
    int k = 0,page = 1;
    /**
     * Only the latest batch; each onPostExecute replaces it before refreshGrid appends it to the
     * adapter.
     */
    List<SomeData> smArray;
    /**
     * Size of the list built by generateSampleData.
     */
    public static final int SAMPLE_DATA_ITEM_COUNT = 30;


    /**
     * Most recent page task; onScroll reads its status to decide whether another page may start,
     * and it stays null when the device is offline in onCreate.
     */
    LoaderTask downloadTask;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sets the first layout up front so a layout exists even when there are no extras; the
        // second call below replaces it.
        setContentView(R.layout.activity_main_tags1);
        // Any exception during setup is caught and dropped, leaving the activity with whatever was
        // set up before it.
        try
        {
            Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                // Only a present "r" extra changes anything: exactly "r" selects the second
                // layout, and any other value sets the first layout again.
                if(extras.getString("r") != null)
                {
                    String r = extras.getString("r");
                    if(r.equals("r"))
                    {
                        setContentView(R.layout.activity_main_tags2);
                    }
                    else
                    {
                        setContentView(R.layout.activity_main_tags1);
                    }
                }
            }

            // When offline, the menu, grid and first task are never created, and isInternetOn may
            // have shown its retry dialog.
            if(isInternetOn())
            {
                menu = new SlidingMenu(this);
                menu.setMode(SlidingMenu.LEFT);
                int display_mode = getResources().getConfiguration().orientation;

                // In portrait the menu can be dragged open from the screen edge; in landscape
                // touch dragging is off and the menu opens only through menu(View).
                if(display_mode == Configuration.ORIENTATION_PORTRAIT)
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

                // After logout the key still exists with an empty value, so this branch runs and
                // loginS ends up "", which picks the logged-out menu below.
                if(mSetting.contains(login))
                {
                    loginS = mSetting.getString(login, "");
                    passwordS = mSetting.getString(password, "");
                    userpic_urlS = mSetting.getString("userpic_url", "");

                }

                if(!loginS.equals(""))
                {
                    menu.setMenu(R.layout.menu);
                    TextView nameUsers = (TextView)findViewById(R.id.nameUsers);

                    nameUsers.setText(loginS);
                    ImageView avatarka = (ImageView)findViewById(R.id.avatarka);

                    // Shows the saved avatar; if the URL is empty, the loader shows the ic_empty
                    // drawable instead.
                    load(avatarka, userpic_urlS);
                }
                else
                {
                    menu.setMenu(R.layout.menulogout);
                }


                mGridView = (StaggeredGridView) findViewById(R.id.grid_view);

            getLayoutInflater();
            mAdapter = new univerasLoadAdapter(this);

            mGridView.setAdapter(mAdapter);
            mGridView.setOnScrollListener(this);
            // Starts loading page 1; every later page is started from onScroll.
            downloadTask = new LoaderTask();
            downloadTask.execute(""  );
            }
        }
        catch(Exception e)
        {

        }

    }

    /**
     * Loads url into v asynchronously with the ic_stub, ic_empty and ic_error placeholders, memory
     * and disk caching, and EXIF orientation. RGB_565 stores 2 bytes per pixel instead of 4 for
     * ARGB_8888, halving bitmap memory. The listeners do nothing, so completion and failure are
     * not reported anywhere.
     */
    void load(ImageView v, String url)
    {


        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url,v,options,new SimpleImageLoadingListener(){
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
            public void onProgressUpdate(String imageUri, View view, int current, int total)
            {
            }
        });



    }
    /**
     * Closes this screen, returning to whatever is below it in the back stack.
     */
    public void menu1(View v)
    {
        this.finish();
    }



    /**
     * Called on the main thread from onPostExecute after smArray has been filled; addAll appends,
     * so earlier pages stay visible, and notifyDataSetChanged redraws the grid.
     */
    @SuppressLint("NewApi")
    void refreshGrid()
    {

        mAdapter.addAll(smArray);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only logs; paging is decided in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        Log.d(TAG, "onScrollStateChanged:" + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

        Log.d(TAG, "onScroll firstVisibleItem:" + firstVisibleItem +
                " visibleItemCount:" + visibleItemCount +
                " totalItemCount:" + totalItemCount);
        // With firstVisibleItem 10, visibleItemCount 6 and totalItemCount 16, 10 + 6 >= 16 holds,
        // so the bottom has been reached. On an empty grid 0 + 0 >= 0 also holds, so a scroll
        // callback can ask for another page.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // the last item is on screen, so the bottom of the grid is reached: download the next page
        if(lastInScreen >= totalItemCount)
        {
            Log.d(TAG, "onScroll lastInScreen - so load more");
            mHasRequestedMore = true;

            // The null check covers the offline path; requiring FINISHED skips PENDING and RUNNING
            // tasks, so repeated scroll callbacks while a page loads do not start duplicate
            // requests.
            if (loadMore && downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.FINISHED)
            {
                onLoadMoreItems();
            }
        }
    }

    /**
     * A new LoaderTask is built each time because an AsyncTask instance can be executed only once.
     */
    private void onLoadMoreItems()
    {
        downloadTask = new LoaderTask();
        downloadTask.execute(""  );
        mHasRequestedMore = false;
    }

    /**
     * Only shows the clicked position in a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id)
    {
        Toast.makeText(this, "Item Clicked: " + pos, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returning true consumes the long click, so no ordinary click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
        return true;
    }
    /**
     * Returns a list of SAMPLE_DATA_ITEM_COUNT (30) identical placeholder strings.
     */
    public static ArrayList<String> generateSampleData()
    {
        ArrayList<String> data = new ArrayList<String>(SAMPLE_DATA_ITEM_COUNT);
        for (int i = 0; i < SAMPLE_DATA_ITEM_COUNT; i++)
        {
            data.add("SAMPLE #");
        }
        return data;
    }


    /**
     * Opens MainActivity and finishes this screen so it leaves the back stack.
     */
    public void recenttt(View v)
    {
        Intent m = new Intent(this, MainActivity.class);
        startActivity(m);
        finish();
    }
    /**
     * Restarts this screen without extras, so it uses the first layout and marks items "Home".
     */
    public void tagsss(View v)
    {
        Intent m = new Intent(this, CurentUsers_following_tags.class);
        startActivity(m);
        finish();
    }
    public void usersss(View v)
    {
        Intent m = new Intent(this, CurentUsers_following_users.class);
        startActivity(m);
        finish();
    }
    /**
     * Opens the sliding menu with animation.
     */
    public void menu(View v)
    {
        menu.showMenu(true);
    }

	/**
	 * Opens the login screen on top of this one without finishing it.
	 */
	public void signin(View v) {
		menu.showMenu(true);
		Intent m = new Intent(this, login.class);
		startActivity(m);
	}
    /**
     * Overwrites the login and password with empty strings rather than removing them, and leaves
     * "userpic_url" in place; apply writes asynchronously. MainActivity is started without
     * finishing this screen.
     */
    @SuppressLint("NewApi")
    public void logout(View v)
    {
        mSetting = getSharedPreferences(login, MODE_PRIVATE);
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString(login,"");
        editor.putString(password,"");
        editor.apply();
        menu.showMenu(true);

        Intent m = new Intent(this, MainActivity.class);
        startActivity(m);
    }
    /**
     * Opens the site in whatever app handles ACTION_VIEW for the URL, usually a browser.
     */
    public void faq(View v)
    {
        menu.showMenu(true);
        String url = "http://www.gallery.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    public void color(View v)
    {
        menu.showMenu(true);
        Intent m = new Intent(this, palitra_colors.class);
        startActivity(m);
    }
    public void message(View v)
    {

        menu.showMenu(true);
        Intent m = new Intent(this, message.class);
        startActivity(m);
    }
    public void tags(View v)
    {
        menu.showMenu(true);
        Intent m = new Intent(this, popular_tags.class);
        startActivity(m);
    }
    public void popular(View v)
    {

        menu.showMenu(true);
        Intent m = new Intent(this, popularN.class);
        startActivity(m);
    }

    public void sets(View v)
    {

        menu.showMenu(true);
        Intent m = new Intent(this, sets.class);
        startActivity(m);
    }
    /**
     * finish only marks the activity to close, so the startActivity after it still runs.
     */
    public void recentt(View v)
    {

        menu.showMenu(true);
        finish();
        Intent m = new Intent(this, MainActivity.class);
        startActivity(m);
    }
    public void upload(View v)
    {

        menu.showMenu(true);
        Intent m = new Intent(this, upload_image.class);
        startActivity(m);
    }

    public void edit_profile(View v)
    {
        menu.showMenu(true);
        Intent m = new Intent(this, edit_profile.class);
        startActivity(m);
    }
    public void user(View v)
    {
        menu.showMenu(true);
        Intent m = new Intent(this, userOLD.class);
        startActivity(m);

    }
    /**
     * Reports the start to both analytics trackers; EasyTracker gets its stop in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this); //Tracking google
        EasyTracker.getInstance(this).activityStart(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasyTracker.getInstance(this).activityStop(this);

    }
    /**
     * Returns true when mobile or Wi-Fi is connected or connecting. If either is disconnected it
     * shows a non-cancelable dialog and returns false. If neither test matches, for example both
     * in another state, it returns false without a dialog.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public final boolean isInternetOn()
    {
        boolean InternatFlag = false;
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections
        if ((App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED)
                ||
                (App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING)
                ||
                (App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING)
                ||
                (App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED)
                ) {

            InternatFlag = true;

        }
        // mobile or wifi is disconnected: ask the user to retry or exit
        else if ((App.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED)
                ||
                (App.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED)
                ) {


            // setCancelable(false) forces the user to pick Refresh or Exit.
            AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
            myDialog.setTitle("No internet connection");
            myDialog.setCancelable(false);
            TextView textView = new TextView(this);
            textView.setText("Please, try again later ");
            textView.setTextColor(Color.BLACK);
            android.widget.RelativeLayout.LayoutParams textViewLayoutParams = new
                    android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
                    android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
            textView.setLayoutParams(textViewLayoutParams);
            textView.setPadding(10, 10, 10, 10);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            myDialog.setView(textView);
            // Once online, Refresh finishes this screen and opens MainActivity rather than
            // reloading it; still offline, it calls isInternetOn again, which shows a fresh dialog
            // while a network is disconnected.
            myDialog.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    if (isInternetOn())
                    {

                        finish();
                        Intent main = new Intent(CurentUsers_following_tags.this, MainActivity.class);
                        startActivity(main);
                    }
                    else
                    {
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
            InternatFlag = false;
        }
        return InternatFlag;
    }
    /**
     * Takes unused string parameters and returns parsed rows as maps; a fresh instance is made per
     * page, so rows and jObject start as null each time.
     */
    private class LoaderTask extends AsyncTask<String, Void, List<HashMap<String, Object>>>
    {

        List<HashMap<String, Object>> rows = null;
        JSONObject jObject;


        @Override
        protected List<HashMap<String, Object>> doInBackground(String... strJson)
        {


            // page is read and then incremented: with page 3 the URL ends in ?page=3 and page
            // becomes 4.
            String URL = "https://gallery.example/api/v1/home/following/tags/?page=" + page;
            page++;
            System.out.println("----URL------------------------" + URL);
            String HOST_NAME = "gallery.example";
            DefaultHttpClient httpclient = new DefaultHttpClient();
            try
            {

                httpclient.getCredentialsProvider().setCredentials(
                        new AuthScope(HOST_NAME, 443),
                        new UsernamePasswordCredentials(loginS, passwordS)
                );
                CredentialsProvider credProvider = new BasicCredentialsProvider();
                credProvider.setCredentials(
                        new AuthScope("gallery.example", AuthScope.ANY_PORT),
                        new UsernamePasswordCredentials(loginS, passwordS));

                httpclient.setCredentialsProvider(credProvider);
                HttpGet httpget = new HttpGet(URL);
                // Adds the Basic Authorization header up front, so the request carries credentials
                // without waiting for a 401 challenge; false makes it an Authorization header, not
                // a Proxy-Authorization one.
                httpget.addHeader(BasicScheme.authenticate(
                        new UsernamePasswordCredentials(loginS, passwordS),
                        "UTF-8", false));
                httpget.setHeader("Content-Type", "application/json");
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null)
                {
                    // Decodes the whole body as UTF-8 and keeps it in lastResponse.
                    String _response = EntityUtils.toString(entity, HTTP.UTF_8);
                    lastResponse = _response;
                    System.out.println("------------------------------------------" + _response);

                    try
                    {
                        // On invalid JSON the exception is only logged and jObject keeps its
                        // previous value, null for this fresh task.
                        jObject = new JSONObject(_response);

                    }
                    catch (Exception e)
                    {
                        Log.e("1111111111111111111111111111111111JSON Exception1=   ",e.toString());
                    }
                    GetDefaultImageInfo parser = new GetDefaultImageInfo();
                    try
                    {

                        // When the JSON parse above failed, jObject is still null here and
                        // rows stays null unless the parser returns a list.
                        rows = parser.parse(jObject);
                    }
                    catch (Exception e)
                    {
                        System.out.println("------------------------------------------" + e.toString());
                        Log.e("22222222222222222222222222Exception = ",e.toString());
                    }

                    Log.d("XXX",_response+"");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e("22222222222222222222222222Exception = ",e.toString());
                System.out.println("---------------------------------------ddddd---");
            }
            finally
            {
                // Releases this client's connections whether or not the request or parsing threw.
                httpclient.getConnectionManager().shutdown();
                System.out.println("------------------------------------------ddddddd");
            }


            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("https://gallery.example/api/v1/home/following/tags/");
            httpGet.addHeader(BasicScheme.authenticate(
                    new UsernamePasswordCredentials(loginS, passwordS),
                    "UTF-8", false));
            httpGet.setHeader("Content-Type", "application/json");
            HttpResponse response;
            try {
                response = client.execute(httpGet);
                // Get hold of the response entity
                HttpEntity entity = response.getEntity();
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                if (statusCode != 200)
                {
                    System.out.println("Failed to download file");
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                System.out.println("Faiffffled to download file");
            } catch (IOException e) {
                System.out.println("Fddailed to download file");
                e.printStackTrace();
            }


            // Returns the rows parsed from the paged request, or null if it or its parsing failed;
            // AsyncTask passes them to onPostExecute on the main thread.
            return rows;
        }

        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        protected void onPostExecute(List<HashMap<String, Object>> ls)
        {
            // nothing was parsed when the request failed; past the last page nothing changes, so
            // the grid asks for no further page
            if (ls == null || ls.isEmpty())
            {
                return;
            }
            // Each map becomes one SomeData with Sid from "id" and Surl from "imageLogo_path",
            // both cast to String.
            smArray = new ArrayList<SomeData>(ls.size());
            for(int i = 0; i < ls.size(); i++)
            {
                HashMap<String , Object> hm  = ls.get(i);
                String imgUrl = (String)hm.get("imageLogo_path");
                String s = (String)hm.get("details");
                String idd = (String)hm.get("id");

                SomeData sm = new SomeData();
                sm.Sid = idd;
                sm.Surl = imgUrl;
                // Defaults to "Home"; the same "r" extra rule that picked the layout in onCreate
                // switches it to "Tags".
                sm.tup = "Home";
                Bundle extras = getIntent().getExtras();
                if(extras != null)
                {
                    if(extras.getString("r") != null)
                    {
                        String r = extras.getString("r");
                        if(r.equals("r"))
                        {
                            sm.tup = "Tags";
                        }
                        else
                        {
                            sm.tup = "Home";
                        }
                    }
                }

                smArray.add(sm);
            }
            // Appends the batch just built to the adapter and refreshes the grid.
            refreshGrid();
        }
    }
}
