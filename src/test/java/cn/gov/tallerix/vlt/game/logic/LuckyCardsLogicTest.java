/*
 * Drives LuckyCardsLogic through the platform calls that GameHost imitates: initialize deals a
 * game or recovers one, play runs a base round, an extra-number round (betType 1) or a collect
 * (betType 2), and logout and expiredHandler close a play. Each play is handed the game data of
 * the previous answer, a JSON object whose cards, keys and stored game result the helpers decode
 * back, as protobuf bytes and as Base64 of a JSON array. Every test shares one logic instance,
 * whose random service is reset before each test and replaced through draws() where a test needs
 * fixed numbers. Game data comes either from initialize or is built by hand, as in fullCards.
 */
package cn.gov.tallerix.vlt.game.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.gov.tallerix.vlt.game.logic.luckyCards.config.RewardConfig;
import cn.gov.tallerix.vlt.game.logic.luckyCards.constant.Constants;
import cn.gov.tallerix.vlt.game.logic.luckyCards.logic.Logic;
import cn.gov.tallerix.vlt.game.logic.luckyCards.proto.GameProto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vlt.game.host.GameHost;
import com.vlt.game.sdk.vo.GameLastPlay;
import com.vlt.game.sdk.vo.GameLoginResult;
import com.vlt.game.sdk.vo.GameResult;
import com.vlt.game.sdk.vo.HandledPlayData;
import com.vlt.game.sdk.vo.RandomTuple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class LuckyCardsLogicTest {
    /**
     * Static, so every test and helper acts on the same plug-in and a service set by draws() stays
     * in place until the next reset.
     */
    private static final LuckyCardsLogic logic = new LuckyCardsLogic();

    /**
     * Runs before each test so that numbers fixed by draws() in one test never reach the next.
     */
    @BeforeEach
    void configure() {
        // The test expects configuration to report success.
        assertTrue(GameHost.configure(logic));
    }

    /** Hands the plug-in the given numbers as its draws, then the lowest number of each range. */
    private static void draws(Long... numbers) {
        // One iterator is shared by every call of the service below, so the numbers are used up in
        // order across all the draws of the plays that follow.
        Iterator<Long> next = Arrays.asList(numbers).iterator();
        logic.configuration((min, max, count) -> {
            RandomTuple tuple = new RandomTuple();
            // Once the given numbers run out, each call gives min, the lowest number of the range
            // asked for.
            tuple.setNumber(next.hasNext() ? next.next() : min);
            // Gives exactly one tuple per call, whatever count is asked for.
            return Collections.singletonList(tuple);
        }, new HashMap<>(), LoggerFactory.getLogger(LuckyCardsLogic.class));
    }

    private static List<Integer> keys(String gameData) {
        // The keys are stored as Base64 text of a JSON array, which is decoded and then parsed as
        // integers.
        String keys = JSON.parseObject(gameData).getString(Constants.JSON_KEY_NUMS);
        return JSON.parseArray(new String(Base64.getDecoder().decode(keys)), Integer.class);
    }

    private static List<GameProto.Card> cards(String gameData) throws Exception {
        // The cards are stored as the bytes of a GameProto.Cards message under JSON_KEY_CARDS.
        return GameProto.Cards.parseFrom(JSON.parseObject(gameData).getBytes(Constants.JSON_KEY_CARDS)).getCardsList();
    }

    private static GameProto.GameResult stored(GameResult result) throws Exception {
        // Reads the protobuf game result that the answer stores in its own game data.
        return GameProto.GameResult.parseFrom(JSON.parseObject(result.getGameData()).getBytes(Constants.JSON_KEY_GAMERESULT));
    }

    private static GameResult play(String request, String lastGameData) {
        // Always plays as round 1, so GameHost.bet gives every play transaction "T1" and an amount
        // of bets × betMoney from the request.
        return logic.play(GameHost.bet(request, lastGameData, 1));
    }

    /** Game data whose 50 cards all hold 9 of the keys 1 to 20, so that the jackpot card has 8 lines. */
    private static String fullCards() {
        GameProto.Cards.Builder cards = GameProto.Cards.newBuilder();
        List<Integer> keys = new ArrayList<>();
        for (int n = 1; n <= 20; n++) {
            keys.add(n);
        }
        for (int i = 0; i < 50; i++) {
            // Card i holds the keys from i % 10 + 1 to i % 10 + 9. For example, cards 0 and 10
            // hold 1 to 9, and card 9 holds 10 to 18, so every cell of every card is a key.
            cards.addCards(GameProto.Card.newBuilder().addAllNums(keys.subList(i % 10, i % 10 + 9)));
        }
        JSONObject json = new JSONObject();
        json.put(Constants.JSON_KEY_CARDS, cards.build().toByteArray());
        // keys.toString() gives a list written as "[1, 2, ...]", which parses back as a JSON
        // array.
        json.put(Constants.JSON_KEY_NUMS, Base64.getEncoder().encodeToString(keys.toString().getBytes()));
        return json.toJSONString();
    }

    private static GameResult bonusOffered() {
        GameResult base;
        do {
            // Each attempt deals a new game and plays 10 cards at 100. The loop ends only when a
            // round offers a bonus, so it may take several plays.
            base = play("{\"bets\":10,\"betMoney\":100,\"cardIdx\":[0,1,2,3,4,5,6,7,8,9]}", logic.initialize(null).getGameData());
        } while (base.getBet().getGameBonus() == 0);
        return base;
    }

    @Test
    void newGameDeals50CardsOf9NumbersAnd20Keys() throws Exception {
        // Both a null last play and one with no game data and no result fields are expected to
        // start a new game.
        for (GameLastPlay last : new GameLastPlay[] {null, GameHost.lastPlay(null, null)}) {
            GameLoginResult login = logic.initialize(last);
            assertFalse(login.isRecovery());
            List<Integer> keys = keys(login.getGameData());
            assertEquals(20, new HashSet<>(keys).size());
            assertTrue(keys.stream().allMatch(n -> n >= 1 && n <= 80));
            List<GameProto.Card> cards = cards(login.getGameData());
            assertEquals(50, cards.size());
            for (GameProto.Card card : cards) {
                assertEquals(9, new HashSet<>(card.getNumsList()).size());
                assertTrue(card.getNumsList().stream().allMatch(n -> n >= 1 && n <= 80));
            }
        }
    }

    @Test
    void recoveryHandsBackTheLastPlay() {
        GameResult result = play("{\"bets\":2,\"betMoney\":10,\"cardIdx\":[3]}", logic.initialize(null).getGameData());
        GameLastPlay last = GameHost.lastPlay(result, result.getGameData());
        GameLoginResult recovered = logic.initialize(last);
        assertTrue(recovered.isRecovery());
        // The whole JSON is compared, so the recovered answer must carry every field of the last
        // play unchanged except recovery.
        assertEquals(JSON.toJSONString(last).replace("\"recovery\":false", "\"recovery\":true"), JSON.toJSONString(recovered));
    }

    @Test
    void baseRoundPaysEachChosenCardItsMultiplierAndDrawsTheJackpotFrom50() throws Exception {
        for (long betMoney : new long[] {10, 100}) {
            // Two cards far from 0 to 9 or the ten cards 0 to 9, each on a dealt game and on
            // fullCards, at a betMoney under 50 and one over it.
            for (String cardIdx : new String[] {"[20,21]", "[0,1,2,3,4,5,6,7,8,9]"}) {
                for (String login : new String[] {logic.initialize(null).getGameData(), fullCards()}) {
                    int bets = JSON.parseArray(cardIdx).size();
                    GameResult result = play("{\"bets\":" + bets + ",\"betMoney\":" + betMoney + ",\"cardIdx\":" + cardIdx + "}", login);
                    GameProto.GameResult stored = stored(result);
                    GameProto.Jackpot jackpot = stored.getJackpot();
                    // The cash change is expected to be the whole stake, bets × betMoney.
                    assertEquals(bets * betMoney, result.getCashChange());
                    // Below 50 no jackpot is expected: status lose, idx -1 and no random tuples.
                    // At 100 the jackpot idx must lie between 0 and 9, whichever cards are played.
                    if (betMoney < 50) {
                        assertEquals(Constants.JACKPOT_STATUS_LOSE, jackpot.getStatus());
                        assertEquals(-1, jackpot.getIdx());
                        assertTrue(result.getTuples().isEmpty());
                    } else {
                        assertTrue(jackpot.getIdx() >= 0 && jackpot.getIdx() <= 9);
                        assertFalse(result.getTuples().isEmpty());
                    }
                    List<Integer> keys = keys(login);
                    List<GameProto.Card> cards = cards(login);
                    long sum = 0;
                    for (int i = 0; i < stored.getCardIdxCount(); i++) {
                        int lines = Logic.getRewardLineCount(cards.get(stored.getCardIdx(i)).getNumsList(), keys);
                        // A card pays its line count's multiplier times betMoney, cut to a long.
                        // With fullCards every card has 8 lines, so at betMoney 10 each card pays
                        // 100.0 × 10 = 1000.
                        long expected = (long) (RewardConfig.rewardMap.get(lines) * betMoney);
                        // A played card that won the jackpot pays the jackpot reward instead of
                        // its multiplier.
                        if (jackpot.getStatus() == Constants.JACKPOT_STATUS_WIN && jackpot.getIdx() == stored.getCardIdx(i)) {
                            expected = (long) jackpot.getJackpotReward();
                        }
                        assertEquals(expected, stored.getCardResult(i));
                        sum += expected;
                    }
                    // The card results together must equal gameBonus plus resultAmount; how they
                    // are split between the two is not fixed here.
                    assertEquals(sum, result.getBet().getGameBonus() + result.getBet().getResultAmount());
                }
            }
        }
        String login = logic.initialize(null).getGameData();
        // [1,1] repeats a card, [50] and [-1] lie outside 0 to 49, and [0,1] names two cards
        // against bets 1. Play is expected to return null for each.
        for (String cardIdx : new String[] {"[1,1]", "[50]", "[-1]", "[0,1]"}) {
            assertNull(play("{\"bets\":1,\"betMoney\":10,\"cardIdx\":" + cardIdx + "}", login));
        }
    }

    @Test
    void theJackpotIsKeptOnItsCardOrAbandonedAndDrawnAgain() throws Exception {
        // the jackpot lands on card 0 (8 lines) and the abandon draw 0 keeps it; a second abandon draw (999)
        // and a redraw to card 5 would take it away
        draws(0L, 0L, 999L, 5L, 0L);
        GameProto.GameResult stored = stored(play("{\"bets\":2,\"betMoney\":100,\"cardIdx\":[0,1]}", fullCards()));
        assertEquals(Constants.JACKPOT_STATUS_WIN, stored.getJackpot().getStatus());
        assertEquals(0, stored.getJackpot().getIdx());
        // 10000000 is JackpotConfig.maxMoney, as ConfigTest checks.
        assertEquals(10000000L, stored.getCardResult(0));

        // abandoned on card 0 (draw 999), the jackpot is drawn again and lands on card 5, which is not played
        draws(0L, 999L, 5L);
        stored = stored(play("{\"bets\":2,\"betMoney\":100,\"cardIdx\":[0,1]}", fullCards()));
        assertEquals(Constants.JACKPOT_STATUS_LOSE, stored.getJackpot().getStatus());
        assertEquals(5, stored.getJackpot().getIdx());
    }

    @Test
    void extraRoundAddsOneNewNumberAndTakesItsPriceFromTheBonus() throws Exception {
        GameResult base = bonusOffered();
        GameProto.GameResult before = stored(base);
        // The request holds only betType, so GameHost.bet reads bets as 0 and sets amount 0 × 0 =
        // 0.
        GameResult extra = play("{\"betType\":1}", base.getGameData());
        GameProto.GameResult after = stored(extra);
        assertEquals(21, after.getAwardNumsCount());
        // The first 20 numbers must come back unchanged and in order, with the new number last.
        assertEquals(before.getAwardNumsList(), after.getAwardNumsList().subList(0, 20));
        assertFalse(before.getAwardNumsList().contains(after.getAwardNums(20)));
        // The price is the one offered by the round before, not the one this round offers next.
        long price = before.getExtraGame().getAddNumMoney();
        long net = after.getRewardSum() - price;
        assertEquals(net, after.getNetReward());
        assertEquals(price, after.getExtraGame().getAddMoneySum());
        // While another number can still be bought, the net stays as bonus. Otherwise it is paid
        // out and the bonus drops to 0.
        if (after.getExtraGame().getCanAddNum()) {
            assertEquals(net, extra.getBet().getGameBonus());
            assertTrue(after.getExtraGame().getAddNumMoney() > 0);
        } else {
            assertEquals(net, extra.getBet().getResultAmount());
            assertEquals(0, extra.getBet().getGameBonus());
        }

        GameProto.GameResult.Builder full = before.toBuilder();
        // Adds the lowest numbers not yet out until 23 are out, skipping any already drawn. Play
        // is then expected to refuse another number and return null.
        for (int n = 1; full.getAwardNumsCount() < 23; n++) {
            if (!full.getAwardNumsList().contains(n)) {
                full.addAwardNums(n);
            }
        }
        JSONObject json = new JSONObject();
        json.put(Constants.JSON_KEY_GAMERESULT, full.build().toByteArray());
        assertNull(play("{\"betType\":1}", json.toJSONString()));

        // keys 1 to 20 out, the jackpot card has 5 lines and 21 completes its 8; every draw gives its lowest number
        GameProto.GameResult.Builder jackpotCard = GameProto.GameResult.newBuilder().addCardIdx(0).setBets(1).setBetMoney(100)
                .addCards(GameProto.Card.newBuilder().addAllNums(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 21)))
                .addCardResult(2000).setRewardSum(2000).setNetReward(2000)
                .setJackpot(GameProto.Jackpot.newBuilder().setStatus(Constants.JACKPOT_STATUS_LOSE).setJackpotReward(0).setPoolAmount(10000000.0).setIdx(0))
                .setExtraGame(GameProto.ExtraGame.newBuilder().setCanAddNum(true).setAddNumMoney(2000).setAddMoneySum(0));
        for (int n = 1; n <= 20; n++) {
            jackpotCard.addAwardNums(n);
        }
        json.put(Constants.JSON_KEY_GAMERESULT, jackpotCard.build().toByteArray());
        draws();
        GameResult won = play("{\"betType\":1}", json.toJSONString());
        assertEquals(Constants.JACKPOT_STATUS_WIN, stored(won).getJackpot().getStatus());
        assertEquals(10000000L, stored(won).getCardResult(0));
        // The jackpot reward less the 2000 price: 9998000 is expected as the paid amount.
        assertEquals(10000000L - 2000, won.getBet().getResultAmount());
    }

    @Test
    void collectingPaysTheNetPrizeLessTheJackpotReward() throws Exception {
        // One extra round is played first, so the collect works on a result that has netReward and
        // an extra game set.
        GameResult extra = play("{\"betType\":1}", bonusOffered().getGameData());
        GameProto.GameResult last = stored(extra);
        GameResult paid = play("{\"betType\":2}", extra.getGameData());
        // The collect pays netReward minus the jackpot reward cut to a long, and stores
        // BET_TYPE_GETREWARD as its bet type.
        assertEquals(last.getNetReward() - (long) last.getJackpot().getJackpotReward(), paid.getBet().getResultAmount());
        assertEquals(Constants.BET_TYPE_GETREWARD, stored(paid).getBetType());
    }

    @Test
    void logoutClearsTheGameDataAndCarriesTheBet() {
        GameResult result = play("{\"bets\":2,\"betMoney\":10,\"cardIdx\":[3]}", logic.initialize(null).getGameData());
        // Confirm code and logout type are both 0.
        GameLastPlay last = logic.logout(result, 0, 0);
        assertNull(last.getGameData());
        assertEquals(result.getBet().getAmount(), last.getBetAmount());
        assertEquals(result.getBet().getBets(), last.getBets());
        // The paid amount is expected to be 0 after logout, whatever the play won.
        assertEquals(0L, last.getResultAmount());
        assertEquals(result.getLevel(), last.getLevel());
        assertEquals(result.getRound(), last.getRound());
        assertEquals(result.getSpin(), last.getSpin());
        assertEquals(result.getTransactionID(), last.getTransactionID());
    }

    @Test
    void expiredPlayAnswersItsTransactionWithResult0() {
        // A last play with only a transaction id set; the logic must answer from that id alone.
        GameLastPlay last = new GameLastPlay();
        last.setTransactionID("T7");
        HandledPlayData data = logic.expiredHandler(last);
        assertEquals("T7", data.getTransactionID());
        assertEquals(0L, data.getResultAmount());
    }
}
