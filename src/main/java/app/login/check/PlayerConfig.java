/*
 * Plain mutable holder for a player's token, host, port, path, name and timeout.
 */
package app.login.check;

public class PlayerConfig
{
	public String token = "";
	public int port = 0;
	public String host = "";
	public String path = "";
	public String name;
	public int timeout = 0;
}
