// Stand-in of the Android host for running the app here: Robolectric runs the activities, and this class
// starts each activity the app asks for, hands results back when one finishes, and runs the main looper.
// Robolectric's TabActivity keeps tab specs only, so the activity of the tab shown is started here too.
// Its shadow Finishing keeps an activity's result as it stood at finish(), which is what Android hands back.
package com.raltetra.stub;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public class Host
{
	private static class Entry
	{
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode;
		/** Who gets the result: the activity that asked, which may be a tab's. */
		Activity caller;
		final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
	}

	/** Keeps the result set before finish(); a later setResult does not reach the caller. */
	@Implements( Activity.class )
	public static class Finishing extends ShadowActivity
	{
		private Integer resultCode;
		private Intent resultIntent;

		@Implementation
		protected void finish()
		{
			if( resultCode == null )
			{
				resultCode = getResultCode();
				resultIntent = getResultIntent();
			}
			super.finish();
		}
	}

	/** TabActivity's shadow, so that a TabActivity's calls to Activity's methods reach Finishing; its own methods run as Android's. */
	@Implements( TabActivity.class )
	public static class Tabs extends Finishing
	{
	}

	private final List<Entry> stack = new ArrayList<>();

	public <T extends Activity> T start( Class<T> type )
	{
		Entry entry = new Entry();
		entry.intent = new Intent( org.robolectric.RuntimeEnvironment.getApplication(), type );
		entry.requestCode = -1;
		entry.controller = Robolectric.buildActivity( type, entry.intent ).setup();
		stack.add( entry );
		pump();
		return type.cast( entry.controller.get() );
	}

	/** The activity on top, or null when the app has closed. */
	public Activity current()
	{
		return stack.isEmpty() ? null : stack.get( stack.size() - 1 ).controller.get();
	}

	/** What shows: the activity on top, or the activity of its tab shown. */
	public Activity screen()
	{
		if( stack.isEmpty() )
			return null;
		Activity tab = tab( stack.get( stack.size() - 1 ) );
		return tab != null ? tab : current();
	}

	private static Class<? extends Activity> type( Intent intent )
	{
		try
		{
			@SuppressWarnings( "unchecked" )
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName( intent.getComponent().getClassName() );
			return type;
		}
		catch( ClassNotFoundException e )
		{
			throw new IllegalStateException( e );
		}
	}

	/** The activity of the tab shown, started inside its TabActivity when first shown. */
	private static Activity tab( Entry entry )
	{
		if( !( entry.controller.get() instanceof TabActivity ) )
			return null;
		TabActivity parent = (TabActivity) entry.controller.get();
		TabHost.TabSpec spec = shadowOf( parent.getTabHost() ).getCurrentTabSpec();
		if( spec == null )
			return null;
		ActivityController<? extends Activity> controller = entry.tabs.get( spec.getTag() );
		if( controller == null )
		{
			Intent intent = shadowOf( spec ).getContentAsIntent();
			controller = Robolectric.buildActivity( type( intent ), intent ).setup();
			ReflectionHelpers.setField( Activity.class, controller.get(), "mParent", parent );
			shadowOf( controller.get() ).setParent( parent );
			register( parent, spec.getTag(), controller.get() );
			entry.tabs.put( spec.getTag(), controller );
		}
		return controller.get();
	}

	/** As Android's LocalActivityManager keeps a tab's activity under its tag, for getActivity( tag ). */
	private static void register( TabActivity parent, String tag, Activity activity )
	{
		Object record = ReflectionHelpers.callConstructor( ReflectionHelpers.loadClass( Activity.class.getClassLoader(), "android.app.LocalActivityManager$LocalActivityRecord" ),
				ReflectionHelpers.ClassParameter.from( String.class, tag ), ReflectionHelpers.ClassParameter.from( Intent.class, activity.getIntent() ) );
		ReflectionHelpers.setField( record, "activity", activity );
		Map<String, Object> records = ReflectionHelpers.getField( parent.getLocalActivityManager(), "mActivities" );
		records.put( tag, record );
	}

	/** Runs the main looper and follows the activities started and finished, until nothing is left to do. */
	public void pump()
	{
		for( int round = 0; round < 50; round++ )
		{
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 50 ) );
			if( !follow() )
				return;
		}
	}

	private boolean follow()
	{
		Activity top = current();
		if( top == null )
			return false;
		int tabs = stack.get( stack.size() - 1 ).tabs.size();
		if( screen() != top && stack.get( stack.size() - 1 ).tabs.size() > tabs )
			return true;
		ShadowActivity.IntentForResult started = shadowOf( top ).getNextStartedActivityForResult();
		if( started != null && started.intent.getComponent() != null )
		{
			Entry entry = new Entry();
			entry.intent = started.intent;
			entry.requestCode = started.requestCode;
			entry.caller = screen();
			shadowOf( Looper.getMainLooper() ).idle();
			Entry below = stack.get( stack.size() - 1 );
			below.controller.pause();
			for( ActivityController<? extends Activity> tab : below.tabs.values() )
				tab.pause();
			entry.controller = Robolectric.buildActivity( type( started.intent ), started.intent ).setup();
			stack.add( entry );
			return true;
		}
		if( started != null )
			return true;
		for( Entry entry : stack )
			for( ActivityController<? extends Activity> tab : entry.tabs.values() )
				if( tab.get().isFinishing() && !entry.controller.get().isFinishing() )
				{
					// On Android a tab's finish() is its parent's finishFromChild.
					entry.controller.get().finishFromChild( tab.get() );
					return true;
				}
		for( int i = stack.size() - 1; i >= 0; i-- )
		{
			Entry entry = stack.get( i );
			if( !entry.controller.get().isFinishing() )
				continue;
			stack.remove( i );
			Activity finished = entry.controller.get();
			for( ActivityController<? extends Activity> tab : entry.tabs.values() )
				tab.pause().stop().destroy();
			entry.controller.pause().stop().destroy();
			if( i > 0 && i == stack.size() )
			{
				Entry parent = stack.get( i - 1 );
				if( entry.requestCode >= 0 )
				{
					Finishing kept = Shadow.extract( finished );
					shadowOf( entry.caller ).callOnActivityResult( entry.requestCode, kept.resultCode, kept.resultIntent );
				}
				if( !parent.controller.get().isFinishing() )
				{
					parent.controller.resume();
					for( ActivityController<? extends Activity> tab : parent.tabs.values() )
						tab.resume();
				}
			}
			return true;
		}
		return false;
	}

	/** Pumps until the condition holds; false when it still does not after the timeout. */
	public boolean waitUntil( BooleanSupplier condition, long timeoutMillis )
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		while( true )
		{
			pump();
			if( condition.getAsBoolean() )
				return true;
			if( System.currentTimeMillis() > end )
				return false;
			try
			{
				Thread.sleep( 20 );
			}
			catch( InterruptedException e )
			{
				return false;
			}
		}
	}

	/** Waits for an activity of this type on top; fails with what is on top instead. */
	public <T extends Activity> T waitFor( Class<T> type, long timeoutMillis )
	{
		if( !waitUntil( () -> type.isInstance( current() ), timeoutMillis ) )
			throw new AssertionError( "expected " + type.getSimpleName() + " but the screen is " + describe() );
		return type.cast( current() );
	}

	/** The dialog shown last, if it is still showing. */
	public Dialog dialog()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The visible texts of a view tree, in order. */
	public static List<String> texts( View view )
	{
		List<String> out = new ArrayList<>();
		collect( view, out );
		return out;
	}

	private static void collect( View view, List<String> out )
	{
		if( view == null || view.getVisibility() != View.VISIBLE )
			return;
		if( view instanceof TextView && ( (TextView) view ).getText().length() > 0 )
			out.add( ( (TextView) view ).getText().toString() );
		if( view instanceof ViewGroup )
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
				collect( ( (ViewGroup) view ).getChildAt( i ), out );
	}

	/** The screen on top, the dialog over it and their texts. */
	public String describe()
	{
		Activity top = current();
		if( top == null )
			return "(the app has closed)";
		Activity shown = screen();
		StringBuilder out = new StringBuilder( shown.getClass().getSimpleName() + " " + texts( shown.getWindow().getDecorView() ) );
		Dialog dialog = dialog();
		if( dialog != null && dialog.getWindow() != null )
			out.append( "; dialog " ).append( texts( dialog.getWindow().getDecorView() ) );
		return out.toString();
	}
}
