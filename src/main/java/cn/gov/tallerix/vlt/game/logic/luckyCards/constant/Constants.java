/*
 * Holds fixed sizes, JSON keys and bet types, plus two tables for Logic. LINES lists the eight
 * winning triples on a 3x3 grid of positions 0 to 8, numbered row by row. groupMap buckets every
 * subset of those positions by how many lines it completes, so Logic.getCards can pick a bucket by
 * weight and then a subset that says which positions hold special numbers.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量
 */
public class Constants {
	
	/**
	 * 最大数字数量
	 */
	public static Integer MAX_NUM = 80;
	/**
	 * 特殊数字数量
	 */
	public static Integer SPECIAL_AMOUNT = 20;
	/**
	 * 卡牌数量
	 */
	public static Integer CARD_AMOUNT = 50;
	
	/**
	 * 卡牌数字所有可以连成线的index
	 */
	public static List<List<Integer>> LINES = Arrays.asList(
			Arrays.asList(0, 1, 2), 
			Arrays.asList(0, 3, 6), 
			Arrays.asList(0, 4, 8), 
			Arrays.asList(1, 4, 7), 
			Arrays.asList(2, 5, 8), 
			Arrays.asList(3, 4, 5), 
			Arrays.asList(6, 7, 8), 
			Arrays.asList(2, 4, 6));
	
	public static Integer JACKPOT_STATUS_WIN = 1;
	public static Integer JACKPOT_STATUS_LOSE = 2;
	
	/**
	 * JSON KEY
	 */
	public static String JSON_KEY_NUMS = "keys";//key集合
	public static String JSON_KEY_CARDS = "cards";//卡集合
	public static String JSON_KEY_CARDIDX = "cardIdx";//卡索引
	public static String JSON_KEY_BETS = "bets";//倍数
	public static String JSON_KEY_BETMONEY = "betMoney";//投注金额
	public static String JSON_KEY_BETTYPE = "betType";//投注类型：1常规,2领取奖励
	public static String JSON_KEY_GAMERESULT = "gameResult";//游戏结果
	
	/**
	 * 投注类型
	 */
	public static Integer BET_TYPE_NORMAL = 1;
	public static Integer BET_TYPE_GETREWARD = 2;
	
	/**
	 * 按连线数分组的特殊数字位置组合（键7对应8条连线）
	 */
	public static Map<Integer, List<List<Integer>>> groupMap = new HashMap<Integer, List<List<Integer>>>();

    static{
		List<List<Integer>> group0 = new ArrayList<>();
		List<List<Integer>> group1 = new ArrayList<List<Integer>>();
		List<List<Integer>> group2 = new ArrayList<List<Integer>>();
		List<List<Integer>> group3 = new ArrayList<List<Integer>>();
		List<List<Integer>> group4 = new ArrayList<List<Integer>>();
		List<List<Integer>> group5 = new ArrayList<List<Integer>>();
		List<List<Integer>> group6 = new ArrayList<List<Integer>>();
		List<List<Integer>> group8 = new ArrayList<List<Integer>>();
    	groupMap.put(0, group0);
    	groupMap.put(1, group1);
    	groupMap.put(2, group2);
    	groupMap.put(3, group3);
    	groupMap.put(4, group4);
    	groupMap.put(5, group5);
    	groupMap.put(6, group6);
    	groupMap.put(7, group8);
    	
    	// Each i from 0 to 511 is one subset. Its binary digits are parsed as a decimal number
    	// only so that %09d pads them to nine characters, and a 1 at character j puts position j
    	// in the subset; for example, i = 5 gives 000000101, which is positions 6 and 8.
    	for (int i = 0; i < Math.pow(2, 9); i++) {
    		String s = String.format("%09d", Integer.parseInt(Integer.toBinaryString(i)));
    		List<Integer> indexArray = new ArrayList<Integer>();
    		for(int j=0;j<9;j++){
    			if(s.charAt(j)=='1'){
    				indexArray.add(j);
    			}
    		}
    		int cnt = 0 ;
    		// Fewer than three positions cannot fill a line, so such subsets stay at count 0.
    		if(indexArray.size()>2){
    			for(int j=0;j<Constants.LINES.size();j++){
        			if(indexArray.containsAll(Constants.LINES.get(j))){
        				cnt++;
        			}
        		}
    		}
			// Eight positions complete at most six lines, and only the full grid completes eight,
			// so a count of 7 never occurs and key 7 holds just the full grid.
			switch (cnt) {
    			case 0:
    				group0.add(indexArray);
    				break;
				case 1:
					group1.add(indexArray);
					break;
				case 2:
					group2.add(indexArray);
					break;
				case 3:
					group3.add(indexArray);
					break;
				case 4:
					group4.add(indexArray);
					break;
				case 5:
					group5.add(indexArray);
					break;
				case 6:
					group6.add(indexArray);
					break;
				case 8:
					group8.add(indexArray);
					break;
				default:
					break;
			}
    	}
    }
}
