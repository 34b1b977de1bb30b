package cn.gov.tallerix.vlt.game.logic.luckyCards.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One card: its 9 numbers, cell 0 to 8 in order. The list starts empty.
 */
public class Card {
	
	private List<Integer> nums = new ArrayList<Integer>();
	
	public List<Integer> getNums() {
		return nums;
	}
	public void setNums(List<Integer> nums) {
		this.nums = nums;
	}
}
