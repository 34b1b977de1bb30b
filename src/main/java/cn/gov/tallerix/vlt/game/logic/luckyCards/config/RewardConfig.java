/*
 * Loads the payout table from rows 1 to 7 of the first sheet of reward.xls. Column 1 holds a
 * percent chance, column 0 a line count and column 2 that count's bet multiplier.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.config;

import cn.gov.tallerix.vlt.game.logic.luckyCards.tools.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

public class RewardConfig {
    public static List<Double> percents = new ArrayList<Double>();
	public static Map<Integer, Double> rewardMap=new HashMap<Integer, Double>();
	static {
		try (InputStream is = RewardConfig.class.getResourceAsStream("reward.xls");) {
			Workbook wb = Workbook.getWorkbook(is);
			Sheet sheet = wb.getSheet(0);
			for (int i = 1; i < 8; i++) {
				percents.add(((NumberCell) sheet.getCell(1, i)).getValue());
				rewardMap.put(StringUtil.parseInt(sheet.getCell(0, i).getContents()), StringUtil.parseDouble(sheet.getCell(2, i).getContents()));
				// This is rewritten after every row, so once any row is read, line count 0 maps to
				// 0 even if a row set it.
				rewardMap.put(0, 0d);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
}
