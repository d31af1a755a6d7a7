/*
 * Plain mutable record for one supplier: an int id, a title, a latitude and longitude as doubles,
 * and text for image, info, country, website and language. Nothing is checked or derived. Each
 * setter stores its argument as given, so fields stay at 0, 0.0 or null until set.
 */
package com.zaldatec.globaltreasureapps.datamodel;

/*
 * A supplier of hunts, as read from the suppliers xml file.
 */
public class Supplier {

	private int id;
	private String title;
	/**
	 * Kept apart from lng with no range check, so any double is stored as given.
	 */
	private double lat;
	private double lng;
	private String image;
	private String info;
	private String country;
	private String website;
	private String language;

	public int getId(){
		return this.id;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public double getLat(){
		return this.lat;
	}

	public void setLat(double lat){
		this.lat = lat;
	}

	public double getLng(){
		return this.lng;
	}

	public void setLng(double lng){
		this.lng = lng;
	}

	public String getImage(){
		return this.image;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getInfo(){
		return this.info;
	}

	public void setInfo(String info){
		this.info = info;
	}

	public String getCountry(){
		return this.country;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getWebsite(){
		return this.website;
	}

	public void setWebsite(String website){
		this.website = website;
	}

	public String getLanguage(){
		return this.language;
	}

	public void setLanguage(String language){
		this.language = language;
	}
}
