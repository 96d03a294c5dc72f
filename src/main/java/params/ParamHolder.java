package params;

/**
 * One parameter value handed to a store's constructor (DualItemStore(NumberConverter, ParamHolder)
 * converts a BigInteger value). Its caller fills it.
 */
public class ParamHolder {

    public Object value;
}
