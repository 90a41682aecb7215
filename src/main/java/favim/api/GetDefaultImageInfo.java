/*
 * Maps each results entry to its id, imageLogo_path, details, orig_width and orig_height, all read
 * as strings.
 */
package favim.api;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDefaultImageInfo {
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {
		return Rows.read(jObject, "id", "imageLogo_path", "details", "orig_width", "orig_height");
	}
}
