package app.res3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedViewIdTest {

    @Test
    public void heldViewIdsResolveThroughTheResourcesUnderTheirNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // DeviceUtils.setAccessibilityBoundary reads getResourceName(child.getId()) for ids the code sets by number
        assertEquals("com.dranetro.mobile:id/resId2131296391",
                context.getResources().getResourceName(ResourceIds.resId2131296391));
    }
}
