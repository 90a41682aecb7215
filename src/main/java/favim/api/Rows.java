/*
 * Shared helpers for the parsers. read and readArray turn a named JSON array into one string map
 * per element, and row copies the chosen keys with optString, so a missing key yields an empty
 * string. nested joins each element of an inner array with chosen fields of the object that
 * encloses it.
 */
package favim.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the API's answers into the maps that the screens use: every value as a String (a JSON
 * null as "null"), and an empty list where the answer has no rows.
 */
final class Rows {
	private Rows() {
	}

	/** One map per object of the answer's "results" array. */
	static List<HashMap<String, Object>> read(JSONObject json, String... keys) throws JSONException {
		return readArray(json, "results", keys);
	}

	static List<HashMap<String, Object>> readArray(JSONObject json, String array, String... keys) throws JSONException {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		JSONArray rows = json == null ? null : json.optJSONArray(array);
		// A null answer, or a missing or non-array value, stops the loop at once and gives an
		// empty list; getJSONObject throws if an element is not an object.
		for (int i = 0; rows != null && i < rows.length(); i++) {
			list.add(row(rows.getJSONObject(i), keys));
		}
		return list;
	}

	static HashMap<String, Object> row(JSONObject json, String... keys) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (String key : keys) {
			map.put(key, json.optString(key));
		}
		return map;
	}

	/**
	 * The rows of a nested array, each joined with the fields of the object that holds it; one map
	 * with those fields alone when the array is empty.
	 */
	static List<HashMap<String, Object>> nested(JSONObject json, String array, String[] keys, String... rowKeys)
			throws JSONException {
		List<HashMap<String, Object>> list = readArray(json, array, rowKeys);
		// A null answer returns the empty list without the placeholder row that an empty array
		// would get.
		if (json == null) {
			return list;
		}
		if (list.isEmpty()) {
			list.add(row(new JSONObject(), rowKeys));
		}
		for (HashMap<String, Object> map : list) {
			// putAll runs after the row keys are set, so an outer key with the same name as a row
			// key overwrites the row's value.
			map.putAll(row(json, keys));
		}
		return list;
	}
}
