package app.privacy;

/**
 * 更新回调
 */
public interface UpdateCallback<T> {
}
