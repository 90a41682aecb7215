/*
 * Checks that the package's launcher intent resolves to MainActivity and that, started from that
 * intent, the grid's first item is the newest upload while button1 stays invisible.
 */
package fav.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;

import java.awt.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@org.junit.After
	public void settle() {
		Api.settle();
	}

	@Test
	public void launcherStartsMainActivityWithTheNewestUploadFirst() throws Exception {
		String user = Api.register("ann");
		String set = Api.createSet(user, "Faves");
		Api.upload(user, set, "older", "sea", Color.BLUE);
		// Uploaded second, so the feed sorts it first.
		String newest = Api.upload(user, set, "newest", "sea", Color.RED);

		// Read from the manifest that Robolectric loads for the app.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("fav.im");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		StaggeredGridView grid = (StaggeredGridView) activity.findViewById(R.id.grid_view);
		// The grid has no adapter until the first page arrives, hence the null check.
		Api.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(newest, ((SomeData) grid.getAdapter().getItem(0)).Sid);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.button1).getVisibility());
	}
}
