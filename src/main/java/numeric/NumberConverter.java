package numeric;

import java.math.BigInteger;

/** Turns a big number into the value a store is built on (DualItemStore's second store). */
public interface NumberConverter {
    Object convert(BigInteger value);
}
