package config;

/**
 * The gift-service holder the host registers in SharedHolder (giftServiceHolder).
 */
public interface ServiceHolder {
}
