/*
 * Checks the values that RewardConfig and JackpotConfig hold: seven percents, the multipliers by
 * line count and four jackpot settings. The multiplier map has keys 0 to 6 and 8 but no 7;
 * LogicTest shows a card with all nine cells on keys counting 8 lines.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigTest {

	@Test
	void settingsHoldTheValuesOfTheTwoFiles() {
		assertEquals(Arrays.asList(20.0, 8.0, 3.0, 1.0, 0.5, 0.2, 0.05), RewardConfig.percents);
		Map<Integer, Double> multipliers = new HashMap<Integer, Double>();
		double[] values = {0, 1, 2, 5, 10, 20, 50};
		for (int lines = 0; lines <= 6; lines++) {
			multipliers.put(lines, values[lines]);
		}
		multipliers.put(8, 100.0);
		assertEquals(multipliers, RewardConfig.rewardMap);

		assertEquals(2.5, JackpotConfig.abandonPercent);
		assertEquals(200000.0, JackpotConfig.abandonMoney);
		assertEquals(1.0, JackpotConfig.pickPercent);
		assertEquals(10000000.0, JackpotConfig.maxMoney);
	}
}
