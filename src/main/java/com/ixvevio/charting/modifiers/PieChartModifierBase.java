/*
 * Holds the shared state of pie chart modifiers: enabled flag, handled-events flag, events group
 * tag, and its own AttachableServiceContainer. attachTo attaches that container and looks up the
 * ISciPieChartSurface from the services passed in. detach clears the surface and detaches the
 * container. The context and modifier surface accessors return null while detached, and the series
 * accessor returns an empty list. Every event callback here is an empty hook for subclasses to
 * override.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceProvider;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.core.utility.touch.ReceiveMotionEventsBase;

import java.util.Collections;
import java.util.List;

public abstract class PieChartModifierBase
		extends ReceiveMotionEventsBase
		implements IPieChartModifier, ISciPieChartSurfaceProvider
{
	private ISciPieChartSurface pieSurface;
	private final AttachableServiceContainer services;

	private boolean receiveHandledEvents;
	private String eventsGroupTag;
	private boolean isEnabled;

	public PieChartModifierBase()
	{
		// The tag defaults to ReceiveMotionEventsBase.TAG until a subclass changes the field.
		eventsGroupTag = ReceiveMotionEventsBase.TAG;
		services = new AttachableServiceContainer();
		isEnabled = true;
		// Registers this modifier in its own container under IPieChartModifier, so anything
		// resolving that service from the container gets this instance.
		services.registerService(IPieChartModifier.class, this);
	}

	@Override
	public final Context getContext()
	{
		// Attachment of the container is checked instead of pieSurface itself; attachTo sets both
		// together.
		return services.isAttached() ? pieSurface.getContext() : null;
	}

	@Override
	public IServiceContainer getServices()
	{
		return services;
	}

	@Override
	public final boolean isAttached()
	{
		return services.isAttached();
	}

	@Override
	public boolean getReceiveHandledEvents()
	{
		return receiveHandledEvents;
	}

	public final void setReceiveHandledEvents(boolean isHandledEventsEnabled)
	{
		receiveHandledEvents = isHandledEventsEnabled;
	}

	@Override
	public String getEventsGroupTag()
	{
		return eventsGroupTag;
	}

	@Override
	public final boolean getIsEnabled()
	{
		return isEnabled;
	}

	@Override
	public final void setIsEnabled(boolean isEnabled)
	{
		// Setting the same value returns early, so onIsEnabledChanged only fires on a real change.
		if (this.isEnabled == isEnabled) {
			return;
		}

		this.isEnabled = isEnabled;
		onIsEnabledChanged(this.isEnabled);
	}

	public final boolean getPointRelativeTo(PointF point, IHitTestable hitTestable)
	{
		// Needs the modifier to be attached, since pieSurface is null otherwise.
		return pieSurface.translatePoint(point, hitTestable);
	}

	@Override
	public final IChartModifierSurface getModifierSurface()
	{
		return services.isAttached() ? pieSurface.getModifierSurface() : null;
	}

	@Override
	public final List<IPieRenderableSeries> getRenderableSeries()
	{
		// While detached, this returns an immutable empty list, so callers can iterate but not
		// add.
		return services.isAttached() ?
				pieSurface.getRenderableSeries():
				Collections.<IPieRenderableSeries>emptyList();
	}

	///// PROTECTED

	@Override
	public ISciPieChartSurface getParentSurface()
	{
		return pieSurface;
	}

	///// VIRTUAL

	public void onIsEnabledChanged(boolean isEnabled) {}

	///// OVERRIDES

	@Override
	public void attachTo(IServiceContainer services)
	{
		// The container is attached first. The surface is then resolved from the services that
		// were passed in, not from this modifier's own container.
		this.services.attachTo(services);
		this.pieSurface = services.getService(ISciPieChartSurface.class);
	}

	@Override
	public void detach()
	{
		// The surface reference is dropped before the container detaches, and the accessors then
		// fall back to null or empty.
		pieSurface = null;
		services.detach();
	}

	///// PIE SURFACE EVENTS

	@Override
	public void onTouch(ModifierTouchEventArgs args) {}

	@Override
	public void onGenericMotion(ModifierTouchEventArgs args) {}

	/**
	 * Like the touch hooks above, the surface and series notifications below do nothing unless
	 * overridden.
	 */
	@Override
	public void onPieRenderSurfaceRendered(PieChartRenderedMessage args) {}

	@Override
	public void onParentPieSurfaceResized(ResizedMessage args) {}

	@Override
	public void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args) {}

	@Override
	public void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs<IPieRenderableSeries> args) {}

	@Override
	public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface parentSurface) {}

	///// PIE SERIES EVENTS

	@Override
	public void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries renderableSeries) {}

	@Override
	public void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {}

	@Override
	public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args) {}

	/**
	 * Empty, so subclasses that call super here, such as the legend modifier, gain nothing from
	 * it.
	 */
	@Override
	public void applyThemeProvider(IThemeProvider themeProvider) {}
}
