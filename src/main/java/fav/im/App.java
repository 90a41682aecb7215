/*
 * Initialises the shared image loader when the process starts and offers static helpers for the
 * screens: a network-state lookup, an HTTP client preloaded with Basic credentials, and a form
 * post built on that client. post reduces every outcome to an int, so callers such as Contact
 * compare a status code and never handle an exception themselves.
 */
package fav.im;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's start: initialises Universal Image Loader once for every screen.
 */
public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so later displayImage calls,
		// as in MainActivity.load, find the loader already initialised; ImageLoader throws when
		// asked to display before init.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** The state of a network type; one the device has no radio for, as a Wi-Fi-only tablet's mobile, is disconnected. */
	static NetworkInfo.State state(ConnectivityManager connec, int type) {
		NetworkInfo info = connec.getNetworkInfo(type);
		// Mapping a null info to DISCONNECTED lets callers compare states with == and skip their
		// own null check.
		return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
	}

	/** An HTTP client that answers the API's Basic challenge with the given login. */
	static DefaultHttpClient client(String login, String password) {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(login, password));
		return httpclient;
	}

	/** Posts the form fields (name, value, ...) with the given login: the answer's status, 0 when the request fails. */
	static int post(String login, String password, String url, String... fields) {
		DefaultHttpClient httpclient = client(login, password);
		try {
			// Fields are read in pairs: ("set", "7") becomes the single pair set=7 in the form
			// body. An odd count makes fields[i + 1] throw, and the catch turns that into 0.
			List<NameValuePair> form = new ArrayList<NameValuePair>(fields.length / 2);
			for (int i = 0; i < fields.length; i += 2) {
				form.add(new BasicNameValuePair(fields[i], fields[i + 1]));
			}
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			return httpclient.execute(httppost).getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			// Runs after the status has been read, on success and failure alike, so the client's
			// connections are always released.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
