/*
 * Flattens a user answer into one row per set, each carrying the user's profile fields, then
 * renames the set name to nameSET and records how many sets came back.
 */
package favim.api;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoJSONParser {
	/** One map per set of the user (nameSET, public, url, count), each with the user's own fields. */
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {
		List<HashMap<String, Object>> list = Rows.nested(jObject, "sets", new String[] { "id", "username",
				"userpic_url", "date_joined", "last_login", "following_tags", "following_users", "followers_num",
				"following_num", "my_comments", "tags_added", "views", "images_liked" }, "name", "public", "url", "count");
		JSONArray sets = jObject == null ? null : jObject.optJSONArray("sets");
		for (HashMap<String, Object> map : list) {
			map.put("nameSET", map.remove("name"));
			// The raw array is counted, so a user with no sets still gets one row, with sets "0"
			// and empty set fields. For example, three sets give three rows, each with sets "3".
			map.put("sets", "" + (sets == null ? 0 : sets.length()));
		}
		return list;
	}
}
