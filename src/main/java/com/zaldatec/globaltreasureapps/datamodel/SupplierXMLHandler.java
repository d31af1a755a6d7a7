/*
 * SAX handler that builds suppliers, all their hunts and the subset of live hunts from the
 * suppliers XML. startElement raises a boolean flag per recognised tag and endElement lowers it;
 * characters writes each text chunk into the Supplier or Hunt whose field flag is up. Each hunt
 * element creates a Hunt that copies the current supplier's id, info, image, position, country,
 * website and language at that moment, so those supplier elements must come before the hunts.
 * Closed suppliers go to allSuppliers; closed hunts go to allHunts and, when live, also to
 * allLiveHunts.
 */
package com.zaldatec.globaltreasureapps.datamodel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Parses the suppliers xml file, with the hunts of each supplier.
 */
public class SupplierXMLHandler extends DefaultHandler {

	/**
	 * All three lists are created together at the suppliers opening tag; before that each getter
	 * returns null.
	 */
	private ArrayList<Supplier> allSuppliers;
	private ArrayList<Hunt> allHunts;
	/**
	 * Hunts whose isLive text is exactly "true"; each one is also in allHunts as the same object.
	 */
	private ArrayList<Hunt> allLiveHunts;
	
	/**
	 * Current supplier; its fields are copied into every hunt opened while it is current.
	 */
	private Supplier supplier;
	/**
	 * Hunt being filled; replaced at each hunt opening tag.
	 */
	private Hunt hunt;
	
	/**
	 * Each in_ flag is true only between its element's opening and closing tag.
	 */
	private boolean in_suppliers = false;
	private boolean in_supplier = false;
	private boolean in_supplier_id = false;
	private boolean in_supplier_title = false;
	private boolean in_supplier_lat = false;
	private boolean in_supplier_lng = false;
	private boolean in_supplier_photo = false;
	private boolean in_supplier_info = false;
	private boolean in_supplier_country = false;
	private boolean in_supplier_website = false;
	private boolean in_supplier_language = false;
		
	/**
	 * Hunt text is routed only while both in_hunts and in_hunt are true.
	 */
	private boolean in_hunts =false;
	private boolean in_hunt = false;
	
	private boolean in_hunt_id = false;
	private boolean in_hunt_title= false;
	
	private boolean in_hunt_is_live = false;
	private boolean in_hunt_child_start_rhyme = false;
	private boolean in_hunt_child_end_rhyme = false;
	private boolean in_hunt_adult_start_rhyme = false;
	private boolean in_hunt_adult_end_rhyme = false;
	private boolean in_hunt_hunt_bronze_reward = false;
	private boolean in_hunt_hunt_silver_reward = false;
	private boolean in_hunt_hunt_gold_reward = false;
	private boolean in_hunt_hunt_bronze_reward_long = false;
	private boolean in_hunt_hunt_silver_reward_long = false;
	private boolean in_hunt_hunt_gold_reward_long = false;
	private boolean in_hunt_photo = false;
	private boolean in_hunt_product_id = false;
	private boolean in_hunt_banner_image = false;
	private boolean in_hunt_banner_link = false;

	/**
	 * Text of the current element, built by collect; only opening tags clear it, so after a
	 * closing tag it still holds that element's text until the next tag opens.
	 */
	String currentString;

	public SupplierXMLHandler(){
		super();		
	}
	
	public ArrayList<Supplier> getAllSuppliers(){
		return this.allSuppliers;
	}
	
	public ArrayList<Hunt> getAllHunts(){
		return this.allHunts;
	}
	
	public ArrayList<Hunt> getAllLiveHunts(){
		return this.allLiveHunts;
	}
	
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
		// Text that the parser delivers in several calls collects in currentString, so it is
		// reset at every opening tag.
		currentString = "";
		// Tags are matched on localName only; with a SAX parser that is not namespace-aware,
		// localName can be empty and then no branch matches.
		if (localName.equals("suppliers")) {
			this.allSuppliers = new ArrayList<Supplier>();
			this.allHunts = new ArrayList<Hunt>();
			this.allLiveHunts = new ArrayList<Hunt>();
			this.in_suppliers = true;
		} else if (localName.equals("supplier")) {
			this.supplier = new Supplier();
			this.in_supplier = true;
		} else if (localName.equals("supplier_id")) {
			this.in_supplier_id = true;
		} else if (localName.equals("supplier_title")) {
			this.in_supplier_title = true;
		} else if (localName.equals("supplier_lat")) {
			this.in_supplier_lat = true;
		} else if (localName.equals("supplier_lng")) {
			this.in_supplier_lng = true;
		} else if (localName.equals("supplier_photo")) {
			this.in_supplier_photo = true;
		} else if (localName.equals("supplier_info")) {
			this.in_supplier_info = true;
		} else if (localName.equals("supplier_country")) {
			this.in_supplier_country = true;
		} else if (localName.equals("supplier_website")) {
			this.in_supplier_website = true;
		} else if (localName.equals("supplier_language")) {
			this.in_supplier_language = true;
		}else if (localName.equals("hunts")) {
			this.in_hunts = true;
		}else if (localName.equals("hunt")) {
			// A supplier must already be open, since its fields are read here; a hunt before any
			// supplier finds this.supplier null. Values the supplier only receives after this tag
			// are not copied.
			this.hunt = new Hunt();
			this.hunt.setSupplierId(this.supplier.getId());
			this.hunt.setInfo(this.supplier.getInfo());
			this.hunt.setImage(this.supplier.getImage());
			this.hunt.setLat(this.supplier.getLat());
			this.hunt.setLng(this.supplier.getLng());
			this.hunt.setCountry(this.supplier.getCountry());
			this.hunt.setWebsite(this.supplier.getWebsite());
			this.hunt.setLanguage(this.supplier.getLanguage());
			// Reward starts at 0 for every hunt, and no tag handled here changes it.
			this.hunt.setReward(0);
			this.in_hunt = true;
		}else if (localName.equals("hunt_id")) {
			this.in_hunt_id = true;
		}else if (localName.equals("hunt_title")) {
			this.in_hunt_title = true;
		}else if (localName.equals("hunt_isLive")) {
			this.in_hunt_is_live = true;
		}else if (localName.equals("child_start_rhyme")) {
			this.in_hunt_child_start_rhyme = true;
		}else if (localName.equals("child_end_rhyme")) {
			this.in_hunt_child_end_rhyme = true;
		}else if (localName.equals("adult_start_rhyme")) {
			this.in_hunt_adult_start_rhyme = true;
		}else if (localName.equals("adult_end_rhyme")) {
			this.in_hunt_adult_end_rhyme = true;
		}else if (localName.equals("hunt_bronze_reward")) {
			this.in_hunt_hunt_bronze_reward = true;
		}else if (localName.equals("hunt_silver_reward")) {
			this.in_hunt_hunt_silver_reward = true;
		}else if (localName.equals("hunt_gold_reward")) {
			this.in_hunt_hunt_gold_reward = true;
		}else if (localName.equals("hunt_bronze_reward_long")) {
			this.in_hunt_hunt_bronze_reward_long = true;
		}else if (localName.equals("hunt_silver_reward_long")) {
			this.in_hunt_hunt_silver_reward_long = true;
		}else if (localName.equals("hunt_gold_reward_long")) {
			this.in_hunt_hunt_gold_reward_long = true;
		}else if (localName.equals("hunt_photo")) {
			this.in_hunt_photo = true;
		}else if (localName.equals("hunt_productId")) {
			this.in_hunt_product_id = true;
		}else if (localName.equals("hunt_banner_image")) {
			this.in_hunt_banner_image = true;
		}else if (localName.equals("hunt_banner_link")) {
			this.in_hunt_banner_link = true;
		}
	}

	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		if (localName.equals("suppliers")) {
			this.in_suppliers = false;
		} else if (localName.equals("supplier")) {
			// Adds the Supplier that characters filled; a new object is made at the next supplier
			// tag.
			this.allSuppliers.add(supplier);
			this.in_supplier = false;
		} else if (localName.equals("supplier_id")) {
			this.in_supplier_id = false;
		} else if (localName.equals("supplier_title")) {
			this.in_supplier_title = false;
		} else if (localName.equals("supplier_lat")) {
			// Parsed on the closing tag from all collected text. Empty text leaves the lat as it
			// was, while text that Double.parseDouble rejects throws NumberFormatException out of
			// endElement, since nothing here catches it. Example: "40.4" gives 40.4.
			if (currentString.length()>0) this.supplier.setLat(Double.parseDouble(currentString));
			this.in_supplier_lat = false;
		} else if (localName.equals("supplier_lng")) {
			// Same rules as supplier_lat, applied to the longitude.
			if (currentString.length()>0) this.supplier.setLng(Double.parseDouble(currentString));
			this.in_supplier_lng = false;
		} else if (localName.equals("supplier_photo")) {
			this.in_supplier_photo = false;
		} else if (localName.equals("supplier_info")) {
			this.in_supplier_info = false;
		} else if (localName.equals("supplier_country")) {
			this.in_supplier_country = false;
		} else if (localName.equals("supplier_website")) {
			this.in_supplier_website = false;
		} else if (localName.equals("supplier_language")) {
			this.in_supplier_language = false;
		}else if (localName.equals("hunts")) {
			this.in_hunts = false;
		}else if (localName.equals("hunt")) {
			// Every closed hunt goes into allHunts, whether live or not.
			this.allHunts.add(hunt);
			// Only the exact, case-sensitive text "true" counts, so "True" or " true" with a
			// leading space leaves the hunt out of allLiveHunts; the null check keeps equals from
			// being called on a hunt without isLive text.
			if (this.hunt.getIsLive()!=null&&this.hunt.getIsLive().equals("true")) this.allLiveHunts.add(hunt);
			this.in_hunt = false;
		}else if (localName.equals("hunt_id")) {
			this.in_hunt_id = false;
		}else if (localName.equals("hunt_title")) {
			this.in_hunt_title = false;
		}else if (localName.equals("hunt_isLive")) {
			this.in_hunt_is_live = false;
		}else if (localName.equals("child_start_rhyme")) {
			this.in_hunt_child_start_rhyme = false;
		}else if (localName.equals("child_end_rhyme")) {
			this.in_hunt_child_end_rhyme = false;
		}else if (localName.equals("adult_start_rhyme")) {
			this.in_hunt_adult_start_rhyme = false;
		}else if (localName.equals("adult_end_rhyme")) {
			this.in_hunt_adult_end_rhyme = false;
		}else if (localName.equals("hunt_bronze_reward")) {
			this.in_hunt_hunt_bronze_reward = false;
		}else if (localName.equals("hunt_silver_reward")) {
			this.in_hunt_hunt_silver_reward = false;
		}else if (localName.equals("hunt_gold_reward")) {
			this.in_hunt_hunt_gold_reward = false;
		}else if (localName.equals("hunt_bronze_reward_long")) {
			this.in_hunt_hunt_bronze_reward_long = false;
		}else if (localName.equals("hunt_silver_reward_long")) {
			this.in_hunt_hunt_silver_reward_long = false;
		}else if (localName.equals("hunt_gold_reward_long")) {
			this.in_hunt_hunt_gold_reward_long = false;
		}else if (localName.equals("hunt_photo")) {
			this.in_hunt_photo = false;
		}else if (localName.equals("hunt_productId")) {
			this.in_hunt_product_id = false;
		}else if (localName.equals("hunt_banner_image")) {
			this.in_hunt_banner_image = false;
		}else if (localName.equals("hunt_banner_link")) {
			this.in_hunt_banner_link = false;
		}
	}

	/** Adds a piece of the current element's text to currentString and returns all of it. */
	private String collect(char ch[], int start, int length) {
		return currentString = currentString.concat(new String(ch, start, length));
	}

	/** Gets be called everything except opening and
	 * closing tags.*/
	@Override
	public void characters(char ch[], int start, int length) {
		
		// Supplier text is routed only inside both a suppliers and a supplier element.
		if(this.in_suppliers && this.in_supplier){
			// supplier_id has its own if, the title-to-info branch is one chain, and country,
			// website and language each have their own if; with only one field flag up at a time,
			// only one branch runs.
			if (this.in_supplier_id) {
				// Reparses all collected text on every chunk, so chunks "1" and "5" set 1 and then
				// 15; empty or non-numeric text makes Integer.parseInt throw
				// NumberFormatException.
				this.supplier.setId(Integer.parseInt(collect(ch, start, length)));
			}
			if (this.in_supplier_title) {
				this.supplier.setTitle(collect(ch, start, length));
			} else if (this.in_supplier_lat) {
				// Coordinates are parsed on their closing tag, once all their text has arrived.
				collect(ch, start, length);
			} else if (this.in_supplier_lng) {
				collect(ch, start, length);
			} else if (this.in_supplier_photo) {
				// Photo and info chunks are appended onto the Supplier's own field rather than
				// currentString; the first chunk is used as is when the getter returns null.
				if (this.supplier.getImage()==null){
					this.supplier.setImage(new String(ch, start, length));
				}else{
					this.supplier.setImage(this.supplier.getImage().concat(new String(ch, start, length)));
					
				}
			} else if (this.in_supplier_info) {
				if (this.supplier.getInfo()==null){
					this.supplier.setInfo(new String(ch, start, length));
				}else{
					this.supplier.setInfo(this.supplier.getInfo().concat(new String(ch, start, length)));
				}
			}
			if(this.in_supplier_country){
				this.supplier.setCountry(collect(ch, start, length));
			}
			if(this.in_supplier_website){
				this.supplier.setWebsite(collect(ch, start, length));
			}
			if(this.in_supplier_language){
				this.supplier.setLanguage(collect(ch, start, length));
			}
		}
		// A separate if rather than else, so hunt text is still handled while the enclosing
		// supplier flags are up.
		if(this.in_hunts && this.in_hunt){
			if (this.in_hunt_id) {
				// Same rule as supplier_id: reparsed from all collected text on every chunk, and
				// non-numeric text throws NumberFormatException.
				this.hunt.setId(Integer.parseInt(collect(ch, start, length)));
			} else if (this.in_hunt_title) {
				// Title chunks are concatenated onto the Hunt's own title and do not go through
				// currentString.
				if (this.hunt.getTitle()==null){
					this.hunt.setTitle(new String(ch, start, length));
				}else{
					this.hunt.setTitle(this.hunt.getTitle().concat(new String(ch, start, length)));
				}
			} else if (this.in_hunt_is_live) {
				// Single-value fields such as isLive, rhymes and rewards are set to all the text
				// collected so far.
				this.hunt.setIsLive(collect(ch, start, length));
			} else if (this.in_hunt_child_start_rhyme) {
				this.hunt.setChildStartRhyme(collect(ch, start, length));
			} else if (this.in_hunt_child_end_rhyme) {
				this.hunt.setChildEndRhyme(collect(ch, start, length));
			} else if (this.in_hunt_adult_start_rhyme) {
				this.hunt.setAdultStartRhyme(collect(ch, start, length));
			} else if (this.in_hunt_adult_end_rhyme) {
				this.hunt.setAdultEndRhyme(collect(ch, start, length));
			}else if (this.in_hunt_hunt_bronze_reward) {
				this.hunt.setHuntBronzeReward(collect(ch, start, length));
			}else if (this.in_hunt_hunt_silver_reward) {
				this.hunt.setHuntSilverReward(collect(ch, start, length));
			}else if (this.in_hunt_hunt_gold_reward) {
				this.hunt.setHuntGoldReward(collect(ch, start, length));
			}else if (this.in_hunt_hunt_bronze_reward_long) {
				this.hunt.setHuntBronzeRewardLong(collect(ch, start, length));
			}else if (this.in_hunt_hunt_silver_reward_long) {
				this.hunt.setHuntSilverRewardLong(collect(ch, start, length));
			}else if (this.in_hunt_hunt_gold_reward_long) {
				this.hunt.setHuntGoldRewardLong(collect(ch, start, length));
			}else if (this.in_hunt_photo) {
				// Replaces the supplier image copied in at the hunt tag with this hunt's collected
				// photo text; a hunt without a hunt_photo element keeps the supplier's image.
				this.hunt.setImage(collect(ch, start, length));
			}else if (this.in_hunt_product_id) {
				// Product id, banner image and banner link are appended onto the Hunt's own
				// fields, the same way as the title, with the first chunk used when the getter
				// returns null.
				if (this.hunt.getProductId()==null){
					this.hunt.setProductId(new String(ch, start, length));
				}else{
					this.hunt.setProductId(this.hunt.getProductId().concat(new String(ch, start, length)));
				}
			}else if (this.in_hunt_banner_image) {
				if (this.hunt.getBannerImage()==null){
					this.hunt.setBannerImage(new String(ch, start, length));
				}else{
					this.hunt.setBannerImage(this.hunt.getBannerImage().concat(new String(ch, start, length)));
				}
			}else if (this.in_hunt_banner_link) {
				if (this.hunt.getBannerURL()==null){
					this.hunt.setBannerURL(new String(ch, start, length));
				}else{
					this.hunt.setBannerURL(this.hunt.getBannerURL().concat(new String(ch, start, length)));
				}
			}
		}
	}
}
