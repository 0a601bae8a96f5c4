package rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channel.DeviceCallback;
import io.flutter.plugin.common.MethodCall;

/** The rules of rpc's requests, over the hidden argument keys. */
public class RequestTest {
   private static final String NAME = "428a9f310624a96d6a35062e2bb262fc";
   private static final String PARAMS = "6288467ebdcc3e33402c0a9fd0094ed7";
   private static final String NO_RESULT = "ce817e8fe39607f784bab4e84ff3a3c2";
   private static final String TRANSACTION = "e2372628174f366679d8da323f44f7e8";
   private static final String FINAL = "2e2694d7660299422272b4bbb142f066";
   private static final String ERROR = "371e14e5976050a354e3cc33dedf9ce9";
   private static final String CODE = "455fc00a9a877420f0625a54d1a63e25";
   private static final String MESSAGE = "58974029dbf580305c448bca74cc4c23";
   private static final String DETAILS = "65596d1c7d5febf04794968b1407d21b";
   private static final String RESULT = "bc9e0fec526340cc616eb6f5c613a542";

   private final List<Object> replies = new ArrayList<>();
   private final DeviceCallback.ResultCallback callback = new DeviceCallback.ResultCallback() {
      @Override
      public void onResult(boolean success) {
         replies.add(success);
      }

      @Override
      public void accept(Object o) {
         replies.add(o);
      }

      @Override
      public void record(String k, String t, Object v) {
         replies.add(List.of(k, t, v));
      }
   };

   private WrappedRequest call(Map<String, Object> arguments) {
      return new WrappedRequest(new MethodCall("m", arguments), callback);
   }

   @Test
   public void aCallsArgumentsDecideItsStateAndMessage() {
      Map<String, Object> arguments = new HashMap<>();
      arguments.put(TRANSACTION, null);
      arguments.put(FINAL, "yes");
      arguments.put(NO_RESULT, "true");
      arguments.put(NAME, "n");
      arguments.put(PARAMS, List.of(1));
      WrappedRequest request = call(arguments);
      assertTrue(request.isPending());
      assertNull(request.isFinal());
      assertFalse(request.isCompleted());
      assertEquals(Map.of(NAME, "n", PARAMS, List.of(1)), RequestSerializer.toMap(request));
      assertFalse(call(Map.of(TRANSACTION, 1)).isPending());
      assertFalse(call(Map.of()).isPending());
      assertTrue(call(Map.of(NO_RESULT, true)).isCompleted());

      request.record("c", "m", "d");
      assertEquals(List.of(List.of("c", "m", "d")), replies);
   }

   @Test
   public void aMapRequestKeepsItsLastResultsForTheBatchUnlessNoResultIsAsked() {
      MapRequest request = new MapRequest(Map.of(NO_RESULT, true), false);
      request.accept(1);
      request.accept(2);
      request.record("c", "m", "d");
      List<Map<String, Object>> results = new ArrayList<>();
      request.addResult(results);
      request.addRecord(results);
      assertEquals(List.of(Map.of(RESULT, 2), Map.of(ERROR, Map.of(CODE, "c", MESSAGE, "m", DETAILS, "d"))), results);
      request.replayTo(callback);
      assertEquals(List.of(List.of("c", "m", "d")), replies);

      MapRequest quiet = new MapRequest(Collections.emptyMap(), true);
      quiet.accept(1);
      quiet.addResult(results);
      quiet.addRecord(results);
      assertEquals(2, results.size());
   }
}
