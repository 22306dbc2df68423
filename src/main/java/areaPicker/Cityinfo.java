package areaPicker;

/**
 * One area of the picker (a province, city or county): its administrative code, its name, and
 * its index in the list it belongs to, which ScrollerNumberPicker.setDefault selects.
 */
public class Cityinfo {

	private String code;
	private String city_name;
	/**
	 * Position in its parent list, taken from the load loop index; setDefault ignores values
	 * outside that list.
	 */
	private int city_select;

	public Cityinfo(String code, String city_name, int city_select) {
		this.code = code;
		this.city_name = city_name;
		this.city_select = city_select;
	}

	public String getCode() {
		return code;
	}

	public String getCity_name() {
		return city_name;
	}

	public int getCity_select() {
		return city_select;
	}
}
