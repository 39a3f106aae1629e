/*
 * Read-side contract: builds a value from a Decoder and names its SerialDescriptor.
 */
package unnamed;

public interface Deserializer {
    Object deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();
}
