package com.alletix.deliciousbusan.common;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's built-in faces (DEFAULT, SANS_SERIF, SERIF, MONOSPACE) with a font from
 * the assets, so that every view using that face draws with the asset font.
 */
public class TypefaceUtil {

	public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
		try {
			Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
			Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
			defaultFontTypefaceField.setAccessible(true);
			defaultFontTypefaceField.set(null, customFontTypeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
