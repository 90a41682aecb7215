/*
 * Test-side HTTP client and waiting helpers. call sends one request to BASE, or to an absolute
 * URL, with Basic auth for the given user and PASSWORD. It leaves the status and body in the
 * static fields last and body, so check asserts on whichever call ran most recently. register,
 * createSet and upload build form or multipart bodies on top of call, while png and pngFile make
 * solid-colour images for uploads and picks. until and settle pump Robolectric's main looper while
 * real time passes, so the app's network threads can finish and post their results.
 */
package fav.im;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Puts data into the API replacement as a client of it does, and waits for the app's work. */
final class Api {
	static final String BASE = "https://photoshare.example/api/v1";
	static final String PASSWORD = "secret";
	/**
	 * Overwritten by every call; check must come straight after the call it judges, with no other
	 * call in between.
	 */
	static int last;
	static String body;
	private static int counter;

	static String unique(String prefix) {
		// Example: the third call with System.nanoTime() % 1000000 equal to 1295 gives "pat3" +
		// "zz", since 1295 is "zz" in base 36; the counter keeps names apart within a run and the
		// time suffix keeps them apart across runs.
		return prefix + (++counter) + Long.toString(System.nanoTime() % 1000000, 36);
	}

	static JSONObject call(String method, String path, String user, String contentType, byte[] data) throws Exception {
		// Absolute addresses, such as the url extras the app hands around, are used as they are.
		HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : BASE + path).openConnection();
		c.setRequestMethod(method);
		if (user != null) {
			// Every test user is registered with PASSWORD, so the user name alone is enough to
			// build the credentials.
			c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
					.encodeToString((user + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8)));
		}
		// A body is written only when data is given, and the Content-Type header goes with it.
		if (data != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(data);
			}
		}
		// getResponseCode sends the request and blocks until the status arrives.
		last = c.getResponseCode();
		// Error statuses (400 and up) come through the error stream, which may be null; a null
		// stream gives an empty body.
		try (InputStream in = last < 400 ? c.getInputStream() : c.getErrorStream()) {
			body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// An empty body becomes an empty object; a body that is not a JSON object makes the
		// constructor throw JSONException.
		return new JSONObject(body.isEmpty() ? "{}" : body);
	}

	static JSONObject form(String method, String path, String user, String form) throws Exception {
		// The form string is sent as given, so callers must pass it already URL-encoded.
		return call(method, path, user, "application/x-www-form-urlencoded; charset=UTF-8", form.getBytes(StandardCharsets.UTF_8));
	}

	static String register(String prefix) throws Exception {
		String name = unique(prefix);
		String boundary = "b0undary";
		// The body has no file part; fileField and file are null.
		call("POST", "/user/register/", null, "multipart/form-data; boundary=" + boundary, multipart(boundary,
				new String[] { "email", name + "@example.org", "username", name, "password1", PASSWORD, "password2", PASSWORD }, null, null));
		// Registration answers 200 while an upload answers 201, as the checks below expect.
		check(200);
		return name;
	}

	static String createSet(String user, String name) throws Exception {
		// The id is concatenated onto "" to return it as a String.
		String id = "" + form("POST", "/user/sets/", user, "name=" + name + "&public=1").getInt("id");
		check(200);
		return id;
	}

	static String upload(String user, String set, String title, String tags, Color color) throws Exception {
		String boundary = "b0undary";
		JSONObject answer = call("POST", "/image/upload_image_file/", user, "multipart/form-data; boundary=" + boundary,
				multipart(boundary, new String[] { "set", set, "title", title, "tags", tags }, "file", png(color)));
		check(201);
		return "" + answer.getInt("id");
	}

	static void check(int status) {
		if (last != status) {
			fail("expected " + status + " from the API, got " + last + ": " + body);
		}
	}

	static byte[] multipart(String boundary, String[] fields, String fileField, byte[] file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// fields alternate names and values: {"email", a, "username", b} gives two parts; an odd
		// length throws ArrayIndexOutOfBoundsException on the missing value.
		for (int i = 0; i < fields.length; i += 2) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		if (file != null) {
			// The file part is always named a.png with type image/png, whatever fileField is.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
					+ "\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(file);
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// The closing delimiter carries a trailing "--", which ends the multipart body.
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	static byte[] png(Color color) throws IOException {
		// Every image is 60 by 80 pixels in a single colour, so two uploads differ only by the
		// Color passed in.
		BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 60, 80);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static File pngFile(Color color) throws IOException {
		// Writes to the system temp directory, because the app reads the picked image by file
		// path.
		File file = File.createTempFile("pick", ".png");
		Files.write(file.toPath(), png(color));
		return file;
	}

	/** Stores the user's login as a signed-in app has it. */
	static void signIn(String user) {
		// commit writes synchronously, so a screen started next reads the new values; an empty
		// user is stored as "" and reads as logged out.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("login", user).putString("password", PASSWORD).putString("userpic_url", "").commit();
	}

	/** Draws the activity's window into target/screens/<name>.png. */
	static void snap(android.app.Activity activity, String name) throws IOException {
		android.view.View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap throws for a width or height of 0, so the activity must already be
		// laid out.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on first use.
		file.getParentFile().mkdirs();
		try (OutputStream out = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Lets the app's last background work (loads, image fetches) come in before the next test. */
	static void settle() {
		// 500 ms of real time, with the looper pumped throughout.
		long end = System.currentTimeMillis() + 500;
		until(() -> System.currentTimeMillis() > end);
	}

	/** Runs the main looper until the condition holds, while the app's background work goes on. */
	static void until(BooleanSupplier condition) {
		// Gives up after 20 s of real time, failing the test.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// the clock of delayed messages (such as the image loader's batches) goes on too
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the app");
			}
			try {
				// A real sleep lets the app's own threads progress between looper turns.
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
