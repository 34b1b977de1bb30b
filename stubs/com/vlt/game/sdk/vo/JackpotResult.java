// Stand-in for the platform's SDK, which can't be had: the jackpot part of a play's result; the plug-in fills none of it.
package com.vlt.game.sdk.vo;

public class JackpotResult {
}
