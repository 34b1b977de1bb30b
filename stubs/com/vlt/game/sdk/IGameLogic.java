// Stand-in for the platform's SDK, which can't be had: the calls that the platform makes on a game logic plug-in.
package com.vlt.game.sdk;

import com.vlt.game.sdk.vo.Bet;
import com.vlt.game.sdk.vo.GameConfig;
import com.vlt.game.sdk.vo.GameLastPlay;
import com.vlt.game.sdk.vo.GameLoginResult;
import com.vlt.game.sdk.vo.GameResult;
import com.vlt.game.sdk.vo.HandledPlayData;

import java.util.Map;

import org.slf4j.Logger;

public interface IGameLogic {
    boolean configuration(IGameService iGameService, Map<Integer, GameConfig> gameConfig, Logger logger);

    GameLoginResult initialize(GameLastPlay gameLastPlay);

    GameResult play(Bet bet);

    GameLastPlay logout(GameResult gameResult, int pConfirmCode, int pLogoutType);

    HandledPlayData expiredHandler(GameLastPlay gameLastPlay);

    void onEvent(String eventName, String eventData);
}
