/*
 * Shows the comments of one image and lets a signed-in user add one. onCreate reads the saved
 * login, builds the image's comments endpoint from the intent extra and starts a task; send starts
 * another task that carries the typed text. Each task runs its requests on a background thread,
 * optionally posting first and then fetching, and hands the formatted lines to the UI thread,
 * which swaps in a new adapter.
 */
package fav.im;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The comments of the image with the extra "id"; a logged-in user adds one.
 */
public class Commnets extends Activity {
	String loginS = "", passwordS = "";
	String URL;
	EditText editText1;
	ListView listView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commnets);
		SharedPreferences mSetting = getSharedPreferences("login", MODE_PRIVATE);
		loginS = mSetting.getString("login", "");
		passwordS = mSetting.getString("password", "");
		// Built once from the extra and shared by every task this screen starts; with no extra,
		// string concatenation puts the text null into the path.
		URL = "https://photoshare.example/api/v1/image/" + getIntent().getStringExtra("id") + "/comments/";
		editText1 = (EditText) findViewById(R.id.editText1);
		listView1 = (ListView) findViewById(R.id.listView1);
		// With no saved login the view l is hidden, but the list still loads because the task
		// below runs either way.
		if (loginS.equals("")) {
			findViewById(R.id.l).setVisibility(View.GONE);
		}
		new commentsTask().execute();
	}

	public void send(View v) {
		new commentsTask().execute(editText1.getText().toString());
		// The task already holds the text as its argument, so clearing the field here does not
		// change what gets posted.
		editText1.setText("");
	}

	/** Posts the comment given, if any, then loads the list. */
	private class commentsTask extends AsyncTask<String, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(String... text) {
			ArrayList<String> ObjectItemData = new ArrayList<String>();
			DefaultHttpClient httpclient = App.client(loginS, passwordS);
			try {
				// No argument means a plain reload; with one, the post goes first so the GET that
				// follows already lists the new comment.
				if (text.length > 0) {
					HttpPost httppost = new HttpPost(URL);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
					nameValuePairs.add(new BasicNameValuePair("text", text[0]));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
					// The reply is read and dropped; consuming the entity frees the client's
					// single connection so the same client can run the GET next.
					EntityUtils.toString(httpclient.execute(httppost).getEntity());
				}
				HttpResponse response = httpclient.execute(new HttpGet(URL));
				// The reply must be a JSON object holding a results array; each element becomes
				// username: text, e.g. {"username":"u1","text":"hi"} gives the line u1: hi. A
				// missing array leaves the list empty, and an exception keeps the lines added
				// before it.
				JSONArray results = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"))
						.optJSONArray("results");
				for (int i = 0; results != null && i < results.length(); i++) {
					JSONObject comment = results.getJSONObject(i);
					ObjectItemData.add(comment.optString("username") + ": " + comment.optString("text"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return ObjectItemData;
		}

		@Override
		protected void onPostExecute(ArrayList<String> ObjectItemData) {
			// A new adapter replaces the old list each time, so after a failed load the list shows
			// whatever lines were gathered, possibly none.
			listView1.setAdapter(new ArrayAdapter<String>(Commnets.this, android.R.layout.simple_list_item_1,
					ObjectItemData));
		}
	}
}
