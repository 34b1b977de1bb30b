/*
 * Runs a card game for the host behind IGameLogic: initialize draws a set of winning numbers and a
 * batch of cards and hands both to the client in the game data, and play scores the cards the
 * player picked against those numbers. Each play call reads the previous response's game data to
 * pick its mode: data holding the numbers key starts a base round, while data holding a serialized
 * game result continues a bonus phase where the player buys one extra number at a time or
 * collects. Card rewards come from counting fully covered lines, and one card per round can win a
 * fixed jackpot. Random draws go through the game service, and draws made during play are
 * collected into the result's tuples.
 */
package cn.gov.tallerix.vlt.game.logic;

import cn.gov.tallerix.vlt.game.logic.luckyCards.config.JackpotConfig;
import cn.gov.tallerix.vlt.game.logic.luckyCards.config.RewardConfig;
import cn.gov.tallerix.vlt.game.logic.luckyCards.constant.Constants;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.Card;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.Cards;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.ExtraGame;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.Jackpot;
import cn.gov.tallerix.vlt.game.logic.luckyCards.proto.GameProto;
import cn.gov.tallerix.vlt.game.logic.luckyCards.proto.ObjectToProto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.vlt.game.sdk.IGameLogic;
import com.vlt.game.sdk.IGameService;
import com.vlt.game.sdk.vo.Bet;
import com.vlt.game.sdk.vo.BetResult;
import com.vlt.game.sdk.vo.GameConfig;
import com.vlt.game.sdk.vo.GameLastPlay;
import com.vlt.game.sdk.vo.GameLoginResult;
import com.vlt.game.sdk.vo.GameResult;
import com.vlt.game.sdk.vo.HandledPlayData;
import com.vlt.game.sdk.vo.JackpotResult;
import com.vlt.game.sdk.vo.RandomTuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class LuckyCardsLogic implements IGameLogic {
    /**
     * Static, so the service and logger set by configuration are shared by every instance;
     * configuration must run before any other method, since they all log or draw through these.
     */
    private static IGameService gameService;
    private static Logger logger;

    @Override
    public GameLoginResult initialize(GameLastPlay gameLastPlay) {
        // Without previous game data a new deal is created; otherwise the stored play is handed
        // back unchanged with the recovery flag set, so the client resumes where it stopped.
        logger.info("game initialize:");
        GameLoginResult result = new GameLoginResult();
        String lastGameData = "";
        if(gameLastPlay != null){
            lastGameData =  gameLastPlay.getGameData();
        }
        logger.info("lastGameData:"+lastGameData);

        //create new gamedata
        if(StringUtils.isEmpty(lastGameData)){
            // Special numbers are drawn first because getCards builds each card by placing some of
            // them on chosen positions and filling the rest from the remaining numbers.
            List<Integer> specialNums = getSpecialNums();
            Cards cards = new Cards();
            cards.setCards(getCards(specialNums));
            //convert cards to protobuf
            GameProto.Cards pbCards = (GameProto.Cards) ObjectToProto.javaBeanToProtoBean(cards,GameProto.Cards.newBuilder());

            JSONObject json= new JSONObject();
            // The card protobuf bytes go straight into the JSON object; play reads them back with
            // getBytes under the same key, so both sides must keep the same key and encoding.
            json.put(Constants.JSON_KEY_CARDS, pbCards.toByteArray());
            //convert specialNums to base64String
            Base64.Encoder encoder = Base64.getEncoder();
            // The list's toString form, e.g. "[3, 17, 42]", is Base64 encoded; play decodes it and
            // parses it back as a JSON array of integers, which works because that text is also
            // valid JSON.
            String base64 = encoder.encodeToString(specialNums.toString().getBytes());
            json.put(Constants.JSON_KEY_NUMS, base64);

            result.setGameData(json.toJSONString());
        } else {
            result.setRecovery(true);
            result.setBetAmount(gameLastPlay.getBetAmount());
            result.setBets(gameLastPlay.getBets());
            result.setGameData(lastGameData);
            result.setLevel(gameLastPlay.getLevel());
            result.setResultAmount(gameLastPlay.getResultAmount());
            result.setRound(gameLastPlay.getRound());
            result.setSpin(gameLastPlay.getSpin());
            result.setStatus(gameLastPlay.getStatus());
            result.setTransactionID(gameLastPlay.getTransactionID());
        }
        return result;

    }

    /**
     * Closes a session by turning the final game result into a last-play record with no game data,
     * a zero result amount and recovery off, so a later initialize takes the new-deal path.
     */
    @Override
    public GameLastPlay logout(GameResult gameResult, int pConfirmCode, int pLogoutType) {
        logger.info("game logout:");
        logger.info("gameData:"+gameResult.getGameData());
        GameLastPlay lastPlay = new GameLastPlay();
        lastPlay.setBetAmount(gameResult.getBet().getAmount());
        lastPlay.setBets(gameResult.getBet().getBets());
        lastPlay.setGameData(null);
        lastPlay.setLevel(gameResult.getLevel());
        lastPlay.setRecovery(false);
        lastPlay.setStatus(gameResult.getBet().getStatus());
        lastPlay.setResultAmount(0l);
        lastPlay.setRound(gameResult.getRound());
        lastPlay.setSpin(gameResult.getSpin());
        lastPlay.setTransactionID(gameResult.getTransactionID());
        
        return lastPlay;
    }

    @Override
    public void onEvent(String eventName, String eventData) {

    }

    /**
     * Only stores the host service and logger in the static fields and reports success; the
     * supplied game config map is not read here.
     */
    @Override
    public boolean configuration(IGameService iGameService, Map<Integer, GameConfig> gameConfig, Logger logger) {
        this.gameService = iGameService;
        this.logger = logger;
        return true;
    }

    /**
     * Settles an expired play with a zero result amount under the same transaction id.
     */
    @Override
    public HandledPlayData expiredHandler(GameLastPlay gameLastPlay) {
        HandledPlayData data = new HandledPlayData();
        data.setTransactionID(gameLastPlay.getTransactionID());
        data.setResultAmount(0l);

        return data;
    }

    /**
     * Plays one step. A base round scores the requested cards and either pays at once or opens a
     * bonus phase; a bonus step either collects the pending net reward or buys one more number and
     * rescores. Invalid input returns null instead of a result.
     */
    @Override
    public GameResult play(Bet bet) {
        GameResult result = new GameResult();
        result.setLevel(bet.getLevel());
        result.setRound(bet.getRound());
        result.setSpin(bet.getSpin());
        result.setTransactionID(bet.getTransactionID());

        //random result
        List<RandomTuple> tuples = new ArrayList<>();

        JackpotResult jackpotResult = new JackpotResult();
        result.setJackpot(jackpotResult);

        BetResult betResult = new BetResult();
        betResult.setAmount(bet.getAmount());
        betResult.setBets(bet.getBets());
        result.setBet(betResult);

        // Both payloads must be JSON: the request carries the player's choices and the last
        // response carries the state saved by initialize or by the previous play.
        String lastResponseGameData = bet.getLastResponseGameData();
        String requestGameData      = bet.getRequestGameData();
        JSONObject requestJson      = JSON.parseObject(requestGameData);
        JSONObject lastResponseJson = JSON.parseObject(lastResponseGameData);
        cn.gov.tallerix.vlt.game.logic.luckyCards.entity.GameResult luckyGameResult = new cn.gov.tallerix.vlt.game.logic.luckyCards.entity.GameResult();

        // The numbers key only exists in data written by initialize, so its absence means the last
        // response was a game result from an earlier play and this is a bonus step.
        if(!lastResponseJson.containsKey(Constants.JSON_KEY_NUMS)){

            //slot feture mode
            try {
                // The stored protobuf is printed as JSON and mapped onto the entity class, so
                // field names in the proto and the entity must match for the state to survive the
                // round trip.
                GameProto.GameResult lastPbGameResult =  GameProto.GameResult.parseFrom(lastResponseJson.getBytes(Constants.JSON_KEY_GAMERESULT));
                cn.gov.tallerix.vlt.game.logic.luckyCards.entity.GameResult lastGameResult = JSON.toJavaObject(JSON.parseObject(JsonFormat.printToString(lastPbGameResult)), cn.gov.tallerix.vlt.game.logic.luckyCards.entity.GameResult.class);

                //pay the expected return
                int betType = requestJson.getIntValue(Constants.JSON_KEY_BETTYPE);
                // Collecting ends the bonus phase: the last result is stored again with the
                // collect bet type and nothing new is drawn.
                if(betType == Constants.BET_TYPE_GETREWARD){
                    JSONObject json= new JSONObject();
                    lastGameResult.setBetType(Constants.BET_TYPE_GETREWARD);

                    GameProto.GameResult pbGameResult = (GameProto.GameResult) ObjectToProto.javaBeanToProtoBean(lastGameResult,GameProto.GameResult.newBuilder());
                    json.put(Constants.JSON_KEY_GAMERESULT, pbGameResult.toByteArray());

                    result.setGameData(json.toJSONString());
                    result.setTuples(tuples);
                    betResult.setGameBonus(0l);
                    // The jackpot reward is subtracted from the net reward, so the paid amount
                    // here excludes the jackpot part even when the jackpot card was won.
                    betResult.setResultAmount(lastGameResult.getNetReward() - lastGameResult.getJackpot().getJackpotReward().longValue());
                    return result;
                }


                //continue add one bet
                List<Integer> awardNums = lastGameResult.getAwardNums();
                // No more numbers can be bought once 23 have been drawn; the request is rejected
                // with null.
                if(awardNums.size() >= 23){
                    return null;
                }
                int bets = lastGameResult.getBets();
                long betMoney = lastGameResult.getBetMoney();
                List<List<Integer>> cards = new ArrayList<List<Integer>>();
                List<Card> cardList = lastGameResult.getCards();
                List<Integer> cardIdx = lastGameResult.getCardIdx();

                for(Card card: cardList){
                    cards.add(card.getNums());
                }

                Jackpot jackpot = lastGameResult.getJackpot();

                //add extra_num and other rewards
                Long betMoneyForExtraNum = getBetMoneyForExtraNum(cards, cardIdx, awardNums, betMoney, lastGameResult.getRewardSum(), jackpot);
                // The extra number is chosen against the previous state: the previous reward sum
                // decides which numbers would raise the reward, and the previous net reward is the
                // limit that shapes how likely such numbers are.
                Integer extraNum = getExtraNum(cards, cardIdx, awardNums, betMoney, lastGameResult.getRewardSum(), lastGameResult.getNetReward(), betMoneyForExtraNum, jackpot, tuples);
                // The new number joins the drawn list before rescoring, so every card below is
                // scored with it included.
                awardNums.add(extraNum);

                // calculate rewards
                List<Long> rewards = new ArrayList<Long>();
                Long totalRewards = 0l;
                // Each card is rescored from scratch; only the jackpot card can pay the jackpot
                // instead of its line reward.
                for(int i=0; i<cards.size(); i++){
                    Long reward =  getReward(cards.get(i), awardNums, betMoney);
                    // The jackpot card is found by locating the jackpot's card index in the chosen
                    // indices; an index of -1 or one not chosen matches no card.
                    if(cardIdx.indexOf(jackpot.getIdx()) == i){
                        if(jackpot.getStatus().intValue() == Constants.JACKPOT_STATUS_WIN){
                            reward = jackpot.getJackpotReward().longValue();
                        } else {
                            List<Integer> accumulateCard = cards.get(i);
                            int rewardLineCnt = getRewardLineCount(accumulateCard, awardNums);
                            // A jackpot card that now has all eight lines wins the fixed jackpot
                            // unless isAbandon decides otherwise; a jackpot already won keeps
                            // paying its stored reward.
                            if(rewardLineCnt == 8){
                                //check abandon
                                if(!isAbandon(jackpot.getPoolAmount(), tuples)){
                                    jackpot.setJackpotReward(10000000.0);
                                    jackpot.setStatus(Constants.JACKPOT_STATUS_WIN);
                                    reward = jackpot.getJackpotReward().longValue();
                                }
                            }
                        }
                    }
                    rewards.add(reward);

                    totalRewards += reward;

                }
                //设置下一轮bonus游戏信息
                ExtraGame extraGame = new ExtraGame();

                // The bonus state carries the running list and sum of prices already paid, plus
                // the price of the number just bought.
                ExtraGame lastExtraGame = lastGameResult.getExtraGame();
                List<Long> addMoneys = null;
                if(lastExtraGame.getAddMoneys() == null){
                    addMoneys = new ArrayList<>();
                } else {
                    addMoneys = lastExtraGame.getAddMoneys();
                }
                Long addMoneySum =  lastExtraGame.getAddMoneySum();
                // Net reward is the whole reward minus every price paid, including the current
                // one. Example: rewards 500, earlier prices summing to 120 and a current price of
                // 80 give 300.
                Long netReward = totalRewards-addMoneySum-lastExtraGame.getAddNumMoney();

                // The price of the next number is recomputed from the new state, with the new
                // total reward as the baseline.
                betMoneyForExtraNum = getBetMoneyForExtraNum(cards, cardIdx, awardNums, betMoney, totalRewards, jackpot);
                // The phase ends when another number is not worth buying, when 23 numbers are
                // drawn or when nothing is left to pay; the net reward is then paid as the result
                // amount.
                if(betMoneyForExtraNum <= 0 || awardNums.size() == 23 || netReward <= 0){
                    //extra 游戏结束, 所有bonus拿走
                    extraGame.setCanAddNum(false);
                    extraGame.setAddNumMoney(0l);

                    betResult.setGameBonus(0l);
                    betResult.setResultAmount(netReward);
                } else {
                    //bonus游戏
                    if(betMoneyForExtraNum > netReward){
                        // The price is capped at the net reward. Example: a computed price of 350
                        // against a net reward of 300 is cut to 300, so a purchase cannot cost
                        // more than what is at stake.
                        betMoneyForExtraNum = netReward;
                    }
                    extraGame.setCanAddNum(true);
                    extraGame.setAddNumMoney(betMoneyForExtraNum);

                    betResult.setGameBonus(netReward);
                    betResult.setResultAmount(0l);
                }

                // The price just paid is appended to the history only now, after the net reward
                // above already took it into account through the current price.
                addMoneys.add(lastExtraGame.getAddNumMoney());
                extraGame.setAddMoneys(addMoneys);
                addMoneySum += lastExtraGame.getAddNumMoney();
                extraGame.setAddMoneySum(addMoneySum);


                luckyGameResult.setNetReward(netReward);
                luckyGameResult.setAwardNums(awardNums);
                luckyGameResult.setBetMoney(betMoney);
                luckyGameResult.setBets(bets);
                luckyGameResult.setCardIdx(cardIdx);
                luckyGameResult.setCards(cards);
                luckyGameResult.setCardResult(rewards);
                luckyGameResult.setExtraGame(extraGame);
                luckyGameResult.setJackpot(jackpot);
                luckyGameResult.setRewardSum(totalRewards);

                // A bonus step moves no cash; the stake was counted when the base round ran.
                result.setCashChange(0l);

            } catch (InvalidProtocolBufferException e) {
                logger.error(e.getMessage(), e);
                return null;
            }
        } else {
            //base game mode
            //generate base game winning numbers.
            String nums = lastResponseJson.getString(Constants.JSON_KEY_NUMS);
            Base64.Decoder decoder = Base64.getDecoder();
            // Decodes the Base64 text stored by initialize back into the list of winning numbers.
            List<Integer> awardNums = JSONArray.parseArray(new String(decoder.decode(nums)), Integer.class);


            int bets = requestJson.getIntValue(Constants.JSON_KEY_BETS);
            long betMoney = requestJson.getLongValue(Constants.JSON_KEY_BETMONEY);
            //the played cards are taken from the cards generated at initialize
            Cards generatedCards;
            try {
                // The cards come from the deal stored at initialize, not from the request, so the
                // client only sends which indices to play.
                GameProto.Cards pbCards = GameProto.Cards.parseFrom(lastResponseJson.getBytes(Constants.JSON_KEY_CARDS));
                generatedCards = JSON.toJavaObject(JSON.parseObject(JsonFormat.printToString(pbCards)), Cards.class);
            } catch (InvalidProtocolBufferException e) {
                logger.error(e.getMessage(), e);
                return null;
            }
            List<Card> generatedCardList = generatedCards.getCards();
            List<Integer> cardIdx = requestJson.getJSONArray(Constants.JSON_KEY_CARDIDX).toJavaList(Integer.class);
            List<List<Integer>> cards = new ArrayList<List<Integer>>();
            Set<Integer> selectedIdx = new HashSet<Integer>();
            // A request may play at most as many cards as it pays bets for.
            if(cardIdx.size() > bets){
                return null;
            }
            for(Integer idx: cardIdx){
                // Each index must be present, inside the generated list and not repeated; the Set
                // add fails on a duplicate, so any bad index rejects the whole request.
                if(idx == null || generatedCardList == null || idx < 0 || idx >= generatedCardList.size() || !selectedIdx.add(idx)){
                    return null;
                }
                cards.add(generatedCardList.get(idx).getNums());
            }

            // The jackpot starts lost with index -1, which matches no chosen card, so without a
            // jackpot draw every card is scored by lines alone.
            Jackpot jackpot = new Jackpot();
            jackpot.setStatus(Constants.JACKPOT_STATUS_LOSE);
            jackpot.setJackpotReward(0.0);
            jackpot.setIdx(-1);
            jackpot.setPoolAmount(getAccumulate());
            //try calculate jackpot
            if(betMoney>=50){
                // Only a bet of at least 50 draws a jackpot card; getJackpot records its draws in
                // the tuples.
                getJackpot(jackpot, cards, cardIdx, awardNums, tuples);
            }
            //calculate rewards
            List<Long> rewards = new ArrayList<Long>();
            Long totalRewards = 0l;
            for(int i=0; i<cards.size(); i++){
                Long reward = null;
                // Only a won jackpot on the chosen card pays the jackpot reward; otherwise the
                // card gets its line reward.
                if(jackpot.getStatus().intValue() == Constants.JACKPOT_STATUS_WIN && cardIdx.indexOf(jackpot.getIdx()) == i){
                    reward = jackpot.getJackpotReward().longValue();
                } else {
                    reward = getReward(cards.get(i), awardNums, betMoney);
                }
                rewards.add(reward);
                totalRewards += reward;
            }


            //calculate bets for getting extra num in bouns.
            Long betMoneyForExtraNum = getBetMoneyForExtraNum(cards, cardIdx, awardNums, betMoney, totalRewards, jackpot);
            // The total reward is the cap on the price of an extra number, and a zero total means
            // there is no bonus phase.
            Long limit = totalRewards;

            ExtraGame extraGame = new ExtraGame();
            // If an extra number is worth nothing on average or nothing was won, the reward is
            // paid now; otherwise it is held as a pending bonus and the first price is offered.
            if(betMoneyForExtraNum <= 0 || limit == 0){
                extraGame.setCanAddNum(false);
                extraGame.setAddNumMoney(0l);

                betResult.setResultAmount(totalRewards);
                betResult.setGameBonus(0l);

            } else {
                if(betMoneyForExtraNum > limit){
                    betMoneyForExtraNum = limit;
                }
                extraGame.setCanAddNum(true);
                extraGame.setAddNumMoney(betMoneyForExtraNum);

                betResult.setResultAmount(0l);
                betResult.setGameBonus(totalRewards);

            }
            // A base round starts the bonus phase with no price history.
            extraGame.setAddMoneySum(0l);
            extraGame.setAddMoneys(null);

            luckyGameResult.setNetReward(totalRewards);
            luckyGameResult.setAwardNums(awardNums);
            luckyGameResult.setBetMoney(betMoney);
            luckyGameResult.setBets(bets);
            luckyGameResult.setCardIdx(cardIdx);
            luckyGameResult.setCards(cards);
            luckyGameResult.setCardResult(rewards);
            luckyGameResult.setExtraGame(extraGame);
            luckyGameResult.setJackpot(jackpot);
            luckyGameResult.setRewardSum(totalRewards);

            //勾兑
            result.setCashChange(bets * betMoney);
        }


        // Both modes finish here: the result entity is converted to protobuf bytes and stored
        // under the result key, which the next play call reads back.
        JSONObject json= new JSONObject();
        GameProto.GameResult pbGameResult = (GameProto.GameResult) ObjectToProto.javaBeanToProtoBean(luckyGameResult,GameProto.GameResult.newBuilder());
        json.put(Constants.JSON_KEY_GAMERESULT, pbGameResult.toByteArray());

        result.setGameData(json.toJSONString());
        result.setTuples(tuples);

        return result;
    }

    /**
     * 生成特殊数字
     * @return
     */
    public List<Integer> getSpecialNums(){
        // Draws until the list holds the required count of distinct numbers from 1 to the maximum,
        // redrawing repeats; the loop only ends if that count does not exceed the maximum. These
        // draws are not recorded in any tuples.
        List<Integer> specialNums = new ArrayList<Integer>();
        while(specialNums.size() < Constants.SPECIAL_AMOUNT){
            int randomNum = getRandomNum(1, Constants.MAX_NUM, null);

            if(!specialNums.contains(randomNum)){
                specialNums.add(randomNum);
            }
        }
        return specialNums;
    }

    /**
     * 随机出现卡片类型的权重
     * @param percent
     * @return
     */
    public List<Integer> getWeight(List<Double> percent) {

        // Turns percentages into integer weights: all are scaled by ten to the largest number of
        // decimals found, and a first weight for the remaining share up to 100 is added. Example:
        // [12.5, 0.25] gives two decimals, a factor of 100 and weights [8725, 1250, 25].
        BigDecimal bsum = new BigDecimal("0.0");
        int decimals = 0;
        for (int i = 0; i < percent.size(); i++) {
            String percentString = new BigDecimal(percent.get(i).toString()).toString();
            if (percentString.length() - percentString.indexOf(".") - 1 > decimals) {
                decimals = percentString.length() - percentString.indexOf(".") - 1;
            }

            BigDecimal b = new BigDecimal(percentString);
            bsum = bsum.add(b);

        }
        // The leftover share becomes index 0, so each configured percentage ends up one position
        // later in the returned list.
        Double noPercent = new BigDecimal(100).subtract(bsum).doubleValue();

        List<Integer> weight = new ArrayList<Integer>();
        // Ten to the power of the largest decimal count, so every scaled percentage becomes a
        // whole number.
        int multiple = 1;
        for (int i = 0; i < decimals; i++) {
            multiple *= 10;
        }
        //增加不中的运算
        weight.add(new BigDecimal(noPercent.toString()).multiply(new BigDecimal(multiple)).intValue());
        for (int i = 0; i < percent.size(); i++) {
            //将权重转换为整数
            //增加中奖的运算
            weight.add(new BigDecimal(percent.get(i).toString()).multiply(new BigDecimal(multiple)).intValue());
        }
        //当weight[i]=0时，则该中奖项永远不会命中
        return weight;
    }

    /* 使用累加算法
     * 随机获取权重集合的索引
     *
     * */
    public int randomWeight(List<Integer> weight, List<RandomTuple> tuples){
        //获取权重相加总值
        //添加 index=0的空项
        List<Integer> weightTmp = new ArrayList<Integer>(weight.size() + 1);
        // Prefix sums with a leading zero: weights [70, 30] give [0, 70, 100]. A draw from 0 to 99
        // is matched from the top, so 0 to 69 picks index 0 and 70 to 99 picks index 1.
        weightTmp.add(0);
        Integer sum = 0;
        for (Integer d : weight) {
            sum += d;
            weightTmp.add(sum);
        }

        //随机获取一个值
        int rand = getRandomNum(0, sum-1, tuples);

        //根据随机数获取对应的索引值
        int index = 0;
        // A zero weight makes two equal bounds, so its index is never chosen. The total must be
        // positive for the draw range to be valid.
        for(int i= weightTmp.size() - 1; i > 0; i--){
            if(rand >= weightTmp.get(i)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 生成中奖卡
     * @param specialNums
     * @return
     */
    public List<Card> getCards(List<Integer> specialNums){

        // Weights from the configured percentages select a card type; index 0 is the leftover
        // share, so the group map must hold an entry for index 0 and for each configured
        // percentage.
        List<Double> percents = RewardConfig.percents;
        List<Integer> weights = getWeight(percents);
        List<Integer> generalNums = new ArrayList<Integer>();
        // The general pool holds every number up to the maximum that is not special, so filler
        // positions can never add a special number.
        for(int i = 1; i <= Constants.MAX_NUM; i++){
            if(!specialNums.contains(i)){
                generalNums.add(i);
            }
        }
        List<Card> cards = new ArrayList<Card>();
        // Each card picks a type by weight, then one position rule from that type's group, and
        // these draws are not recorded in tuples.
        for(int i=0; i<Constants.CARD_AMOUNT; i++){
            int randomIndex = randomWeight(weights, null);

            //the certain type of winning numbers are shuffled
            List<List<Integer>> randomRewardGroup = Constants.groupMap.get(randomIndex);
            //get a random reward card from winning number types
            List<Integer> cardRule = randomRewardGroup.get(getRandomNum(0, randomRewardGroup.size()-1, null));

            //Generate card randomly according to the card rule
            Card card = new Card();
            // Each card has nine positions: positions listed in the rule get a distinct special
            // number and the rest get distinct general numbers.
            for(int j=0; j<9; j++){
                if(cardRule.contains(j)){
                    Integer specialNum = specialNums.get(getRandomNum(0, specialNums.size()-1, null));
                    // Redraws until the number is new on this card; this only ends if the rule
                    // needs no more positions than there are special numbers.
                    while(card.getNums().contains(specialNum)){
                        specialNum = specialNums.get(getRandomNum(0, specialNums.size()-1, null));
                    }
                    card.getNums().add(specialNum);
                } else{
                    Integer generalNum = generalNums.get(getRandomNum(0, generalNums.size()-1, null));
                    while(card.getNums().contains(generalNum)){
                        generalNum = generalNums.get(getRandomNum(0, generalNums.size()-1, null));
                    }
                   card.getNums().add(generalNum);
                }
            }
            cards.add(card);
        }
        return cards;
    }


    /**
     * Computes the total reward cards would pay for a given drawn set, used to test hypothetical
     * extra numbers. A jackpot already won keeps its reward; otherwise a chosen jackpot card with
     * all eight lines is counted at the fixed jackpot without an abandon check.
     */
    public Long getRewards(List<List<Integer>> cards, List<Integer> cardIdx, List<Integer> specialNums, Long betMoney, Jackpot jackpot){
        //apply jackpot if hit
        Integer jackpotIdx = jackpot.getIdx();
        Double jackpotReward = 0.0;
        Integer jackpotStatus = 0;
        if(jackpot.getStatus().intValue() == Constants.JACKPOT_STATUS_WIN){
            jackpotReward = jackpot.getJackpotReward();
            jackpotStatus = Constants.JACKPOT_STATUS_WIN;
        } else if(jackpotIdx >= 0 && cardIdx.indexOf(jackpotIdx) >= 0){
            List<Integer> accumulateCard = cards.get(cardIdx.indexOf(jackpotIdx));
            Integer rewardLineCnt = getRewardLineCount(accumulateCard, specialNums);
            if(rewardLineCnt==8){
                jackpotReward = 10000000.0;
                jackpotStatus = Constants.JACKPOT_STATUS_WIN;
            } else {
                jackpotStatus = Constants.JACKPOT_STATUS_LOSE;
            }
        } else {
            jackpotStatus = Constants.JACKPOT_STATUS_LOSE;
        }

        //get total rewards in the game
        BigDecimal rewards = new BigDecimal("0.0");
        for(int i=0; i<cards.size(); i++){
            Long reward = 0l;
            if(jackpotStatus.intValue() == Constants.JACKPOT_STATUS_WIN && i==cardIdx.indexOf(jackpotIdx)){
                reward = jackpotReward.longValue();
            } else {
                reward = getReward(cards.get(i), specialNums, betMoney);
            }
            rewards = rewards.add(new BigDecimal(reward.longValue()));
        }
        return rewards.longValue();
    }


    /**
     * Collects the card positions whose numbers are drawn, then counts how many position groups in
     * the line table are fully covered.
     */
    public Integer getRewardLineCount(List<Integer> card, List<Integer> specialNums){
        List<Integer> index = new ArrayList<Integer>();
        for(int i=0; i<card.size(); i++){
            if(specialNums.contains(card.get(i))){
                index.add(i);
            }
        }
        int lineCnt=0;
        for(int i=0; i<Constants.LINES.size(); i++){
            if(index.containsAll(Constants.LINES.get(i))){
                lineCnt++;
            }
        }
        return lineCnt;
    }

    /**
     * Looks up the multiplier for the card's line count and multiplies by the bet; the map needs
     * an entry for every count that can occur. The fraction is dropped, so 1.5 times 7 pays 10.
     */
    public Long getReward(List<Integer> card, List<Integer> specialNums, Long betMoney){
        Integer lineCnt = getRewardLineCount(card, specialNums);

        Map<Integer, Double> rewardMap = RewardConfig.rewardMap;

        return new BigDecimal(rewardMap.get(lineCnt).toString()).multiply(new BigDecimal(betMoney.longValue())).longValue();
    }

    /**
     * Returns the expected gain of one more number: for each undrawn number, the reward with it
     * added minus the given total, averaged over all undrawn numbers and rounded half up. Example:
     * four undrawn numbers gaining 0, 0, 100 and 50 give 150 / 4 = 37.5, rounded to 38.
     */
    public Long getBetMoneyForExtraNum(List<List<Integer>> cards, List<Integer> cardIdx, List<Integer> specialNums, Long betMoney, Long totalReward, Jackpot jackpot){
        BigDecimal remainderSum = new BigDecimal("0.0");
        for(int i = 1; i<= Constants.MAX_NUM; i++){
            if(!specialNums.contains(i)){
                List<Integer> newSpecialNums = new ArrayList<Integer>();
                newSpecialNums.addAll(specialNums);
                newSpecialNums.add(i);
                Long rewards =  getRewards(cards, cardIdx, newSpecialNums, betMoney, jackpot);
                remainderSum = remainderSum.add(new BigDecimal(rewards.toString()).subtract(new BigDecimal(totalReward.toString())));
            }
        }
        // The result can be zero or negative, which the callers treat as no bonus purchase.
        return remainderSum.divide(new BigDecimal(Constants.MAX_NUM - specialNums.size()), 0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
     * Picks the next bonus number. Undrawn numbers that would raise the reward above the given
     * reward form one group; those on no card or adding nothing form the other. One group is
     * chosen by weight, then one member uniformly, all recorded in the tuples.
     */
    public Integer getExtraNum(List<List<Integer>> cards, List<Integer> cardIdx, List<Integer> specialNums, Long betMoney, Long reward, Long limit, Long extraMoney, Jackpot jackpot, List<RandomTuple> tuples){
        Set<Integer> cardNums = new HashSet<Integer>();
        for(List<Integer> card : cards){
            for(Integer num : card){
                cardNums.add(num);
            }
        }
        List<Integer> noRewardNums = new ArrayList<Integer>();
        List<Integer> rewardNums = new ArrayList<Integer>();
        // Numbers on no chosen card go straight to the no-reward group without being scored.
        for(int i=1; i<Constants.MAX_NUM+1; i++){
            if(!specialNums.contains(i)){
                if(!cardNums.contains(i)){
                    noRewardNums.add(i);
                } else {
                    List<Integer> newSpecialNums =new ArrayList<Integer>();
                    newSpecialNums.addAll(specialNums);
                    newSpecialNums.add(i);
                    Long newReward = getRewards(cards, cardIdx, newSpecialNums, betMoney, jackpot);
                    // A number counts as rewarding only if the total strictly grows; an equal
                    // total puts it in the no-reward group.
                    if(newReward.compareTo(reward)>0){
                        rewardNums.add(i);
                    }else {
                        noRewardNums.add(i);
                    }
                }
            }
        }

        List<Integer> weightList = new ArrayList<Integer>();
        // When the price does not exceed the limit, or every number rewards, the group weights are
        // just their sizes, so each undrawn number is equally likely.
        if(extraMoney<=limit || noRewardNums.isEmpty()){
            weightList.add(rewardNums.size());
            weightList.add(noRewardNums.size());
        } else {
            // Otherwise each no-reward number is weighted relative to a rewarding one. Example:
            // price 300 over limit 200 gives 1.50; with 20 undrawn, 4 rewarding and 16 not, (1.50
            // * 20 - 4) / 16 = 1.63, so weights become [400, 16 * 163 = 2608].
            BigDecimal quotient = new BigDecimal(extraMoney.toString()).divide(new BigDecimal(limit.toString()), 2, BigDecimal.ROUND_HALF_UP);
            Double weight = quotient.multiply(new BigDecimal(Constants.MAX_NUM - specialNums.size()))
                    .subtract(new BigDecimal(rewardNums.size())).divide(new BigDecimal(noRewardNums.size()), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            weightList.add(100 * rewardNums.size());
            weightList.add(noRewardNums.size() * (int)(weight * 100.0));
        }
        Integer extraNum = null;
        int idx = randomWeight(weightList, tuples);
        // Index 0 is the rewarding group; it is only chosen when its weight is positive, so an
        // empty list there is never indexed.
        if(idx == 0){
            extraNum = rewardNums.get(getRandomNum(0, rewardNums.size()-1, tuples));
        } else {
            extraNum = noRewardNums.get(getRandomNum(0, noRewardNums.size()-1, tuples));
        }
        return extraNum;
    }

    /**
     * Draws whether a jackpot win is dropped: the configured percentage is turned into weights
     * [rest, percentage], and index 1 means abandon. Example: 30 gives [70, 30], a 30 in 100
     * chance. This applies only while the pool is below the configured amount times 100.
     */
    public boolean isAbandon(Double accumulate, List<RandomTuple> tuples){
        //check abandon
        Double abandonMoney = new BigDecimal(JackpotConfig.abandonMoney.toString()).multiply(new BigDecimal(100)).doubleValue();
        Double abandonPercent = JackpotConfig.abandonPercent;
        List<Double> list  = new ArrayList<>();
        list.add(abandonPercent);
        List<Integer> weight = getWeight(list);

        // At or above the threshold no draw is made and the win always stands.
        if(accumulate<abandonMoney){
            if(randomWeight(weight, tuples) == 1){
                return true;
            }
        }
        return false;
    }

    /**
     * The pool amount given to each new base round's jackpot.
     */
    public static Double getAccumulate(){
        return 10000000.0;
    }


    // draws one number from the game service and records it in tuples when given
    private int getRandomNum(int min, int max, List<RandomTuple> tuples){
        // Call sites pass bounds such as 0 and size-1 and use the result as an index, so they rely
        // on both bounds being reachable. Only the first returned tuple is used.
        List<RandomTuple> randomNums = gameService.random(min, max, 1);
        if(tuples != null){
            tuples.add(randomNums.get(0));
        }
        return randomNums.get(0).getNumber().intValue();
    }

    /**
     * Draws a card index from 0 to 9 and, if it is one of the chosen cards, checks it for all
     * eight lines. The index is stored even when it matches no chosen card.
     */
    private void getJackpot(Jackpot jackpot, List<List<Integer>> cards, List<Integer> cardIdx, List<Integer> awardNums, List<RandomTuple> tuples){

        Integer idx = null;
        Integer rewardLineCnt = null;
        jackpot.setJackpotReward(0.0);
        jackpot.setStatus(Constants.JACKPOT_STATUS_LOSE);
        do{
            // Each draw is recorded, so the tuples hold every redraw as well as the final index.
            idx = getRandomNum(0, 9, tuples);
            rewardLineCnt = 0;
            for(int i=0; i<cardIdx.size(); i++){
                // Finds the chosen card with the drawn index; cards holds the same order as
                // cardIdx, so i addresses that card.
                if(cardIdx.get(i) == idx){
                    List<Integer> accumulateCard = cards.get(i);
                    rewardLineCnt = getRewardLineCount(accumulateCard, awardNums);
                    if(rewardLineCnt==8){
                        //check abandon
                        if(!isAbandon(jackpot.getPoolAmount(), tuples)){
                            jackpot.setJackpotReward(10000000.0);
                            jackpot.setStatus(Constants.JACKPOT_STATUS_WIN);
                        }
                    }
                    break;
                }
            }
        } while(rewardLineCnt==8 && jackpot.getStatus().intValue() != Constants.JACKPOT_STATUS_WIN);
        jackpot.setIdx(idx);
    }
}
