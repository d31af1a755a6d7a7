/*
 * Keeps downloaded hunts and their questions in one SQLite database with two tables. Each public
 * method opens its own connection and closes it before returning. Reads build Hunt and Question
 * objects by column position, so the column arrays, the CREATE statements and the cursor readers
 * must stay in step. Questions link to hunts only through hunt_id, so removing a hunt leaves its
 * questions unless deleteQuestionsForHunt is also called.
 */
package com.zaldatec.globaltreasureapps.datamodel;

import java.util.ArrayList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * Stores the downloaded hunts and their questions, one column per field.
 * Questions keep the order they were added in (their id).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which drops every stored hunt and question.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "hunts.db";
	private static final String TABLE_HUNTS = "hunts";
	private static final String TABLE_QUESTIONS = "questions";

	// Read back by index, so the order here is the order of huntFromCursor / questionFromCursor.
	private static final String[] HUNT_COLUMNS = {"id", "supplier_id", "reward", "lat", "lng",
		"title", "info", "image", "country", "website", "language", "is_live",
		"child_start_rhyme", "child_end_rhyme", "adult_start_rhyme", "adult_end_rhyme",
		"bronze_reward", "silver_reward", "gold_reward",
		"bronze_reward_long", "silver_reward_long", "gold_reward_long",
		"product_id", "banner_image", "banner_url"};
	/**
	 * Read back by index in getQuestions: 0 is id, 5 is adult and 19 is answer_audio.
	 */
	private static final String[] QUESTION_COLUMNS = {"id", "hunt_id", "answer", "enumeration",
		"chosen_answer", "adult", "latitude", "longitude", "clue", "info", "location_clue",
		"option_a", "option_b", "option_c", "image", "video", "audio",
		"answer_image", "answer_video", "answer_audio"};

	public DatabaseHandler(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db){
		db.execSQL("CREATE TABLE " + TABLE_HUNTS + " (id INTEGER PRIMARY KEY, supplier_id INTEGER,"
				+ " reward INTEGER, lat REAL, lng REAL, title TEXT, info TEXT, image TEXT, country TEXT,"
				+ " website TEXT, language TEXT, is_live TEXT, child_start_rhyme TEXT,"
				+ " child_end_rhyme TEXT, adult_start_rhyme TEXT, adult_end_rhyme TEXT,"
				+ " bronze_reward TEXT, silver_reward TEXT, gold_reward TEXT, bronze_reward_long TEXT,"
				+ " silver_reward_long TEXT, gold_reward_long TEXT, product_id TEXT,"
				+ " banner_image TEXT, banner_url TEXT)");
		// AUTOINCREMENT gives each question a rising id, and getQuestions sorts by id, so
		// questions come back in the order they were added.
		db.execSQL("CREATE TABLE " + TABLE_QUESTIONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " hunt_id INTEGER, answer INTEGER, enumeration INTEGER, chosen_answer INTEGER,"
				+ " adult INTEGER, latitude REAL, longitude REAL, clue TEXT, info TEXT,"
				+ " location_clue TEXT, option_a TEXT, option_b TEXT, option_c TEXT, image TEXT,"
				+ " video TEXT, audio TEXT, answer_image TEXT, answer_video TEXT, answer_audio TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		// No data is carried across versions; both tables are rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HUNTS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
		onCreate(db);
	}

	/* A hunt with the same id is replaced whole. */
	public void addHunt(Hunt hunt){
		ContentValues values = new ContentValues();
		values.put("id", hunt.getId());
		values.put("supplier_id", hunt.getSupplierId());
		values.put("reward", hunt.getReward());
		values.put("lat", hunt.getLat());
		values.put("lng", hunt.getLng());
		values.put("title", hunt.getTitle());
		values.put("info", hunt.getInfo());
		values.put("image", hunt.getImage());
		values.put("country", hunt.getCountry());
		values.put("website", hunt.getWebsite());
		values.put("language", hunt.getLanguage());
		values.put("is_live", hunt.getIsLive());
		values.put("child_start_rhyme", hunt.getChildStartRhyme());
		values.put("child_end_rhyme", hunt.getChildEndRhyme());
		values.put("adult_start_rhyme", hunt.getAdultStartRhyme());
		values.put("adult_end_rhyme", hunt.getAdultEndRhyme());
		values.put("bronze_reward", hunt.getHuntBronzeReward());
		values.put("silver_reward", hunt.getHuntSilverReward());
		values.put("gold_reward", hunt.getHuntGoldReward());
		values.put("bronze_reward_long", hunt.getHuntBronzeRewardLong());
		values.put("silver_reward_long", hunt.getHuntSilverRewardLong());
		values.put("gold_reward_long", hunt.getHuntGoldRewardLong());
		values.put("product_id", hunt.getProductId());
		values.put("banner_image", hunt.getBannerImage());
		values.put("banner_url", hunt.getBannerURL());

		SQLiteDatabase db = getWritableDatabase();
		// Only the hunts row is replaced; the hunt's question rows are not touched.
		db.replace(TABLE_HUNTS, null, values);
		db.close();
	}

	/* The question's id is left to the database. */
	public void addQuestion(Question question){
		ContentValues values = new ContentValues();
		values.put("hunt_id", question.getHuntId());
		values.put("answer", question.getAnswer());
		values.put("enumeration", question.getEnumeration());
		values.put("chosen_answer", question.getChosenAnswer());
		// The adult flag is stored as 1 or 0, the same values getQuestionSetForHuntId filters on.
		values.put("adult", question.isAdult() ? 1 : 0);
		values.put("latitude", question.getLatitude());
		values.put("longitude", question.getLongitude());
		values.put("clue", question.getClue());
		values.put("info", question.getInfo());
		values.put("location_clue", question.getLocationClue());
		values.put("option_a", question.getOptionA());
		values.put("option_b", question.getOptionB());
		values.put("option_c", question.getOptionC());
		values.put("image", question.getImage());
		values.put("video", question.getVideo());
		values.put("audio", question.getAudio());
		values.put("answer_image", question.getAnswerImage());
		values.put("answer_video", question.getAnswerVideo());
		values.put("answer_audio", question.getAnswerAudio());

		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_QUESTIONS, null, values);
		db.close();
	}

	/* Null if there is no hunt with this id. */
	public Hunt getHunt(int id){
		// For id 7 this runs the query id=? with "7", which gives at most one row because id is
		// the primary key.
		ArrayList<Hunt> hunts = getHunts("id=?", new String[]{String.valueOf(id)});
		return hunts.isEmpty() ? null : hunts.get(0);
	}

	public ArrayList<Hunt> getAllHunts(){
		// Rows come back sorted by id.
		return getHunts(null, null);
	}

	public ArrayList<Question> getQuestionSetForHuntId(int huntId, boolean adult){
		// For hunt 3 and adults this matches hunt_id 3 with adult 1, in id order.
		return getQuestions("hunt_id=? AND adult=?", new String[]{String.valueOf(huntId), adult ? "1" : "0"});
	}

	/* The hunt's questions that have a chosen answer, adults and kids. */
	public ArrayList<Question> getAllAnsweredQuestionsForHuntId(int huntId){
		// Unanswered questions hold 0, so only rows with a chosen answer are returned.
		return getQuestions("hunt_id=? AND chosen_answer>0", new String[]{String.valueOf(huntId)});
	}

	public boolean doesHuntHaveAdultQuestions(int huntId){
		return !getQuestionSetForHuntId(huntId, true).isEmpty();
	}

	public boolean doesHuntHaveKidsQuestions(int huntId){
		return !getQuestionSetForHuntId(huntId, false).isEmpty();
	}

	public void setHuntReward(int huntId, int reward){
		ContentValues values = new ContentValues();
		values.put("reward", reward);
		SQLiteDatabase db = getWritableDatabase();
		// If no hunt has this id, no row changes and nothing is reported.
		db.update(TABLE_HUNTS, values, "id=?", new String[]{String.valueOf(huntId)});
		db.close();
	}

	public void setHuntQuestionAnswer(int questionId, int answer){
		ContentValues values = new ContentValues();
		values.put("chosen_answer", answer);
		SQLiteDatabase db = getWritableDatabase();
		// questionId is the database id filled in by getQuestions, not a position within a hunt.
		db.update(TABLE_QUESTIONS, values, "id=?", new String[]{String.valueOf(questionId)});
		db.close();
	}

	public void deleteQuestionsForHunt(Hunt hunt){
		SQLiteDatabase db = getWritableDatabase();
		// Removes adult and kids questions alike.
		db.delete(TABLE_QUESTIONS, "hunt_id=?", new String[]{String.valueOf(hunt.getId())});
		db.close();
	}

	public void deleteHunt(Hunt hunt){
		SQLiteDatabase db = getWritableDatabase();
		// The hunt's question rows stay in place.
		db.delete(TABLE_HUNTS, "id=?", new String[]{String.valueOf(hunt.getId())});
		db.close();
	}

	/**
	 * Shared by getHunt and getAllHunts; a null selection returns every row.
	 */
	private ArrayList<Hunt> getHunts(String selection, String[] selectionArgs){
		ArrayList<Hunt> hunts = new ArrayList<Hunt>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TABLE_HUNTS, HUNT_COLUMNS, selection, selectionArgs, null, null, "id");
		while (c.moveToNext()){
			Hunt hunt = new Hunt();
			// Each index matches HUNT_COLUMNS; inserting a column there shifts all later
			// positions.
			hunt.setId(c.getInt(0));
			hunt.setSupplierId(c.getInt(1));
			hunt.setReward(c.getInt(2));
			hunt.setLat(c.getDouble(3));
			hunt.setLng(c.getDouble(4));
			hunt.setTitle(c.getString(5));
			hunt.setInfo(c.getString(6));
			hunt.setImage(c.getString(7));
			hunt.setCountry(c.getString(8));
			hunt.setWebsite(c.getString(9));
			hunt.setLanguage(c.getString(10));
			hunt.setIsLive(c.getString(11));
			hunt.setChildStartRhyme(c.getString(12));
			hunt.setChildEndRhyme(c.getString(13));
			hunt.setAdultStartRhyme(c.getString(14));
			hunt.setAdultEndRhyme(c.getString(15));
			hunt.setHuntBronzeReward(c.getString(16));
			hunt.setHuntSilverReward(c.getString(17));
			hunt.setHuntGoldReward(c.getString(18));
			hunt.setHuntBronzeRewardLong(c.getString(19));
			hunt.setHuntSilverRewardLong(c.getString(20));
			hunt.setHuntGoldRewardLong(c.getString(21));
			hunt.setProductId(c.getString(22));
			hunt.setBannerImage(c.getString(23));
			hunt.setBannerURL(c.getString(24));
			hunts.add(hunt);
		}
		// The cursor and connection are both closed before returning, so callers get a plain list.
		c.close();
		db.close();
		return hunts;
	}

	/**
	 * Shared by every question lookup; the column reads below follow QUESTION_COLUMNS.
	 */
	private ArrayList<Question> getQuestions(String selection, String[] selectionArgs){
		ArrayList<Question> questions = new ArrayList<Question>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TABLE_QUESTIONS, QUESTION_COLUMNS, selection, selectionArgs, null, null, "id");
		while (c.moveToNext()){
			Question question = new Question();
			question.setId(c.getInt(0));
			question.setHuntId(c.getInt(1));
			question.setAnswer(c.getInt(2));
			question.setEnumeration(c.getInt(3));
			question.setChosenAnswer(c.getInt(4));
			// Only 1 counts as adult; any other stored value reads back as a kids question.
			question.setAdult(c.getInt(5) == 1);
			question.setLatitude(c.getDouble(6));
			question.setLongitude(c.getDouble(7));
			question.setClue(c.getString(8));
			question.setInfo(c.getString(9));
			question.setLocationClue(c.getString(10));
			question.setOptionA(c.getString(11));
			question.setOptionB(c.getString(12));
			question.setOptionC(c.getString(13));
			question.setImage(c.getString(14));
			question.setVideo(c.getString(15));
			question.setAudio(c.getString(16));
			question.setAnswerImage(c.getString(17));
			question.setAnswerVideo(c.getString(18));
			question.setAnswerAudio(c.getString(19));
			questions.add(question);
		}
		c.close();
		db.close();
		return questions;
	}
}
