/*
 * Browsing tests for the feeds, tag lists and image-detail screens, run against the API at
 * Api.BASE. Each test uploads its own images under fresh user names, starts a screen with start
 * and polls the grid or list until the expected ids appear. Because the server is shared across
 * tests, feed checks either compare only the first entries or use tags and users that no other
 * test touches. The static helpers start, next, ids, grid, rows and row are reused by the other
 * test classes.
 */
package fav.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.wefika.flowlayout.FlowLayout;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Browsing: the home feed and its tabs, popular images, tag lists, a tag's images, image detail. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	@org.junit.After
	public void settle() {
		Api.settle();
	}

	/**
	 * extras alternate keys and values; Integer values are put as int and everything else is cast
	 * to String, so another type throws ClassCastException. Example: start(detali.class,
	 * "position", 0, "tup", "Home") puts int 0 and the string "Home"; setup then drives the
	 * activity through create, start and resume.
	 */
	static <T extends Activity> T start(Class<T> type, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Reads the Sid of each SomeData item and gives an empty list while the grid has no adapter;
	 * the adapter is read again on every pass because the app may swap it while loading.
	 */
	static List<String> ids(StaggeredGridView grid) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			ids.add(((SomeData) grid.getAdapter().getItem(i)).Sid);
		}
		return ids;
	}

	static StaggeredGridView grid(Activity activity) {
		return (StaggeredGridView) activity.findViewById(R.id.grid_view);
	}

	/**
	 * Takes the next started intent off the shadow's queue, or null when none is left.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeFeedLoadsTheNextPageAndOpensAnImage() throws Exception {
		String user = Api.register("pat");
		String set = Api.createSet(user, "All");
		List<String> uploaded = new ArrayList<String>();
		for (int i = 0; i < 8; i++) {
			// Inserting at 0 keeps the newest upload first, which is the feed's order.
			uploaded.add(0, Api.upload(user, set, "n" + i, "page", Color.GRAY));
		}
		MainActivity activity = start(MainActivity.class);
		StaggeredGridView grid = grid(activity);
		Api.until(() -> ids(grid).size() >= 8);
		// subList is used because the shared feed may also hold older uploads from other tests.
		assertEquals(uploaded, ids(grid).subList(0, 8));

		// The first child is the first visible cell, which holds the newest upload.
		grid.getChildAt(0).findViewById(R.id.imageView1).performClick();
		Intent detail = next(activity);
		assertEquals(detali.class.getName(), detail.getComponent().getClassName());
		assertEquals(uploaded.get(0), detail.getStringExtra("id"));

		// the older home screen shows its first page once
		ORIGINMainActivity older = start(ORIGINMainActivity.class);
		Api.until(() -> ids(grid(older)).size() >= 8);
		assertEquals(uploaded, ids(grid(older)).subList(0, 8));
	}

	@Test
	public void homeTabsShowFollowedTagsAndUsersAndBackToRecent() throws Exception {
		String me = Api.register("me");
		String other = Api.register("other");
		String mine = Api.upload(me, Api.createSet(me, "Mine"), "m", "plain", Color.WHITE);
		String tagged = Api.upload(me, "", "t", "tabtag", Color.BLACK);
		String theirs = Api.upload(other, "", "o", "plain", Color.GREEN);
		Api.form("POST", "/follow/tag/list/", me, "tag=tabtag");
		Api.form("POST", "/follow/user/list/", me, "followed=" + other + "&username=" + other);
		Api.signIn(me);
		MainActivity activity = start(MainActivity.class);
		// A tab chosen before the first page has come in.
		activity.tagsss(null);
		StaggeredGridView grid = grid(activity);
		// The tab is chosen again after one second, once the recent page that was loading has come
		// in, so the grid ends up showing the tab's result.
		long end = System.currentTimeMillis() + 1000;
		Api.until(() -> System.currentTimeMillis() > end);
		activity.tagsss(null);
		Api.until(() -> ids(grid).size() > 0);
		// Only the image tagged tabtag belongs to the followed tag.
		assertEquals(List.of(tagged), ids(grid));

		activity.usersss(null);
		Api.until(() -> ids(grid).contains(theirs));
		// Only the followed user's image appears.
		assertEquals(List.of(theirs), ids(grid));

		activity.recenttt(null);
		Api.until(() -> ids(grid).size() >= 3);
		// theirs was uploaded last, so it comes first among the three.
		assertEquals(List.of(theirs, tagged, mine), ids(grid).subList(0, 3));
	}

	@Test
	public void followedFeedsAsScreensOfTheirOwn() throws Exception {
		String me = Api.register("fan");
		String star = Api.register("star");
		List<String> theirs = new ArrayList<String>();
		for (int i = 0; i < 8; i++) {
			// Inserting at 0 keeps the newest first; eight uploads reach past the first page.
			theirs.add(0, Api.upload(star, "", "s" + i, "ownscreen", Color.ORANGE));
		}
		Api.form("POST", "/follow/user/list/", me, "followed=" + star + "&username=" + star);
		Api.form("POST", "/follow/tag/list/", me, "tag=ownscreen");
		Api.signIn(me);
		CurentUsers_following_users users = start(CurentUsers_following_users.class);
		Api.until(() -> ids(grid(users)).size() >= 8);
		// Whole-list equality holds because star is a fresh user with only these uploads.
		assertEquals(theirs, ids(grid(users)));
		CurentUsers_following_tags tags = start(CurentUsers_following_tags.class, "r", "r");
		Api.until(() -> ids(grid(tags)).size() >= 8);
		assertEquals(theirs, ids(grid(tags)));
		// a user's followed tags, and the star's followers, take page 2 as well
		following_tags followedTags = start(following_tags.class, "name_user", me);
		Users_following_tags userTags = start(Users_following_tags.class, "name_user", me);
		Api.until(() -> ids(grid(followedTags)).size() >= 8 && ids(grid(userTags)).size() >= 8);
		assertEquals(theirs, ids(grid(followedTags)));
		assertEquals(theirs, ids(grid(userTags)));
		// textView1 is hidden on the followed-tags screen.
		assertEquals(View.GONE, followedTags.findViewById(R.id.textView1).getVisibility());
		userTags.tagss(null);
		// tagss starts its next screen with the same user name.
		assertEquals(me, next(userTags).getStringExtra("name_user"));
		for (int i = 0; i < 7; i++) {
			// Seven new fans plus me make eight followers.
			Api.form("POST", "/follow/user/list/", Api.register("fan"), "followed=" + star + "&username=" + star);
		}
		followers_users followers = start(followers_users.class, "name_user", star, "r", "we");
		Api.until(() -> ids(grid(followers)).size() >= 8);
		// Eight distinct ids show that paging brought new entries and no repeats.
		assertEquals(8, new java.util.HashSet<String>(ids(grid(followers))).size());
	}

	@Test
	public void popularShowsTheMostViewedFirstAndFiveTapsOpenAbout() throws Exception {
		String user = Api.register("pop");
		String seen = Api.upload(user, "", "seen", "", Color.CYAN);
		// Forty views give this image a higher view count than the others, so the popular list
		// puts it first.
		for (int i = 0; i < 40; i++) {
			Api.call("GET", "/image/" + seen + "/", null, null, null);
		}
		popularN activity = start(popularN.class);
		Api.until(() -> ids(grid(activity)).size() > 0);
		assertEquals(seen, ids(grid(activity)).get(0));

		for (int i = 0; i < 4; i++) {
			activity.yay(null);
		}
		// Four taps open nothing; the fifth is the one that shows the dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		activity.yay(null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void tagListsShowCountsAndOpenTheTagsImages() throws Exception {
		String user = Api.register("tagger");
		Api.upload(user, "", "a", "lista listb", Color.RED);
		// The follow is placed before the second upload; the self list below shows only the
		// followed tag.
		Api.form("POST", "/follow/tag/list/", user, "tag=lista");
		Api.upload(user, "", "b", "lista", Color.BLUE);
		Api.signIn(user);
		popular_tags activity = start(popular_tags.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		Api.until(() -> rows(list).contains("lista"));

		activity.popular_multi_tags(null);
		Api.until(() -> rows(list).contains("lista+listb"));
		// If the view found is not a TextView, the expression yields "" and the assertion fails.
		assertEquals("1", row(list, "lista+listb").findViewById(R.id.c) instanceof TextView
				? ((TextView) row(list, "lista+listb").findViewById(R.id.c)).getText().toString() : "");

		activity.self(null);
		Api.until(() -> rows(list).equals(List.of("lista")));
		assertEquals("1", ((TextView) row(list, "lista").findViewById(R.id.c)).getText().toString());

		// performItemClick gets the view of row "lista" and passes position 0.
		list.performItemClick(row(list, "lista"), 0, 0);
		Intent open = next(activity);
		assertEquals(tagsImageView.class.getName(), open.getComponent().getClassName());
		assertEquals("lista", open.getStringExtra("name"));
		tagsImageView images = start(tagsImageView.class, "url", open.getStringExtra("url"), "name", "lista", "check", 1);
		// Both uploads carry lista, so the count must be exactly 2.
		Api.until(() -> ids(grid(images)).size() == 2);
		// the older tag screen takes its pages in order
		List<String> paged = new ArrayList<String>();
		for (int i = 0; i < 8; i++) {
			paged.add(0, Api.upload(user, "", "p" + i, "pagedtag", Color.GREEN));
		}
		// The tag address is built from BASE, since this screen is given no url from a list.
		CopyOftagsImageView older = start(CopyOftagsImageView.class, "url", Api.BASE + "/tag/pagedtag/", "name", "pagedtag");
		Api.until(() -> ids(grid(older)).size() >= 8);
		assertEquals(paged, ids(grid(older)));

		tags_self self = start(tags_self.class);
		ListView selfList = (ListView) self.findViewById(R.id.listView1);
		Api.until(() -> rows(selfList).equals(List.of("lista")));
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Measuring and laying out the list makes it create its child rows; only rows that fit in
		// 4000 px exist, and texts are trimmed because the app pads them.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString().trim());
		}
		return rows;
	}

	static View row(ListView list, String text) {
		// An unknown text gives index -1, and getChildAt(-1) returns null.
		return list.getChildAt(rows(list).indexOf(text));
	}

	@Test
	public void imageDetailShowsTagsCountsAndSimilarImages() throws Exception {
		String user = Api.register("det");
		String similar = Api.upload(user, "", "s", "detx", Color.YELLOW);
		// Both uploads share detx, which makes the first one this image's similar image.
		String image = Api.upload(user, "", "i", "detx dety", Color.MAGENTA);
		// A single comment, so its count reads " (1)".
		Api.form("POST", "/image/" + image + "/comments/", user, "text=first");
		detali activity = start(detali.class, "position", 0, "tup", "Home", "id", image);
		FlowLayout chips = (FlowLayout) activity.findViewById(R.id.fl);
		ListView counts = (ListView) activity.findViewById(R.id.listView1);
		// The counts adapter is set only after the image's data has loaded.
		Api.until(() -> chips.getChildCount() == 2 && counts.getAdapter() instanceof detali.MyThumbnaildapter);
		// Chip texts carry a space on each side.
		assertEquals(" detx ", ((TextView) chips.getChildAt(0)).getText().toString());
		assertEquals(user, ((TextView) activity.findViewById(R.id.username)).getText().toString());
		// An exact 1000 by 300 measure gives the rows real widths, which is why the count view's
		// width can be checked.
		counts.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		counts.layout(0, 0, 1000, 300);
		TextView commentCount = (TextView) counts.getChildAt(1).findViewById(R.id.color);
		assertEquals(" (1)", commentCount.getText().toString());
		assertTrue(commentCount.getWidth() > 0);

		// The strip loads its thumbnails as it scrolls; the window tells it so after a scroll.
		java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
		scrolled.setAccessible(true);
		Api.until(() -> {
			try {
				scrolled.invoke(activity.findViewById(R.id.hs).getViewTreeObserver());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			return activity.findViewById(R.id.g0).hasOnClickListeners();
		});
		activity.findViewById(R.id.g0).performClick();
		Intent open = next(activity);
		assertEquals(detaliG.class.getName(), open.getComponent().getClassName());
		// Started with the id carried by the intent the click produced.
		detaliG other = start(detaliG.class, "id", open.getStringExtra("id"));
		FlowLayout otherChips = (FlowLayout) other.findViewById(R.id.fl);
		// The similar image has only the detx tag, so a single chip.
		Api.until(() -> otherChips.getChildCount() == 1);
		assertEquals(" detx ", ((TextView) otherChips.getChildAt(0)).getText().toString());
		other.commnets(null);
		// commnets starts its screen with the id of the image this screen shows.
		assertEquals(similar, next(other).getStringExtra("id"));

		chips.getChildAt(1).performClick();
		Intent tag = next(activity);
		// The second chip opens the screen for its own tag, with a url to load.
		assertEquals("dety", tag.getStringExtra("name"));
		assertNotNull(tag.getStringExtra("url"));
	}
}
