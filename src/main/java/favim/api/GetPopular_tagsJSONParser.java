/*
 * Maps each results entry to its name, hits and url, each read as a string, in the order the
 * answer gives them.
 */
package favim.api;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPopular_tagsJSONParser {
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {
		return Rows.read(jObject, "name", "hits", "url");
	}
}
