/*
 * An ArrayAdapter of strings whose rows are built from the list_dtls layout resource.
 */
package fav.im;

import android.content.Context;
import android.widget.ArrayAdapter;

public class SampleAdapter extends ArrayAdapter<String> {
	public SampleAdapter(Context context) {
		super(context, R.layout.list_dtls);
	}
}
