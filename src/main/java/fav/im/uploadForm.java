/*
 * Collects and uploads a photo. onCreate loads the credentials, shows the picked file and fills
 * the set spinner from the names and ids stored under preferencename. send sends a user with no
 * stored login to the login screen; otherwise it copies the chosen set id, title and tags into
 * fields and starts uploadFoto. The task posts a multipart request with the stored user name and
 * password as credentials and records the status in statusCode and the body in _response.
 * onPostExecute then reads statusCode to decide between returning to MainActivity and showing an
 * error.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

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

/**
 * Shows the image picked in upload_image (extra "kkk" = its file path) with the set, title and
 * tags fields, and uploads it with the stored login.
 */
public class uploadForm extends Activity {
	SharedPreferences mSetting;
	String loginS = "", passwordS = "";
	String setS = "", titleS = "", tagsS = "";
	String _response;
	/**
	 * The field is static, so every instance shares it; onCreate sets it from the intent before
	 * uploadFoto reads it on the background thread.
	 */
	static String selectedImagePath;
	/**
	 * It is written from the response's status line in the background and read in onPostExecute.
	 * It stays 0 until a first response arrives, and an exception before the response leaves it
	 * unchanged.
	 */
	int statusCode;
	/**
	 * This list runs parallel to the spinner's names, so the entry at a spinner position is that
	 * set's id.
	 */
	ArrayList<String> setIds;
	Spinner set;
	EditText title, tags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_form);
		mSetting = getSharedPreferences("login", MODE_PRIVATE);
		loginS = mSetting.getString("login", "");
		passwordS = mSetting.getString("password", "");

		selectedImagePath = getIntent().getStringExtra("kkk");
		((ImageView) findViewById(R.id.imageView1)).setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
		title = (EditText) findViewById(R.id.title);
		tags = (EditText) findViewById(R.id.tags);
		set = (Spinner) findViewById(R.id.set);
		// The user's sets, as MainActivity's getSets keeps them.
		SharedPreferences prefs = getSharedPreferences("preferencename", MODE_PRIVATE);
		ArrayList<String> names = new ArrayList<String>();
		setIds = new ArrayList<String>();
		// id_size gives the number of sets; for example, 2 reads name_0/id_0 and name_1/id_1. With
		// none stored, the loop does not run and the spinner stays empty.
		for (int i = 0; i < prefs.getInt("id_size", 0); i++) {
			names.add(prefs.getString("name_" + i, ""));
			setIds.add(prefs.getString("id_" + i, ""));
		}
		set.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
	}

	public void send(View v) {
		// An empty stored login means no one has signed in, so the form closes and the login
		// screen opens instead of uploading.
		if (loginS.equals("")) {
			finish();
			startActivity(new Intent(this, login.class));
			return;
		}
		int position = set.getSelectedItemPosition();
		// getSelectedItemPosition returns -1 when nothing is selected, as with an empty spinner,
		// and the set is then sent as an empty string.
		setS = position < 0 ? "" : setIds.get(position);
		titleS = title.getText().toString();
		tagsS = tags.getText().toString();
		// The values are copied before execute so that the background task reads settled strings
		// and never touches the views off the UI thread.
		new uploadFoto().execute("");
	}

	/**
	 * Uploads the file at selectedImagePath, so that field must be set before execute(). Always
	 * returns null; the response body is kept in _response.
	 */
	class uploadFoto extends AsyncTask<String, Void, List<HashMap<String, Object>>> {

		List<HashMap<String, Object>> rows = null;

		JSONObject jObject;

		@Override
		protected List<HashMap<String, Object>> doInBackground(String... strJson) {
			String URL = "https://upload.example/api/v1/image/upload_image_file/";
			String HOST_NAME = "upload.example";
			System.out.println("11111=============================================================");
			DefaultHttpClient httpclient = new DefaultHttpClient();

			try {

				httpclient.getCredentialsProvider().setCredentials(
						new AuthScope(HOST_NAME, 443),
						new UsernamePasswordCredentials(loginS, passwordS));
				CredentialsProvider credProvider = new BasicCredentialsProvider();
				credProvider.setCredentials(new AuthScope(
						"upload.example", AuthScope.ANY_PORT), new UsernamePasswordCredentials(
						loginS, passwordS));

				// This replaces the client's provider, so only credProvider's credentials apply,
				// on any port.
				httpclient.setCredentialsProvider(credProvider);
				System.out.println("============================================================="+selectedImagePath);

				HttpPost httppost = new HttpPost(URL);
				
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
					nameValuePairs.add(new BasicNameValuePair("file", ""+selectedImagePath));
					nameValuePairs.add(new BasicNameValuePair("set", setS));
					nameValuePairs.add(new BasicNameValuePair("title", titleS));
					nameValuePairs.add(new BasicNameValuePair("via", "android device"));
					nameValuePairs.add(new BasicNameValuePair("ero", "1"));
					nameValuePairs.add(new BasicNameValuePair("tags", tagsS));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					
					
					
					
					MultipartEntity mpEntity = new MultipartEntity();
					String filepath=selectedImagePath;
					File file = new File(filepath);
					// The part is labelled image/jpeg, and FileBody reads the file from disk only
					// when the request body is written, so the path must still exist at that
					// point.
					ContentBody cbFile = new FileBody(file, "image/jpeg");
					mpEntity.addPart("file", cbFile);
					// Text parts are encoded as UTF-8, so non-ASCII titles and tags keep their
					// characters.
					mpEntity.addPart("set", new StringBody(setS, Charset.forName("UTF-8")));
					mpEntity.addPart("title", new StringBody(titleS, Charset.forName("UTF-8")));
					mpEntity.addPart("tags", new StringBody(tagsS, Charset.forName("UTF-8")));
					// Replaces the form entity set above, so the request body holds only the
					// multipart parts file, set, title and tags.
					httppost.setEntity(mpEntity);
							

				// The request runs on this background thread; any failure up to here, such as a
				// missing file or a network error, falls into the catch with statusCode unchanged.
				HttpResponse response = httpclient.execute(httppost);
				statusCode = response.getStatusLine().getStatusCode();
				HttpEntity entity = response.getEntity();
				System.out.println("=========================SEND================================");

				if (entity != null) {

					_response = EntityUtils.toString(entity, "UTF-8");
					System.out.println("_response==="+_response);

				}

			} catch (Exception e) {

				e.printStackTrace();
				System.out.println("==========EEERRRORRRRRR===================================================");

			} finally {
				// Runs on success and on failure, releasing the client's connections.
				httpclient.getConnectionManager().shutdown();
				System.out.println("===============eeerrroorrerrr==============================================");

			}

			return rows;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.CUPCAKE)
		protected void onPostExecute(List<HashMap<String, Object>> rows) {
			// The result argument is ignored; success is judged only by the 201 Created status
			// stored during the request.
			if (statusCode == 201) {
				Toast.makeText(getApplicationContext(), "Uploaded", Toast.LENGTH_SHORT).show();
				finish();
				// finish comes first, so the form leaves the back stack before MainActivity opens.
				startActivity(new Intent(uploadForm.this, MainActivity.class));
			} else {
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
