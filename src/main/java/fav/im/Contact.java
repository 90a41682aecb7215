/*
 * Lets the user file an image into one of their sets. onCreate rebuilds the set list from the
 * preferences that MainActivity.saveArray writes, keeping the ids in a parallel list so a row
 * position maps to its set id. A tap posts that id through App.post on a background thread; only a
 * 201 answer records the image in the image preferences and closes the screen.
 */
package fav.im;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Like: collects the image (extra "id_f") into one of the user's sets, as MainActivity's getSets
 * keeps them, and tells the image screens through the "image" preferences.
 */
public class Contact extends Activity {
	String loginS = "", passwordS = "";
	String id_f;
	ArrayList<String> ObjectItemDataID = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		SharedPreferences mSetting = getSharedPreferences("login", MODE_PRIVATE);
		loginS = mSetting.getString("login", "");
		passwordS = mSetting.getString("password", "");
		id_f = getIntent().getStringExtra("id_f");

		SharedPreferences prefs = getSharedPreferences("preferencename", MODE_PRIVATE);
		ArrayList<String> ObjectItemData = new ArrayList<String>();
		// id_size gives the row count and name_ and count_ are read at the same indexes, which
		// MainActivity.save writes with equal lengths; e.g. id_size 2 gives two rows such as
		// Travel (5). With nothing saved yet the count is 0 and the list is empty.
		for (int i = 0; i < prefs.getInt("id_size", 0); i++) {
			ObjectItemData.add(prefs.getString("name_" + i, "") + " (" + prefs.getString("count_" + i, "") + ")");
			ObjectItemDataID.add(prefs.getString("id_" + i, ""));
		}
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ObjectItemData));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes both lists in step, since every loop turn above adds one entry
				// to each.
				new collect().execute(ObjectItemDataID.get(position));
			}
		});
	}

	private class collect extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... set) {
			return App.post(loginS, passwordS, "https://photoshare.example/api/v1/image/" + id_f + "/collect/", "set", set[0]);
		}

		@Override
		protected void onPostExecute(Integer statusCode) {
			// Any other status, including App.post's 0 for a failed request, shows an error and
			// leaves the screen open for another try.
			if (statusCode != 201) {
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences.Editor editor = getSharedPreferences("image", MODE_PRIVATE).edit();
			editor.putString("image", "1");
			editor.putString("imageID", id_f);
			editor.putString("checkIMG", "1");
			// apply writes in the background; finish follows at once, and the values are already
			// visible to readers in this process.
			editor.apply();
			finish();
		}
	}
}
