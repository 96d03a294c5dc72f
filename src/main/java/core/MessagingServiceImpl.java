package core;

/**
 * The host app's messaging service (MessagingHolder.getInstance().service).
 */
public class MessagingServiceImpl {
}
