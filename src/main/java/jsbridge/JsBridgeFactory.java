package jsbridge;

/**
 * The configured maker of the JS bridge a web page gets; each page checks it is the factory of the
 * bridge kind it builds (live or default) before it builds that bridge.
 */
public interface JsBridgeFactory {
}
