package crypto;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;

import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHValidationParameters;

/**
 * Adds the subgroup order, seed, key size and validation data to the JCA prime, base and exponent
 * length, so parameters can round-trip through DHParameters.
 */
public class DhParamsSpec extends DHParameterSpec {
  public final BigInteger subgroupOrder;
  public final BigInteger seed;
  public final int keySize;
  public DHValidationParameters extra;

  public DhParamsSpec(BigInteger prime, BigInteger subgroupOrder, BigInteger base, BigInteger seed, int exponentBits) {
    super(prime, base, exponentBits);
    this.subgroupOrder = subgroupOrder;
    this.seed = seed;
    // Key size is not known on this path, so zero stands for unset.
    this.keySize = 0;
  }

  public DhParamsSpec(DHParameters params) {
    super(params.getP(), params.getG(), params.getL());
    this.subgroupOrder = params.getQ();
    this.seed = params.getJ();
    this.keySize = params.getM();
    this.extra = params.getValidationParameters();
  }

  public DHParameters toParams() {
    return new DHParameters(getP(), getG(), this.subgroupOrder, this.keySize, getL(), this.seed, this.extra);
  }
}
