/*
 * Covers the social actions against the API: following tags and users, liking into sets, comments,
 * sharing, and the two profile screens. Each test registers its users and prepares the server
 * state through Api. It signs one user in, drives a screen, then reads the server back with list
 * or following, or checks the intent started next. list and its helpers are also used by the other
 * test classes.
 */
package fav.im;

import static fav.im.AccountTest.awaitStart;
import static fav.im.BrowseTest.ids;
import static fav.im.BrowseTest.grid;
import static fav.im.BrowseTest.next;
import static fav.im.BrowseTest.rows;
import static fav.im.BrowseTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following tags and users, likes, comments, sharing and the profile screens. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	@org.junit.After
	public void settle() {
		Api.settle();
	}

	/**
	 * Reads key from each object in results, in order, as text. An empty array gives an empty
	 * list. A missing results or key makes org.json's getters throw.
	 */
	static List<String> values(JSONObject answer, String key) throws Exception {
		List<String> values = new ArrayList<String>();
		JSONArray results = answer.getJSONArray("results");
		for (int i = 0; i < results.length(); i++) {
			values.add(results.getJSONObject(i).getString(key));
		}
		return values;
	}

	/** The key's values in the rows of an API list, as the user sees it (null: logged out). */
	static List<String> list(String path, String user, String key) {
		try {
			// A null user reads the list logged out.
			return values(Api.call("GET", path, user, null, null), key);
		} catch (Exception e) {
			// Checked failures become AssertionError, so list can run inside the conditions given
			// to Api.until.
			throw new AssertionError(e);
		}
	}

	/**
	 * Only VISIBLE counts; INVISIBLE and GONE both give false.
	 */
	static boolean shown(View activityView) {
		return activityView.getVisibility() == View.VISIBLE;
	}

	@Test
	public void followAndUnfollowATag() throws Exception {
		String me = Api.register("tagfan");
		String image = Api.upload(Api.register("poster"), "", "p", "followme", Color.RED);
		Api.signIn(me);
		// The tag screen opens with check 1. Once its grid holds the one uploaded image, the
		// follow button must be showing.
		tagsImageView activity = start(tagsImageView.class, "url", Api.BASE + "/tag/followme/", "name", "followme", "check", 1);
		Api.until(() -> ids(grid(activity)).size() == 1);
		assertTrue(shown(activity.findViewById(R.id.follow)));

		// follow adds the tag to my followed tags, and the following-tags feed then lists the
		// uploaded image.
		activity.follow(null);
		Api.until(() -> list("/follow/tag/list/", me, "name").contains("followme"));
		assertEquals(List.of(image), list("/home/following/tags/", me, "id"));
		// A newly started screen for a followed tag shows deletefollow.
		tagsImageView again = start(tagsImageView.class, "url", Api.BASE + "/tag/followme/", "name", "followme", "check", 1);
		Api.until(() -> shown(again.findViewById(R.id.deletefollow)));

		// deletefollow empties my followed tags again.
		again.deletefollow(null);
		Api.until(() -> list("/follow/tag/list/", me, "name").isEmpty());

		// A name with a space and letters outside Latin-1 goes out and back as typed; a refused
		// follow changes no button and tells of no success.
		String winter = "ёлка зима";
		// Both tag screen classes run the same steps, so each one must handle the encoded name.
		for (Class<? extends android.app.Activity> type : List.of(tagsImageView.class, CopyOftagsImageView.class)) {
			Api.signIn("");
			// The url carries the name encoded by Uri.encode, while the name extra carries it as
			// typed.
			android.app.Activity refused = start(type, "url", Api.BASE + "/tag/" + android.net.Uri.encode(winter) + "/", "name", winter, "check", 1);
			// The toast record is cleared first, so a null afterwards means this click showed no
			// toast at all.
			org.robolectric.shadows.ShadowToast.reset();
			refused.findViewById(R.id.follow).performClick();
			Api.settle();
			assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			assertTrue(!shown(refused.findViewById(R.id.deletefollow)));

			// Signed in, following stores exactly the typed name, shows deletefollow, and
			// unfollowing brings follow back with the list empty.
			Api.signIn(me);
			android.app.Activity screen = start(type, "url", Api.BASE + "/tag/" + android.net.Uri.encode(winter) + "/", "name", winter, "check", 1);
			screen.findViewById(R.id.follow).performClick();
			Api.until(() -> shown(screen.findViewById(R.id.deletefollow)));
			assertEquals(List.of(winter), list("/follow/tag/list/", me, "name"));
			screen.findViewById(R.id.deletefollow).performClick();
			Api.until(() -> shown(screen.findViewById(R.id.follow)));
			assertEquals(List.of(), list("/follow/tag/list/", me, "name"));
		}
	}

	/**
	 * Returns the idU values of the users that user follows, read as that user.
	 */
	static List<String> following(String user) {
		try {
			return list("/follow/user/list/", user, "idU");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void followAndUnfollowAUserFromAnImageAndTheProfile() throws Exception {
		String me = Api.register("follower");
		String author = Api.register("author");
		String other = Api.register("other");
		// User ids are read from the public profile as numbers and turned into text to compare
		// with the idU values.
		String authorId = "" + Api.call("GET", "/user/" + author + "/", null, null, null).getInt("id");
		String otherId = "" + Api.call("GET", "/user/" + other + "/", null, null, null).getInt("id");
		String image = Api.upload(author, "", "a", "", Color.BLUE);
		Api.signIn(me);
		detali activity = start(detali.class, "id", image, "tup", "Home");
		// The image detail is ready when both follow and re are showing; follow then adds the
		// author's id.
		Api.until(() -> shown(activity.findViewById(R.id.follow)) && activity.findViewById(R.id.re).getVisibility() == View.VISIBLE);
		activity.follow(null);
		Api.until(() -> following(me).contains(authorId));
		Api.form("POST", "/follow/user/list/", me, "followed=" + other + "&username=" + other);

		detali back = start(detali.class, "id", image, "tup", "Home");
		Api.until(() -> shown(back.findViewById(R.id.deletefollow)));
		back.deletefollow(null);
		Api.until(() -> !following(me).contains(authorId));
		assertEquals(List.of(otherId), following(me));

		userP profile = start(userP.class, "id_user", other, "ID_user", otherId);
		Api.until(() -> shown(profile.findViewById(R.id.deletefollow)));
		profile.deletefollow(null);
		Api.until(() -> following(me).isEmpty());
		profile.follow(null);
		Api.until(() -> following(me).equals(List.of(otherId)));
	}

	@Test
	public void likeCollectsIntoASetAndUnlikeTakesItOut() throws Exception {
		String me = Api.register("liker");
		String set = Api.createSet(me, "Loved");
		String image = Api.upload(Api.register("shot"), "", "s", "", Color.GREEN);
		Api.signIn(me);
		MainActivity main = start(MainActivity.class);
		// The test waits until MainActivity has stored id_size 1, matching the one set created
		// above, before opening the image.
		Api.until(() -> org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("preferencename", Context.MODE_PRIVATE).getInt("id_size", 0) == 1);

		// The controller is kept so the screen can be paused and resumed later to reread the like
		// state.
		org.robolectric.android.controller.ActivityController<detali> controller = org.robolectric.Robolectric
				.buildActivity(detali.class, new Intent().putExtra("id", image).putExtra("tup", "Home")).setup();
		detali activity = controller.get();
		Api.until(() -> activity.findViewById(R.id.re).getVisibility() == View.VISIBLE);
		// Before the image is in any set, like opens Contact with the image id as id_f.
		activity.like(null);
		Intent like = next(activity);
		assertEquals(Contact.class.getName(), like.getComponent().getClassName());
		assertEquals(image, like.getStringExtra("id_f"));

		// Contact lists my sets as name plus count in brackets. Tapping one adds the image to that
		// set and finishes the screen.
		Contact contact = start(Contact.class, "id_f", image);
		ListView sets = (ListView) contact.findViewById(R.id.listView1);
		sets.measure(0, 0);
		sets.layout(0, 0, 1000, 1000);
		assertEquals("Loved (0)", ((TextView) sets.getChildAt(0)).getText().toString());
		sets.performItemClick(sets.getChildAt(0), 0, 0);
		Api.until(contact::isFinishing);
		assertEquals(List.of(image), list("/set/" + set + "/", null, "id"));

		// After pause and resume the like icon is like_1, since the image is now in a set.
		controller.pause().resume();
		assertEquals(R.drawable.like_1, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.likeI)).getDrawable()).getCreatedFromResId());
		// Liking a collected image takes it out of the set and turns the icon to like_2, which
		// holds after another resume.
		activity.like(null);
		Api.until(() -> list("/set/" + set + "/", null, "id").isEmpty());
		Api.until(() -> R.drawable.like_2 == shadowOf(((android.widget.ImageView) activity.findViewById(R.id.likeI)).getDrawable()).getCreatedFromResId());
		controller.pause().resume();
		assertEquals(R.drawable.like_2, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.likeI)).getDrawable()).getCreatedFromResId());
		// With the image out of every set, like opens Contact again.
		activity.like(null);
		assertEquals(Contact.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void commentsAreListedAndAddedAndCountedOnTheImage() throws Exception {
		String me = Api.register("talker");
		String image = Api.upload(Api.register("pic"), "", "c", "", Color.YELLOW);
		// One comment is posted before the screen opens, so the list starts with one row.
		Api.form("POST", "/image/" + image + "/comments/", me, "text=first");
		Api.signIn(me);
		Commnets activity = start(Commnets.class, "id", image);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		Api.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Rows read as the author's name, a colon and the text.
		assertEquals(me + ": first", list.getAdapter().getItem(0));
		((TextView) activity.findViewById(R.id.editText1)).setText("second");
		// send posts the field's text, and the list then grows to two rows with the new comment
		// last.
		activity.send(null);
		Api.until(() -> list.getAdapter().getCount() == 2);
		assertEquals(me + ": second", list.getAdapter().getItem(1));

		// The detail screen's row 1 shows the comment count in brackets, and clicking it opens
		// Commnets with the image id.
		detali detail = start(detali.class, "id", image, "tup", "Home");
		ListView counts = (ListView) detail.findViewById(R.id.listView1);
		Api.until(() -> counts.getAdapter() instanceof detali.MyThumbnaildapter);
		counts.measure(0, 0);
		counts.layout(0, 0, 1000, 1000);
		// The count is 2: the comment posted through Api and the one sent from the screen.
		assertEquals(" (2)", ((TextView) counts.getChildAt(1).findViewById(R.id.color)).getText().toString());
		counts.performItemClick(counts.getChildAt(1), 1, 1);
		Intent open = next(detail);
		assertEquals(Commnets.class.getName(), open.getComponent().getClassName());
		assertEquals(image, open.getStringExtra("id"));

		// Logged out, the comments are listed with no field to add one.
		Api.signIn("");
		Commnets out = start(Commnets.class, "id", image);
		// The input layout l is hidden.
		assertEquals(View.GONE, out.findViewById(R.id.l).getVisibility());
	}

	@Test
	public void shareHandsTheImageAddressToTheChooser() throws Exception {
		String image = Api.upload(Api.register("sharer"), "", "s", "", Color.PINK);
		detali activity = start(detali.class, "id", image, "tup", "Home");
		Api.until(() -> activity.findViewById(R.id.re).getVisibility() == View.VISIBLE);
		activity.sharingg(null);
		Intent share = next(activity);
		assertEquals(sharing.class.getName(), share.getComponent().getClassName());
		// The share extra is the image address, which ends in .png for these uploads.
		assertTrue(share.getStringExtra("share").endsWith(".png"));
		// Only create runs, so the chooser must be started while the screen is being created.
		sharing screen = org.robolectric.Robolectric.buildActivity(sharing.class, share).create().get();
		Intent chooser = next(screen);
		// The chooser carries the real SEND intent under EXTRA_INTENT, the standard chooser extra,
		// and its text is the image address.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(share.getStringExtra("share"), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void myProfileShowsCountsAndOpensEachRow() throws Exception {
		String me = Api.register("mine");
		// Two sets, one image in the first, and one followed tag give the counts shown on my
		// profile.
		String set = Api.createSet(me, "Public");
		Api.createSet(me, "Second");
		Api.upload(me, set, "x", "", Color.RED);
		Api.form("POST", "/follow/tag/list/", me, "tag=any");
		Api.signIn(me);
		userOLD activity = start(userOLD.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// My profile shows six rows; the first two show the counts 2 and 1.
		Api.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		assertEquals(" (2)", ((TextView) list.getChildAt(0).findViewById(R.id.color)).getText().toString());
		assertEquals(" (1)", ((TextView) list.getChildAt(1).findViewById(R.id.color)).getText().toString());
		// Each entry gives the class row i must open and the value of its r extra, in row order.
		String[][] opens = { { "allImagesSetsP", "s" }, { "allImagesSetsP", "l" }, { "message", "r" },
				{ "CurentUsers_following_users", "r" }, { "CurentUsers_following_users", "f" }, { "CurentUsers_following_tags", "r" } };
		for (int i = 0; i < 6; i++) {
			list.performItemClick(list.getChildAt(i), i, i);
			Intent open = next(activity);
			assertEquals("fav.im." + opens[i][0], open.getComponent().getClassName());
			assertEquals(opens[i][1], open.getStringExtra("r"));
		}
		// Seven more images bring the set to eight, and the set screen must show all eight in its
		// grid.
		for (int i = 0; i < 7; i++) {
			Api.upload(me, set, "x" + i, "", Color.RED);
		}
		allImagesSetsP sets = start(allImagesSetsP.class, "name_user", me, "r", "s");
		Api.until(() -> ids(grid(sets)).size() == 8);

		// The author on an image opens this profile.
		detali image = start(detali.class, "id", Api.upload(me, "", "y", "", Color.BLUE), "tup", "Home");
		// aut on my own image opens userOLD.
		image.aut(null);
		assertEquals(userOLD.class.getName(), next(image).getComponent().getClassName());
	}

	@Test
	public void anotherUsersProfileOpensTheirListsAndAMessage() throws Exception {
		String me = Api.register("visitor");
		String them = Api.register("host");
		String fan = Api.register("fan");
		String star = Api.register("star");
		// The host follows star, fan follows the host, and the host follows the tag hostlikes.
		// star's upload under that tag is what the host's tag list should show.
		Api.form("POST", "/follow/user/list/", them, "followed=" + star + "&username=" + star);
		Api.form("POST", "/follow/user/list/", fan, "followed=" + them + "&username=" + them);
		Api.form("POST", "/follow/tag/list/", them, "tag=hostlikes");
		String tagged = Api.upload(star, "", "t", "hostlikes", Color.RED);
		Api.signIn(me);
		// The profile gets the host's name and an ID_user of 0. The list has five rows, and row 2
		// shows a count of 1.
		userP activity = start(userP.class, "id_user", them, "ID_user", "0");
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		Api.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		assertEquals(" (1)", ((TextView) list.getChildAt(2).findViewById(R.id.color)).getText().toString());

		// Rows 2 and 3 open followers_users with name_user and r. Started from those extras, the
		// two grids show star's id (whom the host follows) and fan's id (who follows the host).
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent following = next(activity);
		followers_users wi = start(followers_users.class, "name_user", following.getStringExtra("name_user"), "r", following.getStringExtra("r"));
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent followers = next(activity);
		followers_users we = start(followers_users.class, "name_user", followers.getStringExtra("name_user"), "r", followers.getStringExtra("r"));
		Api.until(() -> ids(grid(wi)).size() == 1 && ids(grid(we)).size() == 1);
		String starId = "" + Api.call("GET", "/user/" + star + "/", null, null, null).getInt("id");
		String fanId = "" + Api.call("GET", "/user/" + fan + "/", null, null, null).getInt("id");
		assertEquals(List.of(starId), ids(grid(wi)));
		assertEquals(List.of(fanId), ids(grid(we)));

		// Row 4 opens following_tags for the host, which shows the image under the host's followed
		// tag.
		list.performItemClick(list.getChildAt(4), 4, 4);
		Intent tags = next(activity);
		following_tags tagsScreen = start(following_tags.class, "name_user", tags.getStringExtra("name_user"));
		Api.until(() -> ids(grid(tagsScreen)).equals(List.of(tagged)));

		// messageee starts message_new with check and id_user. Built from those extras, the
		// compose screen has the host's name in recipients.
		activity.messageee(null);
		Intent write = next(activity);
		message_new compose = start(message_new.class, "check", write.getIntExtra("check", 0), "id_user", write.getStringExtra("id_user"));
		assertEquals(them, ((TextView) compose.findViewById(R.id.recipients)).getText().toString());
	}
}
