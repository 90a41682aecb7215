/*
 * Flattens an image answer into one row per tag through Rows.nested, then renames each row's name
 * and url keys so that screens read them as nameTAGS and urlTAGS.
 */
package favim.api;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetImageInfoJSONParser {
	/** One map per tag of the image (nameTAGS, urlTAGS), each with the image's own fields. */
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {
		List<HashMap<String, Object>> list = Rows.nested(jObject, "tags", new String[] { "id", "imageLogo_path",
				"username", "userpic", "idAuthor", "favs_count", "comm_num", "similar_images" }, "name", "url");
		for (HashMap<String, Object> map : list) {
			// With no tags, the single row that Rows.nested adds has empty name and url, so
			// nameTAGS and urlTAGS become empty strings.
			map.put("nameTAGS", map.remove("name"));
			map.put("urlTAGS", map.remove("url"));
		}
		return list;
	}
}
