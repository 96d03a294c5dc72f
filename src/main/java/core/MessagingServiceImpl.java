package core;

import messaging.MessagingService;

/**
 * The host app's messaging service (MessagingHolder.getInstance().service).
 */
public class MessagingServiceImpl implements MessagingService {
}
