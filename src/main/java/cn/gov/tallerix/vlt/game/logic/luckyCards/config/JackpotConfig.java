/*
 * Loads four jackpot settings once, on first use of the class, from row 1 (the second row) of the
 * first sheet of jackpot.xls beside this class, with columns 0 to 3 in field order. If reading
 * fails, the stack trace is printed and any field not yet set stays null.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.config;

import cn.gov.tallerix.vlt.game.logic.luckyCards.tools.StringUtil;

import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

public class JackpotConfig {

	public static Double abandonPercent;
	public static Double abandonMoney;
	public static Double pickPercent;
	public static Double maxMoney;
	static {
		try (InputStream is = JackpotConfig.class.getResourceAsStream("jackpot.xls");) {
			Workbook wb = Workbook.getWorkbook(is);
			Sheet sheet = wb.getSheet(0);
			abandonPercent = StringUtil.parseDouble(sheet.getCell(0, 1).getContents());
			abandonMoney = StringUtil.parseDouble(sheet.getCell(1, 1).getContents());
			pickPercent = StringUtil.parseDouble(sheet.getCell(2, 1).getContents());
			maxMoney = StringUtil.parseDouble(sheet.getCell(3, 1).getContents());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

	/**
	 * Prints each loaded value, or null where loading failed.
	 */
	public static void main(String[] args) {
		System.out.println(abandonPercent);
		System.out.println(abandonMoney);
		System.out.println(pickPercent);
		System.out.println(maxMoney);
	}
}
