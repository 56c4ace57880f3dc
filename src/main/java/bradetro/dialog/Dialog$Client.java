/*
 * Client stub that turns each dialog operation into a Thrift request and reply over one protocol.
 * Each operation X is a pair of methods. send_X fills an X_args struct and writes it with sendBase
 * under the method name. recv_X reads the reply into an X_result struct with receiveBase. Replies
 * that can carry a value are decoded the same way: a set success value is returned, otherwise a
 * declared error is rethrown, otherwise the call fails. A caller that uses send_X and recv_X
 * separately must run recv_X right after its own send_X, before any other call on this client.
 */
package bradetro.dialog;

import java.util.List;

import bradetro.abuse.Abuse;
import bradetro.dialog_state.DialogState;
import bradetro.message.TextMessage;
import bradetro.message.TypingMessage;
import bradetro.vote.VoteType;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TProtocol;

public class Dialog$Client
  extends TServiceClient
{
  /**
   * The same protocol is passed as both input and output, so replies are read from the object that
   * wrote the requests.
   */
  public Dialog$Client(TProtocol protocol)
  {
    super(protocol, protocol);
  }
  
  /**
   * A blocking round trip: the request is written, then recv_request waits for the reply.
   */
  public DialogState request(DialogAttributes attributes)
    throws ChatError, TException
  {
    send_request(attributes);
    return recv_request();
  }
  
  public void send_request(DialogAttributes attributes)
    throws TException
  {
    Dialog$request_args args = new Dialog$request_args();
    args.setAttributes(attributes);
    sendBase("request", args);
  }
  
  public DialogState recv_request()
    throws ChatError, TException
  {
    Dialog$request_result result = new Dialog$request_result();
    receiveBase(result, "request");
    // Success is checked before the error field, so a reply carrying both returns the state and
    // drops the error.
    if (result.isSetSuccess()) {
      return result.success;
    }
    if (result.error != null) {
      throw result.error;
    }
    // Neither a result nor an error arrived. Code 5 is Thrift's MISSING_RESULT, the same code each
    // value-returning recv_ method here uses.
    throw new TApplicationException(5, "request failed: unknown result");
  }
  
  public DialogState requestEmployee(String employee, DialogAttributes attributes)
    throws ChatError, TException
  {
    send_requestEmployee(employee, attributes);
    return recv_requestEmployee();
  }
  
  public void send_requestEmployee(String employee, DialogAttributes attributes)
    throws TException
  {
    Dialog$requestEmployee_args args = new Dialog$requestEmployee_args();
    args.setEmployee(employee);
    args.setAttributes(attributes);
    sendBase("requestEmployee", args);
  }
  
  public DialogState recv_requestEmployee()
    throws ChatError, TException
  {
    Dialog$requestEmployee_result result = new Dialog$requestEmployee_result();
    receiveBase(result, "requestEmployee");
    if (result.isSetSuccess()) {
      return result.success;
    }
    if (result.error != null) {
      throw result.error;
    }
    throw new TApplicationException(5, "requestEmployee failed: unknown result");
  }
  
  public DialogState requestDepartment(String department, DialogAttributes attributes)
    throws ChatError, TException
  {
    send_requestDepartment(department, attributes);
    return recv_requestDepartment();
  }
  
  public void send_requestDepartment(String department, DialogAttributes attributes)
    throws TException
  {
    Dialog$requestDepartment_args args = new Dialog$requestDepartment_args();
    args.setDepartment(department);
    args.setAttributes(attributes);
    sendBase("requestDepartment", args);
  }
  
  public DialogState recv_requestDepartment()
    throws ChatError, TException
  {
    Dialog$requestDepartment_result result = new Dialog$requestDepartment_result();
    receiveBase(result, "requestDepartment");
    if (result.isSetSuccess()) {
      return result.success;
    }
    if (result.error != null) {
      throw result.error;
    }
    throw new TApplicationException(5, "requestDepartment failed: unknown result");
  }
  
  public DialogState close()
    throws ChatError, TException
  {
    send_close();
    return recv_close();
  }
  
  /**
   * close and getState take no arguments, so their args structs are sent empty and only the method
   * name identifies the call.
   */
  public void send_close()
    throws TException
  {
    Dialog$close_args args = new Dialog$close_args();
    sendBase("close", args);
  }
  
  public DialogState recv_close()
    throws ChatError, TException
  {
    Dialog$close_result result = new Dialog$close_result();
    receiveBase(result, "close");
    if (result.isSetSuccess()) {
      return result.success;
    }
    if (result.error != null) {
      throw result.error;
    }
    throw new TApplicationException(5, "close failed: unknown result");
  }
  
  /**
   * vote, abuse, typing and confirmTextMessage return nothing, yet each still waits for a reply so
   * that a ChatError from the server reaches the caller.
   */
  public void vote(VoteType voteType)
    throws ChatError, TException
  {
    send_vote(voteType);
    recv_vote();
  }
  
  public void send_vote(VoteType voteType)
    throws TException
  {
    Dialog$vote_args args = new Dialog$vote_args();
    args.setVoteType(voteType);
    sendBase("vote", args);
  }
  
  /**
   * With no success field to check, a reply without an error counts as success and the method just
   * returns.
   */
  public void recv_vote()
    throws ChatError, TException
  {
    Dialog$vote_result result = new Dialog$vote_result();
    receiveBase(result, "vote");
    if (result.error != null) {
      throw result.error;
    }
  }
  
  public void abuse(Abuse abuse)
    throws ChatError, TException
  {
    send_abuse(abuse);
    recv_abuse();
  }
  
  public void send_abuse(Abuse abuse)
    throws TException
  {
    Dialog$abuse_args args = new Dialog$abuse_args();
    args.setAbuse(abuse);
    sendBase("abuse", args);
  }
  
  public void recv_abuse()
    throws ChatError, TException
  {
    Dialog$abuse_result result = new Dialog$abuse_result();
    receiveBase(result, "abuse");
    if (result.error != null) {
      throw result.error;
    }
  }
  
  public void typing(TypingMessage message, String token)
    throws ChatError, TException
  {
    send_typing(message, token);
    recv_typing();
  }
  
  public void send_typing(TypingMessage message, String token)
    throws TException
  {
    // Token and message go into one typing_args struct, so the server receives them as a single
    // request.
    Dialog$typing_args args = new Dialog$typing_args();
    args.setToken(token);
    args.setMessage(message);
    sendBase("typing", args);
  }
  
  public void recv_typing()
    throws ChatError, TException
  {
    Dialog$typing_result result = new Dialog$typing_result();
    receiveBase(result, "typing");
    if (result.error != null) {
      throw result.error;
    }
  }
  
  public TextMessage sendTextMessage(String text)
    throws ChatError, TException
  {
    send_sendTextMessage(text);
    return recv_sendTextMessage();
  }
  
  public void send_sendTextMessage(String text)
    throws TException
  {
    Dialog$sendTextMessage_args args = new Dialog$sendTextMessage_args();
    args.setText(text);
    sendBase("sendTextMessage", args);
  }
  
  public TextMessage recv_sendTextMessage()
    throws ChatError, TException
  {
    Dialog$sendTextMessage_result result = new Dialog$sendTextMessage_result();
    receiveBase(result, "sendTextMessage");
    // The returned TextMessage is taken from the reply's success field, not built from the text
    // argument.
    if (result.isSetSuccess()) {
      return result.success;
    }
    if (result.error != null) {
      throw result.error;
    }
    throw new TApplicationException(5, "sendTextMessage failed: unknown result");
  }
  
  public void confirmTextMessage(String message)
    throws ChatError, TException
  {
    send_confirmTextMessage(message);
    recv_confirmTextMessage();
  }
  
  public void send_confirmTextMessage(String message)
    throws TException
  {
    Dialog$confirmTextMessage_args args = new Dialog$confirmTextMessage_args();
    args.setMessage(message);
    sendBase("confirmTextMessage", args);
  }
  
  public void recv_confirmTextMessage()
    throws ChatError, TException
  {
    Dialog$confirmTextMessage_result result = new Dialog$confirmTextMessage_result();
    receiveBase(result, "confirmTextMessage");
    if (result.error != null) {
      throw result.error;
    }
  }
  
  /**
   * Both paging values are shorts, so int values must be cast, and anything above 32767 wraps:
   * (short) 40000 becomes -25536.
   */
  public List<TextMessage> messageHistory(short limit, short offset)
    throws ChatError, TException
  {
    send_messageHistory(limit, offset);
    return recv_messageHistory();
  }
  
  public void send_messageHistory(short limit, short offset)
    throws TException
  {
    Dialog$messageHistory_args args = new Dialog$messageHistory_args();
    args.setLimit(limit);
    args.setOffset(offset);
    sendBase("messageHistory", args);
  }
  
  public List<TextMessage> recv_messageHistory()
    throws ChatError, TException
  {
    Dialog$messageHistory_result result = new Dialog$messageHistory_result();
    receiveBase(result, "messageHistory");
    // Success is decided by isSetSuccess, not by the list's contents, so an empty list that is set
    // is returned as is.
    if (result.isSetSuccess()) {
      return result.success;
    }
    if (result.error != null) {
      throw result.error;
    }
    throw new TApplicationException(5, "messageHistory failed: unknown result");
  }
  
  public DialogState getState()
    throws ChatError, TException
  {
    send_getState();
    return recv_getState();
  }
  
  public void send_getState()
    throws TException
  {
    Dialog$getState_args args = new Dialog$getState_args();
    sendBase("getState", args);
  }
  
  public DialogState recv_getState()
    throws ChatError, TException
  {
    Dialog$getState_result result = new Dialog$getState_result();
    receiveBase(result, "getState");
    if (result.isSetSuccess()) {
      return result.success;
    }
    if (result.error != null) {
      throw result.error;
    }
    throw new TApplicationException(5, "getState failed: unknown result");
  }
  
  /**
   * This call declares bradetro.error.Error, not ChatError, so callers must catch that type
   * separately.
   */
  public String getFileUploadUrl()
    throws bradetro.error.Error, TException
  {
    send_getFileUploadUrl();
    return recv_getFileUploadUrl();
  }
  
  public void send_getFileUploadUrl()
    throws TException
  {
    Dialog$getFileUploadUrl_args args = new Dialog$getFileUploadUrl_args();
    sendBase("getFileUploadUrl", args);
  }
  
  public String recv_getFileUploadUrl()
    throws bradetro.error.Error, TException
  {
    Dialog$getFileUploadUrl_result result = new Dialog$getFileUploadUrl_result();
    receiveBase(result, "getFileUploadUrl");
    if (result.isSetSuccess()) {
      return result.success;
    }
    // Decoding follows the same order as the other calls; only the type of the rethrown error
    // differs.
    if (result.error != null) {
      throw result.error;
    }
    throw new TApplicationException(5, "getFileUploadUrl failed: unknown result");
  }
}
