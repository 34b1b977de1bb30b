package cn.gov.tallerix.vlt.game.logic.luckyCards.tools;

public class StringUtil {
	
	/**
	 * Reads a number from cell text such as "1", "2.5" or "1.0E7".
	 */
	public static Double parseDouble(String text) {
		return Double.valueOf(text.trim());
	}
	
	/**
	 * Reads a whole number from cell text, which may be written "1" or "1.0".
	 */
	public static Integer parseInt(String text) {
		return parseDouble(text).intValue();
	}
	
	public static String firstToUpperCase(String text) {
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}
