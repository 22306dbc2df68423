/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), whose served package carries only
 * phone native libraries: ImageScanner. It hands the image's luminance plane to ZXing's decoder
 * (com.google.zxing:core) and keeps what it decodes, with ZBar's type numbers.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

	private final MultiFormatReader mReader = new MultiFormatReader();
	/** A second pass for a code that ZXing's finder misreads: read as a code alone in the frame. */
	private final MultiFormatReader mPureReader = new MultiFormatReader();
	private final Map<Integer, Integer> mConfig = new HashMap<Integer, Integer>();
	private SymbolSet mResults = new SymbolSet(new ArrayList<Symbol>());

	public ImageScanner() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		mReader.setHints(hints);
		hints = new EnumMap<DecodeHintType, Object>(hints);
		hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		mPureReader.setHints(hints);
	}

	/**
	 * Keeps a setting. ZXing reads every line of the image whatever the density, so the setting
	 * changes nothing here.
	 */
	public void setConfig(int symbology, int config, int value) {
		mConfig.put(config, value);
	}

	/** Decodes the image; the number of codes found (0 or 1), whose results getResults gives. */
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		byte[] data = image.getData();
		int width = image.getWidth();
		int height = image.getHeight();
		// The format string is never read: any data of at least width x height bytes is scanned as
		// luminance. ZBar scans only Y800 or GREY and returns -1 for other formats.
		if (data != null && width > 0 && height > 0 && data.length >= width * height) {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			try {
				Result result;
				try {
					result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				} catch (NotFoundException e) {
					result = mPureReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				}
				found.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
			} catch (NotFoundException e) {
				// no code in this frame
			} finally {
				mReader.reset();
				mPureReader.reset();
			}
		}
		mResults = new SymbolSet(found);
		return found.size();
	}

	public SymbolSet getResults() {
		return mResults;
	}

	private static int typeOf(BarcodeFormat format) {
		switch (format) {
		case QR_CODE:
			return Symbol.QRCODE;
		case EAN_8:
			return Symbol.EAN8;
		case EAN_13:
			return Symbol.EAN13;
		case UPC_A:
			return Symbol.UPCA;
		case UPC_E:
			return Symbol.UPCE;
		case ITF:
			return Symbol.I25;
		case CODABAR:
			return Symbol.CODABAR;
		case CODE_39:
			return Symbol.CODE39;
		case CODE_93:
			return Symbol.CODE93;
		case CODE_128:
			return Symbol.CODE128;
		case PDF_417:
			return Symbol.PDF417;
		default:
			return Symbol.NONE;
		}
	}
}
