/*
 * Holds one hunt's details, its rewards and its rhymes, and moves between screens as a Parcelable.
 * BuyActivity receives it as the "hunt" extra, and DatabaseHandler writes and reads it field by
 * field. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order, because a Parcel is read back by position.
 */
package com.zaldatec.globaltreasureapps.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * A hunt of a supplier; passed between screens as a Parcelable.
 */
public class Hunt implements Parcelable {

	private int id;
	private int supplierId;
	/**
	 * BuyActivity sets this to 0 on each download, and DatabaseHandler.setHuntReward changes it
	 * afterwards.
	 */
	private int reward;
	private double lat;
	private double lng;
	private String title;
	private String info;
	/**
	 * A path relative to the content server's base; BuyActivity adds the base both to show it and
	 * to download it.
	 */
	private String image;
	private String country;
	private String website;
	private String language;
	/**
	 * Kept as text here and in the database, so no boolean conversion takes place.
	 */
	private String isLive;
	private String childStartRhyme;
	private String childEndRhyme;
	private String adultStartRhyme;
	private String adultEndRhyme;
	private String huntBronzeReward;
	private String huntSilverReward;
	private String huntGoldReward;
	private String huntBronzeRewardLong;
	private String huntSilverRewardLong;
	private String huntGoldRewardLong;
	/**
	 * Read and written like the other text fields; nothing else here uses it.
	 */
	private String productId;
	/**
	 * A relative path like image, fetched with the same base.
	 */
	private String bannerImage;
	/**
	 * A null or empty value hides the website button and banner in BuyActivity.
	 */
	private String bannerURL;

	/**
	 * Used by DatabaseHandler, which then fills every field through the setters.
	 */
	public Hunt(){
	}

	/**
	 * Reads in the exact order writeToParcel writes: three ints, two doubles, then the twenty
	 * strings.
	 */
	private Hunt(Parcel in){
		this.id = in.readInt();
		this.supplierId = in.readInt();
		this.reward = in.readInt();
		this.lat = in.readDouble();
		this.lng = in.readDouble();
		this.title = in.readString();
		this.info = in.readString();
		this.image = in.readString();
		this.country = in.readString();
		this.website = in.readString();
		this.language = in.readString();
		this.isLive = in.readString();
		this.childStartRhyme = in.readString();
		this.childEndRhyme = in.readString();
		this.adultStartRhyme = in.readString();
		this.adultEndRhyme = in.readString();
		this.huntBronzeReward = in.readString();
		this.huntSilverReward = in.readString();
		this.huntGoldReward = in.readString();
		this.huntBronzeRewardLong = in.readString();
		this.huntSilverRewardLong = in.readString();
		this.huntGoldRewardLong = in.readString();
		this.productId = in.readString();
		this.bannerImage = in.readString();
		this.bannerURL = in.readString();
	}

	public int describeContents(){
		// 0 because no field needs special treatment such as a file descriptor.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags){
		// Adding a field here means adding a read at the same position in the Parcel constructor.
		dest.writeInt(this.id);
		dest.writeInt(this.supplierId);
		dest.writeInt(this.reward);
		dest.writeDouble(this.lat);
		dest.writeDouble(this.lng);
		dest.writeString(this.title);
		dest.writeString(this.info);
		dest.writeString(this.image);
		dest.writeString(this.country);
		dest.writeString(this.website);
		dest.writeString(this.language);
		dest.writeString(this.isLive);
		dest.writeString(this.childStartRhyme);
		dest.writeString(this.childEndRhyme);
		dest.writeString(this.adultStartRhyme);
		dest.writeString(this.adultEndRhyme);
		dest.writeString(this.huntBronzeReward);
		dest.writeString(this.huntSilverReward);
		dest.writeString(this.huntGoldReward);
		dest.writeString(this.huntBronzeRewardLong);
		dest.writeString(this.huntSilverRewardLong);
		dest.writeString(this.huntGoldRewardLong);
		dest.writeString(this.productId);
		dest.writeString(this.bannerImage);
		dest.writeString(this.bannerURL);
	}

	/**
	 * Android uses this to rebuild a Hunt, for example from getParcelable("hunt") in BuyActivity.
	 */
	public static final Parcelable.Creator<Hunt> CREATOR = new Parcelable.Creator<Hunt>(){
		public Hunt createFromParcel(Parcel in){
			return new Hunt(in);
		}

		// Every slot starts as null.
		public Hunt[] newArray(int size){
			return new Hunt[size];
		}
	};

	public int getId(){
		return this.id;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getSupplierId(){
		return this.supplierId;
	}

	public void setSupplierId(int supplierId){
		this.supplierId = supplierId;
	}

	public int getReward(){
		return this.reward;
	}

	/**
	 * Only the stored row matters for later screens, so changing this on a copy does not update
	 * the database.
	 */
	public void setReward(int reward){
		this.reward = reward;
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

	public String getTitle(){
		return this.title;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getInfo(){
		return this.info;
	}

	public void setInfo(String info){
		this.info = info;
	}

	public String getImage(){
		return this.image;
	}

	public void setImage(String image){
		this.image = image;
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

	public String getIsLive(){
		return this.isLive;
	}

	public void setIsLive(String isLive){
		this.isLive = isLive;
	}

	public String getChildStartRhyme(){
		return this.childStartRhyme;
	}

	public void setChildStartRhyme(String childStartRhyme){
		this.childStartRhyme = childStartRhyme;
	}

	public String getChildEndRhyme(){
		return this.childEndRhyme;
	}

	public void setChildEndRhyme(String childEndRhyme){
		this.childEndRhyme = childEndRhyme;
	}

	public String getAdultStartRhyme(){
		return this.adultStartRhyme;
	}

	public void setAdultStartRhyme(String adultStartRhyme){
		this.adultStartRhyme = adultStartRhyme;
	}

	public String getAdultEndRhyme(){
		return this.adultEndRhyme;
	}

	public void setAdultEndRhyme(String adultEndRhyme){
		this.adultEndRhyme = adultEndRhyme;
	}

	public String getHuntBronzeReward(){
		return this.huntBronzeReward;
	}

	public void setHuntBronzeReward(String huntBronzeReward){
		this.huntBronzeReward = huntBronzeReward;
	}

	public String getHuntSilverReward(){
		return this.huntSilverReward;
	}

	public void setHuntSilverReward(String huntSilverReward){
		this.huntSilverReward = huntSilverReward;
	}

	public String getHuntGoldReward(){
		return this.huntGoldReward;
	}

	public void setHuntGoldReward(String huntGoldReward){
		this.huntGoldReward = huntGoldReward;
	}

	public String getHuntBronzeRewardLong(){
		return this.huntBronzeRewardLong;
	}

	public void setHuntBronzeRewardLong(String huntBronzeRewardLong){
		this.huntBronzeRewardLong = huntBronzeRewardLong;
	}

	public String getHuntSilverRewardLong(){
		return this.huntSilverRewardLong;
	}

	public void setHuntSilverRewardLong(String huntSilverRewardLong){
		this.huntSilverRewardLong = huntSilverRewardLong;
	}

	public String getHuntGoldRewardLong(){
		return this.huntGoldRewardLong;
	}

	public void setHuntGoldRewardLong(String huntGoldRewardLong){
		this.huntGoldRewardLong = huntGoldRewardLong;
	}

	public String getProductId(){
		return this.productId;
	}

	public void setProductId(String productId){
		this.productId = productId;
	}

	public String getBannerImage(){
		return this.bannerImage;
	}

	public void setBannerImage(String bannerImage){
		this.bannerImage = bannerImage;
	}

	public String getBannerURL(){
		return this.bannerURL;
	}

	/**
	 * Read in BuyActivity's onCreate, so set it before the hunt is passed in.
	 */
	public void setBannerURL(String bannerURL){
		this.bannerURL = bannerURL;
	}
}
