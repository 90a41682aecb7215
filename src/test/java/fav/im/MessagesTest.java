/*
 * Drives the mail screens through Robolectric against the API. Each test registers fresh users,
 * posts mail with write and signs one user in. It then starts a screen and reads its list rows
 * through rows and the shared row and text helpers. A click is checked by the intent the screen
 * starts next, and the following screen is built from that same intent, so its extras reach it as
 * sent. Api.settle runs after every test.
 */
package fav.im;

import static fav.im.AccountTest.type;
import static fav.im.BrowseTest.next;
import static fav.im.BrowseTest.start;
import static fav.im.SetsUploadTest.row;
import static fav.im.SetsUploadTest.text;
import static fav.im.SocialTest.list;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mail overview, inbox, sent, notifications, reading and replying, and a new message. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	@org.junit.After
	public void settle() {
		Api.settle();
	}

	/**
	 * Posts one message from the user from to the user to as a form body built by plain
	 * concatenation, so callers pass single plain words with no & or =. It then hands 201 to
	 * Api.check as the expected status of that post.
	 */
	static void write(String from, String to, String subject, String body) throws Exception {
		Api.form("POST", "/user/mail/write/", from, "recipients=" + to + "&subject=" + subject + "&body=" + body);
		Api.check(201);
	}

	/**
	 * The list is filled only after a load, so the test waits through Api.until until an adapter
	 * is set and holds exactly count rows. Use the returned list for row lookups; a count that
	 * never appears leaves the condition false.
	 */
	static ListView rows(android.app.Activity activity, int count) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		Api.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/**
	 * The overview shows three rows: inbox, outbox and notifications. The first two labels carry
	 * the box counts.
	 */
	@Test
	public void overviewCountsAndOpensEachBox() throws Exception {
		String me = Api.register("reader");
		String pal = Api.register("pal");
		write(pal, me, "one", "a");
		write(pal, me, "two", "b");
		write(me, pal, "three", "c");
		Api.form("POST", "/follow/user/list/", pal, "followed=" + me + "&username=" + me);
		Api.signIn(me);
		message activity = start(message.class);
		ListView list = rows(activity, 3);
		// The labels read back the counts set up above: two received, one sent.
		assertEquals("Inbox(2)", text(row(list, 0), R.id.text));
		assertEquals("Oubox(1)", text(row(list, 1), R.id.text));
		// boxes[i] is the screen row i must open, so the order here follows the order of the rows.
		Class<?>[] boxes = { message_inbox.class, message_outbox.class, message_notif.class };
		for (int i = 0; i < 3; i++) {
			list.performItemClick(row(list, i), i, i);
			assertEquals(boxes[i].getName(), next(activity).getComponent().getClassName());
		}
		// The one notice comes from the follow posted above and names pal.
		message_notif notices = start(message_notif.class);
		ListView noticeList = rows(notices, 1);
		assertEquals(pal, text(row(noticeList, 0), R.id.name));

		// No mail yet: the counts are 0.
		Api.signIn(Api.register("empty"));
		ListView none = rows(start(message.class), 3);
		assertEquals("Oubox(0)", text(row(none, 1), R.id.text));
	}

	@Test
	public void readAMessageAndReplyToTheOtherPerson() throws Exception {
		String me = Api.register("me");
		String pal = Api.register("pen");
		write(pal, me, "Hello", "first");
		write(me, pal, "Sent", "mine");
		Api.signIn(me);
		message_inbox inbox = start(message_inbox.class);
		ListView list = rows(inbox, 1);
		assertEquals("Hello", text(row(list, 0), R.id.text));
		assertEquals(pal, text(row(list, 0), R.id.name));
		list.performItemClick(row(list, 0), 0, 0);
		Intent open = next(inbox);
		assertEquals(message_detali.class.getName(), open.getComponent().getClassName());

		// The thread screen is built from the intent the inbox started, so it gets the extras the
		// click set.
		message_detali thread = Robolectric.buildActivity(message_detali.class, open).setup().get();
		ListView subjects = rows(thread, 1);
		assertEquals("Hello", text(row(subjects, 0), R.id.text));
		// Clicking the subject inside the thread opens another message_detali that shows the same
		// single message.
		subjects.performItemClick(row(subjects, 0), 0, 0);
		message_detali alone = Robolectric.buildActivity(message_detali.class, next(thread)).setup().get();
		assertEquals("Hello", text(row(rows(alone, 1), 0), R.id.text));
		// The reply typed into the thread goes to the other person. pal's inbox gains the subject
		// Hello, and the body read from view is exactly the typed text.
		type(thread, R.id.editText1, "my answer");
		thread.send(null);
		Api.until(() -> list("/user/mail/inbox/", pal, "subject").contains("Hello"));
		assertEquals("my answer", Api.call("GET", "/user/mail/view/" + list("/user/mail/inbox/", pal, "id").get(0) + "/", pal, null, null)
				.getJSONArray("results").getJSONObject(0).getString("body"));

		// The outbox now has two rows: Sent, written directly, and the reply. Row 1 opens a thread
		// with name set to pal that shows Sent.
		message_outbox outbox = start(message_outbox.class);
		ListView sent = rows(outbox, 2);
		sent.performItemClick(row(sent, 1), 1, 1);
		Intent sentOpen = next(outbox);
		assertEquals(pal, sentOpen.getStringExtra("name"));
		message_detali sentThread = Robolectric.buildActivity(message_detali.class, sentOpen).setup().get();
		assertEquals("Sent", text(row(rows(sentThread, 1), 0), R.id.text));
	}

	@Test
	public void newMessageReachesTheRecipientsInbox() throws Exception {
		String me = Api.register("writer");
		String pal = Api.register("addressee");
		Api.signIn(me);
		message overview = start(message.class);
		// open_new must put check 0 on the intent; the -1 default would show that the extra is
		// missing.
		overview.open_new(null);
		Intent open = next(overview);
		assertEquals(0, open.getIntExtra("check", -1));
		message_new activity = Robolectric.buildActivity(message_new.class, open).setup().get();
		type(activity, R.id.recipients, pal);
		type(activity, R.id.subject, "Plans");
		type(activity, R.id.body, "see you");
		// A successful send finishes the screen, and only then is the recipient's inbox read,
		// which must hold exactly this subject.
		activity.send(null);
		Api.until(activity::isFinishing);
		assertEquals(List.of("Plans"), list("/user/mail/inbox/", pal, "subject"));

		// An unknown recipient is refused and the screen stays.
		message_new wrong = start(message_new.class);
		type(wrong, R.id.recipients, "nobody-here");
		type(wrong, R.id.subject, "x");
		wrong.send(null);
		// The latest toast must read Error.
		Api.until(() -> "Error".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals(false, wrong.isFinishing());
	}
}
