package in.norrelio.readymadejokes;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

import unnamed.ah;
import unnamed.ai;
import unnamed.ak;
import unnamed.au;
import unnamed.av;
import unnamed.bc;
import unnamed.bj;
import unnamed.e;
import unnamed.h;
import unnamed.i;
import unnamed.l;
import unnamed.o;
import unnamed.q;
import unnamed.y;

public final class MainScreen extends l implements ai, ak {

	private MIDlet midlet;
	private bj appDisplay;
	private unnamed.a startButton;
	private unnamed.a helpButton;
	private unnamed.a feedbackButton;
	private unnamed.a exitButton;
	private unnamed.a aboutButton;
	private y feedbackField;
	private String wallpaperPath;
	private int screenWidth = 160;
	private int topOffset = 55;

	private static void resetStyle(unnamed.c component) {
		component.p().a((bc) null);
		component.ac().a((bc) null);
		component.ab().a((bc) null);

		if (component instanceof unnamed.a) {
			unnamed.a button = (unnamed.a) component;
			button.o().a((bc) null);
		}

		component.p().c(0);
		component.ac().c(0);
		component.ab().c(0);

		if (component instanceof unnamed.a) {
			unnamed.a button = (unnamed.a) component;
			button.o().c(0);
		}
	}

	public MainScreen(MIDlet midlet) {
		this.midlet = midlet;
		this.appDisplay = ((ReadyMadeJokes) midlet).resources;

		if (i.a().l() == 360) {
			screenWidth = 240;
		} else {
			screenWidth = 160;
		}

		try {

			a(new au(2));

			q bgImage;

			if (i.a().l() == 360) {
				wallpaperPath = "/wallpaper360x360.jpg";
				screenWidth = 240;
				topOffset = 65;
			} else if (i.a().l() == 320) {
				wallpaperPath = "/wallpaper320x240.jpg";
				topOffset = 45;
				screenWidth = 200;
			} else {
				wallpaperPath = "/wallpaper240x320.jpg";
			}

			a(o.a(wallpaperPath));
			(bgImage = new q("")).g(topOffset);
			resetStyle(bgImage);
			e(bgImage);

			(startButton = new unnamed.a(" ")).m(4);
			resetStyle(startButton);

			startButton.a(o.a("/START.png"));
			startButton.a((ak) this);
			startButton.a((ai) this);
			e(startButton);

			(helpButton = new unnamed.a(" ")).m(4);
			resetStyle(helpButton);

			helpButton.a(o.a("/HELP.png"));
			helpButton.a((ak) this);
			helpButton.a((ai) this);
			e(helpButton);

			(aboutButton = new unnamed.a(" ")).m(4);
			resetStyle(aboutButton);

			aboutButton.a(o.a("/ABOUT.png"));
			aboutButton.a((ak) this);
			aboutButton.a((ai) this);
			e(aboutButton);

			(feedbackButton = new unnamed.a(" ")).m(4);
			resetStyle(feedbackButton);

			feedbackButton.a(o.a("/FEEDBACK.png"));
			feedbackButton.a((ak) this);
			feedbackButton.a((ai) this);
			e(feedbackButton);

			(exitButton = new unnamed.a(" ")).m(4);
			resetStyle(exitButton);

			exitButton.a(o.a("/EXITMAIN.png"));
			exitButton.a((ai) this);
			exitButton.a((ak) this);
			e(exitButton);

			try {
				o logoImage = o.a("/NorreLio.png");

				q logo;
				(logo = new q(logoImage)).p().a((bc) null);
				logo.p().b(0, 0, 0, 0);

				logo.m(4);
				resetStyle(logo);
				e(logo);

			} catch (IOException ioException) {
				ioException.printStackTrace();
			}

			q copyrightText;
			(copyrightText = new q("(c) 2011 Bramble Works"))
					.p().a(appDisplay.c("mPustakFont"));

			resetStyle(copyrightText);
			copyrightText.m(4);
			copyrightText.p().b(16777215);
			e(copyrightText);

		} catch (IOException ioException) {
			h.a("Exception",
					"Exception occured.", "OK", "Cancel");
			ioException.printStackTrace();
		}

		boolean canContinue;

		if (!(canContinue = h
				.a("Disclaimer",
						"This app is meant solely for entertainment purposes. The jokes content is not copyrighted, and it is found in abundance on the Internet. The jokes may contain coarse language, racial, politial, sexual, or general insensitive humor, and hence discretion is strongly advised. The app developers or content owners are not liable if the content is found offensive by you. If you agree, click on 'I Agree' to continue. Otherwise, press 'Exit' to quit this application.",
						"I Agree", "Exit"))) {
			((ReadyMadeJokes) midlet).notifyDestroyed();
		}

	}

	public final void a(ah event) {
		if (event.a() == exitButton) {
			midlet.notifyDestroyed();
			return;
		} else if (event.a() == startButton) {
			JokeScreen jokeScreen = ((ReadyMadeJokes) midlet).getJokeScreen();

			e noticeForm = new e();
			if (!((ReadyMadeJokes) jokeScreen.midlet).isConfigLoaded()) {
				noticeForm.a(new av(
						jokeScreen.textWidth, 100));
				q label;
				(label = new q("Connecting to the"))
						.p().a(
								jokeScreen.fontStore
										.c("mPustakFont12"));
				label.d(0);
				label.e(30);
				label.f(jokeScreen.textWidth);
				label.m(4);
				noticeForm.e(label);

				(label = new q("Internet...")).p().a(
						jokeScreen.fontStore
								.c("mPustakFont12"));
				label.d(0);
				label.e(45);
				label.f(jokeScreen.textWidth);
				label.m(4);
				noticeForm.e(label);
				noticeForm.p().a(bc.b(20, 20));
				noticeForm.ac().a(bc.b(20, 20));
				noticeForm.p().b(0, 0, 0, 0);
				noticeForm.ac().b(0, 0, 0, 0);

				h.a("CONNECTING", noticeForm, null, 0, null,
						2000L);
			}

			if (!((ReadyMadeJokes) jokeScreen.midlet).isConfigLoaded()) {
				jokeScreen.loadConfig();
			}

			Hashtable catLists = new Hashtable();
			java.util.Date today = new java.util.Date();

			jokeScreen.nextJoke();

			return;
		}

		if (event.a() == helpButton) {

			e helpForm = new e();

			helpForm.a(new av(screenWidth,
					screenWidth - 60));

			y helpBox = new y(
					"Click on 'Jokes' option from the Main Menu. To view more jokes, you can click on 'Next Joke' option. Press the middle button to close this dialog.");

			helpBox.p().a(appDisplay.c("mPustakFont12"));
			helpBox.k(false);
			helpBox.b(false);

			helpBox.p().a((bc) null);
			helpBox.f(screenWidth - 10);
			helpBox.g(screenWidth - 60);

			if (i.a().l() == 240) {
				helpBox.g(120);
			}

			helpBox.d(0);
			helpBox.e(10);
			helpBox.n(4);

			helpForm.e(helpBox);

			helpForm.p().a(bc.b(20, 20));
			helpForm.ac().a(bc.b(20, 20));

			helpForm.p().b(0, 0, 0, 0);
			helpForm.ac().b(0, 0, 0, 0);

			unnamed.b[] commands = new unnamed.b[] {
					new unnamed.b("Continue")
			};
			h.p(true);
			h.a("Help", helpForm, commands);
		} else if (event.a() == aboutButton) {

			e aboutForm = new e();
			aboutForm.a(new av(screenWidth, 180));
			aboutForm.f(screenWidth);
			aboutForm.g(180);
			aboutForm.p().b(0, 0, 0, 0);
			aboutForm.ac().b(0, 0, 0, 0);

			q label;
			(label = new q("ReadyMade Jokes CE")).p().a(
					appDisplay.c("mPustakFont12"));
			label.b(false);
			label.p().a((bc) null);
			label.d(0);
			label.e(10);
			label.f(screenWidth);
			label.m(4);
			aboutForm.e(label);

			(label = new q("This App is")).p().a(appDisplay.c("mPustakFont"));
			label.b(false);
			label.p().a((bc) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(35);
			label.f(screenWidth);
			label.g(30);
			label.m(4);
			aboutForm.e(label);

			(label = new q("FREE to download.")).p().a(
					appDisplay.c("mPustakFont"));
			label.b(false);
			label.p().a((bc) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(53);
			label.f(screenWidth);
			label.g(30);
			label.m(4);
			aboutForm.e(label);

			(label = new q(" www.funnyapp.example ")).p().a(
					appDisplay.c("mPustakFont"));
			label.b(false);
			label.p().a((bc) null);
			label.p().b(255);
			label.d(0);
			label.e(75);
			label.p().b(3, 3, 3, 3);
			label.f(screenWidth);
			label.m(4);
			aboutForm.e(label);

			y versionText;
			(versionText = new y("v1.0")).p().a(appDisplay.c("mPustakFont"));
			versionText.k(false);
			versionText.b(false);
			versionText.p().a((bc) null);
			versionText.p().b(3, 3, 3, 3);
			versionText.d(0);
			versionText.e(95);
			versionText.f(screenWidth);
			versionText.g(30);
			versionText.n(4);
			aboutForm.e(versionText);

			try {
				o logoImage = o.a("/NorreLio2.png");

				q logo;
				(logo = new q(logoImage)).p().a((bc) null);
				logo.p().b(3, 3, 3, 3);

				logo.f(screenWidth);
				logo.d(0);
				logo.e(110);

				logo.m(4);

				aboutForm.e(logo);

			} catch (IOException ex) {
				ex.printStackTrace();
			}

			(label = new q("www.bramble-works.example"))
					.p().a(appDisplay.c("mPustakFont"));
			label.b(false);
			label.p().a((bc) null);
			label.p().b(255);
			label.d(0);
			label.e(150);
			label.p().b(3, 3, 3, 3);
			label.f(screenWidth);
			label.m(4);

			aboutForm.e(label);

			(label = new q("info@bramble-works.example"))
					.p().a(appDisplay.c("mPustakFont"));
			label.b(false);
			label.p().a((bc) null);
			label.p().b(255);
			label.d(0);
			label.e(165);
			label.p().b(3, 3, 3, 3);
			label.f(screenWidth);
			label.m(4);

			aboutForm.e(label);

			aboutForm.p().a(bc.b(20, 20));
			aboutForm.ac().a(bc.b(20, 20));

			aboutForm.p().b(0, 0, 0, 0);
			aboutForm.ac().b(0, 0, 0, 0);

			unnamed.b[] commands = new unnamed.b[] {
					new unnamed.b("Continue")
			};
			h.p(true);
			h.a("ABOUT", aboutForm, commands);
		} else if (event.a() == feedbackButton) {

			e feedbackForm = new e();
			feedbackForm.a(new av(screenWidth, 180));
			feedbackForm.f(screenWidth);
			feedbackForm.g(180);
			feedbackForm.p().b(0, 0, 0, 0);
			feedbackForm.ac().b(0, 0, 0, 0);

			q label;
			(label = new q("ReadyMade Jokes CE")).p().a(
					appDisplay.c("RMJFont14"));
			label.b(false);
			label.p().a((bc) null);
			label.d(0);
			label.e(10);
			label.f(screenWidth);
			label.m(4);
			feedbackForm.e(label);

			(label = new q("Please provide your")).p().a(
					appDisplay.c("mPustakFont"));
			label.b(false);
			label.p().a((bc) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(35);
			label.f(screenWidth);
			label.g(35);
			label.m(4);
			feedbackForm.e(label);

			(label = new q("valuable feedback below"))
					.p().a(appDisplay.c("mPustakFont"));
			label.b(false);
			label.p().a((bc) null);
			label.p().b(3, 3, 3, 3);
			label.d(0);
			label.e(60);
			label.f(screenWidth);
			label.g(30);
			label.m(4);
			feedbackForm.e(label);

			q contactLabel;

			(contactLabel = new q("info@bramble-works.example"))
					.p().a(appDisplay.c("mPustakFont12"));
			contactLabel.b(false);
			contactLabel.p().a((bc) null);
			contactLabel.p().b(255);
			contactLabel.d(0);
			contactLabel.e(150);
			contactLabel.p().b(3, 3, 3, 3);
			contactLabel.f(screenWidth);
			contactLabel.m(4);
			feedbackForm.e(contactLabel);

			feedbackField = new y("", 5, 23);
			feedbackField.e("Press CENTER key to enter feedback");

			feedbackField.p().a(appDisplay.c("mPustakFont"));
			feedbackField.p().b(3, 3, 3, 3);

			feedbackField.d(10);
			feedbackField.e(95);

			feedbackField.k(true);

			feedbackField.p().b(0);
			feedbackField.ac().b(0);
			feedbackField.p().a(bc.a(2));
			feedbackField.ac().a(bc.a(2));
			feedbackField.p().a(15528625);
			feedbackField.ac().a(15528625);

			feedbackField.f(screenWidth - 20);
			feedbackField.g(50);

			feedbackField.n(4);

			feedbackField.a((ak) this);

			feedbackForm.e(feedbackField);

			feedbackForm.p().a(bc.b(20, 20));
			feedbackForm.ac().a(bc.b(20, 20));

			feedbackForm.p().b(0, 0, 0, 0);
			feedbackForm.ac().b(0, 0, 0, 0);

			unnamed.b[] commands = new unnamed.b[] {
					new unnamed.b("Submit")
			};
			h.p(false);
			h.a("FEEDBACK", feedbackForm,
					commands);

			String feedbackText = feedbackField.d();
			if (!(feedbackText = feedbackText.trim()).equals("")) {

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
							.open(urlStr, 3);

					urlCon.setRequestMethod("POST");
					urlCon.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					urlCon.setRequestProperty("User-Agent",
							"ReadyMadeJokes/1.0");
					urlCon.setRequestProperty("Content-Length", ""
							+ postdata.getBytes().length);

					urlOstream = urlCon.openOutputStream();

					urlOstream.write(postdata.getBytes());
					urlOstream.flush();

					if (urlCon.getResponseCode() == 200) {
						h.a("FEEDBACK",
								"Feedback submitted successfully.", "OK",
								null);
					} else {
						h.a("Oops!",
								"There was an error submitting feedback. Please check Internet access and try again.",
								"OK", null);
					}

				} catch (Exception e) {
					h.a("Oops!",
							"There was an error submitting feedback. Please check Internet access and try again.",
							"OK", null);
					e.printStackTrace();
				} finally {
					try {

						if (urlCon != null) {
							urlCon.close();
							urlCon = null;
						}

					} catch (Exception e) {
						h.a("Oops!",
								"There was an error submitting feedback. Please check Internet access and try again.",
								"OK", null);
						e.printStackTrace();
					}
				}

			}

		}

	}

	public final void a_(unnamed.c component) {
		try {
			if (component == startButton) {
				startButton.a(o.a("/START_zoom.png"));
				startButton.X();
			} else if (component == null) {
				// leftover scores button that is never created; ends in a NullPointerException
				o scoresImage = o.a("/SCORES_zoom.png");
				component.X();
			} else if (component == helpButton) {
				helpButton.a(o.a("/HELP_zoom.png"));
				helpButton.X();
			} else if (component == aboutButton) {
				aboutButton.a(o.a("/ABOUT_zoom.png"));
				aboutButton.X();
			} else if (component == feedbackButton) {
				feedbackButton.a(o
						.a("/FEEDBACK_zoom.png"));
				feedbackButton.X();

			} else if (component == exitButton) {
				exitButton.a(o.a("/EXITMAIN_zoom.png"));
				exitButton.X();
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	public final void b_(unnamed.c component) {
		try {
			if (component == startButton) {
				startButton.a(o.a("/START.png"));
				startButton.X();
			} else if (component == null) {
				// leftover scores button that is never created; ends in a NullPointerException
				o scoresImage = o.a("/SCORES.png");
				component.X();
			} else if (component == helpButton) {
				helpButton.a(o.a("/HELP.png"));
				helpButton.X();
			} else if (component == aboutButton) {
				aboutButton.a(o.a("/ABOUT.png"));
				aboutButton.X();
			} else if (component == feedbackButton) {
				feedbackButton.a(o.a("/FEEDBACK.png"));
				feedbackButton.X();
			} else if (component == exitButton) {
				exitButton.a(o.a("/EXITMAIN.png"));
				exitButton.X();

			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

}
