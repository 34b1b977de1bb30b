/*
 * Wraps a list of Card objects; unlike a Card's numbers, the list starts null until it is set.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.entity;

import java.util.List;

/**
 * The cards dealt at initialize.
 */
public class Cards {
	
	private List<Card> cards;
	
	public List<Card> getCards() {
		return cards;
	}
	public void setCards(List<Card> cards) {
		this.cards = cards;
	}
}
