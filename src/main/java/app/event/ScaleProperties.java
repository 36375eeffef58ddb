/*
 * Stores a web view's initial and current scale factors and its initial edge positions, each set
 * on its own through a setter and 0 until then. Only the initial scale and initial bottom can be
 * read back, and toString prints every field on one line for logging.
 */
package app.event;

/**
 * Holds scale properties of a web view
 */
public class ScaleProperties
{
	private float initScale = 0;
	private float currScale = 0;
	private int initWebViewTop = 0;
	private int initWebViewBottom = 0;
	private int initialRight = 0;
	private int initWebViewLeft = 0;

	public ScaleProperties()
	{
	}

	public float getInitScale()
	{
		return this.initScale;
	}

	public int getInitWebViewBottom()
	{
		return this.initWebViewBottom;
	}

	public void setCurrScale(float curr)
	{
		this.currScale = curr;
	}

	public void setInitScale(float init)
	{
		this.initScale = init;
	}

	public void setInitWebViewBottom(int bottom)
	{
		this.initWebViewBottom = bottom;
	}

	public void setInitWebViewLeft(int left)
	{
		this.initWebViewLeft = left;
	}

	public void setInitialRight(int right)
	{
		this.initialRight = right;
	}

	public void setInitWebViewTop(int top)
	{
		this.initWebViewTop = top;
	}

	/**
	 * Fields appear as name=value pairs separated by commas inside ScaleProperties[...], in
	 * declaration order, with the scales printed as floats.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("ScaleProperties[");

		builder.append("initScale=").append(initScale).append(",");
		builder.append("currScale=").append(currScale).append(",");
		builder.append("initWebViewTop=").append(initWebViewTop).append(",");
		builder.append("initWebViewBottom=").append(initWebViewBottom).append(",");
		builder.append("initialRight=").append(initialRight).append(",");
		builder.append("initWebViewLeft=").append(initWebViewLeft);

		builder.append("]");
		return builder.toString();
	}

}
