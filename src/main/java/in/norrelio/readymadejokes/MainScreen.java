/*
 * Builds the app's main menu on a Screen and handles what its buttons do. The constructor picks a
 * wallpaper and layout values from Device.a().l(). It stacks a spacer, five image buttons, a logo
 * and a text label, registers this object as command and focus listener of each button, and then
 * asks for agreement to a disclaimer. Command events come back to a, which branches on the source
 * button: it exits, loads and shows jokes through the JokeScreen, or builds the Help, About and
 * Feedback panels, the last of which may post the typed text over HTTP. a_ and b_ swap each button
 * between its plain and _zoom image.
 */
package in.norrelio.readymadejokes;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

import unnamed.Button;
import unnamed.Command;
import unnamed.CommandEvent;
import unnamed.CommandListener;
import unnamed.Device;
import unnamed.Dialogs;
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
import unnamed.au;

public final class MainScreen extends Screen implements CommandListener, FocusListener {

	/**
	 * Used to call notifyDestroyed and, after a cast to ReadyMadeJokes, to reach the joke screen;
	 * the casts throw if it is another MIDlet type.
	 */
	private MIDlet midlet;
	private FontStore fontStore;
	private Button startButton;
	private Button helpButton;
	private Button feedbackButton;
	private Button exitButton;
	private Button aboutButton;
	/**
	 * Kept in a field because a reads its text after the feedback dialog call returns; it is
	 * replaced on every Feedback press.
	 */
	private TextField feedbackField;
	private String wallpaperPath;
	/**
	 * Defaults to 160 and is overwritten in the constructor; the Help, About and Feedback panels
	 * take their width from it.
	 */
	private int textWidth = 160;
	/**
	 * Value given to the spacer label's g; 55 survives only on the fallback layout, since the 360
	 * and 320 cases set 65 and 45.
	 */
	private int topOffset = 55;

	/**
	 * Passes a null Style and then 0 to c on each object returned by p, ac and ab, and on o for
	 * buttons, before any per-item styling is applied.
	 */
	private static void resetStyle(Item component) {
		component.p().a((Style) null);
		component.ac().a((Style) null);
		component.ab().a((Style) null);

		// o is only reachable through a Button cast, so the labels passed here (spacer, logo and
		// text) get just the first three.
		if (component instanceof Button) {
			((Button) component).o().a((Style) null);
		}

		component.p().c(0);
		component.ac().c(0);
		component.ab().c(0);

		if (component instanceof Button) {
			((Button) component).o().c(0);
		}
	}

	/**
	 * midlet must be a ReadyMadeJokes, since its fontStore is read through a cast at once.
	 */
	public MainScreen(MIDlet midlet) {
		this.midlet = midlet;
		this.fontStore = ((ReadyMadeJokes) midlet).fontStore;

		// textWidth is set here and again inside the try; for 360 both give 240, while 320 ends at
		// 200 and any other value at 160.
		if (Device.a().l() == 360) {
			textWidth = 240;
		} else {
			textWidth = 160;
		}

		// An IOException from the wallpaper or any button image skips every later item and shows
		// an exception dialog, and the constructor still goes on to the disclaimer.
		try {

			a(new au(2));

			Label spacer;

			// Three layouts: 360 gives the square wallpaper, width 240 and offset 65; 320 gives
			// width 200 and offset 45; anything else keeps width 160 and offset 55 with the
			// portrait wallpaper.
			if (Device.a().l() == 360) {
				wallpaperPath = "/wallpaper360x360.jpg";
				textWidth = 240;
				topOffset = 65;
			} else if (Device.a().l() == 320) {
				wallpaperPath = "/wallpaper320x240.jpg";
				topOffset = 45;
				textWidth = 200;
			} else {
				wallpaperPath = "/wallpaper240x320.jpg";
			}

			a(Image.a(wallpaperPath));
			(spacer = new Label("")).g(topOffset);
			resetStyle(spacer);
			e(spacer);

			(startButton = new Button(" ")).m(4);
			resetStyle(startButton);

			startButton.a(Image.a("/START.png"));
			startButton.a((FocusListener) this);
			startButton.a((CommandListener) this);
			e(startButton);

			(helpButton = new Button(" ")).m(4);
			resetStyle(helpButton);

			helpButton.a(Image.a("/HELP.png"));
			helpButton.a((FocusListener) this);
			helpButton.a((CommandListener) this);
			e(helpButton);

			(aboutButton = new Button(" ")).m(4);
			resetStyle(aboutButton);

			aboutButton.a(Image.a("/ABOUT.png"));
			aboutButton.a((FocusListener) this);
			aboutButton.a((CommandListener) this);
			e(aboutButton);

			(feedbackButton = new Button(" ")).m(4);
			resetStyle(feedbackButton);

			feedbackButton.a(Image.a("/FEEDBACK.png"));
			feedbackButton.a((FocusListener) this);
			feedbackButton.a((CommandListener) this);
			e(feedbackButton);

			(exitButton = new Button(" ")).m(4);
			resetStyle(exitButton);

			exitButton.a(Image.a("/EXITMAIN.png"));
			exitButton.a((CommandListener) this);
			exitButton.a((FocusListener) this);
			e(exitButton);

			// The logo has its own try, so a missing logo image only prints a trace and the text
			// label after it is still added.
			try {
				Image logoImage = Image.a("/NorreLio.png");

				Label logo;
				(logo = new Label(logoImage)).p().a((Style) null);
				logo.p().b(0, 0, 0, 0);

				logo.m(4);
				resetStyle(logo);
				e(logo);

			} catch (IOException ioException) {
				ioException.printStackTrace();
			}

			Label copyrightText;
			(copyrightText = new Label("(c) 2011 Bramble Works"))
					.p().a(fontStore.c("mPustakFont"));

			resetStyle(copyrightText);
			copyrightText.m(4);
			copyrightText.p().b(16777215);
			e(copyrightText);

		} catch (IOException ioException) {
			Dialogs.a("Exception",
					"Exception occured.", "OK", "Cancel");
			ioException.printStackTrace();
		}

		// Runs after the layout whether or not it failed; if Dialogs.a returns false here, the
		// MIDlet is destroyed from inside the constructor.
		if (!Dialogs
				.a("Disclaimer",
						"This app is meant solely for entertainment purposes. The jokes content is not copyrighted, and it is found in abundance on the Internet. The jokes may contain coarse language, racial, politial, sexual, or general insensitive humor, and hence discretion is strongly advised. The app developers or content owners are not liable if the content is found offensive by you. If you agree, click on 'I Agree' to continue. Otherwise, press 'Exit' to quit this application.",
						"I Agree", "Exit")) {
			midlet.notifyDestroyed();
		}

	}

	/**
	 * Matches the event source by reference against the five buttons; a source that matches none
	 * of them does nothing.
	 */
	public final void a(CommandEvent event) {
		if (event.a() == exitButton) {
			midlet.notifyDestroyed();
			return;
		} else if (event.a() == startButton) {
			// The notice panel below takes its size and font from the JokeScreen's own textWidth
			// and fontStore, not from this screen's.
			JokeScreen jokeScreen = ((ReadyMadeJokes) midlet).getJokeScreen();

			Panel noticeForm = new Panel();
			// The notice is built only while the configuration is not loaded and is passed with
			// 2000L. The flag is checked again before loadConfig, and nextJoke runs on every Start
			// press either way.
			if (!((ReadyMadeJokes) jokeScreen.midlet).isConfigLoaded()) {
				noticeForm.a(new Size(
						jokeScreen.textWidth, 100));
				Label label;
				(label = new Label("Connecting to the"))
						.p().a(
								jokeScreen.fontStore
										.c("mPustakFont12"));
				label.d(0);
				label.e(30);
				label.f(jokeScreen.textWidth);
				label.m(4);
				noticeForm.e(label);

				(label = new Label("Internet...")).p().a(
						jokeScreen.fontStore
								.c("mPustakFont12"));
				label.d(0);
				label.e(45);
				label.f(jokeScreen.textWidth);
				label.m(4);
				noticeForm.e(label);
				noticeForm.p().a(Style.b(20, 20));
				noticeForm.ac().a(Style.b(20, 20));
				noticeForm.p().b(0, 0, 0, 0);
				noticeForm.ac().b(0, 0, 0, 0);

				Dialogs.a("CONNECTING", noticeForm, null, 0, null,
						2000L);
			}

			if (!((ReadyMadeJokes) jokeScreen.midlet).isConfigLoaded()) {
				jokeScreen.loadConfig();
			}

			jokeScreen.nextJoke();

			return;
		}

		if (event.a() == helpButton) {

			Panel helpForm = new Panel();

			// Panel height follows width: 160 gives Size(160, 100), 200 gives Size(200, 140), and
			// 240 gives Size(240, 180).
			helpForm.a(new Size(textWidth,
					textWidth - 60));

			TextField helpBox = new TextField(
					"Click on 'Jokes' option from the Main Menu. To view more jokes, you can click on 'Next Joke' option. Press the middle button to close this dialog.");

			helpBox.p().a(fontStore.c("mPustakFont12"));
			helpBox.k(false);
			helpBox.b(false);

			helpBox.p().a((Style) null);
			helpBox.f(textWidth - 10);
			helpBox.g(textWidth - 60);

			// When Device.a().l() is 240, the box's g is set to 120 instead of textWidth - 60,
			// which would be 100 on the default width.
			if (Device.a().l() == 240) {
				helpBox.g(120);
			}

			helpBox.d(0);
			helpBox.e(10);
			helpBox.n(4);

			helpForm.e(helpBox);

			helpForm.p().a(Style.b(20, 20));
			helpForm.ac().a(Style.b(20, 20));

			helpForm.p().b(0, 0, 0, 0);
			helpForm.ac().b(0, 0, 0, 0);

			Command[] commands = new Command[] {
					new Command("Continue")
			};
			// Help and About pass true to Dialogs.p before showing; Feedback passes false.
			Dialogs.p(true);
			Dialogs.a("Help", helpForm, commands);
		} else if (event.a() == aboutButton) {

			// Only the first Size value follows textWidth; the 180, like the values each item
			// passes to e, is the same on every layout.
			Panel aboutForm = new Panel();
			aboutForm.a(new Size(textWidth, 180));
			aboutForm.f(textWidth);
			aboutForm.g(180);
			aboutForm.p().b(0, 0, 0, 0);
			aboutForm.ac().b(0, 0, 0, 0);

			Label label;
			(label = new Label("ReadyMade Jokes CE")).p().a(
					fontStore.c("mPustakFont12"));
			label.b(false);
			label.p().a((Style) null);
			label.d(0);
			label.e(10);
			label.f(textWidth);
			label.m(4);
			aboutForm.e(label);

			(label = new Label("This App is")).p().a(fontStore.c("mPustakFont"));
			label.b(false);
			label.p().a((Style) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(35);
			label.f(textWidth);
			label.g(30);
			label.m(4);
			aboutForm.e(label);

			(label = new Label("FREE to download.")).p().a(
					fontStore.c("mPustakFont"));
			label.b(false);
			label.p().a((Style) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(53);
			label.f(textWidth);
			label.g(30);
			label.m(4);
			aboutForm.e(label);

			(label = new Label(" www.funnyapp.example ")).p().a(
					fontStore.c("mPustakFont"));
			label.b(false);
			label.p().a((Style) null);
			label.p().b(255);
			label.d(0);
			label.e(75);
			label.p().b(3, 3, 3, 3);
			label.f(textWidth);
			label.m(4);
			aboutForm.e(label);

			TextField versionText;
			(versionText = new TextField("v1.0")).p().a(fontStore.c("mPustakFont"));
			versionText.k(false);
			versionText.b(false);
			versionText.p().a((Style) null);
			versionText.p().b(3, 3, 3, 3);
			versionText.d(0);
			versionText.e(95);
			versionText.f(textWidth);
			versionText.g(30);
			versionText.n(4);
			aboutForm.e(versionText);

			// As on the main screen, a failing logo load prints a trace and the labels after it
			// are still added.
			try {
				Image logoImage = Image.a("/NorreLio2.png");

				Label logo;
				(logo = new Label(logoImage)).p().a((Style) null);
				logo.p().b(3, 3, 3, 3);

				logo.f(textWidth);
				logo.d(0);
				logo.e(110);

				logo.m(4);

				aboutForm.e(logo);

			} catch (IOException ex) {
				ex.printStackTrace();
			}

			(label = new Label("www.bramble-works.example"))
					.p().a(fontStore.c("mPustakFont"));
			label.b(false);
			label.p().a((Style) null);
			label.p().b(255);
			label.d(0);
			label.e(150);
			label.p().b(3, 3, 3, 3);
			label.f(textWidth);
			label.m(4);

			aboutForm.e(label);

			(label = new Label("info@bramble-works.example"))
					.p().a(fontStore.c("mPustakFont"));
			label.b(false);
			label.p().a((Style) null);
			label.p().b(255);
			label.d(0);
			label.e(165);
			label.p().b(3, 3, 3, 3);
			label.f(textWidth);
			label.m(4);

			aboutForm.e(label);

			aboutForm.p().a(Style.b(20, 20));
			aboutForm.ac().a(Style.b(20, 20));

			aboutForm.p().b(0, 0, 0, 0);
			aboutForm.ac().b(0, 0, 0, 0);

			Command[] commands = new Command[] {
					new Command("Continue")
			};
			Dialogs.p(true);
			Dialogs.a("ABOUT", aboutForm, commands);
		} else if (event.a() == feedbackButton) {

			Panel feedbackForm = new Panel();
			feedbackForm.a(new Size(textWidth, 180));
			feedbackForm.f(textWidth);
			feedbackForm.g(180);
			feedbackForm.p().b(0, 0, 0, 0);
			feedbackForm.ac().b(0, 0, 0, 0);

			Label label;
			(label = new Label("ReadyMade Jokes CE")).p().a(
					fontStore.c("RMJFont14"));
			label.b(false);
			label.p().a((Style) null);
			label.d(0);
			label.e(10);
			label.f(textWidth);
			label.m(4);
			feedbackForm.e(label);

			(label = new Label("Please provide your")).p().a(
					fontStore.c("mPustakFont"));
			label.b(false);
			label.p().a((Style) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(35);
			label.f(textWidth);
			label.g(35);
			label.m(4);
			feedbackForm.e(label);

			(label = new Label("valuable feedback below"))
					.p().a(fontStore.c("mPustakFont"));
			label.b(false);
			label.p().a((Style) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(60);
			label.f(textWidth);
			label.g(30);
			label.m(4);
			feedbackForm.e(label);

			Label contactLabel;

			(contactLabel = new Label("info@bramble-works.example"))
					.p().a(fontStore.c("mPustakFont12"));
			contactLabel.b(false);
			contactLabel.p().a((Style) null);
			contactLabel.p().b(255);
			contactLabel.d(0);
			contactLabel.e(150);
			contactLabel.p().b(3, 3, 3, 3);
			contactLabel.f(textWidth);
			contactLabel.m(4);
			feedbackForm.e(contactLabel);

			// A new field is made for each dialog and this is registered as its focus listener. a_
			// and b_ match no branch for it, so focus changes leave it as it is.
			feedbackField = new TextField("", 5, 23);
			feedbackField.e("Press CENTER key to enter feedback");

			feedbackField.p().a(fontStore.c("mPustakFont"));
			feedbackField.p().b(3, 3, 3, 3);

			feedbackField.d(10);
			feedbackField.e(95);

			feedbackField.k(true);

			feedbackField.p().b(0);
			feedbackField.ac().b(0);
			feedbackField.p().a(Style.a(2));
			feedbackField.ac().a(Style.a(2));
			feedbackField.p().a(15528625);
			feedbackField.ac().a(15528625);

			feedbackField.f(textWidth - 20);
			feedbackField.g(50);

			feedbackField.n(4);

			feedbackField.a((FocusListener) this);

			feedbackForm.e(feedbackField);

			feedbackForm.p().a(Style.b(20, 20));
			feedbackForm.ac().a(Style.b(20, 20));

			feedbackForm.p().b(0, 0, 0, 0);
			feedbackForm.ac().b(0, 0, 0, 0);

			Command[] commands = new Command[] {
					new Command("Submit")
			};
			Dialogs.p(false);
			Dialogs.a("FEEDBACK", feedbackForm,
					commands);

			// The text is read as soon as Dialogs.a returns; if it trims to an empty string,
			// nothing is sent and no result dialog appears.
			String feedbackText = feedbackField.d();
			if (!(feedbackText = feedbackText.trim()).equals("")) {

				// The body is form-encoded: fixed fields, then i with the DeviceId value and f
				// with the feedback passed through ReadyMadeJokes.urlEncode; only the feedback is
				// encoded here.
				String postdata = "c=j&a=jokesce&l=en&v=1.0&i="
						+ (new DeviceId()).getId();
				String encodedfeedback = ReadyMadeJokes
						.urlEncode(feedbackText);

				postdata = postdata + "&f=" + encodedfeedback;
				String urlStr = "http://update.funnyapp.example/api/f.php";

				HttpConnection urlCon = null;
				OutputStream urlOstream = null;

				try {
					urlCon = (HttpConnection) Connector
							.open(urlStr, Connector.READ_WRITE);

					urlCon.setRequestMethod("POST");
					urlCon.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					urlCon.setRequestProperty("User-Agent",
							"ReadyMadeJokes/1.0");
					// Content-Length counts postdata.getBytes(), the same default-charset bytes
					// written below, so the header matches the body.
					urlCon.setRequestProperty("Content-Length", ""
							+ postdata.getBytes().length);

					urlOstream = urlCon.openOutputStream();

					urlOstream.write(postdata.getBytes());
					urlOstream.flush();

					// Only HTTP 200 counts as success. Any other code, and any exception from
					// opening, writing or reading the response, shows the same error dialog.
					if (urlCon.getResponseCode() == HttpConnection.HTTP_OK) {
						Dialogs.a("FEEDBACK",
								"Feedback submitted successfully.", "OK",
								null);
					} else {
						Dialogs.a("Oops!",
								"There was an error submitting feedback. Please check Internet access and try again.",
								"OK", null);
					}

				} catch (Exception e) {
					Dialogs.a("Oops!",
							"There was an error submitting feedback. Please check Internet access and try again.",
							"OK", null);
					e.printStackTrace();
				} finally {
					// Closes the connection whenever one was opened; an exception from close also
					// shows the error dialog, which can then follow a success dialog.
					try {

						if (urlCon != null) {
							urlCon.close();
							urlCon = null;
						}

					} catch (Exception e) {
						Dialogs.a("Oops!",
								"There was an error submitting feedback. Please check Internet access and try again.",
								"OK", null);
						e.printStackTrace();
					}
				}

			}

		}

	}

	/**
	 * Swaps the matching button to its _zoom image and then calls X on it. Image.a runs before the
	 * button call, so if loading throws, the button keeps its current image and only a trace is
	 * printed.
	 */
	public final void a_(Item component) {
		try {
			if (component == startButton) {
				startButton.a(Image.a("/START_zoom.png"));
				startButton.X();
			} else if (component == null) {
				// leftover scores button that is never created; ends in a NullPointerException
				Image scoresImage = Image.a("/SCORES_zoom.png");
				component.X();
			} else if (component == helpButton) {
				helpButton.a(Image.a("/HELP_zoom.png"));
				helpButton.X();
			} else if (component == aboutButton) {
				aboutButton.a(Image.a("/ABOUT_zoom.png"));
				aboutButton.X();
			} else if (component == feedbackButton) {
				feedbackButton.a(Image
						.a("/FEEDBACK_zoom.png"));
				feedbackButton.X();

			} else if (component == exitButton) {
				exitButton.a(Image.a("/EXITMAIN_zoom.png"));
				exitButton.X();
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * Mirrors a_: it restores each button's plain image, using the same paths the constructor
	 * loads, so a button alternates between exactly two images.
	 */
	public final void b_(Item component) {
		try {
			if (component == startButton) {
				startButton.a(Image.a("/START.png"));
				startButton.X();
			} else if (component == null) {
				// leftover scores button that is never created; ends in a NullPointerException
				Image scoresImage = Image.a("/SCORES.png");
				component.X();
			} else if (component == helpButton) {
				helpButton.a(Image.a("/HELP.png"));
				helpButton.X();
			} else if (component == aboutButton) {
				aboutButton.a(Image.a("/ABOUT.png"));
				aboutButton.X();
			} else if (component == feedbackButton) {
				feedbackButton.a(Image.a("/FEEDBACK.png"));
				feedbackButton.X();
			} else if (component == exitButton) {
				exitButton.a(Image.a("/EXITMAIN.png"));
				exitButton.X();

			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

}
