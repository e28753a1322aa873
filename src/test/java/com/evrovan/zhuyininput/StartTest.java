package com.evrovan.zhuyininput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.inputmethod.sogou.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiEnvironment;
import unnamed.AppComponent;
import unnamed.CrashHandler;

/** The program's start: the Application from the manifest, its component, the service. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsWithComponentCrashHandlerAndEnvironment() {
        SogouAppApplication app = (SogouAppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SogouAppApplication.appContext);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        AppComponent component = app.getComponent();
        assertNotNull(component);
        assertSame(app, component.application());
        assertEquals(ApiEnvironment.CURRENT.getEndpoint(), component.retrofit().baseUrl().toString());
        assertSame(component.okHttpClient(), component.okHttpClient());

        assertNotNull(Environment.FILES_DIR);
        assertTrue(Environment.FRACTION_BASE > 0);
        assertTrue(Environment.FRACTION_BASE_DENSITY > 0);
    }

    @Test
    public void inputServiceCreatesAndGivesItsInputView() {
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        assertSame(ime, SogouIME.instance);
        assertNotNull(ime.onCreateInputView());
    }
}
