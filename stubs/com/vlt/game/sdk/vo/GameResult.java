// Stand-in for the platform's SDK, which can't be had: what a plug-in answers for one play.
package com.vlt.game.sdk.vo;

import java.util.List;

public class GameResult extends PlayRound {
    private JackpotResult jackpot;
    private BetResult bet;
    private String gameData;
    private List<RandomTuple> tuples;
    private Long cashChange;

    public JackpotResult getJackpot() {
        return jackpot;
    }

    public void setJackpot(JackpotResult jackpot) {
        this.jackpot = jackpot;
    }

    public BetResult getBet() {
        return bet;
    }

    public void setBet(BetResult bet) {
        this.bet = bet;
    }

    public String getGameData() {
        return gameData;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public List<RandomTuple> getTuples() {
        return tuples;
    }

    public void setTuples(List<RandomTuple> tuples) {
        this.tuples = tuples;
    }

    public Long getCashChange() {
        return cashChange;
    }

    public void setCashChange(Long cashChange) {
        this.cashChange = cashChange;
    }
}
