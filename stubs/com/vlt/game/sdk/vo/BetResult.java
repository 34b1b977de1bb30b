// Stand-in for the platform's SDK, which can't be had: the money side of a play's result.
package com.vlt.game.sdk.vo;

public class BetResult {
    private Long amount;
    private Integer bets;
    private Integer status;
    private Long gameBonus;
    private Long resultAmount;

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Integer getBets() {
        return bets;
    }

    public void setBets(Integer bets) {
        this.bets = bets;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getGameBonus() {
        return gameBonus;
    }

    public void setGameBonus(Long gameBonus) {
        this.gameBonus = gameBonus;
    }

    public Long getResultAmount() {
        return resultAmount;
    }

    public void setResultAmount(Long resultAmount) {
        this.resultAmount = resultAmount;
    }
}
