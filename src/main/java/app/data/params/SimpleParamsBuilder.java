/*
 * A concrete ParamsBuilder that adds nothing and only passes the type string to the base
 * constructor.
 */
package app.data.params;

public class SimpleParamsBuilder extends ParamsBuilder {
    public SimpleParamsBuilder(String type) {
        super(type);
    }
}
