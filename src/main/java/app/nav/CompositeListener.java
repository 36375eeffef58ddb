/*
 * Combines thirteen listener interfaces and three data callbacks into one type so a single
 * implementer can receive all of their events, adding only a width and height change notification.
 */
package app.nav;

import app.data.IndexCallback;
import app.data.ResultCallback;
import app.data.SearchCallback;

/**
 * Interface combining the listener and callback interfaces
 *
 */
public interface CompositeListener extends MessageListener, PositionListener,
        LocationSearchListener, IndexListener, ValueListener, SearchListener,
        RequestListener, JobListener, SaveListener, CountListener,
        ResultListener, ListingListener, EventListener, ResultCallback,
        SearchCallback, IndexCallback
{
    public void onDimensionsChanged(int width, int height);
}
