/*
 * Runs one quiz hunt: it loads a hunt and its adult or kids question set from the local database,
 * shows one question with up to three options at a time, and records each answer. onCreate builds
 * a row of progress icons, one per question, which questionAnswered marks right or wrong while
 * counting the score. After each answer a correct or wrong panel appears, and tapping it either
 * shows the next question or calls huntComplete. huntComplete turns the score into a bronze,
 * silver or gold reward, stores it if it beats the saved one, and shows the badge. Question and
 * answer media are read from per-hunt files named by kind, age group and 1-based question number,
 * and currentQuestion and currentAudio are shared by every handler.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.datamodel.Question;
import com.zaldatec.globaltreasureapps.imageloader.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuntActivity extends Activity{

	/**
	 * Loaded once in onCreate; huntComplete compares its reward value, as read at that moment,
	 * against the new result.
	 */
	Hunt thisHunt;
	ArrayList<Question> questions;
	/**
	 * One slot per question holding 1, 2 or 3 for option A, B or C; slots for questions not yet
	 * answered keep Java's default 0.
	 */
	int[] answers;
	/**
	 * Progress icons in question order, created in onCreate; questionAnswered swaps in the right
	 * or wrong drawable at the current index.
	 */
	ImageView[] scoreImages;
	/**
	 * Zero-based index of the question on screen, also used plus one in media file names; it only
	 * advances when the result panel is dismissed.
	 */
	int currentQuestion;
	/**
	 * Number of correct answers so far, turned into a reward level by huntComplete.
	 */
	int score;
	/**
	 * Taken from the "adults" extra; it selects the question set and the "Adults" or "Kids" part
	 * of every media file name.
	 */
	boolean adult;
	/**
	 * Non-null only while a player made by one of the audio buttons exists; null lets the next
	 * audio tap start playback, non-null makes it stop.
	 */
	MediaPlayer currentAudio;
	/**
	 * Created only when the hunt has a banner URL, so it stays null otherwise.
	 */
	ImageLoader bannerImageLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hunt_layout);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//get hunt from db
		DatabaseHandler db = new DatabaseHandler(this);
		// The launching intent must carry extras with "huntId"; the same id picks the question set
		// and names the media folder under the files directory.
		int huntId=getIntent().getExtras().getInt("huntId");
		thisHunt = db.getHunt(huntId);
		
		//set website button/banner
		Button websiteButton = (Button) findViewById(R.id.buy_button_website);
		ImageView websiteBanner = (ImageView) findViewById(R.id.buy_button_banner);
		
		// A null or empty banner URL hides both the button and the banner; otherwise the banner
		// picture is loaded from a fixed server prefix plus getBannerImage.
		if(thisHunt.getBannerURL()==null||thisHunt.getBannerURL().length()==0)
		{
			websiteButton.setVisibility(View.GONE);
			websiteBanner.setVisibility(View.GONE);
		}
		else
		{
			bannerImageLoader=new ImageLoader(getApplicationContext());
			bannerImageLoader.DisplayImage("http://admin.huntserver.example/movie"+thisHunt.getBannerImage(), websiteBanner);
		}
		
		TextView headerTextView = (TextView) findViewById(R.id.hunt_header_title);
		headerTextView.setText(thisHunt.getTitle());
		
		//get adult info and question set
		adult = getIntent().getExtras().getBoolean("adults");
		// The size of this list fixes the length of answers and scoreImages and the width of each
		// progress icon.
		questions = db.getQuestionSetForHuntId(huntId, adult);
		
		currentQuestion=0;
		score=0;
		answers=new int[questions.size()];
		
		//generate score display//
		scoreImages=new ImageView[questions.size()];
		
		//calculate size //
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); // deprecated
		
		// Worked example: width 720 with 6 questions gives size 120; six is at most 7, so margin
		// is 15 and the icon shrinks to 90, and each icon plus its two margins still fills 120,
		// spanning 720. With 8 questions, size is 90 and margin stays 0.
		int size = width/questions.size();
		int margin = 0;
		
		if(questions.size() <= 7){
			margin = size/8;
			size -= (2*margin);
		}
		
		RelativeLayout scoreContainer = (RelativeLayout) findViewById(R.id.hunt_score_container);
		
		for(int i=0;i<questions.size();i++)
		{
			ImageView scoreImage = new ImageView(this);
			// Ids start at 1 so each icon gets a distinct positive id that the next icon's
			// RIGHT_OF rule can refer to.
			scoreImage.setId(i+1);
			scoreImage.setImageResource(R.drawable.question_progress_empty);
			
			LayoutParams scoreImageLayoutParams = new RelativeLayout.LayoutParams(size, size);
			// The first icon is pinned to the left edge and each later one is placed right of the
			// previous, giving a single horizontal row.
			if(i==0)
			{
				scoreImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			else
			{
				scoreImageLayoutParams.addRule(RelativeLayout.RIGHT_OF,scoreImages[i-1].getId());
			}
			
			scoreImageLayoutParams.setMargins(margin, 0, margin, 0);
			
			scoreImage.setLayoutParams(scoreImageLayoutParams);
			scoreContainer.addView(scoreImage);
			scoreImages[i]=scoreImage;
		}
		
		//set custom font //
		setCustomFont();

		//show first question
		displayQuestion(currentQuestion);
	
	}

	/**
	 * Loads a regular and a medium font from assets; the medium one goes on the header button,
	 * question text, option buttons, result texts and finish buttons, the regular one on the
	 * header title and reward text.
	 */
	private void setCustomFont()
	{
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
		
		TextView headerTitle = (TextView) findViewById(R.id.hunt_header_title);
		Button headerButton = (Button) findViewById(R.id.hunt_header_button_back);
		TextView questionNumberText = (TextView) findViewById(R.id.hunt_question_number);
		TextView questionLocationClue = (TextView) findViewById(R.id.hunt_question_location_clue); 
		TextView questionText = (TextView) findViewById(R.id.hunt_question_clue); 
		Button buttonA = (Button) findViewById(R.id.hunt_button_option_a); 
		Button buttonB = (Button) findViewById(R.id.hunt_button_option_b); 
		Button buttonC = (Button) findViewById(R.id.hunt_button_option_c); 
		
		TextView correctInfo = (TextView) findViewById(R.id.hunt_correct_info);
		TextView wrongInfo = (TextView) findViewById(R.id.hunt_wrong_info);
		TextView wrongCorrectAnswer = (TextView) findViewById(R.id.hunt_wrong_correct_answer);
		
		TextView rewardTitle = (TextView) findViewById(R.id.hunt_reward_title);
		TextView rewardText = (TextView) findViewById(R.id.hunt_reward_text);
		Button seeRewardsButton = (Button) findViewById(R.id.hunt_finished_see_rewards);
		Button seeAnswersButton = (Button) findViewById(R.id.hunt_finished_answers); 
		Button goHomeButton = (Button) findViewById(R.id.hunt_finished_go_home); 
		
		headerTitle.setTypeface(normal);
		headerButton.setTypeface(bold);
		questionNumberText.setTypeface(bold);
		questionLocationClue.setTypeface(bold);
		questionText.setTypeface(bold);
		buttonA.setTypeface(bold);
		buttonB.setTypeface(bold);
		buttonC.setTypeface(bold);
		
		correctInfo.setTypeface(bold);
		wrongInfo.setTypeface(bold);
		wrongCorrectAnswer.setTypeface(bold);
		
		rewardTitle.setTypeface(bold);
		rewardText.setTypeface(normal);
		seeRewardsButton.setTypeface(bold);
		seeAnswersButton.setTypeface(bold);
		goHomeButton.setTypeface(bold);
	}

	/**
	 * Fills the question widgets for a zero-based index that must be inside the list; it leaves
	 * the progress icons and result panels untouched. Option A is always shown, while B, C and the
	 * image, audio and video buttons appear only when the question has non-empty text or media for
	 * them.
	 */
	public void displayQuestion(int questionNumber)
	{
		TextView questionNumberText = (TextView) findViewById(R.id.hunt_question_number);
		TextView questionLocationClue = (TextView) findViewById(R.id.hunt_question_location_clue); 
		TextView questionText = (TextView) findViewById(R.id.hunt_question_clue); 
		Button buttonA = (Button) findViewById(R.id.hunt_button_option_a); 
		Button buttonB = (Button) findViewById(R.id.hunt_button_option_b); 
		Button buttonC = (Button) findViewById(R.id.hunt_button_option_c); 
		
		Question thisQuestion = questions.get(questionNumber);
		
		// Shows the 1-based position and the total between two string resources; for the third of
		// 10 questions it places 3 and 10 around them.
		questionNumberText.setText(getResources().getString(R.string.txt_question_of_1)+" "+(questionNumber+1)+" "+getResources().getString(R.string.txt_question_of_2)+questions.size());
		questionLocationClue.setText(thisQuestion.getLocationClue());
		
		// The locate button shows for any latitude other than -999; tappedButtonLocate passes the
		// coordinates on.
		if(thisQuestion.getLatitude()!=-999)
		{
			findViewById(R.id.hunt_header_locate_button).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.hunt_header_locate_button).setVisibility(View.GONE);
		}
		
		questionText.setText(thisQuestion.getClue());
		buttonA.setText(thisQuestion.getOptionA());
		
		// Both branches set visibility because the same buttons serve every question; one hidden
		// for a question without option B must be shown again for the next question that has one.
		if(thisQuestion.getOptionB()==null || thisQuestion.getOptionB().equals(""))
		{
			buttonB.setVisibility(View.GONE);
		}
		else
		{
			buttonB.setText(thisQuestion.getOptionB());
			buttonB.setVisibility(View.VISIBLE);
		}
		
		if(thisQuestion.getOptionC()==null || thisQuestion.getOptionC().equals(""))
		{
			buttonC.setVisibility(View.GONE);
		}
		else
		{
			buttonC.setText(thisQuestion.getOptionC());
			buttonC.setVisibility(View.VISIBLE);
		}
		
		View imageButton = findViewById(R.id.hunt_button_image);
		
		// These buttons only reveal that media exists; the tap handlers read the file or URL when
		// pressed.
		if(thisQuestion.getImage()==null || thisQuestion.getImage().length()==0)
		{
			imageButton.setVisibility(View.GONE);
		}
		else
		{
			imageButton.setVisibility(View.VISIBLE);
		}
		
		View audioButton = findViewById(R.id.hunt_button_audio);
		
		if(thisQuestion.getAudio()==null || thisQuestion.getAudio().length()==0)
		{
			audioButton.setVisibility(View.GONE);
		}
		else
		{
			audioButton.setVisibility(View.VISIBLE);
		}
		
		View videoButton = findViewById(R.id.hunt_button_video);
		
		if(thisQuestion.getVideo()==null || thisQuestion.getVideo().length()==0)
		{
			videoButton.setVisibility(View.GONE);
		}
		else
		{
			videoButton.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	/**
	 * Ends the hunt: hides the back and locate buttons, shows the finished panel, converts score
	 * into reward 1 (bronze), 2 (silver) or 3 (gold), saves it when it beats the stored one, and
	 * shows the matching badge and reward text.
	 */
	public void huntComplete()
	{
		findViewById(R.id.hunt_header_button_back).setVisibility(View.GONE);
		findViewById(R.id.hunt_header_locate_button).setVisibility(View.GONE);
		findViewById(R.id.hunt_finished_panel).setVisibility(View.VISIBLE);
		
		int reward=1;
		
		// The thresholds are truncated to int, but never below 1. With 10 questions, gold needs 7
		// and silver needs 3. With 3 questions, gold needs 2 and silver needs 1. With 1 question,
		// both need 1, so a wrong answer earns bronze.
		int goldLevel = Math.max(1, (int) (questions.size()*.7f));
		int silverLevel = Math.max(1, (int) (questions.size()*.35f));
		
		// Both branches apply the same thresholds, so adults and kids are scored alike.
		if(adult)
		{
			
			// Worked example: 10 questions and a score of 5 gives 5 < 7 but 5 >= 3, so reward
			// becomes 2.
			if(score>=goldLevel)
			{
				reward=3;
			}
			else if(score>=silverLevel)
			{
				reward=2;
			}
			else
			{
				reward=1;
			}
			
		}
		else
		{
			if(score>=goldLevel)
			{
				reward=3;
			}
			else if(score>=silverLevel)
			{
				reward=2;
			}
			else
			{
				reward=1;
			}
		}
		
		DatabaseHandler db = new DatabaseHandler(this);
		
		//check if new reward is better then old reward (better = bigger number) and then write to DB if needed
		if(reward>thisHunt.getReward())
		{
			db.setHuntReward(thisHunt.getId(), reward);
		}
		
		ImageView badge = (ImageView) findViewById(R.id.hunt_finished_badge);
		
		TextView rewardText = (TextView) findViewById(R.id.hunt_reward_text);
		TextView rewardTitle = (TextView) findViewById(R.id.hunt_reward_title);
		View rewardBG = findViewById(R.id.hunt_reward_bg);
		
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		rewardText.setTypeface(normal);
		
		// The three ifs are separate, but reward is always 1, 2 or 3, so exactly one runs. A badge
		// file in the hunt's folder is decoded into the image bitmap; without it the bundled
		// drawable is set as the background instead.
		if(reward==1)
		{
			File imgFile = new  File(getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"huntBronzeBadge");

			if(imgFile.exists()){

			    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

			    badge.setImageBitmap(myBitmap);
			}
			else
			{
				badge.setBackgroundResource(R.drawable.bronze_badge);
			}
			// An empty reward text hides the text, title and background with INVISIBLE, so they
			// keep their space in the layout.
			if(thisHunt.getHuntBronzeReward()==null || thisHunt.getHuntBronzeReward().equals(""))
			{
				rewardText.setVisibility(View.INVISIBLE);
				rewardTitle.setVisibility(View.INVISIBLE);
				rewardBG.setVisibility(View.INVISIBLE);
			}
			else
			{
				rewardText.setText(thisHunt.getHuntBronzeReward());
			}
		}
		if(reward==2)
		{
			File imgFile = new  File(getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"huntSilverBadge");

			if(imgFile.exists()){

			    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

			    badge.setImageBitmap(myBitmap);
			}
			else
			{
				badge.setBackgroundResource(R.drawable.silver_badge);
			}
			if(thisHunt.getHuntSilverReward()==null || thisHunt.getHuntSilverReward().equals(""))
			{
				rewardText.setVisibility(View.INVISIBLE);
				rewardTitle.setVisibility(View.INVISIBLE);
				rewardBG.setVisibility(View.INVISIBLE);
			}
			else
			{
				rewardText.setText(thisHunt.getHuntSilverReward());
			}
		}
		if(reward==3)
		{
			File imgFile = new  File(getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"huntGoldBadge");

			if(imgFile.exists()){

			    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

			    badge.setImageBitmap(myBitmap);
			}
			else
			{
				badge.setBackgroundResource(R.drawable.gold_badge);
			}
			if(thisHunt.getHuntGoldReward()==null || thisHunt.getHuntGoldReward().equals(""))
			{
				rewardText.setVisibility(View.INVISIBLE);
				rewardTitle.setVisibility(View.INVISIBLE);
				rewardBG.setVisibility(View.INVISIBLE);
			}
			else
			{
				rewardText.setText(thisHunt.getHuntGoldReward());
			}
		}
	}
	
	/**
	 * Handles an option tap with 1, 2 or 3. The answer is stored in three places: the answers
	 * array, the question object and the database row keyed by question id. Then the progress icon
	 * and score are updated and the correct or wrong panel is shown with the info text and answer
	 * media buttons. currentQuestion is not advanced here; that waits for the panel tap.
	 */
	public void questionAnswered(int answer)
	{
		answers[currentQuestion]=answer;
		questions.get(currentQuestion).setChosenAnswer(answer);
		
		DatabaseHandler db = new DatabaseHandler(this);
		db.setHuntQuestionAnswer(questions.get(currentQuestion).getId(), answer);
		
		boolean answerCorrect = false;
		// Correctness is plain equality with the stored answer number, which uses the same 1 to 3
		// mapping as the option buttons.
		if(answer==questions.get(currentQuestion).getAnswer())
		{
			answerCorrect=true;
		}
		
	
		if(answerCorrect)
		{
			scoreImages[currentQuestion].setImageResource(R.drawable.question_progress_right);
			score++;
		}
		else
		{
			scoreImages[currentQuestion].setImageResource(R.drawable.question_progress_wrong);
		}
		
		
		// Media flags are worked out once and used by whichever panel is shown, each button made
		// visible or hidden in both cases since panels are reused.
		Question currentQ = questions.get(currentQuestion);
		boolean hasAnswerImage=false;
		boolean hasAnswerAudio=false;
		boolean hasAnswerVideo=false;
		
		if(currentQ.getAnswerImage()!=null && currentQ.getAnswerImage().length()>0)
		{
			hasAnswerImage=true;
		}
		if(currentQ.getAnswerVideo()!=null && currentQ.getAnswerVideo().length()>0)
		{
			hasAnswerVideo=true;
		}
		if(currentQ.getAnswerAudio()!=null && currentQ.getAnswerAudio().length()>0)
		{
			hasAnswerAudio=true;
		}
		
		if(answerCorrect)
		{
			LinearLayout correctPanel = (LinearLayout) findViewById(R.id.hunt_correct_panel);
			
			TextView correctInfo = (TextView) findViewById(R.id.hunt_correct_info);
			correctInfo.setText(questions.get(currentQuestion).getInfo());
			
			correctPanel.setVisibility(View.VISIBLE);
			
			if(!hasAnswerImage)
			{
				findViewById(R.id.hunt_correct_answer_button_image).setVisibility(View.GONE);
			}	
			else
			{
				findViewById(R.id.hunt_correct_answer_button_image).setVisibility(View.VISIBLE);
			}
			if(!hasAnswerVideo)
			{
				findViewById(R.id.hunt_correct_answer_button_video).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.hunt_correct_answer_button_video).setVisibility(View.VISIBLE);
			}
			if(!hasAnswerAudio)
			{
				findViewById(R.id.hunt_correct_answer_button_audio).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.hunt_correct_answer_button_audio).setVisibility(View.VISIBLE);
			}
	
		}
		else
		{
			LinearLayout wrongPanel = (LinearLayout) findViewById(R.id.hunt_wrong_panel); 

			TextView wrongInfo = (TextView) findViewById(R.id.hunt_wrong_info);
			wrongInfo.setText(currentQ.getInfo());
			
			TextView correctAnswer = (TextView) findViewById(R.id.hunt_wrong_correct_answer);
			
			// Maps 1, 2 and 3 to the text of option A, B and C; for a stored answer of 2 it shows
			// the resource label, a colon and option B's text. Any other value leaves the text as
			// it was.
			int correctAnswerValue = questions.get(currentQuestion).getAnswer();
			
			if(correctAnswerValue==1)
			{
				correctAnswer.setText(getResources().getString(R.string.txt_correct_answer)+": "+questions.get(currentQuestion).getOptionA());
			}
			if(correctAnswerValue==2)
			{
				correctAnswer.setText(getResources().getString(R.string.txt_correct_answer)+": "+questions.get(currentQuestion).getOptionB());
			}
			if(correctAnswerValue==3)
			{
				correctAnswer.setText(getResources().getString(R.string.txt_correct_answer)+": "+questions.get(currentQuestion).getOptionC());
			}
			
			wrongPanel.setVisibility(View.VISIBLE);
			
			if(!hasAnswerImage)
			{
				findViewById(R.id.hunt_wrong_answer_button_image).setVisibility(View.GONE);
			}	
			else
			{
				findViewById(R.id.hunt_wrong_answer_button_image).setVisibility(View.VISIBLE);
			}
			if(!hasAnswerVideo)
			{
				findViewById(R.id.hunt_wrong_answer_button_video).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.hunt_wrong_answer_button_video).setVisibility(View.VISIBLE);
			}
			if(!hasAnswerAudio)
			{
				findViewById(R.id.hunt_wrong_answer_button_audio).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.hunt_wrong_answer_button_audio).setVisibility(View.VISIBLE);
			}
			
	
		}
		
	}
	
	/////on screen buttons and stuff
	
	public void tappedButtonOptionA(View v)
	{
		// Option buttons map to answer numbers 1, 2 and 3, matching the values getAnswer is
		// compared with.
		questionAnswered(1);
		
	}
	public void tappedButtonOptionB(View v)
	{
		questionAnswered(2);
	}
	public void tappedButtonOptionC(View v)
	{
		questionAnswered(3);
	}
	public void tappedButtonCorrect(View v)
	{
		LinearLayout correctPanel = (LinearLayout) findViewById(R.id.hunt_correct_panel);
		
		// Worked example: with 5 questions, dismissing the panel after index 4 gives 4 >= 4, so
		// huntComplete runs instead of incrementing; the panel is hidden in both cases.
		if(currentQuestion>=questions.size()-1)
		{
			huntComplete();
		}
		else
		{
			currentQuestion++;
			displayQuestion(currentQuestion);
		}
		correctPanel.setVisibility(View.INVISIBLE);
	}
	public void tappedButtonWrong(View v)
	{
		// Same flow as tappedButtonCorrect, for the wrong-answer panel.
		LinearLayout wrongPanel = (LinearLayout) findViewById(R.id.hunt_wrong_panel); 

		if(currentQuestion>=questions.size()-1)
		{
			huntComplete();
		}
		else
		{
			currentQuestion++;
			displayQuestion(currentQuestion);
		}
		wrongPanel.setVisibility(View.INVISIBLE);
	}
	public void tappedAnswerImage(View v)
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.image_clue_dialog_layout);
		
		ImageView image = (ImageView) dialog.findViewById(R.id.image_clue_dialog_image);
		
		// Worked example: in adult mode at index 2 the file is answerImageAdults3 in the folder
		// named by the hunt id. If it is missing the dialog still opens with an empty image;
		// tapping the image closes it.
		File imgFile = new  File(getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"answerImage"+(adult ? "Adults" : "Kids")+(currentQuestion+1));

		if(imgFile.exists()){

		    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

		    image.setImageBitmap(myBitmap);
		}
		
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
		
	}
	public void tappedAnswerVideo(View v)
	{
		Question currentQ = questions.get(currentQuestion);
		// The answer video is checked again, so a tap with none does nothing.
		if(currentQ.getAnswerVideo()!=null && currentQ.getAnswerVideo().length()>0)
		{
			String videoPath = questions.get(currentQuestion).getAnswerVideo();
			startVideo(videoPath); 
		}
		
	}
	/**
	 * Toggles the answer audio: a tap while currentAudio is set releases it and stops playback;
	 * otherwise a new player reads the file, prepares asynchronously and starts in onPrepared.
	 * After completion the field is null again, so the next tap replays.
	 */
	public void tappedAnswerAudio(View v)
	{
		if(currentAudio!=null)
		{
			currentAudio.release();
			currentAudio=null;
		}
		else
		{
			currentAudio = new MediaPlayer();
			String filepath = getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"answerAudio"+(adult ? "Adults" : "Kids")+(currentQuestion+1);
			try {

				File file = new File(filepath);
				FileInputStream fis = new FileInputStream(file);

				// The stream is closed in finally whether or not setDataSource throws.
				try {
					currentAudio.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}

				currentAudio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						mediaPlayer.start();
					}
				});

				currentAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						currentAudio.release();
						currentAudio = null;
					}
				});
				currentAudio.prepareAsync();

			} catch (Exception e) {
				e.printStackTrace();
				currentAudio.release();
				currentAudio = null;
			}
		
		
		}
	}
	
	public void tappedButtonShare(View v)
	{
		// Share and see-answers pass the hunt id; the rewards screen is opened without one.
		Intent sendIntent = new Intent(this, ShareRewardActivity.class);
		sendIntent.putExtra("huntId",thisHunt.getId());
		startActivity(sendIntent);
	}
	
	public void tappedButtonSeeAnswers(View v)
	{
		Intent sendIntent = new Intent(this, MyAnswersActivity.class);
		sendIntent.putExtra("huntId",thisHunt.getId());
		startActivity(sendIntent);
	}

	public void tappedButtonSeeRewards(View v)
	{
		Intent sendIntent = new Intent(this, RewardsActivity.class);
		startActivity(sendIntent);
	}
	
	public void tappedButtonImage(View v)
	{

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.image_clue_dialog_layout);
		
		ImageView image = (ImageView) dialog.findViewById(R.id.image_clue_dialog_image);
		
		File imgFile = new  File(getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"questionImage"+(adult ? "Adults" : "Kids")+(currentQuestion+1));

		if(imgFile.exists()){

		    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

		    image.setImageBitmap(myBitmap);
		}
		
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
	}
	
	
	public void tappedButtonVideo(View v)
	{
		Question currentQ = questions.get(currentQuestion);
		if(currentQ.getVideo()!=null && currentQ.getVideo().length()>0)
		{
			String videoPath = questions.get(currentQuestion).getVideo();
			startVideo(videoPath); 
		}
		
	}
	public void tappedButtonLocate(View v)
	{
		Question currentQ = questions.get(currentQuestion);
		
		// The clue text goes as the map title alongside the coordinates.
		Intent sendIntent = new Intent(this,HintMapActivity.class);
		sendIntent.putExtra("latitude", currentQ.getLatitude());
		sendIntent.putExtra("longitude", currentQ.getLongitude());
		sendIntent.putExtra("title", currentQ.getClue());
		
		startActivity(sendIntent);
				
	}
	public void tappedButtonWebsite(View v)
	{
		// Any exception from parsing the URL or starting the viewer is caught and ignored, so the
		// tap then has no effect.
		try
		{
			Uri url = Uri.parse(thisHunt.getBannerURL());
			Intent intent = new Intent(Intent.ACTION_VIEW, url);
			startActivity(intent);
		}
		catch(Exception e)
		{}
	}
	public void tappedButtonCloseHunt(View v)
	{
		Intent sendIntent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP returns to an existing home screen in the task, closing the activities above
		// it, this hunt included.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(sendIntent);
	}
	
	/**
	 * Same toggle as tappedAnswerAudio but for the questionAudio file; both share currentAudio, so
	 * tapping either while one plays stops it rather than starting the other.
	 */
	public void tappedButtonAudio(View v)
	{
		if(currentAudio!=null)
		{
			currentAudio.release();
			currentAudio=null;
		}
		else
		{
			currentAudio = new MediaPlayer();
			String filepath = getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"questionAudio"+(adult ? "Adults" : "Kids")+(currentQuestion+1);
			try {

				File file = new File(filepath);
				FileInputStream fis = new FileInputStream(file);

				try {
					currentAudio.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}

				currentAudio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						mediaPlayer.start();
					}
				});

				currentAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						currentAudio.release();
						currentAudio = null;
					}
				});
				currentAudio.prepareAsync();

			} catch (Exception e) {
				e.printStackTrace();
				currentAudio.release();
				currentAudio = null;
			}
		}
				
	}

	/**
	 * Asks for confirmation before leaving. OK goes home with CLEAR_TOP and cancel only closes the
	 * dialog. Leaving this way skips huntComplete, so no reward is stored, though answers already
	 * written per question remain.
	 */
	public void tappedHeaderButtonBack(View v)
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_layout);

		TextView dialogText = (TextView) dialog.findViewById(R.id.custom_dialog_text);
		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
		dialogText.setTypeface(bold);
		
		dialogText.setText("Are you sure you wish to end this hunt? You'll lose all the correct coins you've won!");
		
		Button cancelButton = (Button) dialog.findViewById(R.id.custom_dialog_cancel_button);
		Button okButton = (Button) dialog.findViewById(R.id.custom_dialog_ok_button);
		
		cancelButton.setTypeface(bold);
		okButton.setTypeface(bold);
		
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(HuntActivity.this, HomeActivity.class);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				dialog.dismiss();
				startActivity(sendIntent);
			}
		});
		
		dialog.show();
		
	}
	
	
	@Override
	public void onPause() {
		// Playback is released here so audio does not continue once the screen is left, and
		// currentAudio returns to null for the next visit.
		super.onPause();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		if (currentAudio != null) {
			currentAudio.release();
			currentAudio = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key gets the same confirmation, but OK calls finish() instead of opening home;
		// returning true stops the default back handling, and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			//custom dialog
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog_layout);

			TextView dialogText = (TextView) dialog.findViewById(R.id.custom_dialog_text);
			Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
			dialogText.setTypeface(bold);

			dialogText.setText("Are you sure you wish to end this hunt? You'll lose all the correct coins you've won!");

			Button cancelButton = (Button) dialog.findViewById(R.id.custom_dialog_cancel_button);
			Button okButton = (Button) dialog.findViewById(R.id.custom_dialog_ok_button);

			cancelButton.setTypeface(bold);
			okButton.setTypeface(bold);

			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

			dialog.show();
			return true;
		} else return super.onKeyDown(keyCode, event);
	}

    /**
     * A URL with a YouTube id opens YouTubeActivity with just that id; any other URL goes to
     * whatever app handles ACTION_VIEW for it.
     */
    private void startVideo(String videoUrl) {
        String youtubeId = findYouTubeIdFromUrl(videoUrl);
        if (youtubeId != null) {
            YouTubeActivity.start(this, youtubeId);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
        }
    }

	private String findYouTubeIdFromUrl(String url) {
		// The leading greedy .* means the last marker in the URL is used, and the id runs up to
		// the first #, & or ?; for a URL ending in watch?v=abc123&t=5 it returns abc123, and a URL
		// with no marker gives null.
		Pattern compiledPattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
		Matcher matcher = compiledPattern.matcher(url);
		return matcher.matches() ? matcher.group(1) : null;
	}
}
