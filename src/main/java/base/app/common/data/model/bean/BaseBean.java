package base.app.common.data.model.bean;

/**
 * Marker of the app's plain data beans (server payloads kept as public fields).
 */
public interface BaseBean {
}
