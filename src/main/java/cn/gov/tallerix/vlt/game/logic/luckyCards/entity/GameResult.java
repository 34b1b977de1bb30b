package cn.gov.tallerix.vlt.game.logic.luckyCards.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one round. All fields start null, and getters return the stored objects.
 */
public class GameResult {
	
	private List<Integer> awardNums;//中奖号码
	private List<Long> cardResult;//卡牌中奖金额
	private Long rewardSum;//中奖总金额
	private Long netReward;//净得奖金
	private Jackpot jackpot;//摇奖机
	private List<Card> cards;
	private ExtraGame extraGame;
	private Integer bets;//倍数
	private Long betMoney;//投注金额
	private List<Integer> cardIdx;//领取奖励卡牌索引
	/**
	 * Holds Constants.BET_TYPE_NORMAL or BET_TYPE_GETREWARD.
	 */
	private Integer betType;//1常规,2领取奖励
	
	public Integer getBetType() {
		return betType;
	}

	public void setBetType(Integer betType) {
		this.betType = betType;
	}

	public Integer getBets() {
		return bets;
	}

	public void setBets(Integer bets) {
		this.bets = bets;
	}

	public Long getBetMoney() {
		return betMoney;
	}

	public void setBetMoney(Long betMoney) {
		this.betMoney = betMoney;
	}

	public List<Integer> getCardIdx() {
		return cardIdx;
	}

	public void setCardIdx(List<Integer> cardIdx) {
		this.cardIdx = cardIdx;
	}

	public ExtraGame getExtraGame() {
		return extraGame;
	}

	public void setExtraGame(ExtraGame extraGame) {
		this.extraGame = extraGame;
	}

	public List<Integer> getAwardNums() {
		return awardNums;
	}

	public void setAwardNums(List<Integer> awardNums) {
		this.awardNums = awardNums;
	}

	public List<Long> getCardResult() {
		return cardResult;
	}

	public void setCardResult(List<Long> cardResult) {
		this.cardResult = cardResult;
	}

	public Long getRewardSum() {
		return rewardSum;
	}

	public void setRewardSum(Long rewardSum) {
		this.rewardSum = rewardSum;
	}
	
	public Long getNetReward() {
		return netReward;
	}

	public void setNetReward(Long netReward) {
		this.netReward = netReward;
	}

	public Jackpot getJackpot() {
		return jackpot;
	}
	public void setJackpot(Jackpot jackpot) {
		this.jackpot = jackpot;
	}
	public List<Card> getCards() {
		return cards;
	}

	/**
	 * Takes raw number lists, but getCards returns Card objects, so this property's getter and
	 * setter types differ. Each list is wrapped in a new Card. fastjson leaves it aside and reads
	 * the stored cards, a list of Card, as the type of getCards.
	 */
	@JSONField(deserialize = false)
	public void setCards(List<List<Integer>> cards) {
		// A null argument leaves cards null rather than keeping the old ones.
		this.cards = null;
		if (cards != null) {
			List<Card> cardList = new ArrayList<Card>();
			for (List<Integer> nums : cards) {
				Card card = new Card();
				card.setNums(nums);
				cardList.add(card);
			}
			this.cards = cardList;
		}
	}
}
