// Stand-in for the platform's SDK, which can't be had: a game setting; the plug-in reads none.
package com.vlt.game.sdk.vo;

public class GameConfig {
}
