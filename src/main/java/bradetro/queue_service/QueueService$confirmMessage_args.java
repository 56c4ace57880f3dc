/*
 * Holds the two string arguments of a confirmMessage request, a token and a message id, and turns
 * them into and out of Thrift wire formats. A field counts as set exactly when it is non-null, and
 * equality, ordering, copying and both serializers follow that rule. read and write look up a
 * scheme factory by the protocol's scheme class in the static schemes map: the standard scheme
 * writes tagged fields with ids 1 and 2, and the tuple scheme writes a two-bit presence mask
 * followed by the present values. Java serialization is routed through the compact protocol.
 */
package bradetro.queue_service;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class QueueService$confirmMessage_args
  implements TBase<QueueService$confirmMessage_args, QueueService$confirmMessage_args._Fields>, Serializable, Cloneable, Comparable<QueueService$confirmMessage_args>
{
  /**
   * Field descriptors: ids 1 and 2 and type code 11 must match what the standard reader checks, or
   * incoming values are skipped.
   */
  public static final TStruct STRUCT_DESC = new TStruct("confirmMessage_args");
  public static final TField MESSAGE_ID_FIELD_DESC = new TField("messageId", (byte)11, (short)2);
  public static final TField TOKEN_FIELD_DESC = new TField("token", (byte)11, (short)1);
  /**
   * Filled once in the static block below, keyed by scheme class so read and write can pick the
   * matching encoder for a protocol.
   */
  public static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  public String messageId;
  public String token;
  
  /**
   * Names the two fields by wire id and name; byName lets a field be found by its name string.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    TOKEN((short)1, "token"),
    MESSAGE_ID((short)2, "messageId");
    
    public static final Map<String, _Fields> byName;
    public final short _thriftId;
    public final String _fieldName;
    
    private _Fields(short thriftId, String fieldName)
    {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }
    
    public short getThriftFieldId()
    {
      return this._thriftId;
    }
    
    public String getFieldName()
    {
      return this._fieldName;
    }
    
    static
    {
      byName = new HashMap();
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
  }
  
  public boolean isSetToken()
  {
    return this.token != null;
  }
  
  /**
   * Passing true does nothing because set-state is derived from the field being non-null; only
   * false has an effect, clearing the token.
   */
  public void setTokenIsSet(boolean value)
  {
    if (!value) {
      this.token = null;
    }
  }
  
  static
  {
    schemes.put(StandardScheme.class, new confirmMessage_argsStandardSchemeFactory());
    schemes.put(TupleScheme.class, new confirmMessage_argsTupleSchemeFactory());

    // EnumMap iterates in enum order, so the metadata lists token before messageId; the map is
    // wrapped read-only and registered with FieldMetaData for this class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
    tmpMap.put(_Fields.TOKEN, new FieldMetaData("token", (byte)3, new FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.MESSAGE_ID, new FieldMetaData("messageId", (byte)3, new FieldValueMetaData((byte)11)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(QueueService$confirmMessage_args.class, metaDataMap);
  }
  
  public QueueService$confirmMessage_args setToken(String token)
  {
    this.token = token;
    return this;
  }
  
  public QueueService$confirmMessage_args setMessageId(String messageId)
  {
    this.messageId = messageId;
    return this;
  }
  
  public boolean isSetMessageId()
  {
    return this.messageId != null;
  }
  
  public void setMessageIdIsSet(boolean value)
  {
    if (!value) {
      this.messageId = null;
    }
  }
  
  /**
   * Strings are immutable, so sharing the same references gives a full copy; null fields stay null
   * and unset.
   */
  public QueueService$confirmMessage_args deepCopy()
  {
    return new QueueService$confirmMessage_args().setToken(this.token).setMessageId(this.messageId);
  }
  
  public void clear()
  {
    this.token = null;
    this.messageId = null;
  }
  
  /**
   * An id with no field gives null.
   */
  public _Fields fieldForId(int fieldId)
  {
    switch (fieldId)
    {
      case 1: 
        return _Fields.TOKEN;
      case 2: 
        return _Fields.MESSAGE_ID;
    }
    return null;
  }
  
  public boolean isSet(_Fields field)
  {
    switch (field)
    {
      case TOKEN: 
        return isSetToken();
      case MESSAGE_ID: 
        return isSetMessageId();
    }
    // Both constants are handled above, so this is reached only by a constant with no case.
    throw new IllegalStateException();
  }
  
  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
      case TOKEN: 
        return this.token;
      case MESSAGE_ID: 
        return this.messageId;
    }
    throw new IllegalStateException();
  }
  
  /**
   * A value that is not a String fails the cast; null clears the field, since set-state is
   * non-null.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
      case TOKEN: 
        setToken((String)value);
        break;
      case MESSAGE_ID: 
        setMessageId((String)value);
    }
  }
  
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    if ((other instanceof QueueService$confirmMessage_args)) {
      return equals((QueueService$confirmMessage_args)other);
    }
    return false;
  }
  
  public boolean equals(QueueService$confirmMessage_args other)
  {
    if (other == null) {
      return false;
    }
    // Fields unset on both sides count as equal; a field set on one side only makes the objects
    // unequal. For example, token "t" with no messageId differs from token "t" with messageId "m".
    if (this != other)
    {
      boolean thisIsSet = isSetToken();
      boolean otherIsSet = other.isSetToken();
      if ((thisIsSet) || (otherIsSet))
      {
        if (!thisIsSet || !otherIsSet) {
          return false;
        }
        if (!this.token.equals(other.token)) {
          return false;
        }
      }
      thisIsSet = isSetMessageId();
      otherIsSet = other.isSetMessageId();
      if ((thisIsSet) || (otherIsSet))
      {
        if (!thisIsSet || !otherIsSet) {
          return false;
        }
        if (!this.messageId.equals(other.messageId)) {
          return false;
        }
      }
    }
    return true;
  }
  
  public int hashCode()
  {
    // Every instance gets the same hash, which agrees with equals for any pair.
    return 0;
  }
  
  public int compareTo(QueueService$confirmMessage_args other)
  {
    // A null argument throws here via getClass; objects of different classes are ordered by class
    // name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int result = 0;
    

    // Unset sorts before set, since Boolean false compares below true; token decides first and
    // messageId only breaks ties. Example: tokens "a" and "b" return a negative value without
    // looking at the message ids.
    result = Boolean.valueOf(isSetToken()).compareTo(Boolean.valueOf(other.isSetToken()));
    if (result != 0) {
      return result;
    }
    if (isSetToken())
    {
      result = TBaseHelper.compareTo(this.token, other.token);
      if (result != 0) {
        return result;
      }
    }
    
    result = Boolean.valueOf(isSetMessageId()).compareTo(Boolean.valueOf(other.isSetMessageId()));
    if (result != 0) {
      return result;
    }
    if (isSetMessageId())
    {
      result = TBaseHelper.compareTo(this.messageId, other.messageId);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
  
  public void read(TProtocol protocol) throws TException
  {
    // Chooses the standard or tuple encoder from the protocol's scheme class; the schemes map has
    // entries for only those two keys.
    schemes.get(protocol.getScheme()).getScheme().read(protocol, this);
  }
  
  public void write(TProtocol protocol) throws TException
  {
    schemes.get(protocol.getScheme()).getScheme().write(protocol, this);
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder("confirmMessage_args(");
    builder.append("token:");
    if (this.token == null) {
      builder.append("null");
    } else {
      builder.append(this.token);
    }
    builder.append(", ");
    builder.append("messageId:");
    if (this.messageId == null) {
      builder.append("null");
    } else {
      builder.append(this.messageId);
    }
    builder.append(")");
    return builder.toString();
  }
  
  /**
   * No field is required, so no checks are made and this never throws.
   */
  public void validate() throws TException {}
  
  /**
   * Java serialization writes the fields in compact protocol form; a TException is wrapped in an
   * IOException because the method's signature allows only the latter.
   */
  private void writeObject(ObjectOutputStream stream)
    throws IOException
  {
    try
    {
      write(new TCompactProtocol(new TIOStreamTransport(stream)));
    }
    catch (TException e)
    {
      throw new IOException(e);
    }
  }
  
  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException
  {
    try
    {
      read(new TCompactProtocol(new TIOStreamTransport(stream)));
    }
    catch (TException e)
    {
      throw new IOException(e);
    }
  }
  
  public static class confirmMessage_argsStandardSchemeFactory
    implements SchemeFactory
  {
    private confirmMessage_argsStandardSchemeFactory() {}
    
    public confirmMessage_argsStandardScheme getScheme()
    {
      return new confirmMessage_argsStandardScheme();
    }
  }
  
  public static class confirmMessage_argsStandardScheme
    extends StandardScheme<QueueService$confirmMessage_args>
  {
    private confirmMessage_argsStandardScheme() {}
    
    public void read(TProtocol protocol, QueueService$confirmMessage_args args)
      throws TException
    {
      protocol.readStructBegin();
      for (;;)
      {
        TField field = protocol.readFieldBegin();
        // A field of type 0 is the stop marker written by writeFieldStop, which ends the struct.
        if (field.type == 0) {
          break;
        }
        // Unknown ids and known ids with an unexpected type are skipped rather than rejected, so
        // extra or changed fields from a peer do not break the read.
        switch (field.id)
        {
          case 1: 
            if (field.type == 11)
            {
              args.token = protocol.readString();
              // Has no effect with true; the non-null string just read already marks the token
              // set.
              args.setTokenIsSet(true);
            }
            else
            {
              TProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 2: 
            if (field.type == 11)
            {
              args.messageId = protocol.readString();
              args.setMessageIdIsSet(true);
            }
            else
            {
              TProtocolUtil.skip(protocol, field.type);
            }
            break;
          default: 
            TProtocolUtil.skip(protocol, field.type);
          }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      
      args.validate();
    }
    
    public void write(TProtocol protocol, QueueService$confirmMessage_args args)
      throws TException
    {
      args.validate();
      
      protocol.writeStructBegin(QueueService$confirmMessage_args.STRUCT_DESC);
      // Null fields are left out of the output entirely, so a reader sees them as unset; token
      // goes first as field 1.
      if (args.token != null)
      {
        protocol.writeFieldBegin(QueueService$confirmMessage_args.TOKEN_FIELD_DESC);
        protocol.writeString(args.token);
        protocol.writeFieldEnd();
      }
      if (args.messageId != null)
      {
        protocol.writeFieldBegin(QueueService$confirmMessage_args.MESSAGE_ID_FIELD_DESC);
        protocol.writeString(args.messageId);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }
  
  public static class confirmMessage_argsTupleSchemeFactory
    implements SchemeFactory
  {
    private confirmMessage_argsTupleSchemeFactory() {}
    
    public confirmMessage_argsTupleScheme getScheme()
    {
      return new confirmMessage_argsTupleScheme();
    }
  }
  
  public static class confirmMessage_argsTupleScheme
    extends TupleScheme<QueueService$confirmMessage_args>
  {
    private confirmMessage_argsTupleScheme() {}
    
    public void write(TProtocol protocol, QueueService$confirmMessage_args args)
      throws TException
    {
      // The cast fails with ClassCastException if the tuple scheme is used with a protocol other
      // than TTupleProtocol.
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      // Bit 0 marks token and bit 1 marks messageId; the mask is written with width 2, then only
      // the present strings follow in the same order. Example: with only messageId set, the mask
      // holds bit 1 and a single string follows.
      BitSet bitSet = new BitSet();
      if (args.isSetToken()) {
        bitSet.set(0);
      }
      if (args.isSetMessageId()) {
        bitSet.set(1);
      }
      tupleProtocol.writeBitSet(bitSet, 2);
      if (args.isSetToken()) {
        tupleProtocol.writeString(args.token);
      }
      if (args.isSetMessageId()) {
        tupleProtocol.writeString(args.messageId);
      }
    }
    
    public void read(TProtocol protocol, QueueService$confirmMessage_args args)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
      // Must mirror write exactly: width 2, then token before messageId, since tuple data carries
      // no field ids to realign on.
      BitSet bitSet = tupleProtocol.readBitSet(2);
      
      
      if (bitSet.get(0)) {
        args.token = tupleProtocol.readString();
        args.setTokenIsSet(true);
      }
      if (bitSet.get(1)) {
        args.messageId = tupleProtocol.readString();
        args.setMessageIdIsSet(true);
      }
    }
  }
}
