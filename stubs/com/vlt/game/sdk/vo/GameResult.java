// Stand-in for the platform's SDK, which can't be had: what a plug-in answers for one play.
package com.vlt.game.sdk.vo;

import java.util.List;

public class GameResult {
    private Integer level;
    private Integer round;
    private Integer spin;
    private String transactionID;
    private JackpotResult jackpot;
    private BetResult bet;
    private String gameData;
    private List<RandomTuple> tuples;
    private Long cashChange;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getRound() {
        return round;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

    public Integer getSpin() {
        return spin;
    }

    public void setSpin(Integer spin) {
        this.spin = spin;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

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
