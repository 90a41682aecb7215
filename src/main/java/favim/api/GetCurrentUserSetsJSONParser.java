/*
 * Turns the answer's results array into one string map per set, keyed by the eleven listed names,
 * through Rows.read.
 */
package favim.api;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCurrentUserSetsJSONParser {
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {
		return Rows.read(jObject, "id", "idd", "nameSET", "countt", "url", "img1", "img2", "img3", "username", "userpic", "imaage");
	}
}
