/*
 * Acts as the MIDlet: the first startApp calls Device.a with itself, makes a FontStore and a
 * MainScreen, and every startApp then calls that screen's ay. Between screens it keeps shared
 * state: a JokeScreen made on first request, the banner read by handleConfig, one image cache, and
 * a UTF-8 form encoder.
 */
package in.norrelio.readymadejokes;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Device;
import unnamed.Display;
import unnamed.FontStore;

public final class ReadyMadeJokes extends MIDlet {

    FontStore fontStore;

    private MainScreen mainScreen;

    private JokeScreen jokeScreen;

    private boolean configLoaded;

    private Vector banner;

    private final Hashtable imageCache = new Hashtable();

    protected void startApp() {
        // Only the first start does the setup, so a start after pauseApp keeps the same screen and
        // fonts.
        if (mainScreen == null) {
            Device.a(this);
            fontStore = new FontStore();
            mainScreen = new MainScreen(this);
        }
        mainScreen.ay();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }

    public MainScreen getMainScreen() {
        return mainScreen;
    }

    public JokeScreen getJokeScreen() {
        if (jokeScreen == null) {
            jokeScreen = new JokeScreen(this);
        }
        return jokeScreen;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    // the config: {"banner": [type, content, link]}, type IMG (content: the picture's URL) or TEXT
    public void handleConfig(final String config) {
        try {
            // Only the first three entries are kept, as strings. A shorter array makes get throw,
            // and like text that is not JSON, that leaves banner and configLoaded unchanged. A
            // config with no "banner" key gives a null banner that still counts as loaded.
            final JSONArray ja = new JSONObject(config).optJSONArray("banner");
            Vector newBanner = null;
            if (ja != null) {
                newBanner = new Vector();
                for (int n = 0; n < 3; n++) {
                    newBanner.addElement(ja.get(n).toString());
                }
            }
            banner = newBanner;
            configLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Vector getBanner() {
        return banner;
    }

    public Hashtable getImageCache() {
        return imageCache;
    }

    public void setLoading(final boolean loading) {
        Display.m(loading);
    }

    // percent-encodes text as UTF-8 for a form body
    public static String urlEncode(final String text) {
        final StringBuffer sb = new StringBuffer();
        try {
            final byte[] bytes = text.getBytes("UTF-8");
            for (int n = 0; n < bytes.length; n++) {
                // The mask turns the signed byte into 0 to 255, so b >> 4 is a valid hex index: é
                // is the bytes C3 A9, and C3 (-61 as a byte) becomes 195, giving C then 3.
                final int b = bytes[n] & 0xFF;
                if (b >= 'a' && b <= 'z' || b >= 'A' && b <= 'Z' || b >= '0' && b <= '9' || "-_.*".indexOf(b) >= 0) {
                    sb.append((char) b);
                } else if (b == ' ') {
                    sb.append('+');
                } else {
                    sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
