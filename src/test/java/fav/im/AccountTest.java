/*
 * Drives the account screens in Robolectric against the API at Api.BASE, checking toasts, the
 * "login" shared preferences and the intents each screen starts. Each test seeds users with
 * Api.register and sets or clears the stored login with Api.signIn. It starts a screen with
 * BrowseTest.start, fills fields with type, calls the screen's click handler directly and polls
 * with Api.until for the asynchronous outcome. Image picks go through pick, which hands a Gallery
 * content address back as the chooser's result. The preferences file and Gallery.path are static
 * state that each test overwrites before use rather than resets.
 */
package fav.im;

import static fav.im.BrowseTest.next;
import static fav.im.BrowseTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.awt.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, sign in, log out, forgotten password and profile editing. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Waits out the app's trailing background work so it cannot change the next test's preferences
	 * or toasts.
	 */
	@org.junit.After
	public void settle() {
		Api.settle();
	}

	/**
	 * Same file that Api.signIn writes; callers pass a default such as "x" to tell a cleared value
	 * ("") from an absent key.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/**
	 * The cast throws ClassCastException if the view under that id is not an EditText.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * The chooser intent is read from the shadow before anything else, since receiveResult must be
	 * given the very intent the screen started for a result; the screen's result handler then
	 * receives the Gallery address of a fresh pink PNG.
	 */
	static void pick(Activity activity, int requestCode) throws Exception {
		Intent data = new Intent().setData(Gallery.pick(Api.pngFile(Color.PINK).getPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		next(activity);
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, data);
	}

	/**
	 * The one-element array lets the lambda keep the intent it found; polling is needed because
	 * the screens start the next activity only after their request returns.
	 */
	static Intent awaitStart(Activity activity) {
		Intent[] started = new Intent[1];
		Api.until(() -> (started[0] = next(activity)) != null);
		return started[0];
	}

	@Test
	public void registerRefusesWrongDataThenSignsTheNewUserIn() throws Exception {
		// An empty login is the logged-out state.
		Api.signIn("");
		String taken = Api.register("taken");
		register activity = start(register.class);
		type(activity, R.id.email, "new@example.org");
		type(activity, R.id.login, taken);
		type(activity, R.id.password, "one");
		type(activity, R.id.password2, "two");
		// A password mismatch is caught before any request, so its toast is already there without
		// polling.
		activity.registerBT(null);
		assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.password2, "one");
		// Passwords now match but the login is taken, so only the server's answer produces this
		// toast.
		activity.registerBT(null);
		Api.until(() -> "Check the data and try again".equals(ShadowToast.getTextOfLatestToast()));
		// A refused registration stores no login.
		assertEquals("", prefs().getString("login", ""));

		String name = Api.unique("newbie");
		type(activity, R.id.login, name);
		// The avatar is chosen before registering, so the upload travels with the new account.
		activity.load_avatar(null);
		pick(activity, 1);
		activity.registerBT(null);
		assertEquals(MainActivity.class.getName(), awaitStart(activity).getComponent().getClassName());
		assertEquals(name, prefs().getString("login", ""));
		assertTrue(prefs().getString("userpic_url", "").endsWith(".png"));
		// Only the paths are compared, so a difference in scheme, host or query between the stored
		// and the served address does not fail the test.
		assertEquals(new java.net.URL(prefs().getString("userpic_url", "")).getPath(),
				new java.net.URL(profile(name).getString("userpic_url")).getPath());
	}

	@Test
	public void signInRefusesAWrongPasswordAndStoresTheRightOne() throws Exception {
		Api.signIn("");
		String user = Api.register("sig");
		// An action that needs a login, taken while logged out, opens the sign-in screen.
		detali image = start(detali.class, "id", Api.upload(user, "", "x", "", Color.RED), "tup", "Home");
		image.like(null);
		// The like handler starts the sign-in screen synchronously, so no polling is needed.
		assertEquals(login.class.getName(), next(image).getComponent().getClassName());

		login activity = start(login.class);
		type(activity, R.id.login, user);
		type(activity, R.id.password, "wrong");
		activity.enter(null);
		Api.until(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		// A refused sign-in leaves the stored login empty.
		assertEquals("", prefs().getString("login", ""));

		type(activity, R.id.password, Api.PASSWORD);
		activity.enter(null);
		assertEquals(MainActivity.class.getName(), awaitStart(activity).getComponent().getClassName());
		assertEquals(user, prefs().getString("login", ""));
		assertEquals(Api.PASSWORD, prefs().getString("password", ""));
		MainActivity main = start(MainActivity.class);
		// nameUsers exists only for a signed-in user; the logout test checks that it is absent.
		assertNotNull(main.findViewById(R.id.nameUsers));
	}

	@Test
	public void logoutClearsTheLoginAndShowsTheLoggedOutMenu() throws Exception {
		Api.signIn(Api.register("out"));
		sets screen = start(sets.class);
		screen.logout(null);
		// The "x" default proves the key was set to "" rather than removed.
		assertEquals("", prefs().getString("login", "x"));
		assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
		MainActivity main = start(MainActivity.class);
		assertNull(main.findViewById(R.id.nameUsers));

		Api.signIn(Api.register("exit"));
		userOLD profile = start(userOLD.class);
		// userOLD's exit clears the stored password and finishes the screen.
		profile.exit(null);
		assertEquals("", prefs().getString("password", "x"));
		assertTrue(profile.isFinishing());
	}

	@Test
	public void forgottenPasswordAsksTheApiForAResetAndCloses() throws Exception {
		String user = Api.register("forgot");
		// The local variable named start does not hide the static start method, because Java keeps
		// variables and methods in separate namespaces.
		login start = start(login.class);
		start.forgot(null);
		assertEquals(forgot_password.class.getName(), next(start).getComponent().getClassName());
		forgot_password activity = start(forgot_password.class);
		// an address that the API refuses keeps the screen open
		type(activity, R.id.editText1, "nobody@example.org");
		activity.send(null);
		// A status of "0" marks the refused address; settle then lets any trailing work run before
		// the screen is checked to still be open.
		Api.until(() -> "0".equals(activity.status));
		Api.settle();
		assertTrue(!activity.isFinishing());
		type(activity, R.id.editText1, user + "@example.org");
		activity.send(null);
		Api.until(activity::isFinishing);
		JSONObject notices = Api.call("GET", "/user/mail/notifications/", user, null, null);
		// Exactly one notice, because the user was created fresh with a unique name.
		assertEquals(1, notices.getInt("count"));
	}

	@Test
	public void editProfileChangesTheSignedInUser() throws Exception {
		String user = Api.register("edit");
		Api.signIn(user);
		edit_profile activity = start(edit_profile.class);
		type(activity, R.id.fullname, "Edith Example");
		type(activity, R.id.from_where, "Lisbon");
		activity.save(null);
		// save sends its request in the background, so the server's profile is polled rather than
		// read once.
		Api.until(() -> "Lisbon".equals(profile(user).optString("from_where")));
		assertEquals("Edith Example", profile(user).getString("fullname"));

		activity.image(null);
		pick(activity, 1);
		type(activity, R.id.from_where, "Porto");
		activity.save(null);
		// The upload counts as done once the avatar address no longer ends in /default.png.
		Api.until(() -> !profile(user).optString("userpic_url").endsWith("/default.png"));
		assertEquals("Porto", profile(user).getString("from_where"));
		userOLD screen = start(userOLD.class);
		// The header shows "@" followed by the login, once the profile has loaded.
		Api.until(() -> ((android.widget.TextView) screen.findViewById(R.id.textView1)).getText().toString().equals("@" + user));
	}

	@Test
	public void aPictureWithoutAFileIsRefusedWithAMessage() throws Exception {
		Api.signIn(Api.register("docs"));
		// Each of the three screens is left with its picker started for a result; the loop then
		// answers them in turn.
		register avatar = start(register.class);
		avatar.load_avatar(null);
		edit_profile picture = start(edit_profile.class);
		picture.image(null);
		upload_image upload = start(upload_image.class);
		android.widget.ListView rows = (android.widget.ListView) upload.findViewById(R.id.listView1);
		// Clicking the first row of the upload list is what starts that screen's picker.
		rows.performItemClick(SetsUploadTest.row(rows, 0), 0, 0);
		for (Activity screen : new Activity[] { avatar, picture, upload }) {
			// Cleared for each screen, so the latest toast can only come from the screen just
			// answered.
			ShadowToast.reset();
			Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
			// Gallery.document gives a row with no _data column, so no file path can be read from
			// it.
			shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Gallery.document()));
			assertEquals(screen.toString(), "This image can't be loaded, pick one from the gallery", ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Wraps checked exceptions in AssertionError so the call can sit inside Api.until's lambdas; a
	 * null user sends the request without an Authorization header.
	 */
	static JSONObject profile(String user) {
		try {
			return Api.call("GET", "/user/" + user + "/", null, null, null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
