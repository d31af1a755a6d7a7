/*
 * Shows one hunt and downloads it for offline play when the user taps Select. tappedButtonSelect
 * shows a modal progress dialog and starts a worker thread that parses the hunt's XML, saves each
 * media file under the app's files folder and then writes the hunt and its questions to
 * DatabaseHandler. The thread reports the outcome to handler as message 100 or -100. On 100 the
 * screen switches to the level choice, and the Adults and Kids buttons then open HuntActivity with
 * the hunt id and the chosen level.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.datamodel.Question;
import com.zaldatec.globaltreasureapps.datamodel.QuestionXMLHandler;
import com.zaldatec.globaltreasureapps.imageloader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Hunt page, opened with the chosen hunt as the "hunt" extra. Select downloads the hunt file and
 * its media into <filesDir>/<hunt id>/ and stores the hunt and its questions; then Adults / Kids
 * start it.
 */
public class BuyActivity extends Activity {

	/**
	 * Set once in onCreate from the launching intent and read by every later step, including the
	 * worker thread.
	 */
	Hunt thisHunt;
	/**
	 * Created in tappedButtonSelect and dismissed in handler, so handler must only receive
	 * messages after a dialog has been shown.
	 */
	Dialog progressDialog;
	ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_layout);

		// The launching intent must carry extras with a Hunt parcel under "hunt"; the screen
		// cannot be built without it.
		thisHunt = getIntent().getExtras().getParcelable("hunt");

		((TextView) findViewById(R.id.buy_header_title)).setText(thisHunt.getTitle());
		((TextView) findViewById(R.id.buy_title)).setText(thisHunt.getTitle());
		((TextView) findViewById(R.id.buy_info)).setText(thisHunt.getInfo());

		imageLoader = new ImageLoader(getApplicationContext());
		// Hunt image paths are relative to this base, so the stored path is appended to it as-is.
		imageLoader.DisplayImage("http://admin.content-server.example/movie" + thisHunt.getImage(), (ImageView) findViewById(R.id.buy_image));

		//website button and banner only when the hunt has a banner link
		ImageView websiteBanner = (ImageView) findViewById(R.id.buy_button_banner);
		// A null or empty banner link hides both the website button and the banner, so
		// tappedButtonWebsite is only reachable when there is a link to open.
		if (thisHunt.getBannerURL() == null || thisHunt.getBannerURL().length() == 0) {
			findViewById(R.id.buy_button_website).setVisibility(View.GONE);
			websiteBanner.setVisibility(View.GONE);
		} else {
			imageLoader.DisplayImage("http://admin.content-server.example/movie" + thisHunt.getBannerImage(), websiteBanner);
		}

		setCustomFont();
	}

	private void setCustomFont() {
		// The Book face is for the body text and the Medium face for titles and buttons.
		Typeface tfn = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		Typeface tff = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");

		((TextView) findViewById(R.id.buy_header_title)).setTypeface(tfn);
		((TextView) findViewById(R.id.buy_info)).setTypeface(tfn);
		((TextView) findViewById(R.id.buy_title)).setTypeface(tff);
		((TextView) findViewById(R.id.buy_level_select_label)).setTypeface(tff);
		((Button) findViewById(R.id.buy_header_button_back)).setTypeface(tff);
		((Button) findViewById(R.id.buy_button_select)).setTypeface(tff);
		((Button) findViewById(R.id.buy_button_adults)).setTypeface(tff);
		((Button) findViewById(R.id.buy_button_kids)).setTypeface(tff);
		((Button) findViewById(R.id.buy_button_website)).setTypeface(tff);
	}

	public void tappedHeaderButtonBack(View v) {
		finish();
	}

	public void tappedButtonWebsite(View v) {
		try {
			// Any failure to start a viewer for the link is caught, and the tap then does nothing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(thisHunt.getBannerURL())));
		} catch (Exception e) {
		}
	}

	public void tappedButtonSelect(View v) {
		// The dialog cannot be cancelled, so the screen stays blocked until handler dismisses it
		// on either outcome.
		progressDialog = new Dialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.download_progress_dialog_layout);
		progressDialog.setCancelable(false);
		TextView progressText = (TextView) progressDialog.findViewById(R.id.download_progress_dialog_text);
		progressText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf"));
		progressDialog.show();

		// Every downloaded file for the hunt lives in this folder, for example files/42/ for hunt
		// 42, and the failure path removes it.
		final String folder = getFilesDir().getPath() + "/" + thisHunt.getId() + "/";

		// Network and database work run off the main thread, and the result returns only through
		// handler.
		new Thread(new Runnable() {
			public void run() {
				try {
					//download and parse the hunt file
					URL url = new URL("http://admin.content-server.example/movie/hunts/" + thisHunt.getId() + ".xml");

					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					QuestionXMLHandler qxh = new QuestionXMLHandler();
					xr.setContentHandler(qxh);
					// The stream is closed as soon as parsing ends, whether or not parsing
					// succeeds.
					try (InputStream in = url.openStream()) {
						xr.parse(new InputSource(in));
					}

					ArrayList<Question> questions = qxh.getAllQuestions();

					//media files
					new File(folder).mkdirs();
					// Each downloadFile call gets a fixed local name, so a later download of the
					// same hunt overwrites the earlier files.
					downloadFile(thisHunt.getImage(), folder + "huntImage");
					downloadFile(qxh.getHuntBronzeBadge(), folder + "huntBronzeBadge");
					downloadFile(qxh.getHuntSilverBadge(), folder + "huntSilverBadge");
					downloadFile(qxh.getHuntGoldBadge(), folder + "huntGoldBadge");

					// Adult and kids questions are numbered separately, starting at 1, in the
					// order the XML lists them.
					int adults = 0, kids = 0;
					for (Question q : questions) {
						// For questions in the order adult, kid, adult, the suffixes are Adults1,
						// Kids1 and Adults2.
						String suffix = q.isAdult() ? "Adults" + (++adults) : "Kids" + (++kids);
						downloadFile(q.getImage(), folder + "questionImage" + suffix);
						downloadFile(q.getAudio(), folder + "questionAudio" + suffix);
						downloadFile(q.getAnswerImage(), folder + "answerImage" + suffix);
						downloadFile(q.getAnswerAudio(), folder + "answerAudio" + suffix);
					}

					//everything downloaded, store the hunt
					DatabaseHandler db = new DatabaseHandler(BuyActivity.this);
					// addQuestion always inserts new rows, so old questions are removed first;
					// otherwise selecting the same hunt again would store its questions twice.
					db.deleteQuestionsForHunt(thisHunt);
					// A fresh download starts with no reward, and addHunt replaces any stored row
					// with this one.
					thisHunt.setReward(0);
					db.addHunt(thisHunt);
					for (Question q : questions) {
						q.setHuntId(thisHunt.getId());
						// Every stored question begins unanswered.
						q.setChosenAnswer(0);
						db.addQuestion(q);
					}

					// Success is sent only after every file and every row has been written.
					handler.sendMessage(Message.obtain(handler, 100));

				} catch (Exception e) {
					System.out.println("hunt download exception");
					// Cleanup removes the files directly inside the folder and then the folder
					// itself; listFiles gives null if the folder was never made, for example when
					// parsing failed first.
					File dir = new File(folder);
					File[] files = dir.listFiles();
					if (files != null) {
						for (File f : files) {
							f.delete();
						}
					}
					dir.delete();
					// -100 tells handler to show the no-connection dialog.
					handler.sendMessage(Message.obtain(handler, -100));
				}
			}
		}).start();
	}

	/**
	 * A null or empty path is skipped, so no local file exists for that media. Any IOException
	 * part-way through stops the whole download and triggers the cleanup in the worker thread.
	 */
	private void downloadFile(String path, String fileName) throws IOException {
		if (path == null || path.length() == 0) {
			return;
		}
		try (InputStream in = new URL("http://admin.content-server.example/movie" + path).openStream();
				OutputStream out = new FileOutputStream(fileName)) {
			// Data is copied in chunks of up to 8192 bytes until read returns -1.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		}
	}

	/**
	 * Created while the activity is built on the main thread, so its messages arrive there and it
	 * can touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first, so the progress dialog closes on both outcomes.
			progressDialog.dismiss();

			if (msg.what == 100) {
				//show the level choice
				findViewById(R.id.buy_main_panel).setVisibility(View.GONE);
				findViewById(R.id.buy_button_select).setVisibility(View.GONE);
				findViewById(R.id.buy_level_select_panel).setVisibility(View.VISIBLE);

				DatabaseHandler db = new DatabaseHandler(BuyActivity.this);
				// A level button is shown only when the database now holds questions for that
				// level.
				findViewById(R.id.buy_button_adults).setVisibility(db.doesHuntHaveAdultQuestions(thisHunt.getId()) ? View.VISIBLE : View.GONE);
				findViewById(R.id.buy_button_kids).setVisibility(db.doesHuntHaveKidsQuestions(thisHunt.getId()) ? View.VISIBLE : View.GONE);

			} else if (msg.what == -100) {

				// A one-button dialog with the no-connection text; its button only closes it, and
				// the user can tap Select again.
				final Dialog dialog = new Dialog(BuyActivity.this);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.question_answered_dialog_layout);

				TextView dialogText = (TextView) dialog.findViewById(R.id.question_answered_dialog_text);
				Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
				dialogText.setTypeface(normal);
				dialogText.setText(getResources().getString(R.string.txt_download_fail_no_connection));

				Button button = (Button) dialog.findViewById(R.id.question_answered_dialog_close_button);
				button.setTypeface(normal);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	};

	public void tappedButtonAdults(View v) {
		startHunt(true);
	}

	public void tappedButtonKids(View v) {
		startHunt(false);
	}

	/**
	 * HuntActivity receives only the hunt id and level and reads the rest from the database
	 * written during the download.
	 */
	private void startHunt(boolean adults) {
		Intent huntIntent = new Intent(this, HuntActivity.class);
		huntIntent.putExtra("huntId", thisHunt.getId());
		huntIntent.putExtra("adults", adults);
		startActivity(huntIntent);
	}
}
