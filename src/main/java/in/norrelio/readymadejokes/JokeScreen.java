/*
 * Shows jokes one at a time on a full-screen view and fetches them in batches over HTTP. The
 * constructor picks layout numbers and a wallpaper path from Device.a().l(). loadConfig posts
 * device details and hands the reply to the owning ReadyMadeJokes. nextJoke walks a cached Vector
 * of joke strings, refetches when it runs out, and then calls ay(), which rebuilds every item from
 * the current fields. Presses on the go, back and banner buttons lead to nextJoke, the main
 * screen's ay(), or the banner link; focus callbacks swap button images, and each network failure
 * opens the same error dialog.
 */
package in.norrelio.readymadejokes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Button;
import unnamed.CommandEvent;
import unnamed.CommandListener;
import unnamed.Command;
import unnamed.Device;
import unnamed.Dialogs;
import unnamed.Display;
import unnamed.FocusListener;
import unnamed.FontStore;
import unnamed.Image;
import unnamed.Item;
import unnamed.Label;
import unnamed.Panel;
import unnamed.Screen;
import unnamed.Size;
import unnamed.Style;
import unnamed.TextField;

final public class JokeScreen extends Screen implements CommandListener, FocusListener {

    /**
     * Every use casts this to ReadyMadeJokes, so the screen must be built with that MIDlet
     * subclass or the constructor throws ClassCastException.
     */
    MIDlet midlet;

    /**
     * Width given to the error panel in showNetworkError; the constructor replaces the default
     * with 240, 200 or 160.
     */
    int textWidth = 160;

    private Random random;

    private Button goButton;

    private Button backButton;

    private String fontName = "RMJFont14";

    private int jokeX = 10;

    private int jokeY = 60;

    private int buttonY = 230;

    private int bannerY = 260;

    private int jokeHeight = 160;

    private int buttonWidth = 120;

    private int footerY = 300;

    private int backButtonX = 120;

    /**
     * Classpath resource loaded as the background on every ay() call; the constructor always sets
     * it, so it is never null there.
     */
    private String wallpaperPath;

    /**
     * Joke strings from the last successful fetch; it stays null until the first reply holds at
     * least one joke.
     */
    private Vector jokes;

    /**
     * One-based position of the shown joke, so jokes.elementAt(jokeIndex - 1) is the current
     * entry; 0 means nothing has been shown yet.
     */
    private int jokeIndex = 0;

    private String jokeText;

    private TextField jokeLabel;

    FontStore fontStore;

    /**
     * Taken from element 2 of the banner Vector in ay() and opened when the banner button is
     * pressed.
     */
    private String linkUrl;
    private Image image;
    /**
     * Not reset at the start of ay(), so when no banner is built it still points to a button from
     * an earlier build.
     */
    private Button bannerButton;




    /**
     * Applies a null style and c(0) through p(), ac() and ab(), so every item it touches starts
     * from the same styling before its own settings.
     */
    private static void clearStyles(final Item item) {
        item.p().a((Style) null);
        item.ac().a((Style) null);
        item.ab().a((Style) null);
        // o() is reached through a Button cast, so only Buttons get the fourth reset.
        if (item instanceof Button) {
            ((Button) item).o().a((Style) null);
        }

        item.p().c(0);
        item.ac().c(0);
        item.ab().c(0);
        if (item instanceof Button) {
            ((Button) item).o().c(0);
        }
    }


    /**
     * Sets only layout fields; no items are made until ay() runs.
     */
    public JokeScreen(final MIDlet midletL) {
        midlet = midletL;

        random = new Random();
        random.setSeed(System.currentTimeMillis());

        // Reads the font store from the owning MIDlet, so that MIDlet must have one ready before
        // this screen is built.
        fontStore = ((ReadyMadeJokes)midlet).fontStore;

        // Three cases by Device.a().l(): 360, 320, or anything else, which keeps the field
        // defaults. With 320, textWidth is 200, buttonWidth 120, jokeY 50, jokeHeight 100, buttonY
        // 160, bannerY 185 and footerY 225.
        if (Device.a().l() == 360) {
            textWidth = 240;
        } else if (Device.a().l() == 320) {
            textWidth = 200;
        } else {
            textWidth = 160;
        }

        if (Device.a().l() == 360) {
            buttonWidth = 180;
        } else {
            buttonWidth = 120;
        }

        // Only the 360 and 320 cases move the back button to x 180; the else case keeps 120, so
        // the two buttons sit at x 0 and x 120.
        if (Device.a().l() == 360) {
            wallpaperPath = "/wallpaper360x360.jpg";

            backButtonX = 180;

            jokeHeight = 180;

            buttonY = 250;

            bannerY = 280;
            footerY = 320;

        } else if (Device.a().l() == 320) {
            wallpaperPath = "/wallpaper320x240.jpg";

            jokeX = 10;
            jokeY = 50;
            jokeHeight = 100;

            buttonY = 160;
            bannerY = 185;
            footerY = 225;
            backButtonX = 180;
        } else {
            wallpaperPath = "/wallpaper240x320.jpg";
        }


    }

    /**
     * Posts the device query and passes the body to handleConfig. An empty string is passed when
     * the status is not 200 or the length is unknown; after an exception it shows the error dialog
     * and returns without calling handleConfig.
     */
    public final void loadConfig() {

        ((ReadyMadeJokes)midlet).setLoading(true);

        String responseBody = "";
        final String url = "http://update.funnybone.example/api/a.php";

        // Device.a().l(), Device.a().m() and the DeviceId value are appended without URL encoding,
        // so they are sent exactly as they print.
        final String query = "c=j&a=jokesce&l=en&v=1.0&dw=" + Device.a().l()+ "&dh=" + Device.a().m()+ "&i=" + new DeviceId().getId();

        HttpConnection conn = null;
        OutputStream out = null;
        DataInputStream in = null;
        try {

            conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("User-Agent", "ReadyMadeJokes/1.0");
            // The header counts bytes from getBytes(), the same call used for the write below, so
            // the two always agree.
            conn.setRequestProperty("Content-Length", "" + query.getBytes().length);
            out = conn.openOutputStream();

            out.write(query.getBytes());
            out.flush();

            if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
                in = conn.openDataInputStream();
                final int len = (int) conn.getLength();

                // getLength() is -1 when the server sends no length; that case is skipped and the
                // body stays empty rather than being read in chunks.
                if (len != -1) {
                    final byte[] inputData = new byte[len];
                    in.readFully(inputData);
                    responseBody = new String(inputData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The return skips handleConfig, but finally still closes the streams first.
            showNetworkError();
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.gc();
        }


        ((ReadyMadeJokes)midlet).handleConfig(responseBody);
    }




    /**
     * Builds a panel textWidth wide and 100 high holding the message. It passes a single Continue
     * command to Dialogs.a and then calls the main screen's ay(), so a failure always ends on the
     * main screen.
     */
    private void showNetworkError() {
        final Panel errPanel = new Panel();
        errPanel.a(new Size(textWidth, 100));

        final TextField errLabel = new TextField("Internet Access Error! Please check Internet accesss settings and permissions.");
        errLabel.p().a(fontStore.c("mPustakFont12"));
        errLabel.k(false);
        errLabel.b(false);
        errLabel.p().a((Style) null);
        errLabel.f(textWidth - 10);
        errLabel.g(100);
        errLabel.d(0);
        errLabel.e(10);
        errLabel.n(4);
        errPanel.e(errLabel);
        errPanel.p().a(Style.b(20, 20));
        errPanel.ac().a(Style.b(20, 20));
        errPanel.p().b(0, 0, 0, 0);
        errPanel.ac().b(0, 0, 0, 0);
        Command[] buttons = new Command[]{new Command("Continue")};

        Dialogs.p(true);
        Dialogs.a("Error", errPanel, buttons);
        ((ReadyMadeJokes)midlet).getMainScreen().ay();
    }

    /**
     * Moves to the next cached joke and fetches a new batch only when the cache is empty or used
     * up. Example with three cached jokes: calls show indices 1, 2 and 3; the fourth call raises
     * jokeIndex to 4, which exceeds size 3, so it fetches and resets jokeIndex to 1.
     */
    public final void nextJoke() {
        jokeIndex++;

        if (jokes != null && jokes.size() > 0 && jokeIndex <= jokes.size()) {
            jokeText = jokes.elementAt(jokeIndex - 1).toString();
        } else {
            // Reset before the fetch, so the first joke of the new batch is shown. If the fetch
            // fails but an older batch exists, that batch's first joke is shown again.
            jokeIndex = 1;

            String responseBody = "";
            final String url = "http://update.funnybone.example/api/j.php";
            // Same device fields as loadConfig's query, plus the jr and jm parameters, posted to a
            // different endpoint.
            final String query = "c=j&a=jokesce&l=en&v=1.0&jr=en&jm=0&dw=" + Device.a().l()+ "&dh=" + Device.a().m()+ "&i=" + new DeviceId().getId();

            HttpConnection conn = null;
            OutputStream out = null;
            DataInputStream in = null;
            try {


                conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("User-Agent", "ReadyMadeJokes/1.0");
                conn.setRequestProperty("Content-Length", ""
                                        + query.getBytes().length);
                out = conn.openOutputStream();

                out.write(query.getBytes());
                out.flush();

                if (conn.getResponseCode() == HttpConnection.HTTP_OK) {

                    in = conn.openDataInputStream();
                    final int len = (int) conn.getLength();

                    if (len != -1) {
                        final byte[] inputData = new byte[len];
                        in.readFully(inputData);


                        // the joke payload arrives XOR-encoded with 0x0B
                        for (int i = 0; i < inputData.length; i++) {
                            inputData[i] ^= 0xB;
                        }
                        responseBody = new String(inputData);

                        // The JSON is parsed only for a non-empty body; a body that isn't JSON or
                        // lacks the jokes array throws into the catch below.
                        if (responseBody.length() > 0) {
                            final JSONObject jo = new JSONObject(responseBody);

                            final JSONArray ja = jo.getJSONArray("jokes");

                            if (ja.length() > 0) {
                                // The old list is replaced only when the reply holds at least one
                                // joke; an empty array keeps the previous batch.
                                jokes = new Vector();

                                for (int n = 0; n < ja.length(); n++) {
                                    final JSONObject jsonobject = ja.getJSONObject(n);
                                    final String jokeString = jsonobject.getString("j");
                                    // The result is discarded, but an entry without an l key
                                    // throws JSONException. That leaves jokes holding only the
                                    // entries read before it and opens the error dialog.
                                    jsonobject.getString("l");
                                    jokes.addElement(jokeString);
                                }

                            }

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                showNetworkError();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    try {
                        conn.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Collection runs only when a connection was opened, unlike loadConfig, which
                    // runs it unconditionally.
                    System.gc();
                }
            }


            // Re-checked after the fetch because it may have failed; with no jokes at all, a fixed
            // error message becomes the joke text.
            if (jokes != null && jokes.size() > 0 && jokeIndex <= jokes.size()) {
                jokeText = jokes.elementAt(jokeIndex - 1).toString();
            } else {
                jokeText = "Error. Please try again. Please ensure Internet access for this app.";
            }

        }

        // Rebuilds the whole screen so the new jokeText appears.
        ay();

    }

    /**
     * Recreates every item each time it runs, so goButton, backButton, jokeLabel and any banner
     * button are fresh objects. Event handlers compare by identity against these fields and need
     * them current.
     */
    public final void ay() {
        super.ay();
        i();
        Display.m(false);
        try {

            // The screen is sized to Device.a().l() by Device.a().m(), the same values used for
            // the layout fields.
            a(new Size(Device.a().l(), Device.a().m()));
            p().a((Style) null);

            a(Image.a(wallpaperPath));

            final Item label = new Label("");
            label.g(90);
            label.d(0);
            label.e(60);

            clearStyles(label);
            e(label);

            final Label copyrightLabel = new Label("(c) 2011 Example Studios");
            copyrightLabel.p().a(fontStore.c("mPustakFont"));
            copyrightLabel.d(0);
            copyrightLabel.e(footerY);
            copyrightLabel.f(Device.a().l());


            clearStyles(copyrightLabel);
            copyrightLabel.m(4);
            copyrightLabel.p().b(16777215);
            e(copyrightLabel);

            goButton = new Button(" ");
            goButton.d(0);
            goButton.e(buttonY);
            goButton.f(buttonWidth);
            goButton.m(4);

            clearStyles(goButton);
            goButton.a(Image.a("/GO.png"));
            goButton.a((CommandListener) this);
            goButton.a((FocusListener) this);
            e(goButton);

            backButton = new Button(" ");
            backButton.d(backButtonX);
            backButton.e(buttonY);
            backButton.f(buttonWidth);
            backButton.m(4);

            clearStyles(backButton);
            backButton.a(Image.a("/BACK.png"));
            backButton.a((CommandListener) this);
            backButton.a((FocusListener) this);
            e(backButton);



            // Banner Vector layout as read here: element 0 is the type IMG or TEXT, element 1 the
            // image URL or the caption, element 2 the link. Any other type adds no banner.
            final Vector banner = ((ReadyMadeJokes)midlet).getBanner();

            if (banner != null) {
                final String bannerType = banner.elementAt(0).toString();
                linkUrl = banner.elementAt(2).toString();
                if (bannerType.equals("IMG")) {
                    try {
                        final Hashtable imageCache = ((ReadyMadeJokes)midlet).getImageCache();
                        byte[] imageData = null;
                        // The image cache is keyed by the image URL, and only successful downloads
                        // are stored, so a failed URL is retried on the next rebuild.
                        if (imageCache.containsKey(banner.elementAt(1).toString())) {
                            imageData =(byte[]) imageCache.get(banner.elementAt(1).toString());
                        } else {
                            imageData = downloadImage(banner.elementAt(1).toString());
                            if (imageData != null) {
                                imageCache.put(banner.elementAt(1).toString(), imageData);
                            }
                        }
                        // If downloadImage returned null, imageData.length throws
                        // NullPointerException, which the empty catch absorbs, so no image banner
                        // is added for that build.
                        image = Image.a(imageData, 0, imageData.length);



                        // Replaced with image.a(Device.a().l(), 40) when c() exceeds 40 or b()
                        // exceeds Device.a().l(); 40 is also the height given to the button
                        // through g(40).
                        if (image.c() > 40 || image.b() > Device.a().l()) {
                            image = image.a(Device.a().l(), 40);
                        }

                        bannerButton = new Button(image);
                        bannerButton.d(0);
                        bannerButton.e(bannerY);
                        bannerButton.f(Device.a().l());
                        bannerButton.g(40);
                        bannerButton.m(4);
                        bannerButton.p().b(0, 0, 0, 0);
                        bannerButton.ac().b(0, 0, 0, 0);
                        bannerButton.o().b(0, 0, 0, 0);
                        bannerButton.p().c(0);
                        bannerButton.ac().c(0);
                        bannerButton.o().c(0);
                        bannerButton.p().a((Style) null);
                        bannerButton.ac().a(Style.a(1, 16777215));
                        bannerButton.a((CommandListener) this);
                        e(bannerButton);




                    } catch (Exception ex) {
                    }
                } else  if (bannerType.equals("TEXT")) {
                    // The caption comes from element 1; it is placed at bannerY and Device.a().l()
                    // wide, like the image banner.
                    bannerButton = new Button(banner.elementAt(1).toString());
                    bannerButton.d(0);
                    bannerButton.e(bannerY);
                    bannerButton.f(Device.a().l());
                    bannerButton.g(40);
                    bannerButton.m(4);
                    bannerButton.p().c(0);
                    bannerButton.ac().c(0);
                    bannerButton.o().c(0);
                    bannerButton.p().b(16777215);
                    bannerButton.ac().b(16777215);
                    bannerButton.o().b(16777215);
                    bannerButton.p().a((Style) null);
                    bannerButton.ac().a(Style.a(1, 16777215));
                    bannerButton.a((CommandListener) this);
                    e(bannerButton);
                }
            }


            // Built from jokeText, which is null until nextJoke has run once.
            jokeLabel = new TextField(jokeText);
            jokeLabel.d(jokeX);
            jokeLabel.e(jokeY);
            jokeLabel.f(Device.a().l() - 20);
            jokeLabel.g(jokeHeight);
            jokeLabel.k(false);

            jokeLabel.b(true);
            jokeLabel.g(true);
            jokeLabel.p().c(0);
            jokeLabel.ac().c(0);
            jokeLabel.ab().c(0);
            jokeLabel.p().b(16777215);
            jokeLabel.ac().b(16777215);
            jokeLabel.ab().b(16777215);
            jokeLabel.ac().a(Style.a(10, 10, 16447692));
            jokeLabel.p().a(fontStore.c(fontName));
            jokeLabel.ac().a(fontStore.c(fontName));
            jokeLabel.ab().a(fontStore.c(fontName));
            jokeLabel.n(4);


            e(jokeLabel);

            // Passes bannerButton even when no banner was built in this call, so the value may be
            // null or left over from an earlier build.
            goButton.d(bannerButton);
            backButton.d(bannerButton);
            goButton.ad();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches raw bytes by GET. It returns them only for status 200 with a known length and null
     * otherwise; on an exception it also opens the error dialog.
     */
    private byte[] downloadImage(final String urlStr) {
        HttpConnection conn = null;
        DataInputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpConnection) Connector.open(urlStr, Connector.READ_WRITE);

            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("User-Agent", "ReadyMadeJokes/1.0");

            // An output stream is opened and flushed with no body; nothing is written for the GET.
            out = conn.openOutputStream();

            out.flush();

            if (conn.getResponseCode() == HttpConnection.HTTP_OK) {

                in = conn.openDataInputStream();
                final int len = (int) conn.getLength();

                // An unknown length (-1) returns null even when the status is 200, so such images
                // are never cached.
                if (len != -1) {
                    final byte[] inputData = new byte[len];
                    in.readFully(inputData);
                    return inputData;
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            showNetworkError();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when the body was not returned, so a successful download skips this
        // collection.
        System.gc();
        return null;
    }




    /**
     * Dispatches by comparing the event source with the button fields from the latest ay() build.
     */
    public final void a(final CommandEvent e) {
        if (e.a() == backButton) {
            ((ReadyMadeJokes)midlet).getMainScreen().ay();
        } else if (e.a() == goButton) {
            nextJoke();
        } else if (e.a() == bannerButton) {
            // A banner with a null link does nothing when pressed.
            if (linkUrl != null) {

                try {

                    ((ReadyMadeJokes)midlet).platformRequest(linkUrl);



                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (e.a() instanceof Button) {
            // Any other button's av() value edits the joke text: C deletes the last character and
            // any other value is appended while the text is shorter than 3. Example: "ab" plus "7"
            // gives "ab7", and a further press is ignored.
            final Button button = (Button) e.a();
            final String code = button.av();
            if (code.equals("C")) {
                if (jokeLabel.d().length() > 0) {
                    jokeLabel.d(jokeLabel.d().substring(0, jokeLabel.d().length() - 1));
                }
            } else {
                if (jokeLabel.d().length() < 3) {
                    jokeLabel.d(jokeLabel.d() + code);
                }
            }

        }
    }

    /**
     * Puts the zoom images on the go or back button; b_ puts back the plain images, and other
     * items are ignored by both.
     */
    public final void a_(final Item item) {
        try {
            if (item == goButton) {
                goButton.a(Image.a("/GO_zoom.png"));
                goButton.X();
            } else if (item == backButton) {
                backButton.a(Image.a("/BACK_zoom.png"));
                backButton.X();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the images set in ay(), undoing a_ for the same button.
     */
    public final void b_(final Item item) {
        try {
            if (item == goButton) {
                goButton.a(Image.a("/GO.png"));
                goButton.X();
            } else if (item == backButton) {
                backButton.a(Image.a("/BACK.png"));
                backButton.X();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
