/*
 * Holds the single argument of an updateDialogState call, a DialogState struct, and encodes and
 * decodes it over Thrift protocols. read and write look up a scheme factory in the static schemes
 * map by the protocol's scheme class and hand the object to that scheme. The standard scheme
 * writes a header for each set field and reads until the stop field, skipping unknown ids and
 * mismatched types. The tuple scheme writes a one-bit presence set and then the struct. A null
 * dialogState means unset everywhere, and isSet, equals, compareTo and both schemes rely on that.
 */
package bradetro.visitor_notification;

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

public class VisitorNotification$updateDialogState_args
        implements TBase<VisitorNotification$updateDialogState_args, VisitorNotification$updateDialogState_args._Fields>,
        Serializable, Cloneable, Comparable<VisitorNotification$updateDialogState_args> {
    /**
     * Struct name passed to writeStructBegin by the standard scheme.
     */
    public static final TStruct STRUCT_DESC;
    /**
     * Field id 1 here must match fieldForId, the _Fields constant and the case 1 branch in the
     * standard read, or a written field would be skipped on reading.
     */
    public static final TField DIALOG_STATE_FIELD_DESC;
    /**
     * Keyed by scheme class, so read and write can only dispatch for StandardScheme and
     * TupleScheme protocols.
     */
    public static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * No separate isset flag is kept: presence is exactly whether this reference is non-null.
     */
    public DialogState dialogState;

    static {
        STRUCT_DESC = new TStruct("updateDialogState_args");
        DIALOG_STATE_FIELD_DESC = new TField("dialogState", (byte) 12, (short)1);
        schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
        schemes.put(StandardScheme.class, new updateDialogState_argsStandardSchemeFactory());
        schemes.put(TupleScheme.class, new updateDialogState_argsTupleSchemeFactory());
        EnumMap<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // The metadata records the field as a struct of DialogState, the same type code the
        // standard read checks for field 1.
        tmpMap.put(_Fields.DIALOG_STATE, new FieldMetaData("dialogState", (byte)3, new StructMetaData((byte) 12, DialogState.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata under this class so code holding only the class can look the
        // field description up.
        FieldMetaData.addStructMetaDataMap(VisitorNotification$updateDialogState_args.class, VisitorNotification$updateDialogState_args.metaDataMap);
    }

    public boolean isSetDialogState() {
        return this.dialogState != null;
    }

    /**
     * Passing true changes nothing, because presence follows from a non-null value; only false has
     * an effect, and it drops the value.
     */
    public void setDialogStateIsSet(boolean value) {
        if (!value) {
            this.dialogState = null;
        }
    }

    /**
     * The dialog state struct is copied too, so the copy shares nothing with this one.
     */
    @Override
    public VisitorNotification$updateDialogState_args deepCopy() {
        VisitorNotification$updateDialogState_args copy = new VisitorNotification$updateDialogState_args();
        copy.dialogState = this.dialogState == null ? null : this.dialogState.deepCopy();
        return copy;
    }

    @Override
    public void clear() {
        this.dialogState = null;
    }

    /**
     * An id with no field gives null.
     */
    @Override
    public _Fields fieldForId(int fieldId) {
        return fieldId == 1 ? _Fields.DIALOG_STATE : null;
    }

    @Override
    public boolean isSet(_Fields field) {
        if (field == _Fields.DIALOG_STATE) {
            return isSetDialogState();
        }
        // The enum has one constant, so only a null field reaches this throw.
        throw new IllegalStateException();
    }

    @Override
    public Object getFieldValue(_Fields field) {
        if (field == _Fields.DIALOG_STATE) {
            return this.dialogState;
        }
        throw new IllegalStateException();
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        if (field == _Fields.DIALOG_STATE) {
            // A value that is not a DialogState fails the cast; a null field leaves the object
            // unchanged.
            this.dialogState = (DialogState) value;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof VisitorNotification$updateDialogState_args) {
            return this.equals((VisitorNotification$updateDialogState_args)that);
        }
        return false;
    }

    public boolean equals(VisitorNotification$updateDialogState_args that) {
        if (that == null) {
            return false;
        }
        boolean thisPresentDialogState = this.isSetDialogState();
        boolean thatPresentDialogState = that.isSetDialogState();
        // Both unset counts as equal; exactly one set is unequal; both set defers to
        // DialogState.equals.
        if (thisPresentDialogState || thatPresentDialogState) {
            if (!thisPresentDialogState || !thatPresentDialogState) {
                return false;
            }
            if (!this.dialogState.equals(that.dialogState)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int compareTo(VisitorNotification$updateDialogState_args other) {
        // Objects of different runtime classes are ordered by class name instead of by content.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Unset sorts before set, since false compares below true.
        int lastComparison = Boolean.valueOf(isSetDialogState()).compareTo(Boolean.valueOf(other.isSetDialogState()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDialogState()) {
            lastComparison = TBaseHelper.compareTo(this.dialogState, other.dialogState);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // The protocol picks the encoding: its scheme class selects standard or tuple handling
        // from the schemes map.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("updateDialogState_args(");
        sb.append("dialogState:");
        if (this.dialogState == null) {
            sb.append("null");
        } else {
            sb.append(this.dialogState);
        }
        return sb.append(")").toString();
    }

    /**
     * Checks nothing of its own and only delegates to the nested struct, so an unset dialogState
     * passes.
     */
    public void validate() throws TException {
        if (this.dialogState != null) {
            this.dialogState.validate();
        }
    }

    /**
     * Java serialization stores the Thrift compact encoding; the TException is wrapped because
     * this hook may only throw IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Must mirror writeObject: the same compact protocol is read back into this instance.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static class updateDialogState_argsTupleScheme extends TupleScheme<VisitorNotification$updateDialogState_args> {
        private updateDialogState_argsTupleScheme() {
        }

        @Override
        public void write(TProtocol prot, VisitorNotification$updateDialogState_args struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol)prot;
            // Bit 0 marks whether dialogState follows
            BitSet optionals = new BitSet();
            if (struct.isSetDialogState()) {
                optionals.set(0);
            }
            // Exactly one bit is written, and the tuple read must ask for the same count to stay
            // aligned.
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetDialogState()) {
                // The struct follows the bit set directly with no field header, so reader and
                // writer must agree on field order.
                struct.dialogState.write(oprot);
            }
        }

        @Override
        public void read(TProtocol prot, VisitorNotification$updateDialogState_args struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            // A clear bit leaves dialogState as it was rather than setting it to null.
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                struct.dialogState = new DialogState();
                struct.dialogState.read(iprot);
                struct.setDialogStateIsSet(true);
            }
        }
    }

    public static class updateDialogState_argsTupleSchemeFactory implements SchemeFactory {
        private updateDialogState_argsTupleSchemeFactory() {
        }

        @Override
        public updateDialogState_argsTupleScheme getScheme() {
            return new updateDialogState_argsTupleScheme();
        }
    }

    public static class updateDialogState_argsStandardScheme extends StandardScheme<VisitorNotification$updateDialogState_args> {
        private updateDialogState_argsStandardScheme() {
        }

        @Override
        public void read(TProtocol iprot, VisitorNotification$updateDialogState_args struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that writeFieldStop emits, ending the field loop.
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: {
                        // Field 1 is accepted only with the struct type; any other type is skipped
                        // so the stream stays positioned at the next field.
                        if (schemeField.type == 12) {
                            struct.dialogState = new DialogState();
                            struct.dialogState.read(iprot);
                            struct.setDialogStateIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    default: {
                        // Unknown field ids are skipped, so a sender with extra fields can still
                        // be read.
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Validation runs after the whole struct is consumed, so a nested failure comes only
            // once reading has finished.
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, VisitorNotification$updateDialogState_args struct) throws TException {
            // Validation runs before anything is written, so an invalid object produces no partial
            // output.
            struct.validate();
            oprot.writeStructBegin(VisitorNotification$updateDialogState_args.STRUCT_DESC);
            // An unset dialogState is left out entirely; the reader then keeps whatever value the
            // target already holds.
            if (struct.dialogState != null) {
                oprot.writeFieldBegin(VisitorNotification$updateDialogState_args.DIALOG_STATE_FIELD_DESC);
                struct.dialogState.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public static class updateDialogState_argsStandardSchemeFactory implements SchemeFactory {
        private updateDialogState_argsStandardSchemeFactory() {
        }

        @Override
        public updateDialogState_argsStandardScheme getScheme() {
            return new updateDialogState_argsStandardScheme();
        }
    }

    public enum _Fields implements TFieldIdEnum {
        DIALOG_STATE((short)1, "dialogState");

        /**
         * Maps the field name "dialogState" to its constant; filled in the static block below.
         */
        public static final Map<String, _Fields> byName;
        public final short _thriftId;
        public final String _fieldName;

        _Fields(final short thriftId, final String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        static {
            byName = new HashMap<String, _Fields>();
            // Every constant is entered under its field name, so a lookup with an unknown name
            // gives null.
            for (final _Fields field : EnumSet.allOf(_Fields.class)) {
                _Fields.byName.put(field.getFieldName(), field);
            }
        }
    }
}
