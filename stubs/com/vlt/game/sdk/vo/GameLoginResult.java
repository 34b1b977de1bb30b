// Stand-in for the platform's SDK, which can't be had: what a plug-in answers at login, a new game or the
// recovered last play; it holds the same fields as GameLastPlay.
package com.vlt.game.sdk.vo;

public class GameLoginResult extends GameLastPlay {
}
