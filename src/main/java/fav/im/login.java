/*
 * Signs the user in. enter copies both fields and starts checkLogin, whose background step
 * requests the user's sets with those credentials and, only on status 200, fetches the profile to
 * get the avatar URL. onPostExecute treats null as a failed sign-in; otherwise it writes the name,
 * password and avatar to the preferences and replaces this screen with MainActivity. sign_up and
 * forgot open the other account screens.
 */
package fav.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import favim.api.GetUserInfoJSONParser;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sign in: checks the user name and password against the API (the user's sets need them), then
 * stores them with the user's avatar in the "login" preferences and opens MainActivity.
 */
public class login extends Activity {
	/**
	 * This serves both as the preferences file name and as the key of the user name inside it;
	 * message_new and uploadForm read those same literal names.
	 */
	public static final String login = "login";
	public static final String password = "password";
	EditText loginE, passwordE;
	String loginS = "", passwordS = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		loginE = (EditText) findViewById(R.id.login);
		passwordE = (EditText) findViewById(R.id.password);
	}

	public void enter(View v) {
		loginS = loginE.getText().toString();
		passwordS = passwordE.getText().toString();
		// The fields are read here on the UI thread, because doInBackground sees only loginS and
		// passwordS.
		new checkLogin().execute("");
	}

	public void sign_up(View v) {
		// finish runs before the register screen opens, so the sign-in screen does not stay on the
		// back stack.
		finish();
		startActivity(new Intent(this, register.class));
	}

	public void forgot(View v) {
		startActivity(new Intent(this, forgot_password.class));
	}

	private class checkLogin extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... strJson) {
			DefaultHttpClient httpclient = App.client(loginS, passwordS);
			try {
				HttpResponse response = httpclient.execute(new HttpGet("https://photoshare.example/api/v1/user/sets/"));
				// The body is read and discarded, which consumes the entity so the same client can
				// send the second request.
				EntityUtils.toString(response.getEntity());
				if (response.getStatusLine().getStatusCode() != 200) {
					return null;
				}
				response = httpclient.execute(new HttpGet("https://photoshare.example/api/v1/user/" + loginS + "/"));
				List<HashMap<String, Object>> ls = new GetUserInfoJSONParser().parse(
						new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8")));
				// An empty profile list gives "" rather than null, so valid credentials without an
				// avatar still count as success. Only a non-200 status or an exception gives null.
				return ls.isEmpty() ? "" : (String) ls.get(0).get("userpic_url");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String userpic_url) {
			if (userpic_url == null) {
				Toast.makeText(getApplicationContext(), "Wrong user name or password", Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences.Editor editor = getSharedPreferences(login, MODE_PRIVATE).edit();
			editor.putString(login, loginS);
			editor.putString(password, passwordS);
			editor.putString("userpic_url", userpic_url);
			editor.apply();
			finish();
			startActivity(new Intent(login.this, MainActivity.class));
		}
	}
}
