// Stand-in for the video-lottery platform, which can't be had: it loads LuckyCardsLogic, hands it the
// platform's random numbers and plays it from lines typed on standard input, one JSON answer a line.
package com.vlt.game.host;

import cn.gov.tallerix.vlt.game.logic.LuckyCardsLogic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vlt.game.sdk.IGameLogic;
import com.vlt.game.sdk.IGameService;
import com.vlt.game.sdk.vo.Bet;
import com.vlt.game.sdk.vo.GameLastPlay;
import com.vlt.game.sdk.vo.GameLoginResult;
import com.vlt.game.sdk.vo.GameResult;
import com.vlt.game.sdk.vo.RandomTuple;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.LoggerFactory;

public class GameHost {

    /** The platform's random numbers: each drawn from SecureRandom between min and max inclusive. */
    public static class RandomService implements IGameService {
        private final SecureRandom random = new SecureRandom();

        @Override
        public List<RandomTuple> random(int min, int max, int count) {
            List<RandomTuple> tuples = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                RandomTuple tuple = new RandomTuple();
                tuple.setNumber((long) (min + random.nextInt(max - min + 1)));
                tuples.add(tuple);
            }
            return tuples;
        }
    }

    public static boolean configure(IGameLogic logic) {
        return logic.configuration(new RandomService(), new HashMap<>(), LoggerFactory.getLogger(logic.getClass()));
    }

    /** The last play as the platform keeps it: the fields of the last result and its game data. */
    public static GameLastPlay lastPlay(GameResult last, String gameData) {
        GameLastPlay play = new GameLastPlay();
        play.setGameData(gameData);
        if (last != null) {
            play.setBetAmount(last.getBet().getAmount());
            play.setBets(last.getBet().getBets());
            play.setResultAmount(last.getBet().getResultAmount());
            play.setStatus(last.getBet().getStatus());
            play.setLevel(last.getLevel());
            play.setRound(last.getRound());
            play.setSpin(last.getSpin());
            play.setTransactionID(last.getTransactionID());
        }
        return play;
    }

    /** One play request as the platform hands it on: the typed line and the game data of the last answer. */
    public static Bet bet(String line, String lastGameData, int round) {
        JSONObject request = JSON.parseObject(line);
        Bet bet = new Bet();
        bet.setBets(request.getIntValue("bets"));
        bet.setAmount(bet.getBets() * request.getLongValue("betMoney"));
        bet.setLevel(1);
        bet.setRound(round);
        bet.setSpin(1);
        bet.setTransactionID("T" + round);
        bet.setRequestGameData(line);
        bet.setLastResponseGameData(lastGameData);
        return bet;
    }

    public static void main(String[] args) throws IOException {
        IGameLogic logic = new LuckyCardsLogic();
        configure(logic);
        GameLoginResult login = logic.initialize(null);
        System.out.println(JSON.toJSONString(login));
        String gameData = login.getGameData();
        GameResult last = null;
        int round = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            Object answer;
            try {
                if ("recover".equals(line)) {
                    answer = logic.initialize(lastPlay(last, gameData));
                } else if ("logout".equals(line)) {
                    answer = logic.logout(last, 0, 0);
                } else if ("expire".equals(line)) {
                    answer = logic.expiredHandler(lastPlay(last, gameData));
                } else {
                    answer = logic.play(bet(line, gameData, ++round));
                    if (answer != null) {
                        last = (GameResult) answer;
                        gameData = last.getGameData();
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                System.out.println("the plug-in failed on: " + line);
                continue;
            }
            System.out.println(answer == null ? "play returned nothing" : JSON.toJSONString(answer));
        }
    }
}
