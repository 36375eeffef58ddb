package app.nav;

/**
 * Interface definition for position callback to indicate a position change
 *
 */
public interface PositionListener
{
    /**
     * Carries only the new position; the previous one is not passed.
     */
    public void onPositionChanged(int position);
}
