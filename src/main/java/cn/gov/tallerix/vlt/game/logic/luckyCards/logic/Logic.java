/*
 * Deals and pays the card game. getSpecialNums draws 20 distinct special numbers from 1 to 80,
 * getCards deals 50 nine-number cards whose completed-line count is drawn from the RewardConfig
 * weights, and getRewards pays each card its line multiplier times the bet. getBetMoneyForExtraNum
 * and getExtraNum value or choose one added special number by rerunning getRewards for each
 * candidate, and isAbandon makes a weighted jackpot decision. Every draw uses one shared static
 * SecureRandom.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.logic;

import cn.gov.tallerix.vlt.game.logic.luckyCards.config.JackpotConfig;
import cn.gov.tallerix.vlt.game.logic.luckyCards.config.RewardConfig;
import cn.gov.tallerix.vlt.game.logic.luckyCards.constant.Constants;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.Card;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Logic {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * 获取特殊数字
	 */
	public static List<Integer> getSpecialNums() {
		List<Integer> specialNums = new ArrayList<Integer>();
		// Duplicates are redrawn, so the list keeps draw order and ends with SPECIAL_AMOUNT
		// distinct numbers.
		while (specialNums.size() < Constants.SPECIAL_AMOUNT) {
			Integer randomNum = RANDOM.nextInt(Constants.MAX_NUM) + 1;
	        if(!specialNums.contains(randomNum)){
	        	specialNums.add(randomNum);
	        }
		}
		return specialNums;
	}
	
	/**
	 * Scales every percent by ten to the power of the most decimal places among them, and puts the
	 * remainder to 100 first. For example, [0.5, 1.25] gives 2 places and a remainder of 98.25, so
	 * the weights are [9825, 50, 125].
	 */
	public static List<Integer> getWeight(List<Double> percent) {
		BigDecimal bsum = new BigDecimal("0.0");
		int decimals = 0;
		for (int i = 0; i < percent.size(); i++) {
			String percentString = new BigDecimal(percent.get(i).toString()).toString();
			if (percentString.length() - percentString.indexOf(".") - 1 > decimals) {
				decimals = percentString.length() - percentString.indexOf(".") - 1;
			}
			BigDecimal b = new BigDecimal(percentString);
			bsum = bsum.add(b);
		}
		Double noPercent = new BigDecimal(100).subtract(bsum).doubleValue();
		List<Integer> weight = new ArrayList<Integer>();
		int multiple = 1;
		for (int i = 0; i < decimals; i++) multiple*=10;
		weight.add(new BigDecimal(noPercent.toString()).multiply(new BigDecimal(multiple)).intValue());
		for (int i = 0; i < percent.size(); i++) 
			weight.add(new BigDecimal(percent.get(i).toString()).multiply(new BigDecimal(multiple)).intValue());
		return weight;
	}
	
	/**
	 * Returns index i with a chance of weight i over the total, using prefix sums and a scan from
	 * the top. With [9825, 50, 125], a draw of 9830 lies in [9825, 9875) and gives 1. A zero
	 * weight is never returned, and the total must be positive for nextInt.
	 */
	public static int random(List<Integer> weight)  {
		List<Integer> weightTmp = new ArrayList<Integer>(weight.size() + 1);
		weightTmp.add(0);
		Integer sum = 0;
		for (Integer d : weight) {
			sum += d;
			weightTmp.add(sum);
		}
		int rand = RANDOM.nextInt(sum);
		int index = 0;
		for (int i = weightTmp.size() - 1; i > 0; i--) {
			if (rand >= weightTmp.get(i)) {
				index = i ;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Seven percents give eight weights, so the drawn index is a groupMap key: 0 is the leftover
	 * share and gives no lines, while k follows row k of reward.xls. Pattern cells get distinct
	 * special numbers and the rest get distinct other numbers, so each card completes exactly the
	 * lines of its pattern.
	 */
	public static List<Card> getCards(List<Integer> specialNums) {
		List<Double> percents = RewardConfig.percents;
		List<Integer> weights = getWeight(percents);
		List<Integer> generalNums = new ArrayList<Integer>();
		for (int i = 1; i <= Constants.MAX_NUM; i++) {
			if (!specialNums.contains(i)) {
				generalNums.add(i);
			}
		}
		List<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < Constants.CARD_AMOUNT; i++) {
			int randomIndex = random(weights);
			List<List<Integer>> randomRewardGroup = Constants.groupMap.get(randomIndex);
			List<Integer> cardRule = randomRewardGroup.get(RANDOM.nextInt(randomRewardGroup.size()));
			Card card = new Card();
			for (int j = 0; j < 9; j++) {
				if (cardRule.contains(j)) {
					Integer specialNum = specialNums.get(RANDOM.nextInt(specialNums.size()));
					while (card.getNums().contains(specialNum)) {
						specialNum = specialNums.get(RANDOM.nextInt(specialNums.size()));
					}
					card.getNums().add(specialNum);
				} else {
					Integer generalNum = generalNums.get(RANDOM.nextInt(generalNums.size()));
					while (card.getNums().contains(generalNum)) {
						generalNum = generalNums.get(RANDOM.nextInt(generalNums.size()));
					}
					card.getNums().add(generalNum);
				}
			}
			cards.add(card);
		}
		return cards;
	}
	
	/**
	 * 所有卡牌总奖金
	 */
	public static Long getRewards(List<List<Integer>> cards, List<Integer> specialNums, Long betMoney, Integer jackpotIdx) {
		// A jackpotIdx outside the list, such as -1, means there is no jackpot card. Otherwise
		// that card pays a fixed 100000, whatever betMoney is, if it completes all eight lines.
		Long jackpotReward = 0l;
		if (jackpotIdx >= 0 && jackpotIdx < cards.size()) {
			List<Integer> accumulateCard = cards.get(jackpotIdx);
			Integer rewardLineCnt = getRewardLineCount(accumulateCard, specialNums);
			if (rewardLineCnt == 8) jackpotReward = 100000l;
		}
		BigDecimal rewards = new BigDecimal("0.0");
		for (int i = 0; i < cards.size(); i++) {
			Long reward = 0l;
			if (i == jackpotIdx && jackpotReward > 0) {
				reward = jackpotReward;
			} else {
				reward = getReward(cards.get(i), specialNums, betMoney);
			}
			rewards = rewards.add(new BigDecimal(reward));
		}
		return rewards.longValue();
	}
	
	/**
	 * For example, specials at positions 0, 1, 2, 4 and 6 complete the top row and the 2-4-6
	 * diagonal, giving 2.
	 */
	public static Integer getRewardLineCount(List<Integer> card, List<Integer> specialNums) {
		List<Integer> index = new ArrayList<Integer>();
		for (int i = 0; i < card.size(); i++) {
			if (specialNums.contains(card.get(i))) index.add(i);
		}
		int lineCnt = 0;
		for (int i = 0; i < Constants.LINES.size(); i++) {
			if (index.containsAll(Constants.LINES.get(i))) lineCnt++;
		}
		return lineCnt;
	}
	
	/**
	 * Drops any fraction, so a multiplier of 2.5 on a bet of 3 pays 7. The line count must be a
	 * key of rewardMap.
	 */
	public static Long getReward(List<Integer> card ,List<Integer> specialNums, Long betMoney) {
		Integer lineCnt = getRewardLineCount(card, specialNums);
		Map<Integer, Double> rewardMap = RewardConfig.rewardMap;
		return new BigDecimal(rewardMap.get(lineCnt).toString()).multiply(new BigDecimal(betMoney)).longValue();
	}

	/**
	 * Averages the change from totalReward when each non-special number is added on its own. For
	 * example, 60 candidates whose changes sum to 150 give 2.5, which rounds half up to 3.
	 */
	public static Long getBetMoneyForExtraNum(List<List<Integer>> cards, List<Integer> specialNums, Long betMoney, Long totalReward, Integer jackpotIdx) {
		BigDecimal remainderSum = new BigDecimal("0.0");
		for (int i = 1; i <= Constants.MAX_NUM; i++) {
			if (specialNums.contains(i)) {
				continue;
			}
			List<Integer> newSpecialNums = new ArrayList<Integer>();
			newSpecialNums.addAll(specialNums);
			newSpecialNums.add(i);
			Long rewards = getRewards(cards, newSpecialNums, betMoney, jackpotIdx);
			remainderSum = remainderSum.add(new BigDecimal(rewards.toString()).subtract(new BigDecimal(totalReward.toString())));
		}
		return remainderSum.divide(new BigDecimal(Constants.MAX_NUM - specialNums.size()), 0 ,BigDecimal.ROUND_HALF_UP).longValue(); 
	}

	/**
	 * ---------------------小游戏相关------------------------
	 */
	public static Integer getExtraNum(List<List<Integer>> cards, List<Integer> specialNums, Long betMoney, Long reward, Long limit, Long extraMoney, Integer jackpotIdx) {
		// A candidate that is on no card changes no reward, so it goes to the non-rewarding side
		// without recomputing. Any other candidate counts as rewarding only if the new total rises
		// above reward.
		Set<Integer> cardNums = new HashSet<Integer>();
		for (List<Integer> card : cards) {
			for (Integer num : card) {
				cardNums.add(num);
			}
		}
		
		List<Integer> noRewardNums = new ArrayList<Integer>();
		List<Integer> rewardNums = new ArrayList<Integer>();
		for (int i = 1; i < Constants.MAX_NUM + 1; i++) { 
			if (specialNums.contains(i)) continue;
			if (!cardNums.contains(i)) {
				noRewardNums.add(i);
			} else {
				List<Integer> newSpecialNums = new ArrayList<Integer>();
				newSpecialNums.addAll(specialNums);
				newSpecialNums.add(i);
				Long newReward = getRewards(cards, newSpecialNums, betMoney, jackpotIdx);
				if (newReward.compareTo(reward) > 0) {
					rewardNums.add(i);
				} else {
					noRewardNums.add(i);
				}
			}
		}
		List<Integer> weightList = new ArrayList<Integer>();
		// At or under the limit, or with no non-rewarding candidate, weights follow the list
		// sizes, so every candidate is equally likely. Above the limit, the non-rewarding weights
		// make the total weight about quotient times the candidate count, which divides the
		// rewarding chance by the quotient: in the example below, 600 of 9024 is 6.6 percent
		// against 10.
		if (extraMoney <= limit || noRewardNums.isEmpty()) {
			weightList.add(rewardNums.size());
			weightList.add(noRewardNums.size());
		} else {
			BigDecimal quotient = new BigDecimal(extraMoney.toString()).divide(new BigDecimal(limit.toString()), 2, BigDecimal.ROUND_HALF_UP);
			// Example: extraMoney 300, limit 200, 60 candidates, 6 rewarding gives (1.50*60 -
			// 6)/54 = 1.56 for a non-rewarding number against 1 for a rewarding one, so the
			// weights are 6 x 100 = 600 and 54 x 156 = 8424.
			Double weight = quotient.multiply(new BigDecimal(Constants.MAX_NUM - specialNums.size())).subtract(new BigDecimal(rewardNums.size())).divide(new BigDecimal(noRewardNums.size()), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
			weightList.add(100 * rewardNums.size());
			weightList.add(noRewardNums.size() * (int)(weight * 100));
		}
		// An empty side gets weight 0, which random never returns.
		int idx = random(weightList);
		Integer extraNum;
		if (idx == 0) {
			extraNum = rewardNums.get(RANDOM.nextInt(rewardNums.size()));
		} else {
			extraNum = noRewardNums.get(RANDOM.nextInt(noRewardNums.size()));
		}
		return extraNum;
	}
	
	/**
	 * ---------------------摇奖机相关------------------------
	 */
	public static boolean isAbandon(Double accumulate) {
		Double abandonMoney = new BigDecimal(JackpotConfig.abandonMoney.toString()).multiply(new BigDecimal(100)).doubleValue();
		Double abandonPercent = JackpotConfig.abandonPercent;
		List<Double> list = new ArrayList<Double>();
		list.add(abandonPercent);
		List<Integer> weight = getWeight(list);
		if (accumulate < abandonMoney && random(weight) == 1) {
			return true;
		}
		return false;
	}
	
	public static Double getAccumulate() {
		return 10000000d;
	}
	

	/**
	 * Prints 0, 0.8 and 5: int division truncates, while the BigDecimal divide keeps two rounded
	 * places.
	 */
	public static void main(String[] args) {
		int a = 4;
		int b = 5;
		System.out.println(a / b);
		Double c = new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
		System.out.println(c);
		Long d = new BigDecimal("0.05").multiply(new BigDecimal(100)).longValue();
		System.out.println(d);
	}
	
}
