/*
 * Checks under Robolectric, with a plain Application instead of the manifest's, that the app_name
 * string from the com.cn21.corp.cloud R class resolves to the expected text.
 */
package com.cn21.ecloud;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.cn21.corp.cloud.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void resourcesComeFromTheResourceApk() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("天翼企业云盘", app.getString(R.string.app_name));
    }
}
