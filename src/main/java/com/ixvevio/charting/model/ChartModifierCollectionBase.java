/*
 * Observable list of modifiers that shares one service container and tracks whether it is attached
 * and subscribed to events. attachTo stores that state and then attaches every modifier. The
 * observer attaches newly added modifiers only while the collection is attached, and detaches
 * removed ones. While events are subscribed, each modifier is also registered with the motion
 * event manager against parentSurface. detach releases the modifiers first and then clears the
 * state.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.IMotionEventManager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChartModifierCollectionBase<T extends IChartModifierBase> extends ObservableCollection<T> implements IServiceProvider, IAttachable {

	private IServiceContainer services;
	private boolean attached = false;
	private boolean subscribedToEvents = false;

	public IIxveVioSurfaceBase parentSurface;

	public ChartModifierCollectionBase() {
		// Delegates with an empty list, so both constructors register the observer.
		this(Collections.<T>emptyList());
	}

	public ChartModifierCollectionBase(Collection<T> collection) {
		super(collection);
		// Field initializers have run by this point, so the observer is non-null. It is added
		// after super, so the initial items are attached later by attachTo rather than here.
		addObserver(collectionObserver);
	}

	//region ObservableCollection Notification

	private ICollectionObserver<T> collectionObserver = new ICollectionObserver<T>() {
		@Override
		public void onCollectionChanged(ObservableCollection<T> sender, CollectionChangedEventArgs<T> args) {
			List<T> oldItems = args.getOldItems();
			List<T> newItems = args.getNewItems();

			// Removed modifiers are detached even when the collection itself is not attached.
			if(oldItems != null) {
				detachModifiers(oldItems);
			}

			// Modifiers added while the collection is detached wait until attachTo attaches the
			// whole list.
			if(newItems != null && attached) {
				attachModifiers(newItems);
			}
		}
	};

	//endregion

	//region Modifier attachment

	private void attachModifiers(Collection<T> modifiers) {
		for (T modifier : modifiers) {
			modifier.attachTo(services);

			if (subscribedToEvents) {
				IMotionEventManager motionEventManager = services.getService(IMotionEventManager.class);
				// This reads parentSurface, which subclasses assign before calling the base
				// attachTo.
				motionEventManager.subscribe(parentSurface, modifier);
			}
		}
	}

	private void detachModifiers(Collection modifiers) {
		for (T modifier : (Collection<T>) modifiers) {
			if (subscribedToEvents) {
				IMotionEventManager motionEventManager = services.getService(IMotionEventManager.class);
				motionEventManager.unsubscribe(modifier);
			}
			modifier.detach();
		}
	}

	//endregion

	//region IAttachable Implementation

	@Override
	public final void attachTo(IServiceContainer services) {
		// The single-argument form always subscribes to events.
		attachTo(services, true);
	}

	public void attachTo(IServiceContainer services, boolean subscribeEvents) {
		this.services = services;
		// These fields are set before attachModifiers runs, because it reads services and
		// subscribedToEvents.
		this.attached = true;
		this.subscribedToEvents = subscribeEvents;
		attachModifiers(this);
	}

	@Override
	public void detach() {
		// Modifiers are detached while services and subscribedToEvents are still valid, so they
		// can be unsubscribed from the motion event manager.
		detachModifiers(this);
		this.parentSurface = null;
		this.services = null;
		this.attached = false;
		this.subscribedToEvents = false;
	}

	//endregion

	//region IServiceProvider Implementation

	@Override
	public IServiceContainer getServices() {
		return services;
	}

	@Override
	public final boolean isAttached() {
		return attached;
	}

	public final boolean isSubscribedToEvents() {
		return subscribedToEvents;
	}

	//endregion
}
