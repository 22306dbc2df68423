/*
 * Builds a three-column province, city and county chooser from a JSON asset. loadAreas reads the
 * whole file once into a province list and two maps keyed by parent code, and the constructor then
 * fills the columns top-down. Each column's select listener refills only the columns below it from
 * those maps, province before city before county, because a lower column looks up its items by the
 * code the column above now shows. Codes are compared through sameCode, so keys may differ from
 * codes in leading zeros or surrounding spaces. Every settled pick ends with one call to the
 * optional OnSelectingListener.
 */
package areaPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syteza.lahm.merchant.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Province / city / county picker: three ScrollerNumberPicker columns (ids province, city and
 * couny) over the areas in assets/area.json. Picking a province fills the cities with its
 * cities, picking a city fills the counties; every pick tells the OnSelectingListener.
 */
public class CityPicker extends LinearLayout {

	/** Told after each pick; the screen then reads the three columns. */
	public interface OnSelectingListener {
		/**
		 * notifySelected always passes true, so the flag carries no state of its own.
		 */
		void selected(boolean selected);
	}

	private static final String AREA_FILE = "area.json";

	/**
	 * Provinces in file order; each Cityinfo keeps its position in this list as its select index.
	 */
	private final ArrayList<Cityinfo> provinces = new ArrayList<Cityinfo>();
	/**
	 * City lists keyed by province code, in file order; a later province with an identical code
	 * string replaces the earlier list but keeps the earlier key's place in iteration.
	 */
	private final Map<String, ArrayList<Cityinfo>> citiesByProvince = new LinkedHashMap<String, ArrayList<Cityinfo>>();
	private final Map<String, ArrayList<Cityinfo>> countiesByCity = new LinkedHashMap<String, ArrayList<Cityinfo>>();

	private ScrollerNumberPicker provincePicker, cityPicker, countyPicker;
	private OnSelectingListener onSelectingListener;

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// attachToRoot is true, so the layout's children are added to this view itself, and the
		// three ids looked up next must exist in that layout.
		LayoutInflater.from(context).inflate(R.layout.view_city_picker, this, true);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
		// Must run before the setDatas calls below, which read the list and maps it fills; a
		// missing or malformed asset ends construction with an IllegalStateException.
		loadAreas(context);

		provincePicker.setDatas(provinces);
		// setDatas puts the province column on its first item, so the cities shown are those of
		// the first province in the file, and the next line then shows the counties of the first
		// of those cities.
		cityPicker.setDatas(getSelectCity(provincePicker.getSelectedCode()));
		countyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));

		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				// setDatas resets the city column to index 0, so the county lookup on the next
				// line sees the new province's first city; with the two lines swapped, the
				// counties would come from the old city.
				cityPicker.setDatas(getSelectCity(provincePicker.getSelectedCode()));
				countyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));
				notifySelected();
			}
		});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				countyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));
				notifySelected();
			}
		});
		countyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				notifySelected();
			}
		});
	}

	public void setOnSelectingListener(OnSelectingListener listener) {
		onSelectingListener = listener;
	}

	private void notifySelected() {
		if (onSelectingListener != null) {
			onSelectingListener.selected(true);
		}
	}

	/** The cities of the province with this code (empty if there is none). */
	public ArrayList<Cityinfo> getSelectCity(String provinceCode) {
		return find(citiesByProvince, provinceCode);
	}

	/** The counties of the city with this code (empty if there is none). */
	public ArrayList<Cityinfo> getSelectCountry(String cityCode) {
		return find(countiesByCity, cityCode);
	}

	private static ArrayList<Cityinfo> find(Map<String, ArrayList<Cityinfo>> map, String code) {
		// A linear scan rather than a map lookup, because keys match through sameCode and not as
		// exact strings; the first matching key in insertion order wins.
		for (Map.Entry<String, ArrayList<Cityinfo>> e : map.entrySet()) {
			if (sameCode(e.getKey(), code)) {
				return e.getValue();
			}
		}
		// An unmatched code yields a new empty list, which the picker shows as an empty column.
		return new ArrayList<Cityinfo>();
	}

	/** Codes match as numbers where both are numbers ("0101" is "101"), else as text. */
	static boolean sameCode(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		// Example: " 0101 " and "101" trim to "0101" and "101", and both parse to 101, so they
		// match.
		a = a.trim();
		b = b.trim();
		try {
			return Long.parseLong(a) == Long.parseLong(b);
		} catch (NumberFormatException e) {
			// If either side does not parse as a long (letters, or a value past the long range),
			// the trimmed strings are compared exactly and case-sensitively, so "A1" and "a1"
			// differ.
			return a.equals(b);
		}
	}

	private void loadAreas(Context context) {
		try {
			JSONArray provinceArray = new JSONArray(readAsset(context));
			for (int p = 0; p < provinceArray.length(); p++) {
				JSONObject province = provinceArray.getJSONObject(p);
				// The loop index becomes the item's select index, matching its position in
				// provinces.
				provinces.add(new Cityinfo(province.getString("code"), province.getString("name"), p));
				ArrayList<Cityinfo> cities = new ArrayList<Cityinfo>();
				// getJSONArray and getString throw if a province lacks cities or a code or name,
				// and that aborts the whole load.
				JSONArray cityArray = province.getJSONArray("cities");
				for (int c = 0; c < cityArray.length(); c++) {
					JSONObject city = cityArray.getJSONObject(c);
					cities.add(new Cityinfo(city.getString("code"), city.getString("name"), c));
					ArrayList<Cityinfo> counties = new ArrayList<Cityinfo>();
					JSONArray countyArray = city.getJSONArray("counties");
					for (int k = 0; k < countyArray.length(); k++) {
						JSONObject county = countyArray.getJSONObject(k);
						counties.add(new Cityinfo(county.getString("code"), county.getString("name"), k));
					}
					countiesByCity.put(city.getString("code"), counties);
				}
				citiesByProvince.put(province.getString("code"), cities);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read assets/" + AREA_FILE, e);
		} catch (JSONException e) {
			throw new IllegalStateException("bad assets/" + AREA_FILE, e);
		}
	}

	private static String readAsset(Context context) throws IOException {
		InputStream in = context.getAssets().open(AREA_FILE);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 4096-byte chunks and decodes only after all bytes are in, so a multi-byte
			// UTF-8 character split across two reads still decodes correctly.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on any read failure, so the asset stream is closed before an
			// IOException reaches loadAreas.
			in.close();
		}
	}
}
