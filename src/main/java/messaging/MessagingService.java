package messaging;

/**
 * The messaging (letter) service the host app registers for the modules; MessagingHolder holds it.
 */
public interface MessagingService {
}
