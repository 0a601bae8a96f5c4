/*
 * Serves request fields from a plain map and captures results locally instead of sending them on:
 * the Recorder keeps the last accepted result and the last recorded key, tag and value. The
 * captured data can later be exported as maps into caller-supplied lists or replayed into a device
 * callback.
 */
package rpc;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channel.DeviceCallback;

public class MapRequest extends ForwardingRequest {
   final Recorder recorder = new Recorder();
   final Map<String, Object> data;
   /**
    * Returned directly as the completion state, so when true isCompleted reports true and
    * addRecord and addResult add nothing.
    */
   final boolean offline;

   public MapRequest(Map<String, Object> d, boolean o) {
      data = d;
      offline = o;
   }

   @Override
   public boolean isCompleted() {
      return offline;
   }

   /**
    * Unchecked cast: a value of the wrong type surfaces as ClassCastException where the caller
    * assigns the result, not here.
    */
   @Override
   public <T> T lookup(String s) {
      return (T) data.get(s);
   }

   @Override
   public boolean hasKey(String s) {
      return data.containsKey(s);
   }

   @Override
   public String getMethod() {
      return (String) data.get(DecryptString.decryptString("a4048d9a52fa5ef3015c8eb4875fc4ac"));
   }

   @Override
   public ResultSink target() {
      return recorder;
   }

   /**
    * Nests the recorder's key, tag and value in an inner map under a single outer key; all three
    * are null if record was never called.
    */
   public Map<String, Object> toRecordMap() {
      Map<String, Object> ret = new HashMap<>();
      Map<String, Object> rec = new HashMap<>();
      rec.put(DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"), recorder.key);
      rec.put(DecryptString.decryptString("58974029dbf580305c448bca74cc4c23"), recorder.tag);
      rec.put(DecryptString.decryptString("65596d1c7d5febf04794968b1407d21b"), recorder.value);
      ret.put(DecryptString.decryptString("371e14e5976050a354e3cc33dedf9ce9"), rec);
      return ret;
   }

   public Map<String, Object> toResultMap() {
      Map<String, Object> ret = new HashMap<>();
      ret.put(DecryptString.decryptString("bc9e0fec526340cc616eb6f5c613a542"), recorder.result);
      return ret;
   }

   /**
    * Passes the stored record on every call; if record was never called, all three arguments are
    * null.
    */
   public void replayTo(DeviceCallback.ResultCallback s) {
      s.record(recorder.key, recorder.tag, recorder.value);
   }

   /**
    * Both export methods add nothing while the request counts as completed, that is while offline
    * is true.
    */
   public void addRecord(List<Map<String, Object>> list) {
      if (!isCompleted()) list.add(toRecordMap());
   }

   public void addResult(List<Map<String, Object>> list) {
      if (!isCompleted()) list.add(toResultMap());
   }

   /**
    * Each record call overwrites the previous one, so only the latest entry survives to be
    * exported or replayed.
    */
   public class Recorder implements ResultSink {
      Object result;
      String key, tag;
      Object value;

      @Override
      public void accept(Object o) {
         this.result = o;
      }

      @Override
      public void record(String k, String t, Object v) {
         key = k;
         tag = t;
         value = v;
      }
   }
}
