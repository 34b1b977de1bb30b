/*
 * Checks that ObjectToProto.javaBeanToProtoBean copies entity fields onto a protobuf builder by
 * name. The first test round-trips a GameResult: to the builder, to bytes, to JSON through
 * JsonFormat and back to the entity. The JSON before and after must match, so every set field,
 * including zeros, false and list order, must survive. The second test shows a field whose name
 * holds an underscore filling the repeated protobuf field of the same name.
 */
package cn.gov.tallerix.vlt.game.logic.luckyCards.proto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.gov.tallerix.vlt.game.logic.luckyCards.constant.Constants;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.ExtraGame;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.GameResult;
import cn.gov.tallerix.vlt.game.logic.luckyCards.entity.Jackpot;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.googlecode.protobuf.format.JsonFormat;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectToProtoTest {

	@Test
	void everySetFieldOfAGameResultZerosIncludedSurvivesTheBytes() throws Exception {
		Jackpot jackpot = new Jackpot();
		jackpot.setStatus(Constants.JACKPOT_STATUS_LOSE);
		jackpot.setJackpotReward(0.0);
		jackpot.setPoolAmount(10000000.0);
		jackpot.setIdx(-1);
		ExtraGame extraGame = new ExtraGame();
		extraGame.setCanAddNum(false);
		extraGame.setAddNumMoney(0L);
		extraGame.setAddMoneySum(0L);
		extraGame.setAddMoneys(Arrays.asList(0L, 120L));
		GameResult result = new GameResult();
		// The numbers are not sorted, so any reordering on the way through would make the JSON
		// differ.
		result.setAwardNums(Arrays.asList(7, 1, 80));
		result.setCardResult(Arrays.asList(0L, 600L));
		result.setRewardSum(600L);
		result.setNetReward(0L);
		result.setJackpot(jackpot);
		result.setCards(Arrays.asList(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), Arrays.asList(9, 8, 7, 6, 5, 4, 3, 2, 1)));
		result.setExtraGame(extraGame);
		result.setBets(1);
		result.setBetMoney(100L);
		result.setCardIdx(Arrays.asList(4, 0));
		result.setBetType(Constants.BET_TYPE_GETREWARD);

		byte[] bytes = ((GameProto.GameResult) ObjectToProto.javaBeanToProtoBean(result, GameProto.GameResult.newBuilder())).toByteArray();
		GameResult back = JSON.toJavaObject(JSON.parseObject(JsonFormat.printToString(GameProto.GameResult.parseFrom(bytes))), GameResult.class);
		// Comparing fastjson output checks every field at once, including the nested jackpot and
		// extra game.
		assertEquals(JSON.toJSONString(result), JSON.toJSONString(back));
	}

	static class Dependencies {
		/**
		 * The field name is the protobuf field name public_dependency, so no accessor naming is
		 * involved.
		 */
		List<Integer> public_dependency = Arrays.asList(2, 0);
	}

	@Test
	void aRepeatedFieldNamedWithAnUnderscoreIsCopied() {
		FileDescriptorProto file = (FileDescriptorProto) ObjectToProto.javaBeanToProtoBean(new Dependencies(), FileDescriptorProto.newBuilder());
		// The values must arrive in their order, 2 then 0.
		assertEquals(Arrays.asList(2, 0), file.getPublicDependencyList());
	}
}
