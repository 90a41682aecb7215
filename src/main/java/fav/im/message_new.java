package fav.im;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * A new message: recipient, subject and body; with extra "check" == 1 the recipient is the
 * extra "id_user".
 */
public class message_new extends Activity {
	String loginS = "", passwordS = "";
	EditText recipients, subject, body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_new);
		SharedPreferences mSetting = getSharedPreferences("login", 0);
		loginS = mSetting.getString("login", "");
		passwordS = mSetting.getString("password", "");
		recipients = (EditText) findViewById(R.id.recipients);
		subject = (EditText) findViewById(R.id.subject);
		body = (EditText) findViewById(R.id.body);
		if (getIntent().getIntExtra("check", 0) == 1) {
			recipients.setText(getIntent().getStringExtra("id_user"));
		}
	}

	public void send(View v) {
		new sendMessageTask().execute(recipients.getText().toString(), subject.getText().toString(),
				body.getText().toString());
	}

	private class sendMessageTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... values) {
			DefaultHttpClient httpclient = App.client(loginS, passwordS);
			try {
				HttpPost httppost = new HttpPost("https://photoshare.example/api/v1/user/mail/write/");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("recipients", values[0]));
				nameValuePairs.add(new BasicNameValuePair("subject", values[1]));
				nameValuePairs.add(new BasicNameValuePair("body", values[2]));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = httpclient.execute(httppost);
				return response.getStatusLine().getStatusCode();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		}

		@Override
		protected void onPostExecute(Integer statusCode) {
			if (statusCode == HttpStatus.SC_CREATED) {
				Toast.makeText(getApplicationContext(), "Sent", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
