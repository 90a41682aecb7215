/*
 * Inflates the palitra_colors layout and adds no behaviour beyond that.
 */
package fav.im;

import android.app.Activity;
import android.os.Bundle;

/**
 * The colour palette.
 */
public class palitra_colors extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palitra_colors);
	}
}
