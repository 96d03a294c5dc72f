package app.image;

/**
 * A decoder of one source type (ParcelFileDescriptorDecoder declares one for file descriptors).
 * Its one implementer gives no member, so it declares none.
 */
public interface ResourceDecoder<T> {
}
