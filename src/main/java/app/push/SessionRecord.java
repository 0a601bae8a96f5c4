package app.push;

import com.decryptstringmanager.DecryptString;

/**
 * Mutable holder for one push message's state. Nothing is validated, and fields default to 0 or
 * null.
 */
public class SessionRecord {
  private int type;
  private long timestamp;
  private String messageId;
  private int notifyType;
  private int notifyId;
  private int category;
  private String alias;
  private int flags;
  /**
   * No ordering between sendTime, receiveTime and expireTime is enforced here.
   */
  private long sendTime;
  private long receiveTime;
  private long expireTime;
  private int retryCount;
  /**
   * status and retryCount are plain ints with no range checks.
   */
  private int status;

  public SessionRecord() {
  }

  public int getType() {
    return this.type;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public String getMessageId() {
    return this.messageId;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public int getNotifyType() {
    return this.notifyType;
  }

  public long getSendTime() {
    return this.sendTime;
  }

  public String getAlias() {
    return this.alias;
  }

  public void setNotifyType(int notifyType) {
    this.notifyType = notifyType;
  }

  public void setSendTime(long sendTime) {
    this.sendTime = sendTime;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public int getNotifyId() {
    return this.notifyId;
  }

  public long getReceiveTime() {
    return this.receiveTime;
  }

  public void setNotifyId(int notifyId) {
    this.notifyId = notifyId;
  }

  public void setReceiveTime(long receiveTime) {
    this.receiveTime = receiveTime;
  }

  public int getCategory() {
    return this.category;
  }

  public long getExpireTime() {
    return this.expireTime;
  }

  public void setCategory(int category) {
    this.category = category;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(DecryptString.decryptString("f3153d8e7cc24b909dec959a304b9b98168c734dcd166c9f4d6c29de8781b116")).append(this.type).
            append(DecryptString.decryptString("5ce0c7ba3be449a2da68ccea79346bdf")).append(this.messageId).append('\'').
            append(DecryptString.decryptString("12d6d8cc207c9db4c03bb1a496bc24fd")).append(this.notifyType).
            append(DecryptString.decryptString("b66ba7ae60f4303d6958ad7665d2c44a")).append(this.notifyId).
            append(DecryptString.decryptString("34526211c75db21bc89a3c2e5b8543b9")).append(this.timestamp).
            append(DecryptString.decryptString("eb9ec01e61c57d6b8d0c3a56c3c0fb8b")).append(this.category).
            append(DecryptString.decryptString("367a88ad2e0d34d0320d9b0d714f20bc")).append(this.alias).append('\'').
            append(DecryptString.decryptString("dccac9668ae5f592c90b8bedf4bf3a2dd9c0a80d75d40405fc0748503728d987")).append(this.flags).
            append(DecryptString.decryptString("f4822299270edf2befe665b3b28a2980")).append(this.sendTime).
            append(DecryptString.decryptString("5608e02c2cfe0729b256622e2117d98c1bfa7e0a8ac00a4dcfe5477b011329dd")).append(this.receiveTime).
            append(DecryptString.decryptString("e16030f2e26aad5698ffeb89cf8d146002a4346179118627e36e11587c0316ad")).append(this.expireTime).
            append(DecryptString.decryptString("a1609dc40f914deeb7e58849bbd50c2b")).append(this.retryCount).
            append(DecryptString.decryptString("7a50df48cd755e4b246bdfbdf9359b03")).append(this.status).append('}');
    return sb.toString();
  }

  public int getFlags() {
    return this.flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
