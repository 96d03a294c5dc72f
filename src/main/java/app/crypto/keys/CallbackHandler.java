/*
 * Abstract callback whose subclasses receive one result value through onResult.
 */
package app.crypto.keys;

public abstract class CallbackHandler
{
	public abstract void onResult(au.a_2 result);
}
