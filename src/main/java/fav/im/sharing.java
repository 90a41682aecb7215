/*
 * Opens the system chooser for a plain-text ACTION_SEND carrying the caller's text. It then
 * finishes at once, so this activity does not stay on the back stack.
 */
package fav.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the text of the extra "share" to the system's share chooser.
 */
public class sharing extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("share"));
		startActivity(Intent.createChooser(intent, "Share"));
		finish();
	}
}
