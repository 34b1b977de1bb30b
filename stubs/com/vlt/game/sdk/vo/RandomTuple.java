// Stand-in for the platform's SDK, which can't be had: one number drawn by the platform.
package com.vlt.game.sdk.vo;

public class RandomTuple {
    private Long number;

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }
}
