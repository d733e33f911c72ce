// Stand-in for the JSON library that the app bundled: a JSON array, read by org.json.
package unnamed;

public class JSONArray {
    final org.json.JSONArray a;

    JSONArray(final org.json.JSONArray a) {
        this.a = a;
    }

    public int a() {
        return a.length();
    }

    public Object a(final int index) {
        final Object v = a.opt(index);
        return v instanceof org.json.JSONObject ? new JSONObject((org.json.JSONObject) v) : v;
    }
}
