/*
 * A plain request value filled from a builder: the constructor copies each builder field once, so
 * later builder changes do not reach an existing request. The builder starts every int at 0 and
 * both strings at null, its setters return the builder for chaining, and create returns a request
 * holding all those defaults.
 */
package app.config3;

public class ChatRequest
{
	public int first;
	public int second;
	public int third;
	/** What the gift panel is opened or the gift sent for, as the builder was given it. */
	public int type;
	public int mode;
	public String title;
	public int source;
	public int subSource;
	public int broadcastMode;
	public int cmd;
	public String message;
	public int tc;
	public ChatRequest(ChatRequestBuilder builder)
	{
		this.first=builder.first;
		this.second=builder.second;
		this.third=builder.third;
		this.type=builder.type;
		this.mode=builder.mode;
		this.title=builder.title;
		this.source=builder.source;
		this.subSource=builder.subSource;
		this.broadcastMode=builder.broadcastMode;
		this.cmd=builder.cmd;
		this.message=builder.message;
		this.tc=builder.tc;
	}

	public static class ChatRequestBuilder
	{
		public int first=0;
		public int second=0;
		public int third=0;
		public int type=0;
		public int mode=0;
		public String title;
		public int source=0;
		public int subSource=0;
		public int broadcastMode=0;
		public int cmd=0;
		public String message;
		public int tc=0;

		public ChatRequestBuilder setTitle(String title)
		{
			this.title=title;
			return this;
		}

		public ChatRequestBuilder setMessage(String message)
		{
			this.message=message;
			return this;
		}

		public static ChatRequest create()
		{
			return new ChatRequest(new ChatRequestBuilder());
		}

		/**
		 * Parses a decimal integer; null, blank, padded or non-numeric text such as "abc" or " 5"
		 * stores -1 instead of throwing, while "12" stores 12.
		 */
		public ChatRequestBuilder setThird(String value)
		{
			int parsed;

			try
			{
				parsed=Integer.parseInt(value);
			}catch(Exception e)
			{
				e.toString();
				parsed=-1;
			}

			this.third=parsed;
			return this;
		}
	}
}
