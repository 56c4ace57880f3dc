/*
 * Blocking client for the queue service: each public call writes a named request struct through
 * sendBase, then reads the matching reply through receiveBase on the same protocol. The send_ half
 * fills an args object from the call's parameters, and the recv_ half fills a result object and
 * returns its success value. Because requests and replies share one protocol, each send_ must be
 * followed by its own recv_ before another request starts. Calls whose result carries no success
 * value return nothing, while the others throw when the reply holds none.
 */
package bradetro.queue_service;

import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TProtocol;

public class QueueService$Client extends TServiceClient {
    public QueueService$Client(TProtocol protocol) {
      // The one protocol serves as both input and output, so replies are read from the same
      // connection the requests go out on.
      super(protocol, protocol);
    }
    public SendMessageResponse sendMessage(String token, MessageAttributes attributes) throws TException {
      send_sendMessage(token, attributes);
      return recv_sendMessage();
    }
    
    public void send_sendMessage(String token, MessageAttributes attributes) throws TException {
      QueueService$sendMessage_args args = new QueueService$sendMessage_args();
      args.setToken(token);
      args.setAttributes(attributes);
      sendBase("sendMessage", args);
    }
    
    public SendMessageResponse recv_sendMessage() throws TException {
      QueueService$sendMessage_result result = new QueueService$sendMessage_result();
      receiveBase(result, "sendMessage");
      // A reply with no success value set ends in a TApplicationException with code 5 instead of a
      // null return.
      if (result.isSetSuccess())
      {
        return result.success;
      }
      throw new TApplicationException(5, "sendMessage failed: unknown result");
    }
    
    public void confirmMessage(String token, String messageId) throws TException {
      send_confirmMessage(token, messageId);
      recv_confirmMessage();
    }
    
    public void send_confirmMessage(String token, String messageId) throws TException {
      QueueService$confirmMessage_args args = new QueueService$confirmMessage_args();
      args.setToken(token);
      args.setMessageId(messageId);
      sendBase("confirmMessage", args);
    }
    
    public void recv_confirmMessage() throws TException {
      QueueService$confirmMessage_result result = new QueueService$confirmMessage_result();
      // Nothing is returned; the reply is read only so the stream stays in step and failures
      // reported by receiveBase reach the caller, since the result struct has no fields.
      receiveBase(result, "confirmMessage");
      return;
    }
    
    public List<Destination> getDestinations(String token) throws TException
    {
      send_getDestinations(token);
      return recv_getDestinations();
    }
    
    public void send_getDestinations(String token) throws TException {
      QueueService$getDestinations_args args = new QueueService$getDestinations_args();
      args.setToken(token);
      sendBase("getDestinations", args);
    }
    
    /**
     * The list read from the reply is returned as is, so an empty list comes back normally; only
     * an unset value throws.
     */
    public List<Destination> recv_getDestinations() throws TException {
      QueueService$getDestinations_result result = new QueueService$getDestinations_result();
      receiveBase(result, "getDestinations");
      if (result.isSetSuccess()) {
        return result.success;
      }
      throw new TApplicationException(5, "getDestinations failed: unknown result");
    }
    
    public DialogState getState(String token)
            throws TException
    {
      send_getState(token);
      return recv_getState();
    }
    
    public void send_getState(String token) throws TException
    {
      QueueService$getState_args args = new QueueService$getState_args();
      args.setToken(token);
      sendBase("getState", args);
    }
    
    public DialogState recv_getState() throws TException
    {
      QueueService$getState_result result = new QueueService$getState_result();
      receiveBase(result, "getState");
      if (result.isSetSuccess()) {
        return result.success;
      }
      throw new TApplicationException(5, "getState failed: unknown result");
    }
    
    public void setDestination(String token, Destination destination, DialogAttributes attributes) throws TException
    {
      send_setDestination(token, destination, attributes);
      recv_setDestination();
    }
    
    public void send_setDestination(String token, Destination destination, DialogAttributes attributes) throws TException
    {
      QueueService$setDestination_args args = new QueueService$setDestination_args();
      args.setToken(token);
      args.setDestination(destination);
      args.setAttributes(attributes);
      sendBase("setDestination", args);
    }
    
    public void recv_setDestination() throws TException
    {
      QueueService$setDestination_result result = new QueueService$setDestination_result();
      // The reply is consumed, but no value is taken from the result struct.
      receiveBase(result, "setDestination");
      return;
    }
    
    /**
     * The public name differs from the wire method: this call sends and receives the getHistory
     * request, passing offset and limit through unchanged.
     */
    public List<Message> getLastMessages(String token, long offset, long limit)
            throws TException
    {
      send_getHistory(token, offset, limit);
      return recv_getHistory();
    }
    
    public void send_getHistory(String token, long offset, long limit) throws TException
    {
      QueueService$getHistory_args args = new QueueService$getHistory_args();
      args.setToken(token);
      args.setOffset(offset);
      args.setLimit(limit);
      sendBase("getHistory", args);
    }
    
    public List<Message> recv_getHistory() throws TException
    {
      QueueService$getHistory_result result = new QueueService$getHistory_result();
      receiveBase(result, "getHistory");
      if (result.isSetSuccess()) {
        return result.success;
      }
      throw new TApplicationException(5, "getHistory failed: unknown result");
    }
  }
