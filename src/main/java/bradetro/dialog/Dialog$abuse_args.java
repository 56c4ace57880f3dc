/*
 * Holds the single argument of the dialog abuse call, an Abuse struct, and converts it to and from
 * Thrift protocols. read and write look up a factory by the protocol's scheme class and pass the
 * work to one of two nested schemes. The standard scheme writes tagged fields; the tuple scheme
 * writes a presence bitset followed by the value. The field counts as set exactly when it is
 * non-null, so presence checks, equality, ordering and both schemes rest on that null test. Java
 * serialization goes through the same write and read, using a compact protocol.
 */
package bradetro.dialog;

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

import bradetro.abuse.Abuse;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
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

public class Dialog$abuse_args
  implements TBase<Dialog$abuse_args, Dialog$abuse_args._Fields>, Serializable, Cloneable, Comparable<Dialog$abuse_args>
{
  /**
   * Wire descriptor for field id 1 with type 12, Thrift's struct type, used by the standard scheme
   * when writing.
   */
  public static final TField ABUSE_FIELD_DESC = new TField("abuse", (byte) 12, (short) 1);
  public static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
  public static final TStruct STRUCT_DESC = new TStruct("abuse_args");
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  public Abuse abuse;
  
  /**
   * Builds the scheme table and field metadata once, at class load. The metadata is registered
   * with FieldMetaData under this class so generic Thrift code can look it up.
   */
  static
  {
    Map<Class<? extends IScheme>, SchemeFactory> schemeMap = new HashMap<>();
    schemes = schemeMap;
    schemeMap.put(StandardScheme.class, new abuse_argsStandardSchemeFactory());
    schemeMap.put(TupleScheme.class, new abuse_argsTupleSchemeFactory());
    Map<_Fields, FieldMetaData> fieldMap = new EnumMap<>(_Fields.class);
    // Requirement type 3 is Thrift's default requirement, so validate does not reject a missing
    // abuse.
    fieldMap.put(_Fields.ABUSE, new FieldMetaData("abuse", (byte) 3, new StructMetaData((byte) 12, Abuse.class)));
    metaDataMap = Collections.unmodifiableMap(fieldMap);
    FieldMetaData.addStructMetaDataMap(Dialog$abuse_args.class, metaDataMap);
  }
  
  public Dialog$abuse_args setAbuse(Abuse abuse)
  {
    this.abuse = abuse;
    return this;
  }
  
  /**
   * Passing true changes nothing, because being set just means the field is non-null; the readers
   * call it after assigning the field.
   */
  public void setAbuseIsSet(boolean value)
  {
    if (!value) {
      this.abuse = null;
    }
  }
  
  /**
   * The abuse struct is copied too, so the copy shares nothing with this one.
   */
  public Dialog$abuse_args deepCopy()
  {
    return new Dialog$abuse_args().setAbuse(this.abuse == null ? null : this.abuse.deepCopy());
  }
  
  public void clear()
  {
    this.abuse = null;
  }
  
  /**
   * An id with no field gives null.
   */
  public _Fields fieldForId(int fieldId)
  {
    return fieldId == 1 ? _Fields.ABUSE : null;
  }
  
  public boolean isSet(_Fields field)
  {
    if (field == _Fields.ABUSE) {
      return isSetAbuse();
    }
    // Reached only for a null field argument, since ABUSE is the only enum constant.
    throw new IllegalStateException();
  }
  
  public Object getFieldValue(_Fields field)
  {
    if (field == _Fields.ABUSE) {
      return this.abuse;
    }
    throw new IllegalStateException();
  }
  
  public void setFieldValue(_Fields field, Object value)
  {
    // A null value clears the field, and a value that is not an Abuse throws ClassCastException.
    if (field == _Fields.ABUSE) {
      setAbuse((Abuse) value);
    }
  }
  
  public boolean equals(Object other)
  {
    return (other != null) && ((other instanceof Dialog$abuse_args)) && (equals((Dialog$abuse_args) other));
  }
  
  public boolean equals(Dialog$abuse_args other)
  {
    if (other == null) {
      return false;
    }
    boolean thisSet = isSetAbuse();
    boolean thatSet = other.isSetAbuse();
    // Two unset fields compare equal, and if only one is set they differ; otherwise the Abuse
    // structs decide.
    if ((thisSet) || (thatSet)) {
      if ((!thisSet) || (!thatSet)) {
        return false;
      }
      if (!this.abuse.equals(other.abuse)) {
        return false;
      }
    }
    return true;
  }
  
  public boolean isSetAbuse()
  {
    return this.abuse != null;
  }
  
  public int hashCode()
  {
    // Every instance hashes to 0, so any two equal objects share a hash code.
    return 0;
  }
  
  public int compareTo(Dialog$abuse_args other)
  {
    // Objects of different classes are ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    // Boolean ordering puts false first, so an args with no abuse sorts before one that has an
    // abuse.
    int cmp = Boolean.valueOf(isSetAbuse()).compareTo(Boolean.valueOf(other.isSetAbuse()));
    if (cmp != 0) {
      return cmp;
    }
    if (isSetAbuse()) {
      return TBaseHelper.compareTo(this.abuse, other.abuse);
    }
    return 0;
  }
  
  public void read(TProtocol protocol)
    throws TException
  {
    // protocol.getScheme() returns the StandardScheme or TupleScheme class, which selects the
    // matching factory; a new scheme object is made on every call.
    schemes.get(protocol.getScheme()).getScheme().read(protocol, this);
  }
  
  public void write(TProtocol protocol)
    throws TException
  {
    schemes.get(protocol.getScheme()).getScheme().write(protocol, this);
  }
  
  public String toString()
  {
    StringBuilder builder = new StringBuilder("abuse_args(");
    builder.append("abuse:");
    if (this.abuse == null) {
      builder.append("null");
    } else {
      builder.append(this.abuse);
    }
    builder.append(")");
    return builder.toString();
  }
  
  public void validate()
    throws TException
  {
    if (this.abuse != null) {
      this.abuse.validate();
    }
  }
  
  /**
   * Java serialization writes the Thrift compact encoding into the object stream. Any TException
   * is wrapped in an IOException, as the serialization hooks require.
   */
  private void writeObject(ObjectOutputStream stream)
    throws IOException
  {
    try
    {
      write(new TCompactProtocol(new TIOStreamTransport(stream)));
      return;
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
      return;
    }
    catch (TException e)
    {
      throw new IOException(e);
    }
  }
  
  public static enum _Fields
    implements TFieldIdEnum
  {
    ABUSE((short) 1, "abuse");
    
    /**
     * Filled once from all constants, so a field can be found by its Thrift name, here only
     * "abuse".
     */
    public static final Map<String, _Fields> byName = new HashMap<>();
    public final String _fieldName;
    public final short _thriftId;
    
    static
    {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
    
    private _Fields(short thriftId, String fieldName)
    {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }
    
    public String getFieldName()
    {
      return this._fieldName;
    }
    
    public short getThriftFieldId()
    {
      return this._thriftId;
    }
  }
  
  public static class abuse_argsStandardScheme
    extends StandardScheme<Dialog$abuse_args>
  {
    private abuse_argsStandardScheme() {}
    
    public void read(TProtocol protocol, Dialog$abuse_args args)
      throws TException
    {
      protocol.readStructBegin();
      for (;;)
      {
        TField field = protocol.readFieldBegin();
        // Type 0 is Thrift's stop marker; the struct is validated at that point, before read
        // returns.
        if (field.type == 0)
        {
          protocol.readStructEnd();
          args.validate();
          return;
        }
        switch (field.id)
        {
          // Unknown field ids are skipped rather than rejected, so extra fields from a sender are
          // ignored.
          default:
            TProtocolUtil.skip(protocol, field.type);
            break;
          case 1:
            // A field 1 holding anything other than a struct is skipped, and abuse keeps its
            // previous value.
            if (field.type == 12)
            {
              args.abuse = new Abuse();
              args.abuse.read(protocol);
              args.setAbuseIsSet(true);
            }
            else
            {
              TProtocolUtil.skip(protocol, field.type);
            }
            break;
        }
        protocol.readFieldEnd();
      }
    }
    
    public void write(TProtocol protocol, Dialog$abuse_args args)
      throws TException
    {
      // validate runs before any bytes are written, so an invalid Abuse fails without writing a
      // partial struct.
      args.validate();
      protocol.writeStructBegin(Dialog$abuse_args.STRUCT_DESC);
      // A null abuse is left out entirely, so a reader sees only the stop marker.
      if (args.abuse != null)
      {
        protocol.writeFieldBegin(Dialog$abuse_args.ABUSE_FIELD_DESC);
        args.abuse.write(protocol);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
  }
  
  public static class abuse_argsStandardSchemeFactory
    implements SchemeFactory
  {
    private abuse_argsStandardSchemeFactory() {}
    
    public abuse_argsStandardScheme getScheme()
    {
      return new abuse_argsStandardScheme();
    }
  }
  
  public static class abuse_argsTupleScheme
    extends TupleScheme<Dialog$abuse_args>
  {
    private abuse_argsTupleScheme() {}
    
    public void read(TProtocol protocol, Dialog$abuse_args args)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
      // One presence bit: bit 0 set means an Abuse follows. When the bit is clear nothing is read,
      // and abuse keeps whatever value it already had.
      if (tupleProtocol.readBitSet(1).get(0))
      {
        args.abuse = new Abuse();
        args.abuse.read(tupleProtocol);
        args.setAbuseIsSet(true);
      }
    }
    
    public void write(TProtocol protocol, Dialog$abuse_args args)
      throws TException
    {
      TTupleProtocol tupleProtocol = (TTupleProtocol) protocol;
      BitSet bitSet = new BitSet();
      if (args.isSetAbuse()) {
        bitSet.set(0);
      }
      // The bitset is written with width 1 before the value, in the order the tuple reader
      // expects.
      tupleProtocol.writeBitSet(bitSet, 1);
      if (args.isSetAbuse()) {
        args.abuse.write(tupleProtocol);
      }
    }
  }
  
  public static class abuse_argsTupleSchemeFactory
    implements SchemeFactory
  {
    private abuse_argsTupleSchemeFactory() {}
    
    public abuse_argsTupleScheme getScheme()
    {
      return new abuse_argsTupleScheme();
    }
  }
}
