// Stand-in for the JSON library that the app bundled: a JSON object, read by org.json.
package unnamed;

public class JSONObject {
    final org.json.JSONObject o;

    JSONObject(final org.json.JSONObject o) {
        this.o = o;
    }

    public JSONObject(final String text) {
        this(new org.json.JSONObject(text));
    }

    // the array under key, or null where there is none
    public JSONArray a(final String key) {
        final org.json.JSONArray a = o.optJSONArray(key);
        return a == null ? null : new JSONArray(a);
    }

    public String b(final String key) {
        return o.getString(key);
    }
}
