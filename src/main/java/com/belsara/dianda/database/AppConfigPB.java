/*
 * Keeps the current user's session and profile in memory as plain fields: login token and id,
 * location, bank and Alipay details, balances, levels and flags. Loading, saving and clearing are
 * handed to the PreferenceBeanHelper base. init sets up the base and then loads stored values,
 * initNoSync only sets up the base, updateAll writes everything back, and setDataInvalid clears
 * storage while carrying the push device token over. An id of 0 marks the data as invalid, which
 * is also the state of a fresh object.
 */
package com.belsara.dianda.database;

import android.content.Context;

import java.io.Serializable;

public class AppConfigPB extends PreferenceBeanHelper implements Serializable{

	/**
	 * Each key's value is spelled exactly like the field it belongs to; for example, ID is "id"
	 * for id and curCity is "curcity" for curcity. setDataInvalid passes DEVICE_TOKEN with its
	 * value to updatePrefer.
	 */
	public static final String  CONFIG = "config";
	public static final String  CHANGEPHOTO = "changephoto";
	public static final String  ID = "id";
	public static final String  LNG = "lng";
	public static final String  LAT = "lat";
	public static final String  TOKEN = "token";
	public static final String  curCity= "curcity";
	public static final String  curProvince= "curprovince";
	public static final String  curDistrict= "curdistrict";
	public static final String  curStreet= "curstreet";
	public static final String  curStreetNumber= "curstreetnumber";
	public static final String  BANK_NAME= "bank_name";
	public static final String  BANK_CARD= "bank_card";
	public static final String  BANK_CITY= "bank_city";
	public static final String  ALIPAY = "alipay";
	public static final String  NICKNAME = "nickname";
	public static final String  AVATOR = "avator";
	public static final String  CASH = "cash";
	public static final String  GOLD = "gold";
	public static final String USERMOBILE = "usermobile";
	public static final String READ = "read";
	public static final String LEVEL_C1 = "level_c1";
	public static final String LEVEL_C2 = "level_c2";
	public static final String LEVEL_C3 = "level_c3";
	public static final String LEVEL_C4= "level_c4";
	public static final String  C1_RECEIPT= "c1_receipt";
	public static final String  CERTIFICATION= "certification";
	public static final String DEVICE_TOKEN= "device_token";

	private static final long serialVersionUID = 1L;

	/**
	 * Fields start as empty strings, zeros or "0.00" rather than null, so before any load the
	 * getters return non-null values.
	 */
	private String token = "";
	private String config = "";
	/**
	 * A flag kept as text, whose default is the string "false" rather than a boolean.
	 */
	private String  changephoto= "false";
	/**
	 * 0 is the marker tested by isDataInvalid, so the default leaves a new object invalid until an
	 * id is set.
	 */
	private int id = 0;
	private String lng = "";
	private String lat = "";
	private String curcity= "";
	private String curprovince= "";
	private String curdistrict= "";
	private String curstreet= "";
	private String curstreetnumber= "";
	private String bank_name= "";
	private String bank_card= "";
	private String bank_city= "";
	private String alipay= "";
	private String avator= "";
	private String nickname= "";
	private int read= 0;
	private int level_c1= 0;
	private int level_c2= 0;
	private int level_c3= 0;
	private int level_c4= 0;
	//订单
	private int c1_receipt= 0;//0未接单，1已经接单
	private String certification= "";//0未认证 1以认证


	private String usermobile= "";
	private String device_token= "";
	/**
	 * Balances are kept as formatted text with two decimals by default, not as numbers.
	 */
	private String cash= "0.00";
	private String gold= "0.00";

	@Override
	public void init(Context mContext) {
		// The base must be set up before loadFromPref runs. Any exception from loading is logged
		// and swallowed, so init does not throw from that step and the fields keep what they held.
		super.init(mContext);
		try{
			loadFromPref();
		}catch(Exception e){
			LogFactory.createLog().error(e);
		}
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getCurprovince() {
		return curprovince;
	}

	public void setCurprovince(String curprovince) {
		this.curprovince = curprovince;
	}

	public String getCurdistrict() {
		return curdistrict;
	}

	public void setCurdistrict(String curdistrict) {
		this.curdistrict = curdistrict;
	}

	public String getCurstreet() {
		return curstreet;
	}

	public void setCurstreet(String curstreet) {
		this.curstreet = curstreet;
	}

	public String getCurstreetnumber() {
		return curstreetnumber;
	}

	public void setCurstreetnumber(String curstreetnumber) {
		this.curstreetnumber = curstreetnumber;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_card() {
		return bank_card;
	}

	public void setBank_card(String bank_card) {
		this.bank_card = bank_card;
	}

	public String getBank_city() {
		return bank_city;
	}

	public void setBank_city(String bank_city) {
		this.bank_city = bank_city;
	}

	public String getCurcity() {
		return curcity;
	}

	public void setCurcity(String curcity) {
		this.curcity = curcity;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public void initNoSync(Context mContext) {
		// Sets up the base like init but skips loadFromPref, so in-memory values are not replaced
		// by stored ones.
		super.init(mContext);
	}

	@Override
	public boolean isDataInvalid() {
		// True when no id has been set, or after setDataInvalid has zeroed it.
		return id ==0;
	}


	@Override
	public void setDataInvalid()
	{
		// Only id and device_token change in memory; the other fields keep their values until
		// something reloads them.
		id = 0;
		// keep the push device token across a preference reset
		device_token = AppConfigManager.getInitedAppConfig().getDevice_token();
		// The token is read from the shared config before clearPref runs, because clearing first
		// would lose it; it is then written back under DEVICE_TOKEN. A failure in either step is
		// only printed, so the caller is not told.
		try {
			clearPref();
			AppConfigManager.getInitedAppConfig().updatePrefer(AppConfigPB.DEVICE_TOKEN,device_token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void updateAll(){
		try {
			// Writes every field in one call; errors are logged, not rethrown.
			super.updatePreferAll();
		} catch(Exception e){
			LogFactory.createLog().error(e);
		}
	}

	public int getLevel_c4() {
		return level_c4;
	}

	public void setLevel_c4(int level_c4) {
		this.level_c4 = level_c4;
	}

	public int getC1_receipt() {
		return c1_receipt;
	}

	public void setC1_receipt(int c1_receipt) {
		this.c1_receipt = c1_receipt;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAvator() {
		return avator;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getLevel_c1() {
		return level_c1;
	}
	public void setLevel_c1(int level_c1) {
		this.level_c1 = level_c1;
	}
	public int getLevel_c2() {
		return level_c2;
	}
	public void setLevel_c2(int level_c2) {
		this.level_c2 = level_c2;
	}
	public int getLevel_c3() {
		return level_c3;
	}
	public void setLevel_c3(int level_c3) {
		this.level_c3 = level_c3;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public String getUsermobile() {
		return usermobile;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}
	public String getDevice_token() {
		return device_token;
	}
	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public String getChangephoto() {
		return changephoto;
	}

	public void setChangephoto(String changephoto) {
		this.changephoto = changephoto;
	}
}
