/*
 * Exercises the sets screen against the API: listing, adding a private set, renaming and deleting
 * through the row popup, and opening a set's images. It also covers upload, from picking through
 * the upload_image list, the result handed back, and the uploadForm. row and text are shared with
 * other tests; they read rows laid out by hand. The server's state is read back through the list
 * helper from SocialTest.
 */
package fav.im;

import static fav.im.AccountTest.awaitStart;
import static fav.im.AccountTest.type;
import static fav.im.BrowseTest.ids;
import static fav.im.BrowseTest.grid;
import static fav.im.BrowseTest.next;
import static fav.im.BrowseTest.start;
import static fav.im.SocialTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.Color;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sets: list, add, rename, delete, open; and upload from the gallery and the camera. */
@RunWith(RobolectricTestRunner.class)
public class SetsUploadTest {
	@org.junit.After
	public void settle() {
		Api.settle();
	}

	/**
	 * Robolectric does not lay views out on its own, so the list is measured and laid out at 1000
	 * by 4000 to create its child views. position indexes those children, so it only reaches rows
	 * that fit in that height.
	 */
	static View row(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list.getChildAt(position);
	}

	/**
	 * The view under id must be a TextView, or the cast fails.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void setsAreListedAddedRenamedDeletedAndOpened() throws Exception {
		String me = Api.register("keeper");
		// One set with one image, so the single row shows First and 1 images.
		String first = Api.createSet(me, "First");
		String image = Api.upload(me, first, "f", "", Color.RED);
		Api.signIn(me);
		sets activity = start(sets.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		Api.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("First", text(row(list, 0), R.id.text));
		assertEquals("1 images", text(row(list, 0), R.id.count));

		// add opens the name field, privatee marks the new set private, and sendSets posts it. The
		// server then lists the new set after First with public 0.
		activity.add(null);
		type(activity, R.id.editText1, "Hidden");
		activity.privatee(null);
		activity.sendSets(null);
		Api.until(() -> list("/user/sets/", me, "nameSET").equals(List.of("First", "Hidden")));
		assertEquals(List.of("1", "0"), list("/user/sets/", me, "public"));
		Api.until(() -> list.getAdapter().getCount() == 2);

		// The row's edit button opens a popup. Its editBT fills editText1 with the set's current
		// name, and the next sendSets renames that set rather than adding a third.
		row(list, 1).findViewById(R.id.edit).performClick();
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.editBT).performClick();
		assertEquals("Hidden", ((TextView) activity.findViewById(R.id.editText1)).getText().toString());
		type(activity, R.id.editText1, "Renamed");
		activity.sendSets(null);
		Api.until(() -> list("/user/sets/", me, "nameSET").equals(List.of("First", "Renamed")));

		// The test waits for the adapter to show the new name before deleting, so row 1 is the
		// refreshed view and not the one from before the rename.
		Api.until(() -> list.getAdapter().getCount() == 2 && text(row(list, 1), R.id.text).equals("Renamed"));
		row(list, 1).findViewById(R.id.delete).performClick();
		Api.until(() -> list("/user/sets/", me, "nameSET").equals(List.of("First")));

		Api.until(() -> list.getAdapter().getCount() == 1);
		// Tapping a set's name opens tagsImageView with the set's name and url. For a set, that
		// screen hides both follow buttons.
		row(list, 0).findViewById(R.id.text).performClick();
		Intent open = next(activity);
		assertEquals(tagsImageView.class.getName(), open.getComponent().getClassName());
		assertEquals("First", open.getStringExtra("name"));
		tagsImageView images = start(tagsImageView.class, "url", open.getStringExtra("url"), "name", "First");
		Api.until(() -> ids(grid(images)).equals(List.of(image)));
		assertEquals(View.GONE, images.findViewById(R.id.follow).getVisibility());
		assertEquals(View.GONE, images.findViewById(R.id.deletefollow).getVisibility());

		// The popup's deleteBT removes the last set. Both the server and the list end empty.
		row(list, 0).findViewById(R.id.edit).performClick();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteBT).performClick();
		Api.until(() -> list("/user/sets/", me, "nameSET").isEmpty());
		Api.until(() -> list.getAdapter().getCount() == 0);
	}

	/**
	 * Clicks the given row of upload_image (the tests use 0 for the gallery and 1 for the camera)
	 * and reads the picker it started for a result. next drops that launch from the plain queue,
	 * so the intent read after the result is what the result started. The result is the Uri that
	 * Gallery.pick gives for an orange PNG, and the screen must answer it by opening uploadForm.
	 */
	static Intent uploadFrom(int row) throws Exception {
		upload_image activity = start(upload_image.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		list.performItemClick(row(list, row), row, row);
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		next(activity);
		Intent data = new Intent().setData(Gallery.pick(Api.pngFile(Color.ORANGE).getPath()));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
		Intent form = next(activity);
		assertEquals(uploadForm.class.getName(), form.getComponent().getClassName());
		return form;
	}

	@Test
	public void uploadFromTheGalleryLandsFirstInTheFeedTheSetAndTheTag() throws Exception {
		String me = Api.register("uploader");
		Api.createSet(me, "Trips");
		String set = Api.createSet(me, "Holidays");
		Api.signIn(me);
		// MainActivity's load is awaited until the preference id_size matches the two sets created
		// above, before the upload begins.
		MainActivity main = start(MainActivity.class);
		Api.until(() -> org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("preferencename", Context.MODE_PRIVATE)
				.getInt("id_size", 0) == 2);

		Intent picked = uploadFrom(0);
		uploadForm form = org.robolectric.Robolectric.buildActivity(uploadForm.class, picked).setup().get();
		((Spinner) form.findViewById(R.id.set)).setSelection(1);
		type(form, R.id.title, "Beach");
		type(form, R.id.tags, "upbeach sun");
		form.send(null);
		// After send the form starts MainActivity. The new image must then be first in the home
		// feed, carry its title as details, and be the only image in the chosen set and under the
		// tag upbeach.
		assertEquals(MainActivity.class.getName(), awaitStart(form).getComponent().getClassName());
		String id = list("/home/", null, "id").get(0);
		assertEquals("Beach", list("/home/", null, "details").get(0));
		assertEquals(List.of(id), list("/set/" + set + "/", null, "id"));
		assertEquals(List.of(id), list("/tag/upbeach/", null, "id"));

		// The camera's picture goes the same way.
		Intent shot = uploadFrom(1);
		// The camera row hands the form Gallery.path under kkk instead of the picked Uri.
		assertEquals(Gallery.path, shot.getStringExtra("kkk"));
		// The screen may be made anew while the camera is open; the shot still goes to the form.
		org.robolectric.android.controller.ActivityController<upload_image> camera = org.robolectric.Robolectric
				.buildActivity(upload_image.class).setup();
		ListView rows = (ListView) camera.get().findViewById(R.id.listView1);
		rows.performItemClick(row(rows, 1), 1, 1);
		// After recreate, onActivityResult gets request code 1 and null data. The form must still
		// receive Gallery.path, so the camera route depends neither on the result's data nor on
		// the instance that started the camera.
		camera.recreate();
		camera.get().onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(Gallery.path, next(camera.get()).getStringExtra("kkk"));
	}

	@Test
	public void uploadLoggedOutAsksForTheLogin() throws Exception {
		// Signing in with an empty name leaves the user logged out, so send starts login instead
		// of uploading.
		Api.signIn("");
		uploadForm form = start(uploadForm.class, "kkk", Api.pngFile(Color.GRAY).getPath());
		form.send(null);
		assertEquals(login.class.getName(), next(form).getComponent().getClassName());
	}
}
