package crypto;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;

import rt.DhParams;
import rt.DhValidation;

/**
 * Adds the subgroup order, seed, key size and validation data to the JCA prime, base and exponent
 * length, so parameters can round-trip through DhParams.
 */
public class DhParamsSpec extends DHParameterSpec {
  public final BigInteger subgroupOrder;
  public final BigInteger seed;
  public final int keySize;
  public DhValidation extra;

  public DhParamsSpec(BigInteger prime, BigInteger subgroupOrder, BigInteger base, BigInteger seed, int exponentBits) {
    super(prime, base, exponentBits);
    this.subgroupOrder = subgroupOrder;
    this.seed = seed;
    // Key size is not known on this path, so zero stands for unset.
    this.keySize = 0;
  }

  public DhParamsSpec(DhParams params) {
    super(params.prime, params.base, params.exponentBits);
    this.subgroupOrder = params.subgroupOrder;
    this.seed = params.seed;
    this.keySize = params.keySize;
    this.extra = params.validation;
  }

  public DhParams toParams() {
    return new DhParams(getP(), getG(), this.subgroupOrder, this.keySize, getL(), this.seed, this.extra);
  }
}
