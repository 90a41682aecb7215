/*
 * Tests the side menu that every screen carries, the colour palette screen, the website link and
 * the offline dialogs. items finds the menu through any one item's text, all walks the view tree,
 * and screens lists each menued activity with the extras its callers give. The network tests set
 * ConnectivityManager's shadow state before a screen starts, because the screens check the network
 * while starting up. They reset ShadowAlertDialog or compare dialog objects so that each check
 * sees the dialog of the screen just started.
 */
package fav.im;

import static fav.im.BrowseTest.next;
import static fav.im.BrowseTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The side menu on every screen, the colour palette, the website link and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@org.junit.After
	public void settle() {
		Api.settle();
	}

	/** The menu's items by their text. */
	static Map<String, View> items(Activity activity, String anyItem) {
		View known = null;
		for (View v : all(activity.getWindow().getDecorView())) {
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(anyItem) && v.hasOnClickListeners()) {
				known = v;
			}
		}
		Map<String, View> items = new LinkedHashMap<String, View>();
		ViewGroup menu = (ViewGroup) known.getParent();
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i).hasOnClickListeners()) {
				items.put(((TextView) menu.getChildAt(i)).getText().toString(), menu.getChildAt(i));
			}
		}
		return items;
	}

	static List<View> all(View view) {
		// Pre-order walk that includes the root itself.
		List<View> views = new ArrayList<View>();
		views.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views.addAll(all(((ViewGroup) view).getChildAt(i)));
			}
		}
		return views;
	}

	@Test
	public void menuItemsOpenTheirScreens() throws Exception {
		String me = Api.register("menu");
		Api.signIn(me);
		MainActivity activity = start(MainActivity.class);
		assertEquals(me, ((TextView) activity.findViewById(R.id.nameUsers)).getText().toString());
		Map<String, Class<?>> targets = new LinkedHashMap<String, Class<?>>();
		targets.put("Recent", MainActivity.class);
		targets.put("Popular", popularN.class);
		targets.put("Tags", popular_tags.class);
		targets.put("Sets", sets.class);
		targets.put("Messages", message.class);
		targets.put("Upload", upload_image.class);
		targets.put("Edit profile", edit_profile.class);
		targets.put("My profile", userOLD.class);
		targets.put("Colours", palitra_colors.class);
		Map<String, View> items = items(activity, "Log out");
		for (Map.Entry<String, Class<?>> target : targets.entrySet()) {
			// Each click starts its screen synchronously, so next finds it at once.
			items.get(target.getKey()).performClick();
			assertEquals(target.getKey(), target.getValue().getName(), next(activity).getComponent().getClassName());
		}
		items.get("Website").performClick();
		Intent site = next(activity);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		// The website item opens a web address with ACTION_VIEW.
		assertTrue(site.getData().toString().startsWith("http://www."));

		items.get("Log out").performClick();
		assertEquals("", AccountTest.prefs().getString("login", "x"));
		MainActivity out = start(MainActivity.class);
		// The logged-out menu is found through its "Sign in" item.
		items(out, "Sign in").get("Sign in").performClick();
		assertEquals(login.class.getName(), next(out).getComponent().getClassName());

		palitra_colors palette = start(palitra_colors.class);
		// More than 12 views shows the palette screen built its colour views.
		assertTrue(all(palette.getWindow().getDecorView()).size() > 12);
	}

	/** Every screen with the side menu, with the extras its callers give. */
	static Object[][] screens(String me, String image) {
		// Each row holds a class followed by extras in start's alternating key, value form.
		return new Object[][] { { MainActivity.class }, { popularN.class }, { popular_tags.class }, { tags_self.class },
				{ tagsImageView.class, "url", Api.BASE + "/tag/every/", "name", "every", "check", 1 },
				{ CopyOftagsImageView.class, "url", Api.BASE + "/tag/every/", "name", "every" },
				{ CurentUsers_following_tags.class }, { CurentUsers_following_users.class }, { allImagesSetsP.class, "name_user", me, "r", "s" },
				{ following_tags.class, "name_user", me }, { detali.class, "id", image, "tup", "Home" },
				{ detaliG.class, "id", Api.BASE + "/image/" + image + "/" }, { edit_profile.class }, { forgot_password.class },
				{ message.class }, { message_detali.class, "id", "1", "tup", "Inbox", "name", me }, { message_inbox.class },
				{ message_outbox.class }, { message_notif.class }, { sets.class }, { user.class }, { userOLD.class },
				{ userP.class, "id_user", me, "ID_user", "1" }, { GOODMainActivity.class }, { ORIGINMainActivity.class } };
	}

	@Test
	public void everyScreensMenuHasItsHandlers() throws Exception {
		String me = Api.register("every");
		Object[][] screens = screens(me, Api.upload(me, Api.createSet(me, "S"), "e", "every", Color.RED));
		// Every screen is checked signed in and then logged out.
		for (String login : new String[] { me, "" }) {
			for (Object[] screen : screens) {
				Api.signIn(login);
				@SuppressWarnings("unchecked")
				Activity activity = start((Class<? extends Activity>) screen[0], java.util.Arrays.copyOfRange(screen, 1, screen.length));
				Map<String, View> items = items(activity, login.isEmpty() ? "Sign in" : "Log out");
				// A signed-in menu has 11 items and a logged-out one has 6.
				assertEquals(screen[0] + " " + login, login.isEmpty() ? 6 : 11, items.size());
				for (View item : items.values()) {
					item.performClick();
				}
				// Some item must have started an activity; only the first intent on the queue is
				// checked.
				assertNotNull(next(activity));
			}
		}
	}

	@Test
	public void offlineDialogsRefreshOnceTheNetworkIsBack() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored later in the test.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network is what the home screen takes as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = start(MainActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Нет подключения к сети", shadowOf(dialog).getTitle().toString());
		// The dialog cannot be dismissed, so the screen cannot be used offline.
		assertTrue(!shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// until with a condition that already holds runs exactly one 40 ms turn of the looper.
		Api.until(() -> true);
		// Refreshing while still offline starts nothing.
		assertEquals(null, next(activity));
		// Still offline, the dialog shows again; its refresh starts the screen once the network is back.
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != dialog && again.isShowing());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Api.until(() -> true);
		// Once the network is back, refresh starts MainActivity again.
		assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());

		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			// popularN checks the mobile and wifi entries by type, so both are set to disconnected
			// instead of clearing the active network.
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		popularN popular = start(popularN.class);
		AlertDialog noInternet = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No internet connection", shadowOf(noInternet).getTitle().toString());
		// The negative button finishes the screen.
		noInternet.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Api.until(() -> true);
		assertTrue(popular.isFinishing());
	}

	@Test
	public void wifiOnlyDevicesCheckTheirNetworkOnEveryScreen() throws Exception {
		String me = Api.register("wifi");
		Api.signIn(me);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A tablet without a mobile radio has no network info for TYPE_MOBILE at all.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		List<Object[]> screens = new ArrayList<Object[]>(java.util.Arrays.asList(
				screens(me, Api.upload(me, Api.createSet(me, "S"), "w", "wifi", Color.RED))));
		screens.add(new Object[] { register.class });
		screens.add(new Object[] { upload_image.class });
		screens.add(new Object[] { followers_users.class, "name_user", me, "r", "wi" });
		screens.add(new Object[] { Users_following_tags.class, "name_user", me });
		// Each screen runs once with wifi connected and once with it disconnected.
		for (NetworkInfo.State wifi : new NetworkInfo.State[] { NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED }) {
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.valueOf(wifi.name()), ConnectivityManager.TYPE_WIFI, 0, true, wifi));
			for (Object[] screen : screens) {
				// Reset so that a dialog found afterwards can only come from the screen just
				// started.
				ShadowAlertDialog.reset();
				@SuppressWarnings("unchecked")
				Activity activity = start((Class<? extends Activity>) screen[0], java.util.Arrays.copyOfRange(screen, 1, screen.length));
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (wifi == NetworkInfo.State.CONNECTED) {
					assertEquals(screen[0] + " online", null, dialog);
					// These four screens are left out of the menu count.
					if (screen[0] != register.class && screen[0] != upload_image.class && screen[0] != followers_users.class
							&& screen[0] != Users_following_tags.class) {
						assertEquals(screen[0] + " menu", 11, items(activity, "Log out").size());
					}
				} else if (!java.util.Arrays.asList(MainActivity.class, GOODMainActivity.class, ORIGINMainActivity.class,
						CopyOftagsImageView.class).contains(screen[0])) {
					// the home screens ask for the active network instead, which the shadow keeps as it was, and the
					// older tag screen checks none
					assertNotNull(screen[0] + " offline", dialog);
					assertEquals("No internet connection", shadowOf(dialog).getTitle().toString());
				}
			}
		}
	}
}
