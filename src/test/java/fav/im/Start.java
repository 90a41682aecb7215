package fav.im;

import android.view.View;

import com.etsy.android.grid.StaggeredGridView;

import java.awt.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: a user uploads images to the API replacement and signs in, then MainActivity
 * runs and its screen is saved as target/screens/main.png (and main-menu.png with the side menu
 * open). Run only by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	@Test
	public void start() throws Exception {
		String user = Api.register("demo");
		String set = Api.createSet(user, "Favourites");
		Color[] colors = { Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.PINK };
		for (int i = 0; i < colors.length; i++) {
			Api.upload(user, set, "image " + i, i % 2 == 0 ? "sea sky" : "sky", colors[i]);
		}
		Api.signIn(user);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		StaggeredGridView grid = (StaggeredGridView) activity.findViewById(R.id.grid_view);
		Api.until(() -> grid.getAdapter().getCount() >= colors.length);
		long end = System.currentTimeMillis() + 5000;
		Api.until(() -> System.currentTimeMillis() > end);
		Api.snap(activity, "main");
		activity.menu(new View(activity));
		Api.until(() -> true);
		Api.snap(activity, "main-menu");
	}
}
