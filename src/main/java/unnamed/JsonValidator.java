/*
 * Tells whether a string parses as a JSON object, through the Companion instance created in the
 * static initializer.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONObject;

public abstract class JsonValidator
{
	public static final Companion Companion;
	
	public static final class Companion
	{
		public Companion(DefaultConstructorMarker marker)
		{
			this();
		}
		
		public final boolean isValidJson(String json)
		{
			// Empty input returns false without parsing; any exception from JSONObject, including
			// one for a top-level array, also gives false.
			if(json.length() == 0)
			{
				return false;
			}
			else
			{
				try
				{
					new JSONObject(json);
					return true;
				}
				catch(Exception e)
				{
					return false;
				}
			}
		}
		
		public Companion()
		{
			super();
		}
	}
	
	static
	{
		Companion = new Companion((DefaultConstructorMarker) null);
	}
}
