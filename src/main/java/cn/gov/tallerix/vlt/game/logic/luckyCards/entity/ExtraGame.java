/*
 * A mutable holder for a flag, two Long amounts and a list of Long amounts, with plain getters and
 * setters. Every field starts null, and the setters store the given objects, the list included,
 * with no checks or copies.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.entity;

import java.util.List;

public class ExtraGame {
	
	private Boolean canAddNum;
	private Long addNumMoney;
	private Long addMoneySum;
	private List<Long> addMoneys;
	
	public Boolean getCanAddNum() {
		return canAddNum;
	}
	public void setCanAddNum(Boolean canAddNum) {
		this.canAddNum = canAddNum;
	}
	public Long getAddNumMoney() {
		return addNumMoney;
	}
	public void setAddNumMoney(Long addNumMoney) {
		this.addNumMoney = addNumMoney;
	}
	public Long getAddMoneySum() {
		return addMoneySum;
	}
	public void setAddMoneySum(Long addMoneySum) {
		this.addMoneySum = addMoneySum;
	}
	public List<Long> getAddMoneys() {
		return addMoneys;
	}
	public void setAddMoneys(List<Long> addMoneys) {
		this.addMoneys = addMoneys;
	}
}
