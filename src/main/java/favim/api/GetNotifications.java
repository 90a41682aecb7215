package favim.api;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotifications {
	/** The messages, each also carrying the answer's total "count". */
	public List<HashMap<String, Object>> parse(JSONObject jObject) throws JSONException {
		List<HashMap<String, Object>> list = Rows.read(jObject, "id", "subject", "sent_at", "username", "userpic");
		for (HashMap<String, Object> map : list) {
			map.put("count", jObject.optString("count"));
		}
		return list;
	}
}
