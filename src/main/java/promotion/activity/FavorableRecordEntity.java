/*
 * Plain data holder for one coupon record row, with an empty constructor, an all-fields
 * constructor, and getters and setters; every field is a raw string and nothing is validated or
 * converted.
 */
package promotion.activity;

public class FavorableRecordEntity {
	private String TradeId;
	private String UseTime;
	private String Nickname;
	private String Avatar;
	private String LevelName;
	
	public FavorableRecordEntity(){
		
	}
	/**
	 * Arguments go in the order trade id, use time, nickname, avatar, level name; swapping two
	 * strings still compiles.
	 */
	public FavorableRecordEntity(String tradeId, String useTime,
			String nickname, String avatar, String levelName) {
		super();
		TradeId = tradeId;
		UseTime = useTime;
		Nickname = nickname;
		Avatar = avatar;
		LevelName = levelName;
	}

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getUseTime() {
		return UseTime;
	}

	public void setUseTime(String useTime) {
		UseTime = useTime;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
	
	

}
