/*
 * Composes and sends mail. onCreate loads the stored credentials and may pre-fill the recipient.
 * send passes the three field texts to sendMessageTask, which posts them through App.post as the
 * recipients, subject and body values. Only a 201 Created status closes the screen; any other code
 * shows an error and keeps the typed text.
 */
package fav.im;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.HttpStatus;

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
		SharedPreferences mSetting = getSharedPreferences("login", MODE_PRIVATE);
		loginS = mSetting.getString("login", "");
		passwordS = mSetting.getString("password", "");
		recipients = (EditText) findViewById(R.id.recipients);
		subject = (EditText) findViewById(R.id.subject);
		body = (EditText) findViewById(R.id.body);
		// Any other value of check, or no extra at all (default 0), leaves the recipient field
		// empty.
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
			// values arrive in the order send passes them: index 0 is the recipients, 1 the
			// subject and 2 the body.
			return App.post(loginS, passwordS, "https://photoshare.example/api/v1/user/mail/write/",
					"recipients", values[0], "subject", values[1], "body", values[2]);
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
