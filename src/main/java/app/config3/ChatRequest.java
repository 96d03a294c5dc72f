package app.config3;

public class ChatRequest
{
	public int first;
	public int second;
	public int third;
	public ChatRequest(ChatRequestBuilder builder)
	{
		this.first=builder.first;
		this.second=builder.second;
		this.third=builder.third;
	}

	public static class ChatRequestBuilder
	{
		public int first=0;
		public int second=0;
		public int third=0;

		/**
		 * Returns a request with all fields 0, ignoring any builder state.
		 */
		public static ChatRequest create()
		{
			return new ChatRequest(new ChatRequestBuilder());
		}

		public ChatRequestBuilder setThird(String value)
		{
			int parsed;

			try
			{
				parsed=Integer.parseInt(value);
			}catch(Exception e)
			{
				e.toString();
				// Null or non-numeric input becomes -1, so "abc" and "-1" both give -1, while "12"
				// gives 12.
				parsed=-1;
			}

			this.third=parsed;
			return this;
		}
	}
}
