/*
 * A mutable holder of a jackpot outcome: a status code whose values 1 and 2 match
 * Constants.JACKPOT_STATUS_WIN and JACKPOT_STATUS_LOSE, two Double amounts and a card index. All
 * fields start null and nothing is checked.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.entity;

public class Jackpot {
	private Integer status;//1胜，2败
	private Double jackpotReward;//中Jackpot的奖金
	private Double poolAmount;//池子金额
	private Integer idx;//摇奖机卡牌索引
	
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Double getJackpotReward() {
		return jackpotReward;
	}
	public void setJackpotReward(Double jackpotReward) {
		this.jackpotReward = jackpotReward;
	}
	public Double getPoolAmount() {
		return poolAmount;
	}
	public void setPoolAmount(Double poolAmount) {
		this.poolAmount = poolAmount;
	}
	public Integer getIdx() {
		return idx;
	}
	public void setIdx(Integer idx) {
		this.idx = idx;
	}
	
}
