/*
 * Mutable box around a single public int, set by its constructor.
 */
package app.match;

public class ValueBox
{
	public int value;

	public ValueBox(int value)
	{
		this.value = value;
	}
}
