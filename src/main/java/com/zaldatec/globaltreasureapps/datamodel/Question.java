/*
 * Holds one quiz question of a hunt, with its location, three options, the right and chosen
 * answers, and its media references. DatabaseHandler maps each field to one column, and
 * BuyActivity fills huntId and resets chosenAnswer before saving.
 */
package com.zaldatec.globaltreasureapps.datamodel;

/*
 * A question of a hunt. answer and chosenAnswer are 1 to 3 (options A to C); chosenAnswer 0 is
 * not yet answered. video and answerVideo hold links.
 */
public class Question {

	/**
	 * Assigned by the database on insert; objects read back from DatabaseHandler carry it, and
	 * setHuntQuestionAnswer needs it.
	 */
	private int id;
	/**
	 * BuyActivity overwrites this with the hunt's id before each question is stored.
	 */
	private int huntId;
	private int answer;
	private int enumeration;
	private int chosenAnswer;
	/**
	 * Selects the adult or kids question set and the Adults or Kids file suffix at download.
	 */
	private boolean adult;
	private double latitude;
	private double longitude;
	private String clue;
	private String info;
	private String locationClue;
	private String optionA;
	private String optionB;
	private String optionC;
	/**
	 * A relative server path; BuyActivity downloads it as questionImage plus the level suffix.
	 */
	private String image;
	private String video;
	/**
	 * Downloaded as questionAudio plus the level suffix, like the answer image and audio.
	 */
	private String audio;
	private String answerImage;
	private String answerVideo;
	private String answerAudio;

	public int getId(){
		return this.id;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getHuntId(){
		return this.huntId;
	}

	public void setHuntId(int huntId){
		this.huntId = huntId;
	}

	public int getAnswer(){
		return this.answer;
	}

	public void setAnswer(int answer){
		this.answer = answer;
	}

	public int getEnumeration(){
		return this.enumeration;
	}

	public void setEnumeration(int enumeration){
		this.enumeration = enumeration;
	}

	public int getChosenAnswer(){
		return this.chosenAnswer;
	}

	/**
	 * Set to 0 at download, so every stored question starts unanswered.
	 */
	public void setChosenAnswer(int chosenAnswer){
		this.chosenAnswer = chosenAnswer;
	}

	public boolean isAdult(){
		return this.adult;
	}

	public void setAdult(boolean adult){
		this.adult = adult;
	}

	public double getLatitude(){
		return this.latitude;
	}

	public void setLatitude(double latitude){
		this.latitude = latitude;
	}

	public double getLongitude(){
		return this.longitude;
	}

	public void setLongitude(double longitude){
		this.longitude = longitude;
	}

	public String getClue(){
		return this.clue;
	}

	public void setClue(String clue){
		this.clue = clue;
	}

	public String getInfo(){
		return this.info;
	}

	public void setInfo(String info){
		this.info = info;
	}

	public String getLocationClue(){
		return this.locationClue;
	}

	public void setLocationClue(String locationClue){
		this.locationClue = locationClue;
	}

	public String getOptionA(){
		return this.optionA;
	}

	public void setOptionA(String optionA){
		this.optionA = optionA;
	}

	public String getOptionB(){
		return this.optionB;
	}

	public void setOptionB(String optionB){
		this.optionB = optionB;
	}

	public String getOptionC(){
		return this.optionC;
	}

	public void setOptionC(String optionC){
		this.optionC = optionC;
	}

	public String getImage(){
		return this.image;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getVideo(){
		return this.video;
	}

	public void setVideo(String video){
		this.video = video;
	}

	public String getAudio(){
		return this.audio;
	}

	public void setAudio(String audio){
		this.audio = audio;
	}

	public String getAnswerImage(){
		return this.answerImage;
	}

	public void setAnswerImage(String answerImage){
		this.answerImage = answerImage;
	}

	public String getAnswerVideo(){
		return this.answerVideo;
	}

	public void setAnswerVideo(String answerVideo){
		this.answerVideo = answerVideo;
	}

	public String getAnswerAudio(){
		return this.answerAudio;
	}

	/**
	 * Skipped at download when null or empty, so no local answer audio file exists then.
	 */
	public void setAnswerAudio(String answerAudio){
		this.answerAudio = answerAudio;
	}
}
