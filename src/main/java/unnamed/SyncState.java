/*
 * Models a sync state as either the shared Idle instance or an InProgress value carrying a back
 * event and a direction. Idle.INSTANCE and the empty Companion are both created in static
 * initializers.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.activity.BackEventCompat;

public abstract class SyncState
{
	public static final Companion Companion;
	
	public SyncState(DefaultConstructorMarker marker)
	{
		this();
	}
	
	public SyncState()
	{
		super();
	}
	
	public static final class Idle extends SyncState
	{
		public static final Idle INSTANCE;
		
		public Idle()
		{
			super(null);
		}
		
		@Override
		public String toString()
		{
			return "Idle()";
		}
		
		static
		{
			Idle idle = new Idle();
			INSTANCE = idle;
		}
	}
	
	public static final class InProgress extends SyncState
	{
		public final BackEventCompat latestEvent;
		public final int direction;
		
		public InProgress(BackEventCompat latestEvent, int direction)
		{
			super(null);
			this.latestEvent = latestEvent;
			this.direction = direction;
		}
		
		/**
		 * Equal only to another InProgress of exactly this class, with the same direction and with
		 * events that Objects2.areEqual accepts.
		 */
		@Override
		public boolean equals(Object other)
		{
			if(this == other)
				return true;
			
			if(other != null && InProgress.class == other.getClass())
			{
				InProgress state = (InProgress) other;
				
				if(direction != state.direction)
					return false;
				
				if(!Objects2.areEqual(latestEvent, state.latestEvent))
					return false;
				
				return true;
			}
			else
				return false;
		}
		
		@Override
		public int hashCode()
		{
			// Example: direction 2 and an event hash of 10 give 2 * 31 + 10 = 72.
			return direction * 31 + latestEvent.hashCode();
		}
		
		@Override
		public String toString()
		{
			return "InProgress(latestEvent=" + latestEvent + ", direction=" + direction + ")";
		}
	}
	
	public static final class Companion
	{
		public Companion(DefaultConstructorMarker marker)
		{
			this();
		}
		
		public Companion()
		{
			super();
		}
	}
	static
	{
		Companion companion = new Companion((DefaultConstructorMarker) null);
		Companion = companion;
	}
}
