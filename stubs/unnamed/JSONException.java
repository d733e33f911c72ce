// Stand-in for the JSON library that the app bundled: a JSON text that does not read.
package unnamed;

public class JSONException extends Exception {
    public JSONException(final String message) {
        super(message);
    }
}
