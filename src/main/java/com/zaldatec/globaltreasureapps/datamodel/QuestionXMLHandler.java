/*
 * SAX handler that turns a hunt's XML into a list of Question objects plus three badge strings.
 * startElement raises one boolean flag per recognised tag and endElement lowers it; characters
 * uses the raised flag to decide where each chunk of text goes. Short values gather in the shared
 * currentString buffer, while long text such as clue, info and media names is appended straight
 * onto the Question being built. Each question element starts a new Question, which its closing
 * tag appends to the list that the questions element created, so questions must sit inside that
 * element. Results are read through the getters once parsing ends.
 */
package com.zaldatec.globaltreasureapps.datamodel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Parses the xml file of a hunt.
 * Handles the tags for the badges and the questions in the hunt.
 */
public class QuestionXMLHandler extends DefaultHandler {

	/**
	 * Created at the questions opening tag and filled at each question closing tag; it is null
	 * until then.
	 */
	private ArrayList<Question> allQuestions;
	/**
	 * Question currently being filled; replaced at each question opening tag.
	 */
	private Question question;

	/**
	 * Badge texts; each stays null unless its element holds some text.
	 */
	private String huntBronzeBadge, huntSilverBadge, huntGoldBadge;
	
	/**
	 * Each in_ flag is true only between its element's opening and closing tag.
	 */
	private boolean in_hunt_bronze_badge = false;
	private boolean in_hunt_silver_badge = false;
	private boolean in_hunt_gold_badge = false;
	
	/**
	 * Question text is routed only while both in_questions and in_question are true.
	 */
	private boolean in_questions = false;
	private boolean in_question = false;
	private boolean in_adult = false;
	private boolean in_clue = false;
	private boolean in_correct_answer = false;
	private boolean in_enumeration = false;
	private boolean in_info = false;
	private boolean in_location_clue = false;
	private boolean in_picture_hint = false;
	private boolean in_video_hint = false;
	private boolean in_audio_hint = false;
	private boolean in_answer_picture_hint = false;
	private boolean in_answer_video_hint = false;
	private boolean in_answer_audio_hint = false;
	private boolean in_option_a = false;
	private boolean in_option_b = false;
	private boolean in_option_c = false;	
	private boolean in_latitude = false;
	private boolean in_longitude = false;
	
	public QuestionXMLHandler(){
		super();		
	}

	/**
	 * Returns null if no questions element has been parsed.
	 */
	public ArrayList<Question> getAllQuestions(){
		return this.allQuestions;
	}
	
	public String getHuntBronzeBadge(){
		return this.huntBronzeBadge;
	}
	
	public String getHuntSilverBadge(){
		return this.huntSilverBadge;
	}
	
	public String getHuntGoldBadge(){
		return this.huntGoldBadge;
	}

	/**
	 * Text of the current single-value element, built by collect and shared by startElement,
	 * endElement and characters.
	 */
	String currentString;
	
	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		
		// Coordinate, badge, option and other single-value text collects in currentString between
		// tags, so it is reset at every opening tag.
		currentString = "";
		
		// Tags are matched on localName only; with a SAX parser that is not namespace-aware,
		// localName can be empty and then no branch matches.
		if (localName.equals("hunt_bronze_badge")) {
			this.in_hunt_bronze_badge = true;
		}else if (localName.equals("hunt_silver_badge")) {
			this.in_hunt_silver_badge = true;
		}else if (localName.equals("hunt_gold_badge")) {
			this.in_hunt_gold_badge = true;
		}else if (localName.equals("questions")) {
			// A second questions element would replace this list, dropping the questions gathered
			// before it.
			this.allQuestions = new ArrayList<Question>();
			this.in_questions = true;
		}else if (localName.equals("question")) {
			this.question = new Question();
			// Latitude starts at -999, which stays when no latitude element or only an empty one
			// appears; longitude gets no such start value here.
			this.question.setLatitude(-999);
			this.in_question = true;
		}else if (localName.equals("adult")) {
			this.in_adult = true;
		}else if (localName.equals("clue")) {
			this.in_clue = true;
		}else if (localName.equals("correct_answer")) {
			this.in_correct_answer = true;
		}else if (localName.equals("enumeration")) {
			this.in_enumeration = true;
		}else if (localName.equals("info")) {
			this.in_info = true;
		}else if (localName.equals("location_clue")) {
			this.in_location_clue = true;
		}else if (localName.equals("picture_hint")) {
			this.in_picture_hint = true;
		}else if (localName.equals("youtube_link")) {
			this.in_video_hint = true;
		}else if (localName.equals("audio_hint")) {
			this.in_audio_hint = true;
		}else if (localName.equals("answer_image")) {
			this.in_answer_picture_hint = true;
		}else if (localName.equals("answer_youtube_link")) {
			this.in_answer_video_hint = true;
		}else if (localName.equals("answer_audio")) {
			this.in_answer_audio_hint = true;
		}else if (localName.equals("option_a")) {
			this.in_option_a = true;
		}else if (localName.equals("option_b")) {
			this.in_option_b = true;
		}else if (localName.equals("option_c")) {
			this.in_option_c = true;
		}else if (localName.equals("latitude")) {
			this.in_latitude = true;
		}else if (localName.equals("longitude")) {
			this.in_longitude = true;
		}
	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		
		if (localName.equals("hunt_bronze_badge")) {
			this.in_hunt_bronze_badge = false;
		}else if (localName.equals("hunt_silver_badge")) {
			this.in_hunt_silver_badge = false;
		}else if (localName.equals("hunt_gold_badge")) {
			this.in_hunt_gold_badge = false;
		}else if (localName.equals("questions")) {
			this.in_questions = false;
		}else if (localName.equals("question")) {
			// Adds the Question that characters filled; the next question tag creates a fresh
			// object, so list entries are never the same object.
			this.allQuestions.add(question);
			this.in_question = false;
		}else if (localName.equals("adult")) {
			this.in_adult = false;
		}else if (localName.equals("clue")) {
			this.in_clue = false;
		}else if (localName.equals("correct_answer")) {
			this.in_correct_answer = false;
		}else if (localName.equals("enumeration")) {
			this.in_enumeration = false;
		}else if (localName.equals("info")) {
			this.in_info = false;
		}else if (localName.equals("location_clue")) {
			this.in_location_clue = false;
		}else if (localName.equals("picture_hint")) {
			this.in_picture_hint = false;
		}else if (localName.equals("youtube_link")) {
			this.in_video_hint = false;
		}else if (localName.equals("audio_hint")) {
			this.in_audio_hint = false;
		}else if (localName.equals("answer_image")) {
			this.in_answer_picture_hint = false;
		}else if (localName.equals("answer_youtube_link")) {
			this.in_answer_video_hint = false;
		}else if (localName.equals("answer_audio")) {
			this.in_answer_audio_hint = false;
		}else if (localName.equals("option_a")) {
			this.in_option_a = false;
		}else if (localName.equals("option_b")) {
			this.in_option_b = false;
		}else if (localName.equals("option_c")) {
			this.in_option_c = false;
		}else if (localName.equals("longitude")) {
			try{
				// Parsed only on the closing tag, once every chunk is in currentString. Empty text
				// leaves the longitude as it was, and text that Double.parseDouble rejects, such
				// as "east", sets 0. Example: "-3.7" gives -3.7.
				if (currentString!=null&&currentString.length()>0)this.question.setLongitude(Double.parseDouble(currentString));
			}catch(Exception e){
				this.question.setLongitude(0);				
			}
			
			this.in_longitude = false;
		}else if (localName.equals("latitude")) {
			try{
				// Same rules as longitude: empty text keeps the -999 set at the question tag,
				// while unparsable text gives 0, not -999.
				if (currentString!=null&&currentString.length()>0)this.question.setLatitude(Double.parseDouble(currentString));
			}catch(Exception e){
				this.question.setLatitude(0);				
			}
			this.in_latitude = false;
		}
		
		// Both ends of an element clear currentString, so it only ever holds the text of the
		// element being read.
		currentString="";
	}

	/** Adds a piece of the current element's text to currentString and returns all of it. */
	private String collect(char ch[], int start, int length) {
		// Returns the running total, so a caller that stores the result on each chunk ends up with
		// the whole text: chunks "Gol" and "d" store "Gol" and then "Gold".
		return currentString = currentString.concat(new String(ch, start, length));
	}

	/** Gets be called for everything except opening and
	 * closing tags.*/
	@Override
	public void characters(char ch[], int start, int length) {		
		
		// Badge checks come first, so badge text is taken even outside a question; split text
		// collects in currentString.
		if (this.in_hunt_bronze_badge) {
			this.huntBronzeBadge = collect(ch, start, length);
		}else if (this.in_hunt_silver_badge) {
			this.huntSilverBadge = collect(ch, start, length);
		}else if (this.in_hunt_gold_badge) {
			this.huntGoldBadge = collect(ch, start, length);
		}else if(this.in_questions && this.in_question){
			if (this.in_adult){
				// Only the exact text "true", once all its chunks have arrived, sets the adult flag;
				// anything else sets it false.
				if(collect(ch, start, length).equals("true")){
					this.question.setAdult(true);
				}else{
					this.question.setAdult(false);
				}
			}
			else if (this.in_clue){
				// Clue chunks are appended to the Question's own clue, not to currentString; the
				// first chunk is used as is when getClue returns null.
				if (this.question.getClue()==null){
					// replace removes each literal backslash followed by n (two characters, not a
					// line break), so a chunk reading a, backslash, n, b becomes ab; each chunk is
					// cleaned on its own before it is joined.
					this.question.setClue(new String(ch, start, length).replace("\\n", ""));
				}else{
					this.question.setClue(this.question.getClue().concat(new String(ch, start, length).replace("\\n", "")));
				}				
			}
			else if (this.in_correct_answer){this.question.setAnswer(Integer.parseInt(collect(ch, start, length)));}
			else if (this.in_enumeration){this.question.setEnumeration(Integer.parseInt(collect(ch, start, length)));}
			else if (this.in_info){
				// Info, location clue and the six media fields below follow one pattern: each
				// chunk is concatenated onto the Question's current value, so text the parser
				// splits is rejoined in order and whitespace is kept.
				if (this.question.getInfo()==null){
					this.question.setInfo(new String(ch, start, length));
				}else{
					this.question.setInfo(this.question.getInfo().concat(new String(ch, start, length)));
				}		
			}
			else if (this.in_location_clue){
				if (this.question.getLocationClue()==null){
					this.question.setLocationClue(new String(ch, start, length));
				}else{
					this.question.setLocationClue(this.question.getLocationClue().concat(new String(ch, start, length)));
				}	
			}
			else if (this.in_option_a){this.question.setOptionA(collect(ch, start, length));}
			else if (this.in_option_b){this.question.setOptionB(collect(ch, start, length));}
			else if (this.in_option_c){this.question.setOptionC(collect(ch, start, length));}
			else if (this.in_picture_hint){
				// Tag names differ from field names: picture_hint fills image, youtube_link video,
				// audio_hint audio, and answer_image, answer_youtube_link and answer_audio the
				// matching answer fields.
				if (this.question.getImage()==null){
					this.question.setImage(new String(ch, start, length));
				}else{
					this.question.setImage(this.question.getImage().concat(new String(ch, start, length)));
				}	
			}
			else if (this.in_video_hint){
				if (this.question.getVideo()==null){
					this.question.setVideo(new String(ch, start, length));
				}else{
					this.question.setVideo(this.question.getVideo().concat(new String(ch, start, length)));
				}	
			}
			else if (this.in_audio_hint){
				if (this.question.getAudio()==null){
					this.question.setAudio(new String(ch, start, length));
				}else{
					this.question.setAudio(this.question.getAudio().concat(new String(ch, start, length)));
				}	
			}
			else if (this.in_answer_picture_hint){
				if (this.question.getAnswerImage()==null){
					this.question.setAnswerImage(new String(ch, start, length));
				}else{
					this.question.setAnswerImage(this.question.getAnswerImage().concat(new String(ch, start, length)));
				}	
			}
			else if (this.in_answer_video_hint){
				if (this.question.getAnswerVideo()==null){
					this.question.setAnswerVideo(new String(ch, start, length));
				}else{
					this.question.setAnswerVideo(this.question.getAnswerVideo().concat(new String(ch, start, length)));
				}	
			}
			else if (this.in_answer_audio_hint){
				if (this.question.getAnswerAudio()==null){
					this.question.setAnswerAudio(new String(ch, start, length));
				}else{
					this.question.setAnswerAudio(this.question.getAnswerAudio().concat(new String(ch, start, length)));
				}	
			}
			else if (this.in_latitude){collect(ch, start, length);}
			else if (this.in_longitude){collect(ch, start, length);}
			
		}
	}
}
