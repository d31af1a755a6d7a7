/*
 * Plain JUnit tests of the two SAX handlers, run without Robolectric. parse() hands an XML string
 * to a reader from SAXParserFactory.newInstance(), so the factory in use is the one named by the
 * javax.xml.parsers.SAXParserFactory system property. They cover escaped text, supplier fields
 * copied onto each hunt, the live rule and the fallback values for missing or bad question
 * coordinates.
 */
package com.zaldatec.globalmovieapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.datamodel.Question;
import com.zaldatec.globaltreasureapps.datamodel.QuestionXMLHandler;
import com.zaldatec.globaltreasureapps.datamodel.SupplierXMLHandler;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public class XmlHandlerTest {

	@Test
	public void supplierHandlerLiveRuleSupplierFieldsAndJoinedTitle() throws Exception {
		// Entity and character references can split an element's text across several characters()
		// calls, so these values check that the handler joins the pieces.
		SupplierXMLHandler h = parse(new SupplierXMLHandler(), "<suppliers><supplier><supplier_id>7</supplier_id>"
				+ "<supplier_lat>1&#46;5</supplier_lat><supplier_lng>-&#50;.5</supplier_lng><supplier_photo>/s.png</supplier_photo>"
				+ "<supplier_info>A &amp; B</supplier_info><supplier_country>Wales</supplier_country>"
				+ "<supplier_website>http://w?a=1&amp;b=2</supplier_website><supplier_language>Fr</supplier_language><hunts>"
				+ "<hunt><hunt_id>1</hunt_id><hunt_title>Cats &amp; Dogs</hunt_title><hunt_isLive>true</hunt_isLive>"
				+ "<adult_start_rhyme>It&apos;s here</adult_start_rhyme><hunt_gold_reward_long>Gold &amp; glory</hunt_gold_reward_long></hunt>"
				+ "<hunt><hunt_id>2</hunt_id><hunt_isLive>True</hunt_isLive><hunt_photo>/h.png</hunt_photo></hunt>"
				+ "<hunt><hunt_id>3</hunt_id></hunt></hunts></supplier></suppliers>");
		assertEquals(3, h.getAllHunts().size());
		// Only hunt 1 is live: "true" counts, while "True" and a missing flag do not.
		assertEquals(1, h.getAllLiveHunts().size());
		Hunt live = h.getAllLiveHunts().get(0);
		assertEquals(1, live.getId());
		assertEquals("Cats & Dogs", live.getTitle());
		assertEquals(7, live.getSupplierId());
		assertEquals("A & B", live.getInfo());
		// Hunt 1 has no photo of its own, so it takes the supplier's.
		assertEquals("/s.png", live.getImage());
		assertEquals(1.5, live.getLat(), 0);
		assertEquals(-2.5, live.getLng(), 0);
		assertEquals("Wales", live.getCountry());
		assertEquals("http://w?a=1&b=2", live.getWebsite());
		assertEquals("It's here", live.getAdultStartRhyme());
		assertEquals("Gold & glory", live.getHuntGoldRewardLong());
		assertEquals("Fr", live.getLanguage());
		// Hunt 2's own photo wins over the supplier's.
		assertEquals("/h.png", h.getAllHunts().get(1).getImage());
	}

	@Test
	public void questionHandlerJoinsClueAndCoordinatesAndMarksMissingOnes() throws Exception {
		QuestionXMLHandler h = parse(new QuestionXMLHandler(), "<hunt><questions><question><adult>true</adult>"
				+ "<clue>Tom &amp; Jerry\\nrun</clue><option_a>Fish &amp; chips</option_a><latitude>53&#46;5</latitude><longitude>-1.25</longitude></question>"
				+ "<question><adult>false</adult><longitude>east</longitude></question></questions></hunt>");
		List<Question> q = h.getAllQuestions();
		assertTrue(q.get(0).isAdult());
		// The literal backslash-n in the clue is dropped, not turned into a line break.
		assertEquals("Tom & Jerryrun", q.get(0).getClue());
		assertEquals("Fish & chips", q.get(0).getOptionA());
		assertEquals(53.5, q.get(0).getLatitude(), 0);
		assertEquals(-1.25, q.get(0).getLongitude(), 0);
		assertEquals(false, q.get(1).isAdult());
		// The second question has no latitude and gets -999; its longitude "east" is not a number
		// and gives 0.
		assertEquals(-999, q.get(1).getLatitude(), 0);
		assertEquals(0, q.get(1).getLongitude(), 0);
	}

	/**
	 * Returns the same handler it was given, so the test can read the results in the same
	 * expression.
	 */
	private static <T extends DefaultHandler> T parse(T handler, String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}
}
