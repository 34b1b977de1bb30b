// Stand-in for the platform's SDK, which can't be had: the last play of a player, as the platform keeps it.
package com.vlt.game.sdk.vo;

public class GameLastPlay extends PlayRound {
    private boolean recovery;
    private Long betAmount;
    private Integer bets;
    private String gameData;
    private Long resultAmount;
    private Integer status;

    public boolean isRecovery() {
        return recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }

    public Long getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(Long betAmount) {
        this.betAmount = betAmount;
    }

    public Integer getBets() {
        return bets;
    }

    public void setBets(Integer bets) {
        this.bets = bets;
    }

    public String getGameData() {
        return gameData;
    }

    public void setGameData(String gameData) {
        this.gameData = gameData;
    }

    public Long getResultAmount() {
        return resultAmount;
    }

    public void setResultAmount(Long resultAmount) {
        this.resultAmount = resultAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
