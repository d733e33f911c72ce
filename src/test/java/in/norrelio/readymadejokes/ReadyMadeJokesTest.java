/*
 * Drives the app inside MicroEmulator's Headless host. The start method launches JokeApiServer on
 * a free local port, routes HTTP through it with the proxy properties and starts the app once, so
 * all tests share one running app. Each test begins where the previous one left the focus, so the
 * order of the tests matters. The until method polls for each expected state, and Shown reads what
 * the toolkit shows.
 */
package in.norrelio.readymadejokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import jokeapi.JokeApiServer;
import unnamed.Item;
import unnamed.Shown;

// The app in MicroEmulator's Headless host, started once, against the joke API stand-in; the tests run in order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReadyMadeJokesTest {
    /**
     * The server appends feedback here, one line per request; the file is deleted first so that
     * t04's one-line count sees only this run.
     */
    private static final File FEEDBACK = new File("target/feedback-test.txt");
    /**
     * Holds the texts MicroEmulator reports through Message, filled by the listener set in start;
     * t08 looks for the banner link here.
     */
    private static final Vector MESSAGES = new Vector();
    private static List<String> jokes;
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        FEEDBACK.delete();
        jokes = Files.readAllLines(new File("stubs/jokeapi/jokes.txt").toPath());
        port = JokeApiServer.start(0, FEEDBACK).getAddress().getPort();
        // With the proxy set, the app's requests reach the local server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        Message.addListener((level, title, text, throwable) -> MESSAGES.add(text));
        startApp();
    }

    private static void startApp() throws InterruptedException {
        // Headless runs on a thread of its own so that startApp can go on to wait for the
        // disclaimer.
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                ReadyMadeJokes.class.getName()})).start();
        until("the disclaimer", () -> "Disclaimer".equals(Shown.dialog()));
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private static void press(final int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    private static void key(final int action) {
        // The cast limits key to moments when a Canvas is current; while the TextBox is up, t04
        // sends its command instead.
        press(((Canvas) display().getCurrent()).getKeyCode(action));
    }

    private static void until(final String what, final BooleanSupplier shown) throws InterruptedException {
        // Polls every 20 ms for up to 10 s; the deadline assert runs only after a failed check, so
        // a state reached late still passes.
        for (final long end = System.currentTimeMillis() + 10000;; Thread.sleep(20)) {
            try {
                if (shown.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // not there yet: the app is still making it
            }
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
        }
    }

    private static int width(final String picture) throws Exception {
        return javax.microedition.lcdui.Image.createImage(picture).getWidth();
    }

    private static void untilMenu() throws InterruptedException {
        until("the main menu", () -> Shown.screen() instanceof MainScreen && Shown.dialog() == null);
    }

    @Test
    public void t01AgreeLeadsToTheMainMenu() throws Exception {
        assertTrue(Shown.text().contains("meant solely for entertainment"));
        key(Canvas.FIRE);
        untilMenu();
    }

    @Test
    public void t02FocusSwapsTheZoomPicture() throws Exception {
        // The focused menu item is expected to show its _zoom picture and the others their small
        // one.
        final int small = width("/START.png"), zoom = width("/START_zoom.png"), helpZoom = width("/HELP_zoom.png");
        final Item start = Shown.focused();
        assertEquals(zoom, Shown.iconWidth(start));
        key(Canvas.DOWN);
        until("Help to zoom, Jokes not", () -> Shown.focused() != start && Shown.iconWidth(Shown.focused()) == helpZoom
                && Shown.iconWidth(start) == small);
        key(Canvas.UP);
        until("Jokes to zoom again", () -> Shown.focused() == start && Shown.iconWidth(start) == zoom);
    }

    @Test
    public void t03HelpAndAboutOpenAndCloseOnContinue() throws Exception {
        final String[] titles = {"Help", "ABOUT"};
        for (int n = 0; n < titles.length; n++) {
            key(Canvas.DOWN);
            key(Canvas.FIRE);
            until(titles[n], () -> Shown.dialog() != null);
            assertEquals(titles[n], Shown.dialog());
            key(Canvas.FIRE);
            untilMenu();
        }
        // The loop leaves focus on About; two UPs bring it back to the first item, where t04
        // expects to start.
        key(Canvas.UP);
        key(Canvas.UP);
    }

    @Test
    public void t04FeedbackReachesTheServer() throws Exception {
        // Three DOWNs from the first item reach Feedback, the fourth.
        for (int n = 0; n < 3; n++) {
            key(Canvas.DOWN);
        }
        key(Canvas.FIRE);
        until("the feedback dialog", () -> "FEEDBACK".equals(Shown.dialog()));
        key(Canvas.FIRE);
        until("the text box", () -> display().getCurrent() instanceof TextBox);
        final TextBox box = (TextBox) display().getCurrent();
        // A non-ASCII letter and an ampersand show that urlEncode's output survives the form
        // decoding: an unencoded & would cut the field short.
        box.setString("Très drôle & more");
        // key cannot reach a TextBox, so the OK command is handed to the display directly.
        display().commandAction(new Command("OK", Command.OK, 1), box);
        until("the feedback dialog back", () -> display().getCurrent() instanceof Canvas);
        // -6 has no game action, so it goes as a raw code; here it is expected to send the typed
        // feedback.
        press(-6);
        until("the answer", () -> Shown.text().contains("Feedback submitted successfully."));
        // the id the app sent is the one DeviceId gives again
        assertEquals(new DeviceId().getId() + "\tTrès drôle & more\n", new String(Files.readAllBytes(FEEDBACK.toPath()), "UTF-8"));
        press(-6);
        untilMenu();

        key(Canvas.FIRE);
        until("the feedback dialog", () -> "FEEDBACK".equals(Shown.dialog()));
        // With nothing typed, the same key is expected to return to the menu without a request:
        // after 300 ms no dialog has opened and the file still has one line.
        press(-6);
        untilMenu();
        Thread.sleep(300);
        assertNull(Shown.dialog());
        assertEquals(1, Files.readAllLines(FEEDBACK.toPath()).size());
        // Two DOWNs from Feedback land on the first item only if the focus wraps past the last
        // item.
        key(Canvas.DOWN);
        key(Canvas.DOWN);
    }

    @Test
    public void t05NoNetworkShowsTheError() throws Exception {
        // A port that was free and is now closed has no listener, so every request through the
        // proxy fails; the finally block restores the real port.
        final ServerSocket free = new ServerSocket(0);
        System.setProperty("http.proxyPort", "" + free.getLocalPort());
        free.close();
        try {
            key(Canvas.FIRE);
            until("the connecting notice", () -> "CONNECTING".equals(Shown.dialog()));
            until("the error", () -> "Error".equals(Shown.dialog()));
            assertTrue(Shown.text().contains("Internet Access Error!"));
            key(Canvas.FIRE);
            until("the main menu", () -> Shown.screen() instanceof MainScreen);
            // Dismissing the first error is expected to lead to a second one, and then to the joke
            // screen's own error text.
            until("the second error", () -> "Error".equals(Shown.dialog()));
            key(Canvas.FIRE);
            until("the joke screen's error", () -> Shown.screen() instanceof JokeScreen && Shown.text().contains("Error. Please try again."));
        } finally {
            System.setProperty("http.proxyPort", "" + port);
        }
        key(Canvas.RIGHT);
        key(Canvas.FIRE);
        untilMenu();
    }

    @Test
    public void t06JokesShowsTheFirstJokeAndTheBanner() throws Exception {
        key(Canvas.FIRE);
        until("the first joke", () -> Shown.screen() instanceof JokeScreen && Shown.text().contains(jokes.get(0)));
        key(Canvas.DOWN);
        until("the banner", () -> Shown.focused() != null && Shown.iconWidth(Shown.focused()) == 200);
        key(Canvas.UP);
        key(Canvas.LEFT);
    }

    @Test
    public void t07NextJokeWalksTheBatchThenTheNext() throws Exception {
        // The server sends five jokes per request, so jokes 5 and 6 appear only if the app fetches
        // a second batch after showing indexes 0 to 4.
        for (int n = 1; n <= 6; n++) {
            key(Canvas.FIRE);
            final String joke = jokes.get(n);
            until("joke " + n, () -> Shown.text().contains(joke));
        }
    }

    @Test
    public void t08BannerOpensItsLink() throws Exception {
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        // The banner's link is expected to surface as an emulator message, which the listener in
        // start records.
        until("the link", () -> MESSAGES.toString().contains("http://www.funnyapp.example/more"));
    }

    @Test
    public void t09BackReturnsToTheMainMenu() throws Exception {
        key(Canvas.UP);
        key(Canvas.FIRE);
        untilMenu();
    }

    @Test
    public void t10HandleConfigKeepsTheBanner() {
        final ReadyMadeJokes app = new ReadyMadeJokes();
        MIDletBridge.setThreadMIDletContext(null);
        // Empty text is not JSON, so nothing is loaded; "{}" later gives a null banner yet counts
        // as loaded.
        app.handleConfig("");
        assertFalse(app.isConfigLoaded());
        app.handleConfig("{\"banner\": [\"IMG\", \"http://a.example/b.png\", \"http://a.example/\"]}");
        assertEquals("[IMG, http://a.example/b.png, http://a.example/]", app.getBanner().toString());
        app.handleConfig("{\"banner\": [\"TEXT\", \"Hi\", \"http://a.example/\"]}");
        assertEquals("[TEXT, Hi, http://a.example/]", app.getBanner().toString());
        app.handleConfig("{}");
        assertNull(app.getBanner());
        assertTrue(app.isConfigLoaded());
    }

    @Test
    public void t11UrlEncode() {
        // A space becomes +, & and = become %26 and %3D, and é becomes its two UTF-8 bytes,
        // %C3%A9.
        assertEquals("a+b%26c%3Dd+%C3%A9", ReadyMadeJokes.urlEncode("a b&c=d é"));
    }

    @Test
    public void t13ExitEndsTheApp() throws Exception {
        key(Canvas.UP);
        key(Canvas.FIRE);
        until("the app to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof ReadyMadeJokes));

        // A second start checks that RIGHT then FIRE on the disclaimer also ends the app.
        startApp();
        key(Canvas.RIGHT);
        key(Canvas.FIRE);
        until("the app to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof ReadyMadeJokes));
    }
}
