/*
 * Holds a server-side business error and serializes itself as a Thrift struct through a TProtocol.
 * Writing and finishing a read both require from_service and from_method. code must be present on
 * the wire, and message may be absent. A private codeIsSet flag stands in for nullness on the int
 * code and is kept in step by setCode, setFieldValue, the constructors and read. compareTo is
 * built on isSet and getFieldValue, and equals is built on compareTo.
 */
package com.cyvofen.online.thrift.basic;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * 服务端业务错误：from_service 接口名、from_method 方法、code 错误码（必填）与可选的错误描述 message
 */
public class LogicException extends TException implements TBase<LogicException, LogicException._Fields> {
  /**
   * The field descriptors serve write; read goes by raw id and type instead.
   */
  private static final TStruct STRUCT_DESC = new TStruct("LogicException");
  private static final TField FROM_SERVICE_FIELD_DESC = new TField("from_service", TType.STRING, (short) 1);
  private static final TField FROM_METHOD_FIELD_DESC = new TField("from_method", TType.STRING, (short) 2);
  private static final TField CODE_FIELD_DESC = new TField("code", TType.I32, (short) 3);
  private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 4);

  public String from_service; // required
  public String from_method; // required
  public int code; // required
  public String message; // optional
  /**
   * False until code is assigned, which lets a real code of 0 be told apart from a missing code.
   */
  private boolean codeIsSet;

  public enum _Fields implements TFieldIdEnum {
    FROM_SERVICE((short) 1, "from_service"),
    FROM_METHOD((short) 2, "from_method"),
    CODE((short) 3, "code"),
    MESSAGE((short) 4, "message");

    private final short thriftId;
    private final String fieldName;

    _Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    /**
     * A linear search over four constants that gives null for any id it doesn't know, for example
     * 0.
     */
    public static _Fields findByThriftId(int fieldId) {
      for (_Fields field : values()) {
        if (field.thriftId == fieldId) {
          return field;
        }
      }
      return null;
    }

    public short getThriftFieldId() {
      return thriftId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }

  /**
   * Every field starts unset, and write fails validate until from_service and from_method are
   * filled in.
   */
  public LogicException() {
  }

  /**
   * Calls setCode rather than assigning the field, so the flag is raised.
   */
  public LogicException(String from_service, String from_method, int code) {
    this.from_service = from_service;
    this.from_method = from_method;
    setCode(code);
  }

  /**
   * Copies the flag as well as the value; the strings are shared references.
   */
  public LogicException(LogicException other) {
    this.from_service = other.from_service;
    this.from_method = other.from_method;
    this.code = other.code;
    this.codeIsSet = other.codeIsSet;
    this.message = other.message;
  }

  public LogicException deepCopy() {
    return new LogicException(this);
  }

  /**
   * Resets to the empty-constructor state, and read relies on this to drop values from a prior
   * read.
   */
  public void clear() {
    from_service = null;
    from_method = null;
    code = 0;
    codeIsSet = false;
    message = null;
  }

  public String getFrom_service() {
    return from_service;
  }

  public String getFrom_method() {
    return from_method;
  }

  public int getCode() {
    return code;
  }

  public LogicException setCode(int code) {
    this.code = code;
    this.codeIsSet = true;
    return this;
  }

  /**
   * Overrides Throwable, returning the message field itself, which may be null.
   */
  @Override
  public String getMessage() {
    return message;
  }

  public LogicException setMessage(String message) {
    this.message = message;
    return this;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Passing null throws NullPointerException. Any field not matched earlier falls to the message
   * check.
   */
  public boolean isSet(_Fields field) {
    switch (field) {
      case FROM_SERVICE: return from_service != null;
      case FROM_METHOD: return from_method != null;
      case CODE: return codeIsSet;
      default: return message != null;
    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
      case FROM_SERVICE: return from_service;
      case FROM_METHOD: return from_method;
      // Boxes code to Integer for generic comparison.
      case CODE: return code;
      default: return message;
    }
  }

  /**
   * The casts fail with ClassCastException on a mistyped value.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
      case FROM_SERVICE: from_service = (String) value; break;
      case FROM_METHOD: from_method = (String) value; break;
      case CODE:
        // Setting CODE to null clears both the value and its flag.
        if (value == null) {
          code = 0;
          codeIsSet = false;
        } else {
          setCode((Integer) value);
        }
        break;
      default: message = (String) value;
    }
  }

  /**
   * Compares field by field in id order. Unset comes before set, and two set values go to
   * TBaseHelper. Example: both have code set, 3 against 5, so the result is negative and later
   * fields are not looked at.
   */
  public int compareTo(LogicException other) {
    for (_Fields field : _Fields.values()) {
      int last = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
      if (last == 0 && isSet(field)) {
        last = TBaseHelper.compareTo(getFieldValue(field), other.getFieldValue(field));
      }
      if (last != 0) {
        return last;
      }
    }
    return 0;
  }

  public void read(TProtocol iprot) throws TException {
    clear();
    iprot.readStructBegin();
    while (true) {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      // Each id is taken only with its expected type. Anything else, including an unknown id, goes
      // to TProtocolUtil.skip.
      if (field.id == 3 && field.type == TType.I32) {
        setCode(iprot.readI32());
      } else if (field.id >= 1 && field.id <= 4 && field.id != 3 && field.type == TType.STRING) {
        // The id is 1, 2 or 4 at this point, so findByThriftId finds a constant.
        setFieldValue(_Fields.findByThriftId(field.id), iprot.readString());
      } else {
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    // A struct that arrives without code is rejected even if everything else is present.
    if (!codeIsSet) {
      throw new TProtocolException("Required field 'code' was not found in serialized data! Struct: " + toString());
    }
    validate();
  }

  public void write(TProtocol oprot) throws TException {
    // The check runs before the struct begins, so a bad instance writes nothing.
    validate();
    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(FROM_SERVICE_FIELD_DESC);
    oprot.writeString(from_service);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FROM_METHOD_FIELD_DESC);
    oprot.writeString(from_method);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(CODE_FIELD_DESC);
    // Written unconditionally; with no code set it is sent as 0.
    oprot.writeI32(code);
    oprot.writeFieldEnd();
    // The optional message is skipped when null.
    if (message != null) {
      oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
      oprot.writeString(message);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public void validate() throws TException {
    if (from_service == null) {
      throw new TProtocolException("Required field 'from_service' was not present! Struct: " + toString());
    }
    if (from_method == null) {
      throw new TProtocolException("Required field 'from_method' was not present! Struct: " + toString());
    }
  }

  @Override
  public boolean equals(Object that) {
    // Equality comes from compareTo, so the code flag takes part as well as the values.
    return that instanceof LogicException && compareTo((LogicException) that) == 0;
  }

  @Override
  public int hashCode() {
    // Hashes code alone, which equal instances always share.
    return code;
  }

  @Override
  public String toString() {
    // The message part appears only when message is non-null.
    return "LogicException(from_service:" + from_service + ", from_method:" + from_method + ", code:" + code
        + (message != null ? ", message:" + message : "") + ")";
  }
}
