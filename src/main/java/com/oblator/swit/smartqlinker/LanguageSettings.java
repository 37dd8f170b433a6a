package com.oblator.swit.smartqlinker;

import java.util.Locale;

/**
 * Language choice for the default device names that SmartQlinkerDatabase.addDevice writes: the
 * Turkish names when the phone's language is Turkish, else the English ones.
 */
public class LanguageSettings {

	public static boolean isTurkish = "tr".equals(Locale.getDefault().getLanguage());
}
