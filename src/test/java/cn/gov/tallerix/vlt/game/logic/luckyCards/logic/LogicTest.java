/*
 * Tests the static helpers of Logic one by one. They deal 20 keys and 50 cards, turn percents into
 * weights, draw by weight, count lines through the cell groups in Constants.groupMap, and price
 * and draw the extra number. The extra-number part also runs the instance versions on
 * LuckyCardsLogic, which take the chosen card indexes and a Jackpot. Those versions need the logic
 * to be configured with a random service first.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.gov.tallerix.vlt.game.logic.LuckyCardsLogic;
import cn.gov.tallerix.vlt.game.logic.luckyCards.config.RewardConfig;
import cn.gov.tallerix.vlt.game.logic.luckyCards.constant.Constants;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.Card;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.Jackpot;

import com.vlt.game.host.GameHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LogicTest {

	private static List<Integer> range(int from, int to) {
		List<Integer> nums = new ArrayList<Integer>();
		for (int n = from; n <= to; n++) {
			nums.add(n);
		}
		return nums;
	}

	@Test
	void dealsTwentyKeysAndFiftyCardsOfNineNumbers() {
		List<Integer> keys = Logic.getSpecialNums();
		assertEquals(20, new HashSet<Integer>(keys).size());
		assertTrue(range(1, 80).containsAll(keys));
		List<Card> cards = Logic.getCards(keys);
		assertEquals(50, cards.size());
		for (Card card : cards) {
			assertEquals(9, new HashSet<Integer>(card.getNums()).size());
			assertTrue(range(1, 80).containsAll(card.getNums()));
			assertTrue(RewardConfig.rewardMap.containsKey(Logic.getRewardLineCount(card.getNums(), keys)));
		}
	}

	@Test
	void weightsScalePercentsAndAZeroWeightIsNeverDrawn() {
		// Each percent is scaled by 100 and the first weight takes the rest of 10000: 12.5 gives
		// 1250, 3.25 gives 325, and 10000 − 1250 − 325 = 8425.
		assertEquals(Arrays.asList(8425, 1250, 325), Logic.getWeight(Arrays.asList(12.5, 3.25)));
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < 1000; i++) {
			// The draw returns an index into the weights, so over 1000 draws index 1, with weight
			// 0, must never appear, while 0 and 2 must both appear.
			drawn.add(Logic.random(Arrays.asList(3, 0, 2)));
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 2)), drawn);
	}

	@Test
	void linesAreCountedAndGroupedByTheirCount() {
		List<Integer> keys = range(1, 20);
		assertEquals(8, Logic.getRewardLineCount(range(1, 9), keys));
		assertEquals(1, Logic.getRewardLineCount(Arrays.asList(1, 2, 3, 30, 31, 32, 33, 34, 35), keys));
		assertEquals(range(0, 7), new ArrayList<Integer>(Constants.groupMap.keySet()));
		// Group 7 holds a single entry, all nine cells 0 to 8.
		assertEquals(Arrays.asList(range(0, 8)), Constants.groupMap.get(7));
		for (int k = 0; k <= 7; k++) {
			for (List<Integer> cells : Constants.groupMap.get(k)) {
				List<Integer> card = range(30, 38);
				for (Integer cell : cells) {
					// Puts key cell + 1 on each cell of the group and leaves the others at 30 to
					// 38, which are not keys.
					card.set(cell, cell + 1);
				}
				// A group of k cells yields k lines, except the full group 7, which yields 8.
				assertEquals(k == 7 ? 8 : k, Logic.getRewardLineCount(card, keys));
			}
		}
	}

	@Test
	void extraNumberIsPricedByItsMeanGainAndDrawnFromTheNumbersNotOut() {
		// Keys 1 to 20; each card holds keys 1 and 2 in its top row, so only 21, 22 or 23 adds a line.
		List<Integer> keys = range(1, 20);
		List<List<Integer>> cards = new ArrayList<List<Integer>>();
		for (int k = 0; k < 3; k++) {
			List<Integer> card = new ArrayList<Integer>(Arrays.asList(1, 2, 21 + k));
			card.addAll(range(30 + 6 * k, 35 + 6 * k));
			cards.add(card);
		}
		// 30 matches 3 × 600 / 60: of the 60 numbers not out, only 21, 22 and 23 each give one
		// card a line worth multiplier 1.
		assertEquals(30L, Logic.getBetMoneyForExtraNum(cards, keys, 600L, 0L, -1));
		Jackpot jackpot = new Jackpot();
		jackpot.setStatus(Constants.JACKPOT_STATUS_LOSE);
		jackpot.setIdx(-1);
		LuckyCardsLogic logic = new LuckyCardsLogic();
		assertEquals(30L, logic.getBetMoneyForExtraNum(cards, Arrays.asList(0, 1, 2), keys, 600L, 0L, jackpot));
		// Only 21 completes the 8 lines of a jackpot card, which then pays 10000000: (10000000 - 2000) / 60.
		jackpot.setIdx(0);
		assertEquals(166633L, logic.getBetMoneyForExtraNum(Arrays.asList(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 21)), Arrays.asList(0), keys, 100L, 2000L, jackpot));
		jackpot.setIdx(-1);

		// A price twice the limit halves the 5% chance of 21, 22 and 23 (about 10 of 400 draws).
		// With a reward that no number raises, only the other group can be drawn.
		GameHost.configure(logic);
		for (long reward : new long[] {0, 1000000}) {
			for (long extraMoney : new long[] {30, 2000}) {
				int rewarding = 0;
				for (int i = 0; i < 200; i++) {
					// Each pass draws once with the static version and once with the instance
					// version, so 200 passes give 400 draws.
					for (Integer extraNum : Arrays.asList(Logic.getExtraNum(cards, keys, 600L, reward, 1000L, extraMoney, -1),
							logic.getExtraNum(cards, Arrays.asList(0, 1, 2), keys, 600L, reward, 1000L, extraMoney, jackpot, null))) {
						assertTrue(extraNum >= 21 && extraNum <= 80);
						assertFalse(keys.contains(extraNum));
						rewarding += extraNum <= 23 ? 1 : 0;
					}
				}
				if (extraMoney > 1000) {
					// The check applies only to the price of 2000, above the limit of 1000; at 30
					// the count is only bounded by the range checks above.
					assertTrue(rewarding < 40, rewarding + " of 400");
				}
			}
		}
	}
}
