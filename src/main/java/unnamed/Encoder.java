/*
 * Write-side contract for serialization: single values go through the encode methods, while
 * beginStructure and beginCollection return a CompositeEncoder for values that have elements, and
 * getSerializersModule supplies the module the encoder works with.
 */
package unnamed;

public interface Encoder {
    CompositeEncoder beginCollection(SerialDescriptor serialDescriptor, int size);

    CompositeEncoder beginStructure(SerialDescriptor serialDescriptor);

    void encodeBoolean(boolean value);

    void encodeByte(byte value);

    void encodeChar(char value);

    void encodeDouble(double value);

    void encodeEnum(SerialDescriptor serialDescriptor, int index);

    void encodeFloat(float value);

    Encoder encodeInline(SerialDescriptor serialDescriptor);

    void encodeInt(int value);

    void encodeLong(long value);

    void encodeNotNullMark();

    void encodeNull();

    void encodeSerializableValue(SerializationStrategy serializationStrategy, Object value);

    void encodeShort(short value);

    void encodeString(String value);

    SerializersModule getSerializersModule();
}
