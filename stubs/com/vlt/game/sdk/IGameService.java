// Stand-in for the platform's SDK, which can't be had: the services that the platform hands to a plug-in.
package com.vlt.game.sdk;

import com.vlt.game.sdk.vo.RandomTuple;

import java.util.List;

public interface IGameService {
    /** Draws count numbers, each between min and max, both inclusive. */
    List<RandomTuple> random(int min, int max, int count);
}
