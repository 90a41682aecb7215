/*
 * Feeds hand-written JSON to the favim.api parsers and checks the list of maps each one returns,
 * with no network or screen involved. These rows are what the screens read their values from.
 */
package fav.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import favim.api.GetDefaultImageInfo;
import favim.api.GetImageInfoJSONParser;
import favim.api.GetMessage;
import favim.api.GetUserInfoJSONParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on when they read the API's answers. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
	@Test
	public void anAnswerWithoutRowsGivesAnEmptyListAndValuesComeAsText() throws Exception {
		// A null answer, and an answer with no results (here an error detail), both give an empty
		// list rather than a failure.
		assertTrue(new GetDefaultImageInfo().parse(null).isEmpty());
		assertTrue(new GetMessage().parse(new JSONObject("{\"detail\":\"Authentication credentials were not provided.\"}")).isEmpty());
		HashMap<String, Object> row = new GetDefaultImageInfo().parse(
				new JSONObject("{\"results\":[{\"id\":7,\"orig_width\":60,\"orig_height\":80}]}")).get(0);
		// Numbers come back as their text, and a field the row lacks, such as details, comes back
		// as an empty string.
		assertEquals("7", row.get("id"));
		assertEquals("60", row.get("orig_width"));
		assertEquals("", row.get("details"));
	}

	@Test
	public void imageDetailGivesOneRowPerTagAndOneForAnUntaggedImage() throws Exception {
		// The %s slot takes the tags array, so the same image is parsed once with tags and once
		// without. idAuthor is a JSON null.
		String image = "{\"id\":5,\"username\":\"ann\",\"idAuthor\":null,\"comm_num\":2,\"tags\":%s}";
		List<HashMap<String, Object>> tagged = new GetImageInfoJSONParser().parse(new JSONObject(String.format(image,
				"[{\"name\":\"sea\",\"url\":\"http://h/api/v1/tag/sea/\"},{\"name\":\"sky\",\"url\":\"http://h/api/v1/tag/sky/\"}]")));
		// Two tags give two rows. Each row carries one tag's nameTAGS and urlTAGS plus the image's
		// own fields. The JSON null of idAuthor reads back as the text null.
		assertEquals(2, tagged.size());
		assertEquals("sky", tagged.get(1).get("nameTAGS"));
		assertEquals("http://h/api/v1/tag/sky/", tagged.get(1).get("urlTAGS"));
		assertEquals("ann", tagged.get(1).get("username"));
		assertEquals("null", tagged.get(1).get("idAuthor"));

		// An empty tags array still gives one row, with nameTAGS empty, so the image fields such
		// as comm_num stay available.
		List<HashMap<String, Object>> untagged = new GetImageInfoJSONParser().parse(new JSONObject(String.format(image, "[]")));
		assertEquals(1, untagged.size());
		assertEquals("", untagged.get(0).get("nameTAGS"));
		assertEquals("2", untagged.get(0).get("comm_num"));
	}

	@Test
	public void profileCountsItsSetsAndMailRowsCarryTheTotal() throws Exception {
		// One row per set: each row holds that set's name in nameSET and its count in sets.
		// Profile fields such as images_liked are read from row 0.
		List<HashMap<String, Object>> profile = new GetUserInfoJSONParser().parse(new JSONObject(
				"{\"username\":\"ann\",\"images_liked\":3,\"sets\":[{\"name\":\"A\",\"count\":1},{\"name\":\"B\",\"count\":2}]}"));
		assertEquals(2, profile.size());
		assertEquals("B", profile.get(1).get("nameSET"));
		assertEquals("2", profile.get(1).get("sets"));
		assertEquals("3", profile.get(0).get("images_liked"));
		// With no sets there is still one row, and its sets value is 0.
		assertEquals("0", new GetUserInfoJSONParser().parse(new JSONObject("{\"username\":\"bob\",\"sets\":[]}")).get(0).get("sets"));

		List<HashMap<String, Object>> mail = new GetMessage().parse(
				new JSONObject("{\"count\":2,\"results\":[{\"id\":1,\"subject\":\"a\"},{\"id\":2,\"subject\":\"b\"}]}"));
		// The answer's count is copied into every row, so any row gives the total of 2.
		assertEquals("2", mail.get(0).get("count"));
		assertEquals("2", mail.get(1).get("count"));
	}
}
