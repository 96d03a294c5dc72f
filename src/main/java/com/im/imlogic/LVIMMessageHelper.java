package com.im.imlogic;

/**
 * A helper class for message extension
 */
public class LVIMMessageHelper
{
	/**
	 * Hook for turning a message into an extended message.
	 * Returns the message unchanged.
	 *
	 * @param message
	 * 		   The message to convert
	 * @return The message returned to the client
	 */
	public static IMMsg parseToExtendMessage(IMMsg message)
	{
		// Extension point only; callers get the same object back.
		return message;
	}
}
