/*
 * Represents the reply to a confirmMessage call, a Thrift struct with no fields at all. It still
 * supplies the full struct contract: read and write pick a standard or tuple scheme by the
 * protocol's scheme class, the standard scheme writes only a stop marker and reads past whatever
 * fields arrive, and the tuple scheme neither writes nor reads any bytes. Every instance equals,
 * hashes and compares like every other, and the client's recv_confirmMessage uses it only to
 * consume the reply.
 */
package bradetro.queue_service;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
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

public class QueueService$confirmMessage_result
        implements TBase<QueueService$confirmMessage_result, QueueService$confirmMessage_result._Fields>, Serializable, Cloneable, Comparable<QueueService$confirmMessage_result>
{
  public static final TStruct STRUCT_DESC = new TStruct("confirmMessage_result");
  public static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  
  static
  {
    schemes.put(StandardScheme.class, new confirmMessage_resultStandardSchemeFactory());
    schemes.put(TupleScheme.class, new confirmMessage_resultTupleSchemeFactory());
    
    // Left empty because the struct declares no fields; it is still registered so metadata lookups
    // for this class find a map.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(QueueService$confirmMessage_result.class, metaDataMap);
  }
  
  public QueueService$confirmMessage_result deepCopy()
  {
    // A fresh instance is a full copy, as there is no state to carry over.
    return new QueueService$confirmMessage_result();
  }
  
  /**
   * With no fields there is nothing to clear, look up, read or set.
   */
  public void clear() {}
  
  public _Fields fieldForId(int fieldId)
  {
    return null;
  }
  
  public boolean isSet(_Fields field)
  {
    // Throws for every argument, including null, the only value _Fields allows.
    throw new IllegalStateException();
  }
  
  public Object getFieldValue(_Fields field)
  {
    throw new IllegalStateException();
  }
  
  /**
   * Does nothing, so a caller's value is silently dropped.
   */
  public void setFieldValue(_Fields field, Object value) {}
  
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    if ((other instanceof QueueService$confirmMessage_result)) {
      return equals((QueueService$confirmMessage_result)other);
    }
    return false;
  }
  
  public boolean equals(QueueService$confirmMessage_result other)
  {
    // Any two non-null instances are equal, since there is no field to differ.
    return other != null;
  }
  
  public int hashCode()
  {
    // The constant hash matches equals, which treats all instances alike.
    return 0;
  }
  
  public int compareTo(QueueService$confirmMessage_result other)
  {
    // As in the args struct, a null argument throws at getClass; same-class objects always compare
    // as 0.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    return 0;
  }
  
  public void read(TProtocol protocol) throws TException
  {
    // A protocol whose scheme class is not one of the two registered keys gets null from the map,
    // and the getScheme call then throws a NullPointerException.
    schemes.get(protocol.getScheme()).getScheme().read(protocol, this);
  }
  
  public void write(TProtocol protocol) throws TException
  {
    schemes.get(protocol.getScheme()).getScheme().write(protocol, this);
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder("confirmMessage_result(");
    // Always yields "confirmMessage_result()".
    builder.append(")");
    return builder.toString();
  }
  
  public void validate() throws TException {}
  
  /**
   * Java serialization goes through the compact protocol; with no fields the stream gets only the
   * stop marker written by the standard scheme.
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
  
  public static class confirmMessage_resultStandardSchemeFactory
          implements SchemeFactory
  {
    private confirmMessage_resultStandardSchemeFactory() {}
    
    public confirmMessage_resultStandardScheme getScheme()
    {
      return new confirmMessage_resultStandardScheme();
    }
  }
  
  public static class confirmMessage_resultStandardScheme
          extends StandardScheme<QueueService$confirmMessage_result>
  {
    private confirmMessage_resultStandardScheme() {}
    
    public void read(TProtocol protocol, QueueService$confirmMessage_result result)
            throws TException
    {
      protocol.readStructBegin();
      for (;;)
      {
        TField field = protocol.readFieldBegin();
        // Type 0 is the stop marker; reading continues until it arrives, however many fields
        // precede it.
        if (field.type == 0) {
          break;
        }
        // The result has no fields, so every incoming field is skipped
        TProtocolUtil.skip(protocol, field.type);
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      
      result.validate();
    }
    
    public void write(TProtocol protocol, QueueService$confirmMessage_result result)
            throws TException
    {
      result.validate();
      
      protocol.writeStructBegin(QueueService$confirmMessage_result.STRUCT_DESC);
      // The output is only a stop marker, which the reader above treats as an empty struct.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }
  
  public static class confirmMessage_resultTupleSchemeFactory
          implements SchemeFactory
  {
    private confirmMessage_resultTupleSchemeFactory() {}
    
    public confirmMessage_resultTupleScheme getScheme()
    {
      return new confirmMessage_resultTupleScheme();
    }
  }
  
  public static class confirmMessage_resultTupleScheme
          extends TupleScheme<QueueService$confirmMessage_result>
  {
    private confirmMessage_resultTupleScheme() {}
    
    public void write(TProtocol protocol, QueueService$confirmMessage_result result)
            throws TException
    {
      // The cast only checks the protocol type; no bytes are written, so the tuple reader below
      // must read none either.
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
    }
    
    public void read(TProtocol protocol, QueueService$confirmMessage_result result)
            throws TException
    {
      // Reads nothing, matching the writer; a ClassCastException from the cast is the only
      // possible failure here.
      TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
    }
  }
  
  public static enum _Fields
          implements TFieldIdEnum
  {
    /**
     * Declares no constants, so byName stays empty and _fieldName and _thriftId are never
     * assigned.
     */
    ;
    
    public static final Map<String, _Fields> byName;
    public String _fieldName;
    public short _thriftId;
    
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
}
