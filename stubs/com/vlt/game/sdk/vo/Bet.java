// Stand-in for the platform's SDK, which can't be had: one play request that the platform hands to a plug-in.
package com.vlt.game.sdk.vo;

public class Bet extends PlayRound {
    private Long amount;
    private Integer bets;
    private String requestGameData;
    private String lastResponseGameData;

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

    public String getRequestGameData() {
        return requestGameData;
    }

    public void setRequestGameData(String requestGameData) {
        this.requestGameData = requestGameData;
    }

    public String getLastResponseGameData() {
        return lastResponseGameData;
    }

    public void setLastResponseGameData(String lastResponseGameData) {
        this.lastResponseGameData = lastResponseGameData;
    }
}
